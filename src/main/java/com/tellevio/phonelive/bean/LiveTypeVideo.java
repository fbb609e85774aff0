package com.tellevio.phonelive.bean;

import java.util.List;

/**
 * One page of a subclass's live users; page_cursor asks for the next page, "-1" after the last.
 */
public class LiveTypeVideo {

    private List<UserBean> video_list;
    private String page_cursor;

    public List<UserBean> getVideo_list() {
        return video_list;
    }

    public String getPage_cursor() {
        return page_cursor;
    }
}
