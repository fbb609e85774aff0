/*
 * Binds the rv_live_class RecyclerView onto LiveTypeFragment's mLiveList through ButterKnife's
 * Finder, failing when that view is absent, and reset sets the field back to null.
 */
package com.tellevio.phonelive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;

public class LiveTypeFragment$$ViewInjector<T extends LiveTypeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_live_class, "field 'mLiveList'");
        target.mLiveList = (RecyclerView) finder.castView(view, R.id.rv_live_class, "field 'mLiveList'");

    }

    @Override
    public void reset(T target) {
        target.mLiveList = null;

    }
}
