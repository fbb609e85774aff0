/*
 * Shows the logged-in user's gift income for one of four periods and pages through the records.
 * initData picks the first period and calls requestData; each response replaces the cursor, date
 * range and total, appends its records to mIncomeList, and fillUI then displays them. Scrolling to
 * the last item requests the next page for the same period, while choosing another period in the
 * date panel resets cursor and list before requesting again. mPageCursor is shared by the scroll
 * listener, requestData and the callback; it starts null and paging stops once it equals "-1".
 */
package com.tellevio.phonelive.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.GiftRecordListAdapter;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.IncomeBean;
import com.tellevio.phonelive.utils.DateUtil;
import com.tellevio.phonelive.widget.BlackTextView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEarningsActivity extends ToolBarBaseActivity {

    /**
     * These fields are package-private so UserEarningsActivity$$ViewInjector can assign them; they
     * stay null until injection runs.
     */
    @InjectView(R.id.revenue_date)
    BlackTextView mRevenueDate;
    @InjectView(R.id.total_income)
    BlackTextView mTotalIncome;
    @InjectView(R.id.gift_record_list)
    RecyclerView mRvGiftList;
    @InjectView(R.id.today_earnings)
    BlackTextView mTodayEarnings;
    @InjectView(R.id.week_earnings)
    BlackTextView mWeekEarnings;
    @InjectView(R.id.month_earnings)
    BlackTextView mMonthEarnings;
    @InjectView(R.id.three_month_earnings)
    BlackTextView mThMonthEarnings;
    @InjectView(R.id.revenue_date_dialog)
    View mDateContainer;
    @InjectView(R.id.receipt_start_time)
    BlackTextView mStartReceipt;
    @InjectView(R.id.receipt_end_time)
    BlackTextView mEndReceipt;
    @InjectView(R.id.receipt_divider)
    BlackTextView mReceiptDivider;

    /**
     * Set in initActionBar from the custom action bar layout; initData writes to it, so initData
     * relies on initActionBar having run first.
     */
    private BlackTextView mTvTitle;
    private GiftRecordListAdapter mAdapter;

    /**
     * Period codes: requestData sends each as its decimal string, and the code minus one indexes
     * DATES, e.g. MONTH is 3, sent as "3" and labelled by DATES[2].
     */
    public static final int TODAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    public static final int TH_MONTH = 4;

    public String[] DATES = {"今天", "本周", "本月", "近三个月"};

    /**
     * The period of the records on screen; the scroll listener reuses it so later pages stay in
     * the same period.
     */
    private int mCurrentDate;
    /**
     * Grows with each response's records and is cleared only when the period changes; fillUI hands
     * it to the adapter.
     */
    private List<IncomeBean> mIncomeList = new ArrayList<>();
    /**
     * Raw strings from the last response: the two times go through DateUtil.secondsToDate in
     * fillUI, and mTotalcoin is shown unchanged.
     */
    private String mStartTime;
    private String mEndTime;
    private String mTotalcoin;
    private String mPageCursor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        // Setting only DISPLAY_SHOW_CUSTOM shows the custom title view inflated below in place of
        // the standard title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.view_actionbar_title);
        final View v = actionBar.getCustomView();
        mTvTitle = (BlackTextView) v.findViewById(R.id.tv_actionBarTitle);
    }

    @Override
    public void initView() {
        setActionBarTitle(R.string.myprofit);

        // Kept final because the scroll listener queries it for the last fully visible position.
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvGiftList.setLayoutManager(manager);

        mAdapter = new GiftRecordListAdapter(getLayoutInflater());
        mRvGiftList.setAdapter(mAdapter);

        mRvGiftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checking only when scrolling stops avoids a request per scroll frame. With
                    // 20 items, position 19 fully visible gives 19 == 20 - 1 and loads more; with
                    // an empty list, -1 equals 0 - 1 as well.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // load the next page once the last item is fully shown and more pages remain
                    if (lastVisibleItem == (totalItemCount - 1) && !"-1".equals(mPageCursor)) {
                        synchronized (UserEarningsActivity.this) {
                            requestData(mCurrentDate);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Matches the period requested below, so pages loaded by scrolling before any period is
        // chosen use the same period.
        mCurrentDate = TODAY;
        mTvTitle.setText(getString(R.string.myprofit));
        requestData(TODAY);
    }

    private StringCallback requestCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String str, int id) {
            // A null result from checkIsSuccess leaves every field, the list and the screen
            // unchanged.
            String res = ApiUtils.checkIsSuccess(str);
            if (res != null) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws JSONException for a missing key; fields assigned before
                    // that key keep their new values, while the list and the screen are not
                    // updated.
                    mPageCursor = jsonObject.getString("page_cursor");
                    mStartTime = jsonObject.getString("starttime");
                    mEndTime = jsonObject.getString("endtime");
                    mTotalcoin = jsonObject.getString("totalcoin");

                    // coinrecord is turned back into JSON text and parsed by Gson into a list of
                    // IncomeBean; a null or empty list adds nothing, though mPageCursor has
                    // already been replaced.
                    String record = jsonObject.get("coinrecord").toString();
                    List<IncomeBean> incomes = new Gson().fromJson(record,
                            new TypeToken<List<IncomeBean>>() {
                            }.getType());
                    if (incomes != null && !incomes.isEmpty()) {
                        mIncomeList.addAll(incomes);
                    }
                    if (mIncomeList.size() >= 0) {
                        fillUI();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * The period code goes out as a string; the current cursor picks which page comes back. A
     * request still on its way is cancelled first, so its page is not added to this one's.
     */
    private void requestData(int state) {
        OkHttpUtils.getInstance().cancelTag("getWithdraw");
        PhoneLiveApi.getReceiveGifts(AppContext.getInstance().getLoginUid(),
                String.valueOf(state), mPageCursor, requestCallback);
    }

    private void fillUI() {
        mTotalIncome.setText(mTotalcoin);
        // secondsToDate formats the start time, then every '-' in that text becomes '/'.
        mStartReceipt.setText(DateUtil.secondsToDate(mStartTime).replace('-', '/'));
        // The end date and its divider show only for a non-empty end time that differs from the
        // start; equal times show a single date. mStartTime must be non-null here, since equals is
        // called on it.
        if (!TextUtils.isEmpty(mEndTime) && !mStartTime.equals(mEndTime)) {
            mReceiptDivider.setVisibility(View.VISIBLE);
            mEndReceipt.setVisibility(View.VISIBLE);
            mEndReceipt.setText(DateUtil.secondsToDate(mEndTime).replace('-', '/'));
        } else {
            mReceiptDivider.setVisibility(View.GONE);
            mEndReceipt.setVisibility(View.GONE);
        }
        // The adapter receives the accumulated list, so each new page appears after the earlier
        // ones.
        mAdapter.setData(mIncomeList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.revenue_date, R.id.today_earnings,
            R.id.week_earnings, R.id.month_earnings, R.id.three_month_earnings})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.revenue_date:
                // Tapping the header toggles the period panel; choosing a period hides it again in
                // changeRevenueDate.
                if (mDateContainer.getVisibility() == View.VISIBLE) {
                    mDateContainer.setVisibility(View.GONE);
                } else {
                    mDateContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.today_earnings:
                changeRevenueDate(TODAY);
                break;
            case R.id.week_earnings:
                changeRevenueDate(WEEK);
                break;
            case R.id.month_earnings:
                changeRevenueDate(MONTH);
                break;
            case R.id.three_month_earnings:
                changeRevenueDate(TH_MONTH);
                break;

        }

    }

    private void changeRevenueDate(int date) {
        mCurrentDate = date;
        // setCompoundDrawables draws with the drawable's current bounds, which are zero-sized on a
        // freshly loaded drawable, so they are set to its minimum width and height first.
        Drawable checkIcon = ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.redcheck);
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        // All four options lose their check mark and selected state first, so exactly one is
        // marked after the branch below; a code outside 1 to 4 marks none.
        mTodayEarnings.setCompoundDrawables(null, null, null, null);
        mWeekEarnings.setCompoundDrawables(null, null, null, null);
        mMonthEarnings.setCompoundDrawables(null, null, null, null);
        mThMonthEarnings.setCompoundDrawables(null, null, null, null);

        mTodayEarnings.setSelected(false);
        mWeekEarnings.setSelected(false);
        mMonthEarnings.setSelected(false);
        mThMonthEarnings.setSelected(false);

        if (date == TODAY) {
            mTodayEarnings.setCompoundDrawables(null, null, checkIcon, null);
            mTodayEarnings.setSelected(true);
        } else if (date == WEEK) {
            mWeekEarnings.setCompoundDrawables(null, null, checkIcon, null);
            mWeekEarnings.setSelected(true);
        } else if (date == MONTH) {
            mMonthEarnings.setCompoundDrawables(null, null, checkIcon, null);
            mMonthEarnings.setSelected(true);
        } else if (date == TH_MONTH) {
            mThMonthEarnings.setCompoundDrawables(null, null, checkIcon, null);
            mThMonthEarnings.setSelected(true);
        }
        // date - 1 maps codes 1 to 4 onto DATES indexes 0 to 3; any other code throws here.
        mRevenueDate.setText(DATES[date - 1]);
        mDateContainer.setVisibility(View.GONE);
        // Cursor and list are reset before the request because requestData reads the cursor and
        // responses append to the list. The adapter holds the same list, so it is told at once.
        mPageCursor = null;
        mIncomeList.clear();
        mAdapter.notifyDataSetChanged();
        requestData(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics library can pair the two calls as one page visit.
        MobclickAgent.onPageStart("我的收益");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收益");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged "getWithdraw", the tag requestData also cancels before each
        // request, so none is left running after the activity is destroyed.
        OkHttpUtils.getInstance().cancelTag("getWithdraw");
    }
}
