/*
 * Copies the five views that VideoMainFragment needs out of its inflated layout into the
 * fragment's fields, and clears them again. inject looks up each resource id with
 * findRequiredView, which fails when the id is absent, then casts the view to the field's type.
 * reset sets the same five fields back to null.
 */
package com.tellevio.phonelive.viewpagerfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;

public class VideoMainFragment$$ViewInjector<T extends com.tellevio.phonelive.viewpagerfragment.VideoMainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error message raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.rv_channel_class, "field 'mRvLiveClass'");
    target.mRvLiveClass = finder.castView(view, R.id.rv_channel_class, "field 'mRvLiveClass'");
    view = finder.findRequiredView(source, R.id.vp_channel, "field 'mVpPage'");
    target.mVpPage = finder.castView(view, R.id.vp_channel, "field 'mVpPage'");
    view = finder.findRequiredView(source, R.id.fensi, "field 'mBuZai'");
    target.mBuZai = finder.castView(view, R.id.fensi, "field 'mBuZai'");
    view = finder.findRequiredView(source, R.id.load, "field 'mShibaiLoad'");
    target.mShibaiLoad = finder.castView(view, R.id.load, "field 'mShibaiLoad'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = finder.castView(view, R.id.line, "field 'mLine'");
  }

  @Override public void reset(T target) {
    target.mRvLiveClass = null;
    target.mVpPage = null;
    target.mBuZai = null;
    target.mShibaiLoad = null;
    target.mLine = null;
  }
}
