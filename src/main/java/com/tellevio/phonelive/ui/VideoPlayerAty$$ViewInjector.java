/*
 * Binds the five views of the video screen's layout to the activity's fields and clears them
 * again. inject looks up each id in the given source, casts the view to the field's type and
 * assigns it. reset nulls the same five fields that inject set.
 */
package com.tellevio.phonelive.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.tellevio.phonelive.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class VideoPlayerAty$$ViewInjector<T extends VideoPlayerAty> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a description naming the field, which the finder reports when the id is
     * missing from the source or the view has another type. A layout without any of these ids
     * therefore stops injection at that field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.video_recycle_list, "field 'mVideoRecycle'");
        target.mVideoRecycle = (RecyclerView) finder.castView(view, R.id.video_recycle_list, "field 'mVideoRecycle'");
        view = (View) finder.findRequiredView(source, R.id.video_player_refresh, "field 'videoPlayerRefresh'");
        target.videoPlayerRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.video_player_refresh, "field 'videoPlayerRefresh'");
        view = (View) finder.findRequiredView(source, R.id.video_land_play, "field 'videoLandPlay'");
        target.videoLandPlay = (RelativeLayout) finder.castView(view, R.id.video_land_play, "field 'videoLandPlay'");
        view = (View) finder.findRequiredView(source, R.id.land_video_player, "field 'mSuperVideoPlayer'");
        target.mSuperVideoPlayer = (SuperVideoPlayer) finder.castView(view, R.id.land_video_player, "field 'mSuperVideoPlayer'");
        view = (View) finder.findRequiredView(source, R.id.play_btn, "field 'mPlayBtnView'");
        target.mPlayBtnView = (ImageView) finder.castView(view, R.id.play_btn, "field 'mPlayBtnView'");
    }

    /**
     * Drops the activity's references to the bound views; the fields stay null until the next
     * inject on the same target.
     */
    @Override public void reset(T target) {
        target.mVideoRecycle = null;
        target.videoPlayerRefresh = null;
        target.videoLandPlay = null;
        target.mSuperVideoPlayer = null;
        target.mPlayBtnView = null;
    }
}
