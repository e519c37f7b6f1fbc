/*
 * Single-method callback, onFinished, with no arguments or result.
 */
package com.global;

public interface ActionCallback {
    public void  onFinished();
}
