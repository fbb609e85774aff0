/*
 * Shows live users in a list headed by a slideshow and a navigation grid, refilled from two
 * sources: a server query by sex and area, and a local broadcast carrying the same kind of JSON
 * array. Both feed parseData, which rebuilds mUserList and switches between the list, the mFensi
 * empty view and the mLoad error view. mUserList is the adapter's own list, so changing it and
 * notifying the adapter redraws the rows. The query runs on every resume and every
 * pull-to-refresh. freshFlag marks a pull so that the next parsed result shows a toast.
 */
package com.tellevio.phonelive.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.LiveUserAdapter;
import com.tellevio.phonelive.adapter.NavigateGridAdapter;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.BaseFragment;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.cache.DataSingleton;
import com.tellevio.phonelive.utils.UIHelper;
import com.tellevio.phonelive.viewpagerfragment.IndexPagerFragment;
import com.tellevio.phonelive.widget.SlideshowView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;

/**
 * 热门fragment
 */
public class HotFragment extends BaseFragment {

    @InjectView(R.id.lv_live_room)
    ListView mListUserRoom;
    View view;
    @InjectView(R.id.fensi)
    LinearLayout mFensi;
    @InjectView(R.id.load)
    LinearLayout mLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject has to run before initView and initData, because both use the
        // injected fields.
        View view = inflater.inflate(R.layout.fragment_index_hot, null);
        ButterKnife.inject(this, view);
        // Kept so that initData can inflate the header with the same inflater.
        this.inflater = inflater;
        // Inflated once; the scroll listener adds it to the list and removes it, tracked by
        // isAddFootView.
        footerView = View.inflate(getContext(), R.layout.view_list_foot, null);
        initView();
        initData();
        return view;
    }


    private void initView() {

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull reloads the slideshow and re-runs the filtered query with the
                        // current IndexPagerFragment values. freshFlag makes parseData show a
                        // toast and clear the flag.
                        addDataToUI(); //刷新
                        freshFlag = true;
                        selectTermsScreen(IndexPagerFragment.mSex, IndexPagerFragment.mArea);
                    }
                });

        /**
         * listView点击监听
         */
        mListUserRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the list's last position is ignored; that position holds the footer
                // whenever the footer is shown.
                if (itemCount != position + 1) {
                    // The whole list and the clicked user's index are stored in DataSingleton
                    // before the islive check.
                    DataSingleton.getInstance().setUserList(mUserList);
                    // Position 0 is the header view, so row p maps to mUserList index p - 1. For
                    // example, position 3 opens the user at index 2.
                    if (position > 0) {
                        DataSingleton.getInstance().setPosition(position - 1);
                        final UserBean user = mUserList.get(position - 1);
                        final Bundle bundle = new Bundle();
                        bundle.putParcelable("USER_INFO", user);
                        // The viewer opens only when the islive reply passes checkIsSuccess and
                        // the fragment still has an activity; an error reply does nothing.
                        PhoneLiveApi.islive(AppContext.getInstance().getLoginUid(), new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                String res = ApiUtils.checkIsSuccess(response);
                                if (null != res) {
                                    if (null != HotFragment.this.getActivity()) {
                                        UIHelper.showLookLiveActivity(HotFragment.this.getActivity(), bundle);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

        // 设置监听器
        mListUserRoom.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Remembered so the click listener can recognise the last position.
                itemCount = totalItemCount;
                // True when the last item is on screen. For example, first 3 plus 5 visible equals
                // 8 total.
                boolean enable = firstVisibleItem + visibleItemCount == totalItemCount;
                if (enable) {
                    // With fewer than two items or no users, a shown footer is removed.
                    // removeFooterView returns true on success, which sets isAddFootView back to
                    // true.
                    if (totalItemCount < 2 || mUserList.size() < 1) {

                        if (!isAddFootView) {
                            isAddFootView = mListUserRoom.removeFooterView(footerView);
                        }
                    } else if (isAddFootView) {
                        isAddFootView = false;
                        mListUserRoom.addFooterView(footerView);
                    }
                }

            }
        });


    }

    @Override
    public void initData() {
        // The receiver registered here is unregistered in onDestroy.
        mLBM = LocalBroadcastManager.getInstance(getContext());
        mLBM.registerReceiver(selectSexChangeReceiver, new IntentFilter("select_sex_chage"));
        // The adapter wraps mUserList itself, so parseData's clear and add calls change what it
        // shows.
        mHotUserListAdapter = new LiveUserAdapter(getActivity().getLayoutInflater(), mUserList);
        // The header holds the slideshow and the navigation grid, and goes above every user row.
        View view = inflater.inflate(R.layout.view_hot_rollpic, null);
        mSlideshowView = (SlideshowView) view.findViewById
                (R.id.slideshowView);
        hotGridView = (GridView) view.findViewById(R.id.hot_recycler);
        navigateGridAdapter = new NavigateGridAdapter(getActivity());
        addDataToUI();
        hotGridView.setAdapter(navigateGridAdapter);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        mListUserRoom.addHeaderView(view);
        mListUserRoom.setAdapter(mHotUserListAdapter);

    }

    /**
     * Appends seven users, numbered 1 to 7, to mUserList.
     */
    private void testAddData() {
        for (int i = 1; i < 8; i++) {

            mUserList.add(new UserBean("张" + i, "贵阳", null, "" + i));
        }
    }

    private SlideshowView mSlideshowView;
    private GridView hotGridView;
    private NavigateGridAdapter navigateGridAdapter;
    private List<UserBean> mUserList = new ArrayList<>();
    private LiveUserAdapter mHotUserListAdapter;
    private int i = 0;
    private boolean isFirst = true;
    private LayoutInflater inflater;
    private View footerView;
    private boolean freshFlag;
    private int itemCount;
    private boolean isNetSuccess = true;

    private boolean isAddFootView = true;


    /**
     * Fetches the slideshow pictures; a failed fetch stops playback.
     */
    public void addDataToUI() {


        PhoneLiveApi.getIndexHotRollpic(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                isNetSuccess = false;
                mSlideshowView.stopPlay();
            }

            @Override
            public void onResponse(String s, int id) {
                String res = ApiUtils.checkIsSuccess(s);

                // The first success after a failure restarts playback.
                if (!isNetSuccess) {
                    isNetSuccess = true;
                    mSlideshowView.startPlay();

                }
                // Slides are handed over only on the first response and only when it passes
                // checkIsSuccess; isFirst turns false after the first response either way.
                if (isFirst && res != null) {
                    mSlideshowView.addDataToUI(res);
                }

                isFirst = false;
            }
        });
    }

    /**
     * Shows the list, hides both the empty and error views, and redraws the rows from mUserList.
     */
    private void fillUI() {
        mFensi.setVisibility(View.GONE);
        mLoad.setVisibility(View.GONE);
        mListUserRoom.setVisibility(View.VISIBLE);
        mHotUserListAdapter.notifyDataSetChanged();
    }


    /**
     * s is a JSON array of users, or null or empty when the request or broadcast produced none. A
     * non-empty array shows the list; an empty one, none, or text that is not a list of users
     * shows mFensi instead.
     */
    private void parseData(String s) {
        if (!TextUtils.isEmpty(s)) {
            // The list is cleared before parsing, so a reply always replaces the earlier users and
            // is never merged with them.
            mUserList.clear();
            try {
                JSONArray resJa = new JSONArray(s);
                if (resJa.length() > 0) {
                    for (int i = 0; i < resJa.length(); i++) {
                        // Each array element is converted back to a JSON string and mapped to a
                        // UserBean by Gson.
                        UserBean user = new Gson().fromJson(resJa.getJSONObject
                                (i).toString(), UserBean.class);
                        mUserList.add(user);
                    }
                }
                // For example, "[{...},{...}]" gives two users and shows the list, while "[]"
                // leaves the list empty and shows mFensi.
                if (mUserList.size() > 0) {
                    //下拉刷新操作
                    if (freshFlag) {
                        freshFlag = false;
                        AppContext.showToastAppMsg(getActivity(), "刷新完成");
                    }
                    fillUI();
                } else {
                    mFensi.setVisibility(View.VISIBLE);
                    mLoad.setVisibility(View.GONE);
                    mListUserRoom.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not a JSON array of objects falls back to the empty case below,
                // which clears the list again and shows mFensi.
                parseData(null);
            }
        } else {
            // The refresh toast is shown here too, so a pull that ends with no data still reports
            // that it finished.
            if (freshFlag) {
                freshFlag = false;
                AppContext.showToastAppMsg(getActivity(), "刷新完成");
            }
            // 无数据时清空列表
            mUserList.clear();
            // The emptied list goes to the adapter; the list itself is hidden behind mFensi.
            mHotUserListAdapter.setUserList(mUserList);
            mFensi.setVisibility(View.VISIBLE);
            mLoad.setVisibility(View.GONE);
            mListUserRoom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives filter results sent by local broadcast and passes the extra straight to parseData.
     */
    private BroadcastReceiver selectSexChangeReceiver = new
            BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String res = intent.getStringExtra("selected_sex_data");
                    // An empty or missing extra still reaches parseData, which clears the list and
                    // shows mFensi.
                    if (TextUtils.isEmpty(res)) {
                        AppContext.showToastAppMsg(getActivity(), "没有收索到你想要的用户");
                    }
                    parseData(res);
                }
            };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, using the sex and area values held statically on
        // IndexPagerFragment.
        selectTermsScreen(IndexPagerFragment.mSex, IndexPagerFragment.mArea);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        mLBM.unregisterReceiver(selectSexChangeReceiver);

    }

    public void selectTermsScreen(final int sex, final String area) {
        // Before onCreateView has injected the list, there is no view to post on, so nothing is
        // requested.
        if (mListUserRoom == null) {
            return;
        }
        // The request is posted on the list view to run 500 ms later, and its reply goes to the
        // shared callback.
        mListUserRoom.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhoneLiveApi.selectTermsScreen(sex, area, callback);
            }
        }, 500);

    }

    private Subscription mSubscription;
    private LocalBroadcastManager mLBM;


    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.rv_bg)
    RelativeLayout mLayout;


    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The error path stops the spinner, hides the list and mFensi, and shows mLoad. Each
            // view is checked for null first.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mFensi != null) {
                mFensi.setVisibility(View.GONE);
            }
            if (mLoad != null) {
                mLoad.setVisibility(View.VISIBLE);
            }
            if (mListUserRoom != null) {
                mListUserRoom.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onResponse(String s, int id) {
            // The spinner stops on every reply. checkIsSuccess's result goes to parseData, where
            // null or empty shows mFensi.
            mSwipeRefreshLayout.setRefreshing(false);
            String res = ApiUtils.checkIsSuccess(s);
            parseData(res);
        }
    };
}
