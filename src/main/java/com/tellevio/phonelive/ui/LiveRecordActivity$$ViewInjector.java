/*
 * Connects a LiveRecordActivity to its layout by looking up views by id and storing them in the
 * activity's fields. It also sends taps on four views to the activity's single onClick method.
 * inject must run after the layout exists, since every lookup is required. reset clears the same
 * five fields afterwards.
 */
package com.tellevio.phonelive.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevio.phonelive.R;

public class LiveRecordActivity$$ViewInjector<T extends com.tellevio.phonelive.ui.LiveRecordActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent from the source. castView then checks that the found view has the field's type.
        view = finder.findRequiredView(source, R.id.lv_live_record, "field 'mLiveRecordList'");
        target.mLiveRecordList = (RecyclerView) finder.castView(view, R.id.lv_live_record, "field 'mLiveRecordList'");
        view = finder.findRequiredView(source, R.id.fensi, "field 'mFensi'");
        target.mFensi = (LinearLayout) finder.castView(view, R.id.fensi, "field 'mFensi'");
        view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
        target.mLoad = (LinearLayout) finder.castView(view, R.id.load, "field 'mLoad'");
        view = finder.findRequiredView(source, R.id.video_delete_dialog, "field 'mDeleteDialog'");
        // mDeleteDialog and mDelete are declared as plain View, so they are stored without a cast.
        target.mDeleteDialog = view;
        view = finder.findRequiredView(source, R.id.video_delete_confirm, "field 'mDelete' and method 'onClick'");
        target.mDelete = view;
        // The debouncing listener collapses rapid repeated taps into one doClick, so the
        // activity's onClick runs at most once for a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button, the delete toggle and the cancel button only get a listener, because
        // the activity keeps no field for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.video_delete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.video_delete_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners stay attached to the views.
        target.mLiveRecordList = null;
        target.mFensi = null;
        target.mLoad = null;
        target.mDeleteDialog = null;
        target.mDelete = null;
    }
}
