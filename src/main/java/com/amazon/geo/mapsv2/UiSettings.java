/*
 * Public wrapper around an IUiSettingsDelegate. The constructor registers the new object with the
 * delegate through setWrapper, so a null delegate throws there. Equality and hash code depend only
 * on the delegate.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.IUiSettingsDelegate;

public final class UiSettings {
    private final IUiSettingsDelegate delegate;

    UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
        this.delegate.setWrapper(this);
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
            UiSettings other = (UiSettings)obj;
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
        int result = 1;
        // The result is 31 for a null delegate, otherwise 31 plus the delegate's hash; for
        // example, a hash of 4 gives 35.
        return 31 * result + (this.delegate == null?0:this.delegate.hashCode());
    }
}
