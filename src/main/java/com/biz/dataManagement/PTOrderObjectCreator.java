/*
 * Rebuilds PTOrderObject from a Parcel by passing it to the PTOrderObject(Parcel) constructor.
 */
package com.biz.dataManagement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for {@link PTOrderObject}.
 */
final class PTOrderObjectCreator implements Parcelable.Creator<PTOrderObject> {

    @Override
    public PTOrderObject createFromParcel(Parcel in) {
        return new PTOrderObject(in);
    }

    @Override
    public PTOrderObject[] newArray(int size) {
        // A negative size is clamped to 0, giving an empty array instead of a
        // NegativeArraySizeException.
        return new PTOrderObject[Math.max(size, 0)];
    }
}
