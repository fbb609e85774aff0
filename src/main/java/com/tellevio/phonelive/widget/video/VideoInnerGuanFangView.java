/*
 * A full-screen video page view that inflates its layout, binds a GestureVideoPlayer to the
 * VideoPlayerView inside it, and plays the URL of the loaded VideoBean on a loop. Callers are
 * expected to call loadData(VideoBean) before play(), then drive it with onStart,
 * onPause/onResume, onScrollOut and finally onDestroy. The mFirstLoad flag links it to an optional
 * VideoWrap: when playback first starts after a load or scroll-out, the wrapper's background is
 * hidden, and onScrollOut shows it again. A double tap anywhere on the view calls showHeart, and
 * the back button is forwarded to the registered VideoClickListener.
 */
package com.tellevio.phonelive.widget.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.GestureVideoPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.VideoBean;

/**
 * 官方视频落地页
 */

public class VideoInnerGuanFangView extends FrameLayout implements View.OnClickListener, IVideoAction {

    /**
     * Receives forwarded taps; while null, taps are dropped without error.
     */
    private VideoClickListener mActionListener;
    private ImageView mHeart;
    private TextView mTitle;
    private Context mContext;
    private GestureDetector mGestureDetector;
    private ImageView mBtnCai; //踩
    private TextView mShareNum; //btn_share_num
    private ImageView mBtnZan; //赞
    private TextView mZanNum; //zan_num
    private TextView mCommentNum; //comment_num
    private ImageView mHeadImg;
    private ImageView mBtnAttention;
    private TextView mName;
    private VideoBean mVideoBean;
    private GestureVideoPlayer mExoPlayerManager;
    private Handler mHandler;
    private long mClick_time;
    private VideoWrap mVideoWrap;
    private VideoPlayerView mVideoView;
    /**
     * Set only by onPause, so onResume restarts playback only after a pause this view itself
     * recorded.
     */
    private boolean mPaused;
    /**
     * True until playback starts after a load or scroll-out; onPlayStart consumes it so the
     * wrapper background is hidden once per load, not on every later start.
     */
    private boolean mFirstLoad = true;
    private boolean mFirstShowHeart = true;

    public VideoInnerGuanFangView(Context context) {
        this(context, null);
    }

    public VideoInnerGuanFangView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The gesture detector is built before initView so touch handling is ready as soon as the view
     * exists.
     */
    public VideoInnerGuanFangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mGestureDetector = new GestureDetector(context, onGestureListener);

        initView();
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly, which places it as
     * this frame's single child.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_video_layout_guan_fang, this, false);
        addView(view);
        mVideoView = (VideoPlayerView) view.findViewById(R.id.video_view);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        mShareNum = (TextView) view.findViewById(R.id.btn_share_num);
        mZanNum = (TextView) view.findViewById(R.id.zan_num);
        mCommentNum = (TextView) view.findViewById(R.id.comment_num);


        // The context is cast to Activity, so this view must be created with an Activity context;
        // any other context throws ClassCastException here.
        mExoPlayerManager =
                new GestureVideoPlayer((Activity) mContext, mVideoView);
        mExoPlayerManager.setVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayEnd() {

            }

            @Override
            public void isPlaying(boolean playing) {
            }

