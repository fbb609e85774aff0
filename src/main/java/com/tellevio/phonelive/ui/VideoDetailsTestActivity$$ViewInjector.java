/*
 * Binds the video-details screen's views. inject looks up each required view by id in the given
 * source, casts it to the field's type and stores it on the target activity. reset clears the same
 * seven fields. inject must run before the activity touches any of these fields, and after reset
 * they are null again.
 */
package com.tellevio.phonelive.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;

public class VideoDetailsTestActivity$$ViewInjector<T extends com.tellevio.phonelive.ui.VideoDetailsTestActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a missing id stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.lv_live_room, "field 'mListUserRoom'");
    target.mListUserRoom = (ListView) finder.castView(view, R.id.lv_live_room, "field 'mListUserRoom'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fensi, "field 'mFensi'");
    target.mFensi = (LinearLayout) finder.castView(view, R.id.fensi, "field 'mFensi'");
    view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
    target.mLoad = (LinearLayout) finder.castView(view, R.id.load, "field 'mLoad'");
    view = finder.findRequiredView(source, R.id.rv_bg, "field 'rvBg'");
    target.rvBg = (RelativeLayout) finder.castView(view, R.id.rv_bg, "field 'rvBg'");
    view = finder.findRequiredView(source, R.id.pro_bar, "field 'proBar'");
    target.proBar = (ProgressBar) finder.castView(view, R.id.pro_bar, "field 'proBar'");
    view = finder.findRequiredView(source, R.id.rl_all_show, "field 'rlAllShow'");
    target.rlAllShow = (RelativeLayout) finder.castView(view, R.id.rl_all_show, "field 'rlAllShow'");
  }

  @Override
  public void reset(T target) {
    // Only the fields are cleared; the views themselves and their listeners are left as they are.
    target.mListUserRoom = null;
    target.mSwipeRefreshLayout = null;
    target.mFensi = null;
    target.mLoad = null;
    target.rvBg = null;
    target.proBar = null;
    target.rlAllShow = null;
  }
}
