/*
 * Binds five views of a root, located through ButterKnife's Finder, onto HotFragment's
 * package-visible fields, and clears them again.
 */
package com.tellevio.phonelive.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tellevio.phonelive.R;

public class HotFragment$$ViewInjector<T extends HotFragment> implements ButterKnife.Injector<T> {
    /**
     * Looks up each id as a required view, which fails when the id is absent. It then casts the
     * view to the field's type; the quoted field name only labels the error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_live_room, "field 'mListUserRoom'");
        target.mListUserRoom = (ListView) finder.castView(view, R.id.lv_live_room, "field 'mListUserRoom'");

        view = finder.findRequiredView(source, R.id.fensi, "field 'mFensi'");
        target.mFensi = (LinearLayout) finder.castView(view, R.id.fensi, "field 'mFensi'");

        view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
        target.mLoad = (LinearLayout) finder.castView(view, R.id.load, "field 'mLoad'");

        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mSwipeRefreshLayout'");

        view = finder.findRequiredView(source, R.id.rv_bg, "field 'mLayout'");
        target.mLayout = (RelativeLayout) finder.castView(view, R.id.rv_bg, "field 'mLayout'");

    }

    /**
     * Nulls the same five fields that inject set, so the fragment no longer holds those views.
     */
    @Override
    public void reset(T target) {
        target.mListUserRoom = null;
        target.mFensi = null;
        target.mLoad = null;
        target.mSwipeRefreshLayout = null;
        target.mLayout = null;

    }
}
