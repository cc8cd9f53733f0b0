package com.welberia.videoplayer.sxvideoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable video entry: a path or file name in uri and a display name. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
public class VideoModle implements Parcelable {
    public String uri;
    public String name;

    public VideoModle() {
    }

    public VideoModle(String uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<VideoModle> CREATOR = new Parcelable.Creator<VideoModle>() {
        public VideoModle createFromParcel(Parcel in) {
            return new VideoModle(in.readString(), in.readString());
        }

        public VideoModle[] newArray(int size) {
            return new VideoModle[size];
        }
    };
}
