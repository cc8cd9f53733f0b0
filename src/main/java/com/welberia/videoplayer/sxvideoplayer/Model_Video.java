/*
 * Holds one video's path, thumbnail path, name and selection flag, and can be packed into a Parcel
 * to pass between Android components.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_Video implements Parcelable {
    public String str_path;
    public String str_thumb;
    public String videoName;
    public boolean boolean_selected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private constructor: three strings,
        // then one byte.
        dest.writeString(str_path);
        dest.writeString(str_thumb);
        dest.writeString(videoName);
        // The flag is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (boolean_selected ? 1 : 0));
    }

    public static final Parcelable.Creator<Model_Video> CREATOR = new Parcelable.Creator<Model_Video>() {
        public Model_Video createFromParcel(Parcel in) {
            return new Model_Video(in);
        }

        public Model_Video[] newArray(int size) {
            return new Model_Video[size];
        }
    };

    /**
     * Since this is the only constructor, instances are built only through CREATOR from a parcel.
     */
    private Model_Video(Parcel in) {
        str_path = in.readString();
        str_thumb = in.readString();
        videoName = in.readString();
        boolean_selected = in.readByte() != 0;
    }
}
