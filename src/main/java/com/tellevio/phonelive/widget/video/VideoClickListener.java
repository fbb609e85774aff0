/*
 * Callbacks a video view raises for user taps; every one except the back tap carries the VideoBean
 * being shown, so the host knows which video was acted on.
 */
package com.tellevio.phonelive.widget.video;

import com.tellevio.phonelive.bean.VideoBean;

public interface VideoClickListener {
    void onCaiClick(VideoBean bean);

    void onZanClick(VideoBean bean);

    void onShareClick(VideoBean bean);

    void onCommentClick(VideoBean bean);

    void onInputClick(VideoBean bean);

    void onBackClick();

    void onRootClick(VideoBean bean);

    void onAttentionClick(VideoBean bean);

    void onMoreClick(VideoBean bean);

    void onHeadImgClick(VideoBean bean);
}
