/*
 * Shows images in a ViewPager and moves to the next one every INTERVAL milliseconds, wrapping from
 * the last back to the first. addDataToUI builds one ImageView per slide from a JSON array and
 * starts play. The mTurn runnable reposts itself after each turn, and startPlay and stopPlay
 * schedule and cancel it. Attaching to a window starts play and detaching stops it, so no turns
 * are pending while the view is detached.
 */
package com.tellevio.phonelive.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot list's slideshow: one page per slide, turned over every few seconds while it plays.
 */
public class SlideshowView extends FrameLayout {

    /**
     * Delay between turns in milliseconds, here 4 seconds.
     */
    private static final int INTERVAL = 4000;

    private final ViewPager mPager;
    /**
     * The adapter gives the pager these same views as its pages, so each image is created once and
     * reused.
     */
    private final List<ImageView> mImages = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the index; with 3 images, page 2 moves to (2 + 1) % 3 = 0.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            // Reposting keeps the loop running until stopPlay removes it.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public SlideshowView(Context context) {
        this(context, null);
    }

    public SlideshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so pages are matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImages.get(position));
                return mImages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mPager);
    }

    /**
     * json is the slide list: an array of objects whose "image" is the picture's url.
     */
    public void addDataToUI(String json) {
        try {
            JSONArray slides = new JSONArray(json);
            for (int i = 0; i < slides.length(); i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext().getApplicationContext())
                        .load(slides.getJSONObject(i).getString("image")).into(image);
                mImages.add(image);
            }
        } catch (JSONException e) {
            // A malformed array or entry ends the loop early; images added before the bad entry
            // are kept.
            e.printStackTrace();
        }
        // Images are appended, so a second call adds pages after the existing ones.
        mPager.getAdapter().notifyDataSetChanged();
        startPlay();
    }

    public void startPlay() {
        // Clearing first leaves at most one turn pending, so repeated calls do not speed up the
        // slideshow.
        stopPlay();
        // With one image there is nothing to move to. With none, the modulo in mTurn would divide
        // by zero.
        if (mImages.size() > 1) {
            mHandler.postDelayed(mTurn, INTERVAL);
        }
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mTurn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
