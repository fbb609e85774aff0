/*
 * Binds the earnings screen's views and click handling to a UserEarningsActivity instance. inject
 * looks up each view by id in source and casts it into the matching field of target. For the four
 * period options, the date header and the back button, it also attaches a debouncing listener that
 * forwards the click to target.onClick. reset later nulls the same eleven fields. Every lookup is
 * required, so inject can only succeed once the layout holding all these ids exists.
 */
package com.tellevio.phonelive.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.widget.BlackTextView;

public class UserEarningsActivity$$ViewInjector<T extends UserEarningsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception naming the quoted field and method when the id
        // is absent from source, so a layout missing any of these ids stops injection rather than
        // leaving a field null.
        View view = (View) finder.findRequiredView(source, R.id.revenue_date, "field 'mRevenueDate' and method 'onClick'");
        // castView checks the found view against the field's type; a mismatch also fails, using
        // the quoted description in its message.
        target.mRevenueDate = (BlackTextView) finder.castView(view, R.id.revenue_date, "field 'mRevenueDate'");
        // The debouncing listener passes clicks through doClick to target.onClick, which tells
        // them apart by view id, so one method serves all six wired views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No listener here: the total label only displays text.
        view = (View) finder.findRequiredView(source, R.id.total_income, "field 'mTotalIncome'");
        target.mTotalIncome = (BlackTextView) finder.castView(view, R.id.total_income, "field 'mTotalIncome'");
        view = (View) finder.findRequiredView(source, R.id.gift_record_list, "field 'mRvGiftList'");
        target.mRvGiftList = (RecyclerView) finder.castView(view, R.id.gift_record_list, "field 'mRvGiftList'");
        view = (View) finder.findRequiredView(source, R.id.today_earnings, "field 'mTodayEarnings' and method 'onClick'");
        target.mTodayEarnings = (BlackTextView) finder.castView(view, R.id.today_earnings, "field 'mTodayEarnings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.week_earnings, "field 'mWeekEarnings' and method 'onClick'");
        target.mWeekEarnings = (BlackTextView) finder.castView(view, R.id.week_earnings, "field 'mWeekEarnings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.month_earnings, "field 'mMonthEarnings' and method 'onClick'");
        target.mMonthEarnings = (BlackTextView) finder.castView(view, R.id.month_earnings, "field 'mMonthEarnings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.three_month_earnings, "field 'mThMonthEarnings' and method 'onClick'");
        target.mThMonthEarnings = (BlackTextView) finder.castView(view, R.id.three_month_earnings, "field 'mThMonthEarnings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The date panel is stored as a plain View, so no cast is needed; onClick toggles its
        // visibility.
        view = (View) finder.findRequiredView(source, R.id.revenue_date_dialog, "field 'mDateContainer'");
        target.mDateContainer = view;
        view = (View) finder.findRequiredView(source, R.id.receipt_start_time, "field 'mStartReceipt'");
        target.mStartReceipt = (BlackTextView) finder.castView(view, R.id.receipt_start_time, "field 'mStartReceipt'");
        view = (View) finder.findRequiredView(source, R.id.receipt_end_time, "field 'mEndReceipt'");
        target.mEndReceipt = (BlackTextView) finder.castView(view, R.id.receipt_end_time, "field 'mEndReceipt'");
        view = (View) finder.findRequiredView(source, R.id.receipt_divider, "field 'mReceiptDivider'");
        target.mReceiptDivider = (BlackTextView) finder.castView(view, R.id.receipt_divider, "field 'mReceiptDivider'");
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulling drops the activity's references to the views; the back button has no field, and
        // the listeners set in inject are left on their views.
        target.mRevenueDate = null;
        target.mTotalIncome = null;
        target.mRvGiftList = null;
        target.mTodayEarnings = null;
        target.mWeekEarnings = null;
        target.mMonthEarnings = null;
        target.mThMonthEarnings = null;
        target.mDateContainer = null;
        target.mStartReceipt = null;
        target.mEndReceipt = null;
        target.mReceiptDivider = null;
    }
}
