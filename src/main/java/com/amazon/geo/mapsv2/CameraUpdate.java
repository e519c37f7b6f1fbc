/*
 * Public wrapper around an ICameraUpdateDelegate that registers itself with the delegate through
 * setWrapper when constructed; equality and hash code depend only on the delegate.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.ICameraUpdateDelegate;

public final class CameraUpdate {
    private final ICameraUpdateDelegate delegate;

    CameraUpdate(ICameraUpdateDelegate delegate) {
        this.delegate = delegate;
        delegate.setWrapper(this);
    }

    /**
     * Hands out the wrapped ICameraUpdateDelegate, typed only as Object.
     */
    public Object getDelegate() {
        return this.delegate;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj == null) {
            return false;
        } else if(this.getClass() != obj.getClass()) {
            return false;
        } else {
            CameraUpdate other = (CameraUpdate)obj;
            if(this.delegate == null) {
                if(other.delegate != null) {
                    return false;
                }
            } else if(!this.delegate.equals(other.delegate)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // 31 for a null delegate, otherwise 31 plus the delegate's hash.
        int result = 1;
        return 31 * result + (this.delegate == null?0:this.delegate.hashCode());
    }
}
