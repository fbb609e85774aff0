/*
 * Binds the four views of one grid cell to a HotYanGameAty.ClassHolder, looked up inside the
 * cell's item view that ClassHolder passes to ButterKnife.inject. reset nulls the same fields.
 */
package com.tellevio.phonelive.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;

public class HotYanGameAty$ClassHolder$$ViewInjector<T extends HotYanGameAty.ClassHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subclass_item_container, "field 'itemContainer'");
    // itemContainer is declared as plain View, so the found view is stored without a castView
    // call.
    target.itemContainer = view;
    view = finder.findRequiredView(source, R.id.subclass_item_name, "field 'liveName'");
    // liveName, liveNum and liveCover are cast to their declared types, BlackTextView and
    // ImageView, matched against the cell layout's ids.
    target.liveName = finder.castView(view, R.id.subclass_item_name, "field 'liveName'");
    view = finder.findRequiredView(source, R.id.subclass_item_num, "field 'liveNum'");
    target.liveNum = finder.castView(view, R.id.subclass_item_num, "field 'liveNum'");
    view = finder.findRequiredView(source, R.id.subclass_item_icon, "field 'liveCover'");
    target.liveCover = finder.castView(view, R.id.subclass_item_icon, "field 'liveCover'");
  }

  @Override public void reset(T target) {
    target.itemContainer = null;
    target.liveName = null;
    target.liveNum = null;
    target.liveCover = null;
  }
}
