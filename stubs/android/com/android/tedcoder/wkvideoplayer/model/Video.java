// Stand-in for the wkvideoplayer library (not served): a video and its urls, one per format.
package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

public class Video {

    private String mVideoName;
    private ArrayList<VideoUrl> mVideoUrl;

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        mVideoUrl = videoUrl;
    }
}