            @Override
            public void onLoadingChanged() {

                showLoading();
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {

            }

            // On the first start after a load the wrapper background is hidden; later starts, such
            // as after rebuffering, only hide the loading state.
            @Override
            public void onPlayStart() {
                if (mFirstLoad) {
                    mFirstLoad = false;
                    if (mVideoWrap != null) {
                        mVideoWrap.hideBg();
                    }

                }
                hideLoading();

            }
        });
        // The largest int is passed as the looping value so the clip repeats without a practical
        // limit.
        mExoPlayerManager.setLooping(Integer.MAX_VALUE);

        // The no-argument Handler binds to the looper of the thread creating the view; message
        // code 0 hides the heart image and any other code is ignored.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        mHeart.setVisibility(INVISIBLE);
                        break;
                }
            }
        };
        // The player is attached only after its listener and looping are configured, so the first
        // start is already reported to onPlayStart.
        mVideoView.setExoPlayerManager(mExoPlayerManager);
    }

    /**
     * Only double taps are handled; returning true marks the gesture as consumed.
     */
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onRootClick();
            return true;
        }
    };

    public void setVideoWrap(VideoWrap videoWrap) {
        mVideoWrap = videoWrap;
    }

    /**
     * Routes taps by view id to the matching handler; initView registers this listener only on the
     * back button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackClick();
                break;
            case R.id.btn_attention:
                onAttentionClick();
                break;
            case R.id.btn_more:
                onMoreClick();
                break;
            case R.id.btn_cai:
                onCaiClick();
                break;
            case R.id.btn_zan:
                onZanClick();
                break;
            case R.id.btn_share:
                onShareClick();
                break;
            case R.id.btn_comment:
                onInputClick();
                break;
            case R.id.btn_comment_2:
                onCommentClick();
                break;
            case R.id.headImg:
                onHeadImgClick();
                break;
        }
    }

    private void onBackClick() {
        if (mActionListener != null) {
            mActionListener.onBackClick();
        }
    }

    private void onMoreClick() {

    }

    private void onCaiClick() {

    }

    private void onZanClick() {

    }

    private void onAttentionClick() {

    }


    private void onCommentClick() {
    }

    private void onInputClick() {
    }


    private void onShareClick() {

    }

    /**
     * A double tap on the video shows the heart, the same as calling showHeart from outside.
     */
    private void onRootClick() {
        showHeart();
    }


    private void onHeadImgClick() {
    }

    @Override
    public void setActionListener(VideoClickListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Stores the bean that play() reads its URL from, so this must run before play(); a null bean
     * throws at getTitle.
     */
    public void loadData(VideoBean videoBean) {
        mVideoBean = videoBean;
        mVideoView.setTitle(mVideoBean.getTitle());


    }

    /**
     * Re-arms the first-load flag only when a wrapper is attached, since the flag exists solely to
     * hide that wrapper's background.
     */
    public void loadData() {
        if (mVideoWrap != null) {
            mFirstLoad = true;

        }
    }

    @Override
    public void setCai(int isstep) {

    }

    @Override
    public void setZan(String zan) {

    }

    @Override
    public void setAttention(String isAttention){

    }

    @Override
    public void setShareNum(String num) {
        // The counter text views are bound in initView, so these setters work any time after
        // construction.
        mShareNum.setText(num);
    }

    @Override
    public void setZanNum(String num) {
        mZanNum.setText(num);
    }

    @Override
    public void setCommentNum(String num) {
        mCommentNum.setText(num);
    }


    private void showData() {
    }

    /**
     * Does nothing until both the player and a loaded bean exist; otherwise it hands the bean's
     * URL to the player.
     */
    public void play() {
        if (mExoPlayerManager != null && mVideoBean != null) {
            mExoPlayerManager.setPlayUri(mVideoBean.getUrl());
        }
    }

    @Override
    public void showHeart() {
    }

    private void showLoading() {

    }

    private void hideLoading() {

    }

    /**
     * Records the pause before pausing the player so the matching onResume knows to restart.
     */
    @Override
    public void onPause() {
        mPaused = true;
        if (mExoPlayerManager != null) {
            mExoPlayerManager.setStartOrPause(false);
        }
    }

    /**
     * A resume without an earlier pause leaves playback untouched, so a view that was never
     * playing is not started here.
     */
    @Override
    public void onResume() {
        if (mPaused) {
            mPaused = false;
            if (mExoPlayerManager != null) {
                mExoPlayerManager.setStartOrPause(true);
            }
        }
    }

    /**
     * Exposes the player view's fullscreen button so a host can attach its own handling.
     */
    public ImageButton getExoFullscreen() {
        return mVideoView.getExoFullscreen();
    }

    /**
     * Prepares the view for reuse once scrolled away: re-arms the first-load flag, shows the
     * wrapper background over the video, pauses, and seeks to 0 so the next play starts from the
     * beginning.
     */
    public void onScrollOut() {
        mFirstLoad = true;
        if (mVideoWrap != null) {
            mVideoWrap.showBg();
        }
        if (mExoPlayerManager != null) {
            mExoPlayerManager.onPause();
            mExoPlayerManager.setPosition(0L);
        }
    }

    /**
     * The player is released first, then pending handler messages are removed so a queued
     * heart-hide cannot run after destruction; finally audio focus is given up.
     */
    @Override
    public void onDestroy() {
        if (mExoPlayerManager != null) {
            mExoPlayerManager.onBackPressed();
            mExoPlayerManager.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mVideoView.abandonAudioFocus();
    }

    /**
     * Requests audio focus, paired with the abandon call in onDestroy.
     */
    @Override
    public void onStart() {
        mVideoView.requestAudioFocus();
    }

    @Override
    public void setIsCollector(int num) {

    }

    /**
     * Every event is fed to the detector and true is returned, so this view keeps receiving the
     * rest of each touch sequence that a double tap needs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
