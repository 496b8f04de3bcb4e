/*
 * Carries a user-agent string across Parcel boundaries. It writes a single string and reads it
 * back in the same order, and CREATOR is the static field Android uses to rebuild it.
 */
package com.dalberen.colortools.been;

import android.os.Parcel;
import android.os.Parcelable;

public class MyWebSetting implements Parcelable {
    /**
     * The default is the empty string, but a null set through setUserAgent is written as null and
     * read back as null.
     */
    private String userAgent = "";

    public MyWebSetting() {

    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAgent);
    }

    /**
     * It must read fields in the same order that writeToParcel writes them; with one string the
     * order is trivially kept.
     */
    public MyWebSetting(Parcel in) {
        userAgent = in.readString();
    }

    public static final Parcelable.Creator<MyWebSetting> CREATOR = new Parcelable.Creator<MyWebSetting>() {
        @Override
        public MyWebSetting createFromParcel(Parcel source) {
            return new MyWebSetting(source);
        }

        @Override
        public MyWebSetting[] newArray(int size) {
            return new MyWebSetting[size];
        }
    };
}
