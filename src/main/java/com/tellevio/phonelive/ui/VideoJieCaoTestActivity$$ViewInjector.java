/*
 * Binds the views of a VideoJieCaoTestActivity to its fields and releases them again, as
 * ButterKnife's generated injector for that class. ButterKnife.inject on the activity calls
 * inject. For each field, inject looks up the view by its resource id through the Finder and casts
 * it to the field's declared type. reset nulls the same fields. The Finder hides whether source is
 * an activity or a view, so one body serves both. Field names and ids here must stay in step with
 * the @InjectView annotations on the activity.
 */
package com.tellevio.phonelive.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.widget.AvatarView;
import com.tellevio.phonelive.widget.LoadUrlImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Typed on the activity subclass so that the fields it writes are reachable from this class. Those
 * fields are package-private on the target, and this class sits in the same package.
 */
public class VideoJieCaoTestActivity$$ViewInjector<T extends com.tellevio.phonelive.ui.VideoJieCaoTestActivity> implements ButterKnife.Injector<T> {
  /**
   * Assignments follow the field declarations in order. Every lookup is required, so the first id
   * missing from the inflated layout ends the method with an exception, and the fields after it
   * stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, and the quoted text names the field in
    // that failure message. castView then checks the view against the declared type, here
    // RecyclerView.
    view = finder.findRequiredView(source, R.id.rv_reply, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_reply, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rl_edit_content, "field 'mRlEditContent'");
    target.mRlEditContent = finder.castView(view, R.id.rl_edit_content, "field 'mRlEditContent'");
    view = finder.findRequiredView(source, R.id.et_input_dynamic_body, "field 'mEtDynamicInputBody'");
    target.mEtDynamicInputBody = finder.castView(view, R.id.et_input_dynamic_body, "field 'mEtDynamicInputBody'");
    view = finder.findRequiredView(source, R.id.btn_submit_pl, "field 'mBtnSubmitPl'");
    target.mBtnSubmitPl = finder.castView(view, R.id.btn_submit_pl, "field 'mBtnSubmitPl'");
    // The id load is bound to the field mShibaiLoad. The two names differ, so a search by one will
    // not turn up the other.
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
    // In the same way, the id lv fills lvVideoPlay, a LinearLayout.
    view = finder.findRequiredView(source, R.id.lv, "field 'lvVideoPlay'");
    target.lvVideoPlay = finder.castView(view, R.id.lv, "field 'lvVideoPlay'");
    // JCVideoPlayerStandard comes from the fm.jiecao player library and is looked up and cast like
    // any other view.
    view = finder.findRequiredView(source, R.id.jie_cao_video_player, "field 'jieCaoVideoPlayer'");
    target.jieCaoVideoPlayer = finder.castView(view, R.id.jie_cao_video_player, "field 'jieCaoVideoPlayer'");
  }

  /**
   * Clears every field that inject sets, so the target keeps no references to its old view
   * hierarchy. Any read after this call sees null.
   */
  @Override public void reset(T target) {
    target.mRvComment = null;
    target.mProgressBar = null;
    target.mRlEditContent = null;
    target.mEtDynamicInputBody = null;
    target.mBtnSubmitPl = null;
    target.mShibaiLoad = null;
    target.videoAvHead = null;
    target.videoTvName = null;
    target.videoTvTime = null;
    target.rvHead = null;
    target.videoLvImage = null;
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
    target.lvVideoPlay = null;
    target.jieCaoVideoPlayer = null;
  }
}
