package com.tellevio.phonelive.bean;

import java.io.Serializable;

/**
 * The splash ad kept in the cache: shown for time seconds, skippable when skip is 1. A downloaded
 * (dloaded) ad with status 1 makes the video categories wait until it is dismissed.
 */
public class SplashAD implements Serializable {

    private int time;
    private String image_url;
    private String jump_url;
    private int skip;
    private boolean dloaded;
    private int status;

    public SplashAD(int time, String image_url, String jump_url, int skip, boolean dloaded, int status) {
        this.time = time;
        this.image_url = image_url;
        this.jump_url = jump_url;
        this.skip = skip;
        this.dloaded = dloaded;
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int isSkip() {
        return skip;
    }

    public boolean isDloaded() {
        return dloaded;
    }

    public int getStatus() {
        return status;
    }
}
