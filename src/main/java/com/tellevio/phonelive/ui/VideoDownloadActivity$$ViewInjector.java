/*
 * Binds the download screen's views and clicks. inject looks up each view by id, stores the two
 * tabs and the two lists on the target activity, and routes taps on both tabs and on the back
 * button to the target's onClick. reset clears the four fields but leaves the click listeners in
 * place.
 */
package com.tellevio.phonelive.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.widget.BlackTextView;

public class VideoDownloadActivity$$ViewInjector<T extends com.tellevio.phonelive.ui.VideoDownloadActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_downloading, "field 'mDownloading' and method 'onClick'");
    target.mDownloading = (BlackTextView) finder.castView(view, R.id.video_downloading, "field 'mDownloading'");
    // DebouncingOnClickListener drops any click that arrives before the main thread's next pass
    // after the first one, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.video_downloaded, "field 'mDownloaded' and method 'onClick'");
    target.mDownloaded = (BlackTextView) finder.castView(view, R.id.video_downloaded, "field 'mDownloaded'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );

    view = finder.findRequiredView(source, R.id.rv_downloading_list, "field 'mDownloadingList'");
    target.mDownloadingList = (RecyclerView) finder.castView(view, R.id.rv_downloading_list, "field 'mDownloadingList'");
    view = finder.findRequiredView(source, R.id.rv_downloaded_list, "field 'mDownloadedList'");
    target.mDownloadedList = (RecyclerView) finder.castView(view, R.id.rv_downloaded_list, "field 'mDownloadedList'");
    // The back button has no field; it is looked up only to attach its click handler, and it still
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  @Override
  public void reset(T target) {
    target.mDownloading = null;
    target.mDownloaded = null;
    target.mDownloadingList = null;
    target.mDownloadedList = null;
  }
}
