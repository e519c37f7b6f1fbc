/*
 * Callback receiving the new on or off state of a toggle.
 */
package com.global;

public interface ToggleListener
{
    void onToggle(boolean on);
}
