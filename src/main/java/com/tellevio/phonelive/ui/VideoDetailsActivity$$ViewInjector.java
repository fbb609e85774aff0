/*
 * Binds the video details screen's views to the activity's fields and later clears them. inject
 * looks up each id in the given source through the finder, casts the match to the field's type and
 * stores it in the target; reset sets the same fields back to null. Both methods touch the same
 * fields, so a field added to one needs its matching line in the other. The activity calls
 * ButterKnife.inject(this) in onCreate, and the fields it reads in its callbacks are only usable
 * after that call.
 */
package com.tellevio.phonelive.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.widget.AvatarView;
import com.tellevio.phonelive.widget.LoadUrlImageView;

/**
 * The type parameter lets one injector fill a subclass of the activity, since it only writes
 * fields declared on VideoDetailsActivity.
 */
public class VideoDetailsActivity$$ViewInjector<T extends VideoDetailsActivity> implements ButterKnife.Injector<T> {

 /**
  * Each pair of lines repeats one pattern: findRequiredView fails when the id is absent from
  * source, with the quoted description naming the field in the error, and castView then converts
  * the view to the field's declared type. Lookups run in field order, so the first missing id
  * stops the rest.
  */
 @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rv_reply fills mRvComment, the list that gets the comment adapter; the id rv_comment is
    // bound separately to rvComment further down.
    view = finder.findRequiredView(source, R.id.rv_reply, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_reply, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.rl_edit_content, "field 'mRlEditContent'");
    target.mRlEditContent = finder.castView(view, R.id.rl_edit_content, "field 'mRlEditContent'");
    view = finder.findRequiredView(source, R.id.et_input_dynamic_body, "field 'mEtDynamicInputBody'");
    target.mEtDynamicInputBody = finder.castView(view, R.id.et_input_dynamic_body, "field 'mEtDynamicInputBody'");
    view = finder.findRequiredView(source, R.id.btn_submit_pl, "field 'mBtnSubmitPl'");
    target.mBtnSubmitPl = finder.castView(view, R.id.btn_submit_pl, "field 'mBtnSubmitPl'");
    // The id load fills mShibaiLoad, which the activity shows on a failed fetch and hides once
    // data arrives.
    view = finder.findRequiredView(source, R.id.load, "field 'mShibaiLoad'");
    target.mShibaiLoad = finder.castView(view, R.id.load, "field 'mShibaiLoad'");
    view = finder.findRequiredView(source, R.id.video_av_head, "field 'videoAvHead'");
    target.videoAvHead = finder.castView(view, R.id.video_av_head, "field 'videoAvHead'");
    view = finder.findRequiredView(source, R.id.video_tv_name, "field 'videoTvName'");
    target.videoTvName = finder.castView(view, R.id.video_tv_name, "field 'videoTvName'");
    view = finder.findRequiredView(source, R.id.video_tv_time, "field 'videoTvTime'");
    target.videoTvTime = finder.castView(view, R.id.video_tv_time, "field 'videoTvTime'");
    view = finder.findRequiredView(source, R.id.rv_head, "field 'rvHead'");
    target.rvHead = finder.castView(view, R.id.rv_head, "field 'rvHead'");
    view = finder.findRequiredView(source, R.id.video_lv_image, "field 'videoLvImage'");
    target.videoLvImage = finder.castView(view, R.id.video_lv_image, "field 'videoLvImage'");
    // Both item_video_player here and land_video_play below are SuperVideoPlayer fields; the
    // activity's inline playback uses its own lookup inside the lv container rather than this
    // field.
    view = finder.findRequiredView(source, R.id.item_video_player, "field 'itemVideoPlayer'");
    target.itemVideoPlayer = finder.castView(view, R.id.item_video_player, "field 'itemVideoPlayer'");
    view = finder.findRequiredView(source, R.id.video_play_pause, "field 'videoPlayPause'");
    target.videoPlayPause = finder.castView(view, R.id.video_play_pause, "field 'videoPlayPause'");
    view = finder.findRequiredView(source, R.id.video_tv_title, "field 'videoTvTitle'");
    target.videoTvTitle = finder.castView(view, R.id.video_tv_title, "field 'videoTvTitle'");
    view = finder.findRequiredView(source, R.id.video_iv_zan, "field 'videoIvZan'");
    target.videoIvZan = finder.castView(view, R.id.video_iv_zan, "field 'videoIvZan'");
    view = finder.findRequiredView(source, R.id.video_tv_zannum, "field 'videoTvZannum'");
    target.videoTvZannum = finder.castView(view, R.id.video_tv_zannum, "field 'videoTvZannum'");
    view = finder.findRequiredView(source, R.id.video_iv_nozan, "field 'videoIvNozan'");
    target.videoIvNozan = finder.castView(view, R.id.video_iv_nozan, "field 'videoIvNozan'");
    view = finder.findRequiredView(source, R.id.video_tv_nozannum, "field 'videoTvNozannum'");
    target.videoTvNozannum = finder.castView(view, R.id.video_tv_nozannum, "field 'videoTvNozannum'");
    view = finder.findRequiredView(source, R.id.video_iv_share, "field 'videoIvShare'");
    target.videoIvShare = finder.castView(view, R.id.video_iv_share, "field 'videoIvShare'");
    view = finder.findRequiredView(source, R.id.video_tv_sharenum, "field 'videoTvSharenum'");
    target.videoTvSharenum = finder.castView(view, R.id.video_tv_sharenum, "field 'videoTvSharenum'");
    view = finder.findRequiredView(source, R.id.video_iv_comment, "field 'videoIvComment'");
    target.videoIvComment = finder.castView(view, R.id.video_iv_comment, "field 'videoIvComment'");
    view = finder.findRequiredView(source, R.id.video_tv_commentnum, "field 'videoTvCommentnum'");
    target.videoTvCommentnum = finder.castView(view, R.id.video_tv_commentnum, "field 'videoTvCommentnum'");
    view = finder.findRequiredView(source, R.id.ll_foot, "field 'llFoot'");
    target.llFoot = finder.castView(view, R.id.ll_foot, "field 'llFoot'");
    // The id lv fills lvVideoPlay, the container the activity later passes to initDynamicInfo as
    // the header to search.
    view = finder.findRequiredView(source, R.id.lv, "field 'lvVideoPlay'");
    target.lvVideoPlay = finder.castView(view, R.id.lv, "field 'lvVideoPlay'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.land_video_play, "field 'landVideoPlay'");
    target.landVideoPlay = finder.castView(view, R.id.land_video_play, "field 'landVideoPlay'");
    view = finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
    target.rvVideo = finder.castView(view, R.id.rv_video, "field 'rvVideo'");
  }

 /**
  * Clears every field inject set, in the same order, so the activity stops holding the views;
  * after this any use of those fields sees null.
  */
 @Override  public void reset(T target) {
    target.mRvComment = null;
    target.mRlEditContent = null;
    target.mEtDynamicInputBody = null;
    target.mBtnSubmitPl = null;
    target.mShibaiLoad = null;
    target.videoAvHead = null;
    target.videoTvName = null;
    target.videoTvTime = null;
    target.rvHead = null;
    target.videoLvImage = null;
    target.itemVideoPlayer = null;
    target.videoPlayPause = null;
    target.videoTvTitle = null;
    target.videoIvZan = null;
    target.videoTvZannum = null;
    target.videoIvNozan = null;
    target.videoTvNozannum = null;
    target.videoIvShare = null;
    target.videoTvSharenum = null;
    target.videoIvComment = null;
    target.videoTvCommentnum = null;
    target.llFoot = null;
    target.lvVideoPlay = null;
    target.rvComment = null;
    target.landVideoPlay = null;
    target.rvVideo = null;
  }
}
