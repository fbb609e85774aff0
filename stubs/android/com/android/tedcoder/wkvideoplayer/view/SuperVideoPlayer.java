// Stand-in for the wkvideoplayer library's player view (not served; a renderer): a VideoView with
// a close control and a full-screen control that report to the VideoPlayCallbackImpl, as does the
// end of playback.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;

import java.util.ArrayList;

public class SuperVideoPlayer extends FrameLayout {

    private VideoView mSuperVideoView;
    private Button mCloseButton;
    private Button mFullScreenButton;
    private VideoPlayCallbackImpl mVideoPlayCallback;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's player, which inflates its own layout with a full media controller,
        // this stub builds only a plain VideoView and two text buttons in code.
        mSuperVideoView = new VideoView(context);
        addView(mSuperVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCloseButton = new Button(context);
        mCloseButton.setText("关闭");
        addView(mCloseButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        mFullScreenButton = new Button(context);
        mFullScreenButton.setText("全屏");
        addView(mFullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onCloseVideo();
                }
            }
        });
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onSwitchPageType();
                }
            }
        });
        mSuperVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onPlayFinish();
                }
            }
        });
    }

    /**
     * Plays the url of the given format (the first when there is no such format) of the given
     * video, from seekTime in milliseconds.
     */
    public void loadMultipleVideo(ArrayList<Video> videoList, int selectVideo, int selectFormat, int seekTime) {
        ArrayList<VideoUrl> videoUrls = videoList.get(selectVideo).getVideoUrl();
        VideoUrl videoUrl = selectFormat < videoUrls.size() ? videoUrls.get(selectFormat) : videoUrls.get(0);
        mSuperVideoView.setVideoURI(Uri.parse(videoUrl.getFormatUrl()));
        mSuperVideoView.seekTo(seekTime);
        mSuperVideoView.start();
    }

    public void close() {
        mSuperVideoView.stopPlayback();
    }

    /**
     * isShowController is ignored in this stub; the library's player also uses it to set whether
     * its controller stays on screen after the pause.
     */
    public void pausePlay(boolean isShowController) {
        mSuperVideoView.pause();
    }

    public VideoView getSuperVideoView() {
        return mSuperVideoView;
    }

    public Button getCloseButton() {
        return mCloseButton;
    }

    public Button getFullScreenButton() {
        return mFullScreenButton;
    }

    public void setPageType(MediaController.PageType pageType) {
        mFullScreenButton.setText(pageType == MediaController.PageType.EXPAND ? "退出全屏" : "全屏");
    }

    public void setVideoSize(int width, int height) {
        mSuperVideoView.setLayoutParams(new LayoutParams(width, height));
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }
}
