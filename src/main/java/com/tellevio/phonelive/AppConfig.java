package com.tellevio.phonelive;

import android.os.Environment;

public class AppConfig {

    /**
     * Downloaded record videos are saved here.
     */
    public static final String DEFAULT_SAVE_VIDEO_PATH = Environment.getExternalStorageDirectory()
            + "/phonelive/video/";

    /**
     * The API server address; the system property "phonelive.api" overrides it.
     */
    public static String API_URL = System.getProperty("phonelive.api", "http://127.0.0.1:18080/");
}
