/*
 * Binds the eighteen views of one video row to the row holder's fields and hooks five of them to
 * the holder's click handler. inject finds each required id in the source, casts the view to the
 * field type and stores it. For each clickable view it then sets a debouncing listener that
 * forwards the clicked view to target.onClick, which tells the views apart by id. reset nulls
 * every field inject set but leaves the listeners on the views.
 */
package com.tellevio.phonelive.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.widget.AvatarView;
import com.tellevio.phonelive.widget.LoadUrlImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class VideoPlayerAty$VideoPlayAdapter$VideowHolder$$ViewInjector<T extends VideoPlayerAty.VideoPlayAdapter.VideowHolder> implements ButterKnife.Injector<T> {
    /**
     * target is final so the anonymous listeners created below can capture it; every listener
     * calls back into this same holder for as long as its view keeps the listener.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.video_av_head, "field 'videoAvHead'");
        target.videoAvHead = (AvatarView) finder.castView(view, R.id.video_av_head, "field 'videoAvHead'");
        view = (View) finder.findRequiredView(source, R.id.video_tv_name, "field 'videoTvName'");
        target.videoTvName = (TextView) finder.castView(view, R.id.video_tv_name, "field 'videoTvName'");
        view = (View) finder.findRequiredView(source, R.id.video_tv_time, "field 'videoTvTime'");
        target.videoTvTime = (TextView) finder.castView(view, R.id.video_tv_time, "field 'videoTvTime'");
        // The description names both the field and the click method, because this one lookup
        // serves the cast into the field and the listener below.
        view = (View) finder.findRequiredView(source, R.id.video_lv_image, "field 'videoLvImage' and method 'onClick'");
        target.videoLvImage = (LoadUrlImageView) finder.castView(view, R.id.video_lv_image, "field 'videoLvImage'");
        // The listener goes on the view returned by the lookup, the same object just cast into the
        // field. The debouncing base class ignores a further click that arrives before the
        // re-enable step posted by the first one has run, so a fast double tap within that window
        // reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // p0 is the clicked view; onClick switches on its id, so the thumbnail
                        // here and the play icon further down take the same branch and start the
                        // row's inline player.
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
        target.rvVideo = (RelativeLayout) finder.castView(view, R.id.rv_video, "field 'rvVideo'");
        // The title is wired to the same handler as the header and footer containers below, and
        // onClick sends all three to the video's detail screen.
        view = (View) finder.findRequiredView(source, R.id.video_tv_title, "field 'videoTvTitle' and method 'onClick'");
        target.videoTvTitle = (TextView) finder.castView(view, R.id.video_tv_title, "field 'videoTvTitle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.video_iv_zan, "field 'videoIvZan'");
        target.videoIvZan = (ImageView) finder.castView(view, R.id.video_iv_zan, "field 'videoIvZan'");
        view = (View) finder.findRequiredView(source, R.id.video_tv_zannum, "field 'videoTvZannum'");
        target.videoTvZannum = (TextView) finder.castView(view, R.id.video_tv_zannum, "field 'videoTvZannum'");
        view = (View) finder.findRequiredView(source, R.id.video_iv_nozan, "field 'videoIvNozan'");
        target.videoIvNozan = (ImageView) finder.castView(view, R.id.video_iv_nozan, "field 'videoIvNozan'");
        view = (View) finder.findRequiredView(source, R.id.video_tv_nozannum, "field 'videoTvNozannum'");
        target.videoTvNozannum = (TextView) finder.castView(view, R.id.video_tv_nozannum, "field 'videoTvNozannum'");
        view = (View) finder.findRequiredView(source, R.id.video_iv_share, "field 'videoIvShare'");
        target.videoIvShare = (ImageView) finder.castView(view, R.id.video_iv_share, "field 'videoIvShare'");
        view = (View) finder.findRequiredView(source, R.id.video_tv_sharenum, "field 'videoTvSharenum'");
        target.videoTvSharenum = (TextView) finder.castView(view, R.id.video_tv_sharenum, "field 'videoTvSharenum'");
        view = (View) finder.findRequiredView(source, R.id.video_iv_comment, "field 'videoIvComment'");
        target.videoIvComment = (ImageView) finder.castView(view, R.id.video_iv_comment, "field 'videoIvComment'");
        view = (View) finder.findRequiredView(source, R.id.video_tv_commentnum, "field 'videoTvCommentnum'");
        target.videoTvCommentnum = (TextView) finder.castView(view, R.id.video_tv_commentnum, "field 'videoTvCommentnum'");
        // The row's own inline player; the holder sets its playback callback right after
        // injection, so this field must be assigned before that call.
        view = (View) finder.findRequiredView(source, R.id.item_video_player, "field 'itemVideoPlayer'");
        target.itemVideoPlayer = (SuperVideoPlayer) finder.castView(view, R.id.item_video_player, "field 'itemVideoPlayer'");
        view = (View) finder.findRequiredView(source, R.id.video_play_pause, "field 'videoPlayPause' and method 'onClick'");
        target.videoPlayPause = (ImageView) finder.castView(view, R.id.video_play_pause, "field 'videoPlayPause'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The header container is clickable as a whole, so a tap anywhere in it reaches onClick
        // with this container's id.
        view = (View) finder.findRequiredView(source, R.id.rv_head, "field 'rvHead' and method 'onClick'");
        target.rvHead = (RelativeLayout) finder.castView(view, R.id.rv_head, "field 'rvHead'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_foot, "field 'llFoot' and method 'onClick'");
        target.llFoot = (LinearLayout) finder.castView(view, R.id.ll_foot, "field 'llFoot'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls all eighteen fields; the click listeners set by inject stay on their views and still
     * point at this holder.
     */
    @Override public void reset(T target) {
        target.videoAvHead = null;
        target.videoTvName = null;
        target.videoTvTime = null;
        target.videoLvImage = null;
        target.rvVideo = null;
        target.videoTvTitle = null;
        target.videoIvZan = null;
        target.videoTvZannum = null;
        target.videoIvNozan = null;
        target.videoTvNozannum = null;
        target.videoIvShare = null;
        target.videoTvSharenum = null;
        target.videoIvComment = null;
        target.videoTvCommentnum = null;
        target.itemVideoPlayer = null;
        target.videoPlayPause = null;
        target.rvHead = null;
        target.llFoot = null;
    }
}
