/*
 * Rebuilds PTLoyaltyObject instances from a Parcel by calling its Parcel constructor.
 */
package com.biz.dataManagement;

import android.os.Parcel;
import android.os.Parcelable;

final class PTLoyaltyObjectCreator implements Parcelable.Creator<PTLoyaltyObject> {
    @Override
    public PTLoyaltyObject createFromParcel(Parcel in) {
        return new PTLoyaltyObject(in);
    }

    @Override
    public PTLoyaltyObject[] newArray(int size) {
        // Negative sizes are clamped to zero, giving an empty array instead of an exception.
        return new PTLoyaltyObject[Math.max(size, 0)];
    }
}
