/*
 * Shows the recorded live videos for the uid passed in the intent, in a RecyclerView that loads
 * more pages as the user scrolls. Paging rests on mPageCursor: null requests the first page, and
 * each response stores the cursor for the next page, with "-1" ending paging. One shared callback
 * serves the first page and later pages, and the cursor decides whether it replaces or appends the
 * list. Tapping video_delete enters a delete mode in which the adapter reports selections through
 * onChange. Cancel or a confirmed delete leaves that mode and reloads from the first page.
 */
package com.tellevio.phonelive.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.DeleteLiveRecordAdapter;
import com.tellevio.phonelive.adapter.LiveRecordAdapter;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.LiveRecordBean;
import com.tellevio.phonelive.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRecordActivity extends ToolBarBaseActivity {

    /**
     * Stays null until initData, so the scroll listener checks it before use.
     */
    private DeleteLiveRecordAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Replaced by the adapter's list on each onChange, and sent to the server joined into a single
     * string on delete.
     */
    private List<String> mSelects = new ArrayList<>();
    /**
     * Null means the next request is for the first page; otherwise it holds the cursor string from
     * the last response.
     */
    private String mPageCursor;
    private boolean isNoMore;

    @InjectView(R.id.video_delete_confirm)
    View mDelete;
    @InjectView(R.id.video_delete_dialog)
    View mDeleteDialog;
    @InjectView(R.id.lv_live_record)
    RecyclerView mLiveRecordList;
    @InjectView(R.id.fensi)  /* 暂无记录布局 */
    LinearLayout mFensi;
    @InjectView(R.id.load)  //正在加载布局
    LinearLayout mLoad;

    /**
     * Holds the tapped record across the asynchronous islive call so that showLiveRecord can read
     * it afterwards.
     */
    private LiveRecordBean mLiveRecordBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_record;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(this);
        mLiveRecordList.setLayoutManager(mLayoutManager);
        mLiveRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading starts only when the last visible row is the final item, no request is
                // in flight (status 0 is set while one is pending) and more pages remain. For
                // example, with 10 items, lastVisibleItem 9 gives 9 + 1 == 10, which triggers a
                // load.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (mAdapter != null) {
                    if (mLayoutManager.getItemCount() == 0) {
                        // An empty list marks loading as finished, with status 2.
                        mAdapter.updateLoadStatus(2);
                    } else if (lastVisibleItem + 1 == mLayoutManager.getItemCount() && mAdapter.getLoadStatus() != 0 && !isNoMore) {
                        // Status 0 is set before the delayed request, so scroll events during the
                        // one-second wait do not queue duplicate requests.
                        mAdapter.updateLoadStatus(0);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                requestData();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        setActionBarTitle("你的直播记录");
        mAdapter = new DeleteLiveRecordAdapter(getLayoutInflater());
        mLiveRecordList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LiveRecordAdapter.OnItemClickListener() {
            @Override
            public void onPlay(int position) {
                // Taps on rows do nothing while the delete dialog is showing.
                if (mDeleteDialog.getVisibility() != View.VISIBLE) {
                    mLiveRecordBean = mAdapter.getList().get(position);
                    // A status of "2" blocks playback with a toast. Any other status first asks
                    // the server through islive.
                    if ("2".equals(mLiveRecordBean.getStatus())) {
                        Toast.makeText(LiveRecordActivity.this, "视频正在转码中，请稍后再播", Toast.LENGTH_SHORT).show();
                    } else {
                        PhoneLiveApi.islive(AppContext.getInstance().getLoginUid(), new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                String res = ApiUtils.checkIsSuccess(response);
                                // Playback starts only on a successful islive response; errors are
                                // ignored silently.
                                if (res != null) {
                                    showLiveRecord();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onChange(List<String> selects) {
                mSelects = selects;
                // The confirm button is enabled only while at least one item is selected.
                if (mSelects.size()>0 && !mDelete.isEnabled()) {
                    mDelete.setEnabled(true);
                } else if (mSelects.size()==0){
                    mDelete.setEnabled(false);
                }

            }
        });
        requestData();
    }

    private void showLiveRecord() {
        // The play count is increased before the player opens, without waiting for the server's
        // reply.
        PhoneLiveApi.increaseVideoPlayNum(AppContext.getInstance().getLoginUid(), mLiveRecordBean.getStream());
        VideoPlayerAty.startVideoBack(this, mLiveRecordBean);
    }

    private void requestData() {
        // The uid defaults to 0 when the intent has no extra.
        PhoneLiveApi.getMyRecordedVideoList(getIntent().getIntExtra("uid", 0), mPageCursor, requestLiveRecordDataCallback);
    }

    private StringCallback requestLiveRecordDataCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A later page's failure keeps the list and lets the next scroll ask again.
            if (mPageCursor != null) {
                mAdapter.updateLoadStatus(1);
                return;
            }
            // On a first-page error, the empty-state layout is hidden, the loading layout shown
            // and the list made invisible.
            if (mFensi != null) {
                mFensi.setVisibility(View.GONE);
            }
            if (mLoad != null) {
                mLoad.setVisibility(View.VISIBLE); //正在加载 布局
            }
            if (mLiveRecordList != null) {
                mLiveRecordList.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            try {
                if (res != null) {
                    JSONObject jsonObject = new JSONObject(res);
                    // The video_list value is parsed by Gson into a list of beans.
                    String data = jsonObject.get("video_list").toString();
                    List<LiveRecordBean> recordList = new Gson().fromJson(data, new TypeToken<List<LiveRecordBean>>() {
                    }.getType());
                    // The first page replaces the adapter's list; later pages append to it.
                    if (mPageCursor == null) {
                        if (recordList != null) {
                            mAdapter.setList(recordList);
                            if (recordList.size() > 0) {
                                fillUI();
                            } else {
                                // An empty or null first page shows the empty-state layout instead
                                // of the list.
                                mFensi.setVisibility(View.VISIBLE);
                                mLoad.setVisibility(View.GONE); //正在加载 布局
                                mLiveRecordList.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mFensi.setVisibility(View.VISIBLE);
                            mLoad.setVisibility(View.GONE); //正在加载 布局
                            mLiveRecordList.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (recordList != null && recordList.size() > 0) {
                            mAdapter.addAll(recordList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // A missing page_cursor throws a JSONException. The handler catches and prints
                    // it, which leaves the cursor and the load status unchanged.
                    mPageCursor = jsonObject.getString("page_cursor");
                    if ("-1".equals(mPageCursor)) {
                        isNoMore = true;
                    }
                    if (mAdapter != null) {
                        // Status 2 marks the end of paging; status 1 lets the scroll listener
                        // request the next page.
                        if (isNoMore) {
                            mAdapter.updateLoadStatus(2);
                        } else {
                            mAdapter.updateLoadStatus(1);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the list and hides both the empty-state and loading layouts, skipping any of them that
     * is still null.
     */
    private void fillUI() {
        if (mFensi != null) {
            mFensi.setVisibility(View.GONE);
        }
        if (mLoad != null) {
            mLoad.setVisibility(View.GONE); //正在加载 布局
        }
        if (mLiveRecordList != null) {
            mLiveRecordList.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.video_delete,
            R.id.video_delete_cancel,R.id.video_delete_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_delete:
                // Entering delete mode turns off the adapter's enable flag and redraws every row.
                if (mDeleteDialog.getVisibility() != View.VISIBLE) {
                    mDeleteDialog.setVisibility(View.VISIBLE);
                    mAdapter.setEnable(false);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.video_delete_cancel:
                if (mDeleteDialog.getVisibility() == View.VISIBLE) {
                    resetDeleteStatus();
                }

                break;
            case R.id.video_delete_confirm:

                PhoneLiveApi.deleteLiveVideo(AppContext.getInstance().getLoginUid(),
                        StringUtils.convertString(mSelects),
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (ApiUtils.checkIsSuccess2(response)) {
                                    Toast.makeText(LiveRecordActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                }
                                // The delete mode is reset whether or not the server reports
                                // success. onError leaves the dialog open.
                                resetDeleteStatus();
                            }
                        });
                break;
        }
    }

    /**
     * Leaves delete mode and reloads from scratch. Clearing mPageCursor and isNoMore makes the
     * shared callback replace the list rather than append to it.
     */
    private void resetDeleteStatus() {
        mDeleteDialog.setVisibility(View.GONE);
        mDelete.setEnabled(false);
        mSelects.clear();
        mAdapter.setEnable(true);
        mPageCursor=null;
        isNoMore=false;
        requestData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to page analytics; onPause ends the same named page.
        MobclickAgent.onPageStart("直播记录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播记录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp requests carrying the "myRecordList" tag when the activity is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag("myRecordList");
    }
}
