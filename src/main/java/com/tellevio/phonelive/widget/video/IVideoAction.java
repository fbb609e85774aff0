/*
 * Shared contract for video views: lifecycle calls, setters for like, step, attention and counter
 * state, a heart animation trigger, and listener registration, so a wrapper and its inner view can
 * be driven through the same calls.
 */
package com.tellevio.phonelive.widget.video;

public interface IVideoAction {
    void onPause();

    void onResume();

    void onDestroy();

    void onStart();

    void setIsCollector(int num);

    void setCai(int isstep);

    void setZan(String zan);

    void setAttention(String isAttention);


    void setShareNum(String num);

    void setZanNum(String num);

    void setCommentNum(String num);

    void showHeart();

    void setActionListener(VideoClickListener listener);
}
