package com.tellevio.phonelive.bean;

import java.io.Serializable;

/**
 * One recording of a past live show. status "2" means it is still being transcoded; nums counts
 * its plays.
 */
public class LiveRecordBean implements Serializable {

    private String stream;
    private String status;
    private String title;
    private String starttime;
    private String nums;
    private String thumb;
    private String video_url;

    public String getStream() {
        return stream;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getNums() {
        return nums;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo_url() {
        return video_url;
    }
}
