/*
 * Rebuilds PTProductObject instances from a Parcel by passing it to the object's Parcel
 * constructor, and makes arrays of the requested size with every slot null.
 */
package com.biz.dataManagement;

import android.os.Parcel;
import android.os.Parcelable;

final class PTProductObjectCreator implements Parcelable.Creator<PTProductObject> {
    @Override
    public PTProductObject createFromParcel(Parcel source) {
        return new PTProductObject(source);
    }

    @Override
    public PTProductObject[] newArray(int size) {
        return new PTProductObject[size];
    }
}
