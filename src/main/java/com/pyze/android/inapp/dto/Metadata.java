package com.pyze.android.inapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** What the app is told about an in-app message: its ids, title and whether it was delivered. */
public class Metadata implements Parcelable, Serializable {
    public String title;
    public String messageId;
    public String campaignId;
    public boolean delivered;

    public Metadata() {
    }

    protected Metadata(Parcel in) {
        title = in.readString();
        messageId = in.readString();
        campaignId = in.readString();
        delivered = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(messageId);
        dest.writeString(campaignId);
        dest.writeByte((byte) (delivered ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
