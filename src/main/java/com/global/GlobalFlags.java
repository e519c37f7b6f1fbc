/*
 * Holds a single static, mutable flag, false when the class loads.
 */
package com.global;

public class GlobalFlags {
    public static boolean enabled = false;
}
