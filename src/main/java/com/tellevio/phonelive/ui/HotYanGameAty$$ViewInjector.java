/*
 * Binds four views of the HotYanGameAty layout to the activity's fields by id, and clears them
 * again. inject finds each required view in the source and casts it to the field's type. reset
 * sets the same fields back to null.
 */
package com.tellevio.phonelive.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;

public class HotYanGameAty$$ViewInjector<T extends HotYanGameAty> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the finder's error message when this id is absent or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.class_recycle, "field 'mRvClass'");
    target.mRvClass = finder.castView(view, R.id.class_recycle, "field 'mRvClass'");
    view = finder.findRequiredView(source, R.id.fensi, "field 'fensi'");
    target.fensi = finder.castView(view, R.id.fensi, "field 'fensi'");
    view = finder.findRequiredView(source, R.id.load, "field 'load'");
    target.load = finder.castView(view, R.id.load, "field 'load'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
  }

  @Override public void reset(T target) {
    // After reset the four fields are null, so later uses of them in the activity need a fresh
    // inject.
    target.mRvClass = null;
    target.fensi = null;
    target.load = null;
    target.swipeRefresh = null;
  }
}
