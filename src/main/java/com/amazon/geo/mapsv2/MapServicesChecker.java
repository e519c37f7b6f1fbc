/*
 * Returns 0 when a remote runtime context exists for the given context, otherwise the error code
 * RuntimeHelper reports; a null context throws NullPointerException.
 */
package com.amazon.geo.mapsv2;

import android.content.Context;

import com.amazon.geo.mapsv2.runtime.RuntimeHelper;

public final class MapServicesChecker {
    public static int getErrorCode(Context context) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        } else {
            Context remoteContext = RuntimeHelper.getRemoteContext(context);
            return remoteContext == null ? RuntimeHelper.getErrorCode(context) : 0;
        }
    }
}
