package com.solvenor.catcamera.frame.models;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;

/**
 * A downloadable frame: the local file name, its thumbnail and full-size URLs.
 */
@Getter
public class Frame implements Parcelable {
    private String name;
    private String thumbnail;
    private String full;

    protected Frame(Parcel in) {
        name = in.readString();
        thumbnail = in.readString();
        full = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(thumbnail);
        dest.writeString(full);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Frame> CREATOR = new Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel in) {
            return new Frame(in);
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };
}
