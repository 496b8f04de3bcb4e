/*
 * Update facts with one setter per field and no getter: the has-update and force flags, version
 * code and name, change text, and the download url and browser page. These match the fields of
 * VersionUpdateEntitiy, with its nested DownloadEntity laid flat.
 */
package com.dalberen.colortools.been.update;

/**
 * 更新信息，filled by UpdateChecker from a VersionUpdateEntitiy.
 */
public class UpdateEntity {
    private boolean mHasUpdate;
    private boolean mIsForce;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;
    private String mDownloadBrowser;

    public void setmHasUpdate(boolean mHasUpdate) {
        this.mHasUpdate = mHasUpdate;
    }

    public void setmIsForce(boolean mIsForce) {
        this.mIsForce = mIsForce;
    }

    public void setmVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public void setmVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    public void setmUpdateContent(String mUpdateContent) {
        this.mUpdateContent = mUpdateContent;
    }

    public void setmDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    public void setmDownloadBrowser(String mDownloadBrowser) {
        this.mDownloadBrowser = mDownloadBrowser;
    }
}
