/*
 * Shows a cached splash advertisement for a counted number of seconds, then removes itself. On
 * view creation it reads the SplashAD saved under CacheManager.FILENAME. If one exists, it loads
 * the image, sets the skip button's visibility and starts a CountDownTask thread after the first
 * layout pass. That thread posts one COUNTDOWN message per second to SplashHandle, then
 * COUNTDOWN_END; the handler updates the skip label or calls removeThisFragment. Skip clicks, ad
 * clicks and a missing ad all end in removeThisFragment, which runs only once and notifies the
 * dismiss listener first.
 */
package com.tellevio.phonelive.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.base.BaseFragment;
import com.tellevio.phonelive.bean.SplashAD;
import com.tellevio.phonelive.cache.CacheManager;
import com.tellevio.phonelive.utils.FragmentUtil;
import com.tellevio.phonelive.utils.UIHelper;

import java.lang.ref.WeakReference;

public class AdvertisementFragment extends BaseFragment {
    @InjectView(R.id.fragment_advertisement_image) protected ImageView mSplash;
    @InjectView(R.id.fragment_advertisement_btn_skip) protected TextView mBtnSkip;

    /**
     * Created along with the fragment, so it is bound to the constructing thread's Looper. It
     * holds the fragment only weakly, so queued messages do not keep a removed fragment alive.
     */
    private SplashHandle                 mHandle   = new SplashHandle(this);
    private CountDownTask                mCountDownTask;
    private OnFragmentDismissListener    mListener;
    /**
     * Set on the first removal, so a skip click followed by COUNTDOWN_END notifies the listener
     * and removes the fragment only once.
     */
    private boolean                      mIsRemove;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advertisement, null);
        ButterKnife.inject(this, view);

        initView();
        initData();

        return view;
    }

    protected void initView() {
        // readObject returns null for a missing or unreadable cache, and that leads straight to
        // removal, posted as COUNTDOWN_END because the fragment manager is still adding this
        // fragment here.
        final SplashAD ad = (SplashAD) CacheManager.readObject(getActivity(), CacheManager.FILENAME);
        if (ad != null) {
            int delay = ad.getTime();

            if (!TextUtils.isEmpty(ad.getImage_url())) {
                loadAdCover(ad.getImage_url());

                mSplash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showWebView(getActivity(), ad.getJump_url(), "hehe", true);
                        mCountDownTask.skip();
                    }
                });
            }
            // Any value other than 1 hides the button with INVISIBLE, which keeps its layout
            // space; the countdown still runs and ends the ad.
            mBtnSkip.setVisibility(ad.isSkip() == 1 ? View.VISIBLE : View.INVISIBLE);
            // The delay is in seconds. For example, getTime() of 3 shows "3s", "2s" and "1s" and
            // ends about 3 seconds later. A value of 0 or less skips the loop and ends at once.
            startAdCountdown(delay);
        } else {
            mHandle.sendEmptyMessage(SplashHandle.COUNTDOWN_END);
        }
    }

    private void loadAdCover(String url) {
        // Glide decodes the image at 1080x1920 and caches it on disk.
        Glide.with(this).load(url)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .override(1080, 1920)
             .into(mSplash);
    }

    private void startAdCountdown(final int delay) {
        // Waits for the first layout so the countdown starts once the view is laid out. The
        // listener unregisters itself at once so later layouts do not start more threads; the
        // version check picks the method name that exists on older releases.
        mSplash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mSplash.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mSplash.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mCountDownTask = new CountDownTask(delay);
                mCountDownTask.start();
            }
        });
    }

    private void setCountdownTime(int time) {
        // For example, arg1 of 3 sets the label to "3s 跳过".
        mBtnSkip.setText(time + "s 跳过");
    }

    @Override
    @OnClick(R.id.fragment_advertisement_btn_skip)
    public void onClick(View v) {
        // Only the skip button's id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.fragment_advertisement_btn_skip:
                removeThisFragment();
                break;
        }
    }

    /**
     * The listener is notified before the fragment is removed.
     */
    private void removeThisFragment() {
        if (!mIsRemove) {
            mIsRemove = true;
            if (mListener != null) {
                mListener.onDismiss();
            }
            FragmentUtil.remove(getFragmentManager(), this);
        }
    }

    public void setOnFragmentDismissListener(OnFragmentDismissListener l) {
        mListener = l;
    }

    public interface OnFragmentDismissListener {
        void onDismiss();
    }

    /**
     * Background thread that paces the countdown. mCountDown is volatile so that a skip made on
     * the main thread is seen by this loop.
     */
    class CountDownTask extends Thread {
        private volatile int mCountDown;

        CountDownTask(int countDown) {
            mCountDown = countDown;
        }

        @Override
        public void run() {
            try {
                // Trace for a start of 2: post 2, sleep, decrement to 1, post 1, sleep, decrement
                // to 0, exit. A skip sets 0, but the current sleep still finishes and the
                // decrement gives -1, so the end can come up to a second later.
                while (mCountDown > 0) {
                    Message message = new Message();
                    message.what = SplashHandle.COUNTDOWN;
                    message.arg1 = mCountDown;
                    mHandle.sendMessage(message);
                    Thread.sleep(1000);
                    // Taken with skip's lock, so a skip during the sleep is not overwritten.
                    synchronized (this) {
                        mCountDown--;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Also sent after an interrupt, so an interrupted thread still ends the ad.
            mHandle.sendEmptyMessage(SplashHandle.COUNTDOWN_END);
        }

        public synchronized void skip() {
            mCountDown = 0;
        }
    }

    static class SplashHandle extends Handler {
        public static final int COUNTDOWN     = 1;
        public static final int COUNTDOWN_END = -1;

        private WeakReference<AdvertisementFragment> mRef;

        public SplashHandle(AdvertisementFragment fragment) {
            mRef = new WeakReference<AdvertisementFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvertisementFragment fragment = mRef.get();
            // Messages arriving while the fragment is not added are dropped, for example a
            // COUNTDOWN_END that comes after a skip has already removed it.
            if (fragment != null && fragment.isAdded()) {
                switch (msg.what) {
                    case COUNTDOWN_END: {
                        fragment.removeThisFragment();
                        break;
                    }
                    case COUNTDOWN: {
                        fragment.setCountdownTime(msg.arg1);
                        break;
                    }
                }
            }
            super.handleMessage(msg);
        }
    }
}
