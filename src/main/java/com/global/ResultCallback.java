/*
 * Single-method callback receiving an int result and an untyped data object.
 */
package com.global;

public interface ResultCallback {
    public void  onResult(int res, Object aData);
}
