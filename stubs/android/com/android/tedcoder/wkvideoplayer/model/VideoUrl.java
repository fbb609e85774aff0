// Stand-in for the wkvideoplayer library (not served): one format of a video and its url.
package com.android.tedcoder.wkvideoplayer.model;

public class VideoUrl {

    private String mFormatName;
    private String mFormatUrl;

    public void setFormatName(String formatName) {
        mFormatName = formatName;
    }

    public String getFormatUrl() {
        return mFormatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        mFormatUrl = formatUrl;
    }
}
