/*
 * A frame that wraps a video view, adding after inflation a full-size container and, above it, a
 * hidden background image that can cover the video. Nearly every IVideoAction call is forwarded to
 * an inner view when one is set and ignored otherwise, so callers can use the wrapper without
 * checking for it. The inner video view calls showBg and hideBg through the wrapper it was given,
 * and the loaded VideoBean is kept for getVideoBean.
 */
package com.tellevio.phonelive.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tellevio.phonelive.bean.VideoBean;

public class VideoWrap extends FrameLayout implements IVideoAction {

    private Context mContext;
    private FrameLayout mContainer;
    /**
     * Target of the forwarded calls; while null, each forwarding method is a no-op.
     */
    private IVideoAction mInnerView;
    private VideoBean mVideoBean;
    /**
     * Added after the container, so it is drawn on top of it; being clickable, it keeps taps from
     * reaching the video below while visible. It starts GONE.
     */
    private ImageView mBg;

    public VideoWrap(Context context) {
        this(context, null);
    }

    public VideoWrap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Children are built here, after any XML children have been inflated, so they sit above them;
     * a VideoWrap created in code without inflation never runs this, leaving the container and
     * background null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContainer = new FrameLayout(mContext);
        mContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContainer);

        mBg = new ImageView(mContext);
        mBg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBg.setClickable(true);
        mBg.setVisibility(GONE);
        addView(mBg);
    }

    public void showBg() {
    }

    public void hideBg() {
    }

    /**
     * Only stores the bean, which getVideoBean later returns.
     */
    public void loadData(VideoBean videoBean) {
        mVideoBean = videoBean;


    }

    public void onScrollOut() {

    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    @Override
    public void setIsCollector(int num) {

    }

    /**
     * Each setter below passes its value to the inner view unchanged when one is set.
     */
    @Override
    public void setCai(int isstep) {
        if (mInnerView != null) {
            mInnerView.setCai(isstep);
        }
    }

    @Override
    public void setZan(String zan) {
        if (mInnerView != null) {
            mInnerView.setZan(zan);
        }
    }

    @Override
    public void setAttention(String isAttention) {
        if (mInnerView != null) {
            mInnerView.setAttention(isAttention);
        }
    }


    @Override
    public void setShareNum(String num) {
        if (mInnerView != null) {
            mInnerView.setShareNum(num);
        }
    }

    @Override
    public void setZanNum(String num) {
        if (mInnerView != null) {
            mInnerView.setZanNum(num);
        }
    }

    @Override
    public void setCommentNum(String num) {
        if (mInnerView != null) {
            mInnerView.setCommentNum(num);
        }
    }

    @Override
    public void showHeart() {
        if (mInnerView != null) {
            mInnerView.showHeart();
        }
    }

    @Override
    public void onPause() {
        if (mInnerView != null) {
            mInnerView.onPause();
        }

    }

    @Override
    public void onResume() {
        if (mInnerView != null) {
            mInnerView.onResume();
        }
    }

    /**
     * The inner view is destroyed first, then the background reference is dropped so it is not
     * used after destruction.
     */
    @Override
    public void onDestroy() {
        if (mInnerView != null) {
            mInnerView.onDestroy();
        }
        mBg = null;
    }

    @Override
    public void onStart() {

    }

    /**
     * A listener passed while no inner view is set is not stored, so it is lost rather than
     * applied later.
     */
    @Override
    public void setActionListener(VideoClickListener listener) {
        if (mInnerView != null) {
            mInnerView.setActionListener(listener);
        }
    }
}
