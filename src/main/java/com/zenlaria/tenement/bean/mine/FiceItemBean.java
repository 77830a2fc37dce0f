/*
 * Parcelable record of an id, an image string, a status, a username and a mobile, so instances can
 * be written into and rebuilt from an Android Parcel. Fields are read only through getters and set
 * only by the Parcel constructor.
 */
package com.zenlaria.tenement.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class FiceItemBean implements Parcelable {
    private int id;
    private String face_img;
    private int status;
    private String username;
    private String mobile;

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, int, string,
     * string); changing only one side would misread every later field.
     */
    protected FiceItemBean(Parcel in) {
        id = in.readInt();
        face_img = in.readString();
        status = in.readInt();
        username = in.readString();
        mobile = in.readString();
    }

    public static final Creator<FiceItemBean> CREATOR = new Creator<FiceItemBean>() {
        @Override
        public FiceItemBean createFromParcel(Parcel in) {
            return new FiceItemBean(in);
        }

        @Override
        public FiceItemBean[] newArray(int size) {
            return new FiceItemBean[size];
        }
    };

    /**
     * Returns 0, as writeToParcel writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(face_img);
        dest.writeInt(status);
        dest.writeString(username);
        dest.writeString(mobile);
    }

    public int getId() {
        return id;
    }

    public String getFace_img() {
        return face_img;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
