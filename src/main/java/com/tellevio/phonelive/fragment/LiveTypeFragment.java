/*
 * Shows a paged list of users for one category, chosen by the parent_id and child_id arguments,
 * and fetches the next page when the list is scrolled to its end. mPageCursor carries the server's
 * cursor between requests. Null asks for the first page, which replaces the list; any other value
 * asks for a later page, which is appended. A "-1" cursor sets isNoMore and stops further loading.
 * The adapter's load status ties these together: 0 while a page is in flight, 1 when more may
 * follow, and 2 when nothing more will come.
 */
package com.tellevio.phonelive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.LiveClassificationAdapter;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.BaseFragment;
import com.tellevio.phonelive.bean.LiveTypeVideo;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class LiveTypeFragment extends BaseFragment {
    @InjectView(R.id.rv_live_class)
    RecyclerView mLiveList;
    private View view;
    private LinearLayoutManager mLayoutManager;
    private LiveClassificationAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so initView and initData run only
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_class_list, null);
            ButterKnife.inject(this, view);
            initView();
            initData();
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before being returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView() {

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLiveList.setLayoutManager(mLayoutManager);
        mLiveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with 10 items the last visible position 9 gives 9 + 1 == 10, which
                // means the list is at its end.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (mAdapter == null) {
                    return;
                }
                // An empty list is marked as having nothing more to load.
                if (mLayoutManager.getItemCount() == 0) {
                    mAdapter.updateLoadStatus(2);
                } else if (lastVisibleItem + 1 == mLayoutManager.getItemCount()) {
                    // Status 0 means a page is already being fetched, so no second request starts.
                    if (mAdapter.getLoadStatus() == 0) {
                        return;
                    }
                    if (isNoMore) {
                        return;
                    }
                    // 滑到底部时延迟加载下一页
                    mAdapter.updateLoadStatus(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData(false);
                        }
                    }, 1000);
                }
            }

        });


        mAdapter = new LiveClassificationAdapter(getActivity().getLayoutInflater());
        mAdapter.setOnItemClickListener(new LiveClassificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final Bundle bundle = new Bundle();
                // The user at the clicked adapter position is passed to the viewer, which opens
                // only when islive passes checkIsSuccess.
                bundle.putParcelable("USER_INFO", mAdapter.getList().get(position));
                PhoneLiveApi.islive(AppContext.getInstance().getLoginUid(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        if (null != res) {
                            UIHelper.showLookLiveActivity(LiveTypeFragment.this.getActivity(), bundle);
                        }
                    }
                });
            }
        });
        mLiveList.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // getArguments must hold both ids before the first request is sent.
        parent_id = getArguments().getString("parent_id");
        child_id = getArguments().getString("child_id");
        requestData(false);
    }

    /**
     * Clearing the cursor and isNoMore makes the next reply a first page that replaces the list.
     */
    public void refreshData() {
        mPageCursor = null;
        isNoMore = false;
        requestData(false);
    }

    private boolean isNoMore;

    private String mPageCursor;

    @Override
    protected void requestData(boolean refresh) {
        // The page is chosen by mPageCursor alone.
        PhoneLiveApi.getSubclassList(parent_id, child_id, mPageCursor, requestSubclassListCallback);
    }

    /**
     * Makes the list visible again after a first-page error has hidden it.
     */
    private void fillUI() {
        if (mLiveList != null) {

            mLiveList.setVisibility(View.VISIBLE);
        }
    }

    private String parent_id;
    private String child_id;

    private StringCallback requestSubclassListCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A later page's failure keeps the list and lets the next scroll ask again.
            if (mPageCursor != null) {
                mAdapter.updateLoadStatus(1);
            } else if (mLiveList != null) {
                mLiveList.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onResponse(String s, int id) {
            String res = ApiUtils.checkIsSuccess(s);
            if (res != null) {
                Type type = new TypeToken<LiveTypeVideo>() {
                }.getType();
                // The reply maps to LiveTypeVideo, which carries both the users and the next
                // cursor.
                LiveTypeVideo typeVideo = new Gson().fromJson(res, type);
                List<UserBean> videoList = typeVideo.getVideo_list();
                // 首页数据替换列表，后续页追加
                if (mPageCursor == null) {
                    if (videoList != null) {
                        // A first page replaces the list even when it is empty, but the list is
                        // shown only when the page has users.
                        mAdapter.setList(videoList);
                        if (videoList.size() > 0) {
                            fillUI();
                        }
                    }

                } else {
                    if (videoList != null && videoList.size() > 0) {
                        mAdapter.addAll(videoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The cursor returned here is sent with the next request. For example, "-1" means
                // no more pages, so the status becomes 2 and scrolling stops asking.
                mPageCursor = typeVideo.getPage_cursor();
                if ("-1".equals(mPageCursor)) {
                    isNoMore = true;
                }
                if (mAdapter != null) {
                    if (isNoMore) {
                        mAdapter.updateLoadStatus(2);
                    } else {
                        mAdapter.updateLoadStatus(1);
                    }
                }


            }
        }
    };
}
