// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.amazon.geo.mapsv2.internal.IMapOptionsPrimitive;

/** Options of a map view (none are read by the stand-in engine). */
public final class AmazonMapOptions implements Parcelable, IMapOptionsPrimitive {
    private Boolean useViewLifecycleInFragment;

    public AmazonMapOptions() {
    }

    public static AmazonMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        return new AmazonMapOptions();
    }

    public Boolean getUseViewLifecycleInFragment() {
        return useViewLifecycleInFragment;
    }

    public AmazonMapOptions useViewLifecycleInFragment(boolean use) {
        useViewLifecycleInFragment = use;
        return this;
    }

    public IMapOptionsPrimitive toPrimitive() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(useViewLifecycleInFragment);
    }

    public static final Creator<AmazonMapOptions> CREATOR = new Creator<AmazonMapOptions>() {
        @Override
        public AmazonMapOptions createFromParcel(Parcel in) {
            AmazonMapOptions options = new AmazonMapOptions();
            options.useViewLifecycleInFragment = (Boolean) in.readValue(Boolean.class.getClassLoader());
            return options;
        }

        @Override
        public AmazonMapOptions[] newArray(int size) {
            return new AmazonMapOptions[size];
        }
    };
}
