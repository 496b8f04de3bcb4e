// Stand-in for xwebview (com.sniffer.xwebview): the settings a web page fragment is opened with.
package com.sniffer.xwebview.util.webutil;

import android.os.Parcel;
import android.os.Parcelable;

public class XWebSetting implements Parcelable {
    /**
     * When true, links with a scheme other than http(s) open only if they are thunder:// links.
     */
    private boolean filterScheme = false;

    public XWebSetting() {

    }

    public boolean isFilterScheme() {
        return filterScheme;
    }

    public void setFilterScheme(boolean filterScheme) {
        this.filterScheme = filterScheme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (filterScheme ? 1 : 0));
    }

    protected XWebSetting(Parcel in) {
        filterScheme = in.readByte() != 0;
    }

    public static final Parcelable.Creator<XWebSetting> CREATOR = new Parcelable.Creator<XWebSetting>() {
        @Override
        public XWebSetting createFromParcel(Parcel source) {
            return new XWebSetting(source);
        }

        @Override
        public XWebSetting[] newArray(int size) {
            return new XWebSetting[size];
        }
    };
}
