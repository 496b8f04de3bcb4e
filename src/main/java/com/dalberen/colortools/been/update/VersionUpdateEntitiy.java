/*
 * Read-only reply with getters only, filled by reflection: flags for an update and a forced
 * update, the new version's code, name and change text, and a nested DownloadEntity. Gson leaves
 * any key missing from the JSON at its default (false, 0 or null), so getmDownloadEntity can
 * return null.
 */
package com.dalberen.colortools.been.update;

/**
 * The version server's reply, read by Gson (the JSON keys are the field names).
 */
public class VersionUpdateEntitiy {
    private boolean mHasUpdate;
    private boolean mIsForce;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private DownloadEntity mDownloadEntity;

    public boolean ismHasUpdate() {
        return mHasUpdate;
    }

    public boolean ismIsForce() {
        return mIsForce;
    }

    public int getmVersionCode() {
        return mVersionCode;
    }

    public String getmVersionName() {
        return mVersionName;
    }

    public String getmUpdateContent() {
        return mUpdateContent;
    }

    public DownloadEntity getmDownloadEntity() {
        return mDownloadEntity;
    }

    /**
     * Where the new version is got: a file to download, or a page to open in a browser.
     */
    public static class DownloadEntity {
        private String mDownloadUrl;
        private String mDownloadBrowser;

        public String getmDownloadUrl() {
            return mDownloadUrl;
        }

        public String getmDownloadBrowser() {
            return mDownloadBrowser;
        }
    }
}
