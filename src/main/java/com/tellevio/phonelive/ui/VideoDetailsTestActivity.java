/*
 * Shows a list of live users fetched with the sex and area held in IndexPagerFragment, with
 * pull-to-refresh and a tap that opens a user's live room. initData attaches LiveUserAdapter to
 * the shared mUserList and requests the list. Every request, first or refreshed, ends in callback,
 * which stops the refresh spinner and hands the checked payload to parseData. parseData refills
 * mUserList and shows either the list, through fillUI, or the empty view mFensi, while a network
 * error shows mLoad instead. The scroll listener keeps itemCount and the footer state that the
 * click listener uses to ignore taps on the footer.
 */
package com.tellevio.phonelive.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.LiveUserAdapter;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.cache.DataSingleton;
import com.tellevio.phonelive.utils.UIHelper;
import com.tellevio.phonelive.viewpagerfragment.IndexPagerFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoDetailsTestActivity extends ToolBarBaseActivity {

    @InjectView(R.id.lv_live_room)
    ListView mListUserRoom;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Owned here and passed by reference to the adapter and, on a tap, to DataSingleton; parseData
     * changes it in place, so the adapter must be notified after each refill.
     */
    private List<UserBean> mUserList = new ArrayList<>();
    @InjectView(R.id.fensi)
    LinearLayout mFensi;
    @InjectView(R.id.load)
    LinearLayout mLoad;
    
    @InjectView(R.id.rv_bg)
    RelativeLayout rvBg;
    @InjectView(R.id.pro_bar)
    ProgressBar proBar;
    @InjectView(R.id.rl_all_show)
    RelativeLayout rlAllShow;

    private LiveUserAdapter mHotUserListAdapter;
    private LocalBroadcastManager mLBM;
    private View footerView;
    /**
     * True while the footer is not attached; it turns false when the footer is added and takes the
     * result of removeFooterView when the footer is taken off.
     */
    private boolean isAddFootView = true;
    /**
     * The last totalItemCount seen by onScroll, which counts the footer row while it is attached.
     */
    private int itemCount;
    /**
     * Set by a pull-to-refresh so that the next parsed response, whether full or empty, shows the
     * finish toast once and then clears the flag.
     */
    private boolean freshFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail_test;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.toolbar_back:
			finish();
			break;
		default:
			break;
		}
    }

    @Override
    public void initView() {
        footerView = View.inflate(this, R.layout.view_list_foot, null);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        /** 下拉刷新 **/
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is read only in parseData, which runs only when a response arrives; an
                // error leaves it set for the next response.
                freshFlag = true;
                selectTermsScreen(IndexPagerFragment.mSex, IndexPagerFragment.mArea);
            }
        });

        mListUserRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the footer is attached (isAddFootView false), a tap on it, the last row,
                // is ignored.
                if (isAddFootView || itemCount != position + 1) {
                    DataSingleton.getInstance().setUserList(mUserList);
                    // position indexes mUserList directly, since the footer is the only extra row
                    // and it sits after every user.
                    if (position >= 0) {
                        DataSingleton.getInstance().setPosition(position);//设置点击的item
                        final UserBean user = mUserList.get(position);
                        final Bundle bundle = new Bundle();
                        bundle.putParcelable("USER_INFO", user);
                        // The room opens only when this check with the logged-in user's id passes
                        // checkIsSuccess; an error or a failed check leaves the tap with no
                        // effect.
                        PhoneLiveApi.islive(AppContext.getInstance().getLoginUid(), new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                String res = ApiUtils.checkIsSuccess(response);
                                if (res != null) {
                                    UIHelper.showLookLiveActivity(VideoDetailsTestActivity.this, bundle);
                                }
                            }
                        });
                    }
                }
            }
        });
        mListUserRoom.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                itemCount = totalItemCount;
                // Reacts only when the last row is visible. Example: firstVisibleItem 3 and
                // visibleItemCount 5 with totalItemCount 8 means the bottom is reached, so with at
                // least one user the footer is added once and the next call sees 9 rows.
                if (visibleItemCount + firstVisibleItem == totalItemCount) {
                    if (totalItemCount >= 2 && mUserList.size() >= 1) {
                        if (isAddFootView) {
                            isAddFootView = false;
                            mListUserRoom.addFooterView(footerView);
                        }
                    } else {
                        // With fewer than two rows or no users, the footer is taken off, and
                        // isAddFootView becomes true only if the removal succeeded.
                        if (!isAddFootView) {
                            isAddFootView = mListUserRoom.removeFooterView(footerView);
                        }
                    }
                }
            }
        });
    }

    /**
     * res is the payload from checkIsSuccess, or null when the response failed that check. Null,
     * an empty array and text that is not a list of users lead to the empty view (mFensi).
     */
    private void parseData(String res) {
        if (res != null) {
            // Clearing first means a payload that later fails to parse leaves an empty list rather
            // than stale rows.
            mUserList.clear();
            try {
                JSONArray resJa = new JSONArray(res);
                if (resJa.length() > 0) {
                    for (int i = 0; i < resJa.length(); i++) {
                        // Each array element is turned back into text and mapped onto UserBean by
                        // Gson using field names.
                        UserBean user = new Gson().fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                        mUserList.add(user);
                    }
                }
                if (mUserList.size() > 0) {
                    if (freshFlag) {
                        freshFlag = false;
                        AppContext.showToastAppMsg(this, "刷新完成");
                    }
                    fillUI();
                } else {
                    mFensi.setVisibility(View.VISIBLE);
                    mLoad.setVisibility(View.GONE);
                    mListUserRoom.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Not a list of users: the adapter is told of the emptied list, shown as none.
                mHotUserListAdapter.notifyDataSetChanged();
                // Recursing with null reuses the empty-view branch, which also shows the finish
                // toast if a refresh was pending.
                parseData(null);
            }
        } else {
            if (freshFlag) {
                freshFlag = false;
                AppContext.showToastAppMsg(this, "刷新完成");
            }
            // Unlike the branch above, this one checks each view field for null before using it.
            if (mFensi != null) {
                mFensi.setVisibility(View.VISIBLE);
            }
            if (mLoad != null) {
                mLoad.setVisibility(View.GONE);
            }
            if (mListUserRoom != null) {
                mListUserRoom.setVisibility(View.INVISIBLE);
            }
        }
        // Runs on every path of a successful response, so the first load swaps the progress bar
        // for the content area whatever the payload.
        proBar.setVisibility(View.GONE);
        rlAllShow.setVisibility(View.VISIBLE);
    }

    private void fillUI() {
        mFensi.setVisibility(View.GONE);
        mLoad.setVisibility(View.GONE);
        mListUserRoom.setVisibility(View.VISIBLE);

        // The adapter holds mUserList itself, so notifying it is all that is needed to show the
        // refilled rows.
        mHotUserListAdapter.notifyDataSetChanged();
    }

    private void selectTermsScreen(final int sex, final String area) {
        // The request is posted through the list view to run 500 ms later, and is skipped entirely
        // when the list field is unbound.
        if (null != mListUserRoom) {
            mListUserRoom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the sex and area captured when the refresh started, not the values
                    // IndexPagerFragment holds when this runs.
                    PhoneLiveApi.selectTermsScreen(sex, area, callback);
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        setActionBarTitle("热门");
        // 注册主页选择男女性别改变列表改变列表请求方式
        mLBM = LocalBroadcastManager.getInstance(this);
        // Stays paired with the unregister in onDestroy, which relies on mLBM being set here.
        mLBM.registerReceiver(selectSexChangeReceiver, new IntentFilter("select_sex_chage"));
        mHotUserListAdapter = new LiveUserAdapter(getLayoutInflater(), mUserList);
        mListUserRoom.setAdapter(mHotUserListAdapter);
        requestData();
    }

    private void requestData() {
        // The first load runs at once, unlike a refresh, which waits 500 ms.
        PhoneLiveApi.selectTermsScreen(IndexPagerFragment.mSex, IndexPagerFragment.mArea, callback);
    }


    @Override
    protected boolean hasActionBar() {
        return true;
    }

    private void setBoldText(TextView view) {
        TextPaint tp = view.getPaint();
        tp.setFakeBoldText(true);
    }

    private BroadcastReceiver selectSexChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields through the matching view injector.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData so the broadcast manager stops referring to
        // this activity.
        mLBM.unregisterReceiver(selectSexChangeReceiver);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }

    private StringCallback callback = new StringCallback() {

        // A failed request ends the refresh spinner and shows the load view mLoad, hiding both the
        // empty view and the list.
        @Override
        public void onError(Call call, Exception e, int id) {
            if (proBar != null) {
                proBar.setVisibility(View.GONE);
            }
            if (rlAllShow != null) {
                rlAllShow.setVisibility(View.VISIBLE);
            }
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
        public void onResponse(String response, int id) {
            // The spinner is stopped before parsing, whether the payload then fills the list or
            // not.
            mSwipeRefreshLayout.setRefreshing(false);
            String res = ApiUtils.checkIsSuccess(response);
            parseData(res);
        }

    };
}
