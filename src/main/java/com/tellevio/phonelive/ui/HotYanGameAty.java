/*
 * Shows a two-column grid of subcategories under one parent category, chosen by the title passed
 * in the starting intent. initData reads the title and requests the category list;
 * swipe-to-refresh requests it again. The callback parses the JSON with Gson into mListIndustry,
 * parseData picks the child list and parent id that match the title, and fillClassMenu installs a
 * fresh adapter. The adapter appends one footer row after the subcategories, and tapping a cell
 * opens the class screen for that subcategory. The fensi view is shown for an unsuccessful reply,
 * and the load view for a network error.
 */
package com.tellevio.phonelive.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.LiveClassifyBean;
import com.tellevio.phonelive.utils.TDevice;
import com.tellevio.phonelive.utils.UIHelper;
import com.tellevio.phonelive.widget.BlackTextView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HotYanGameAty extends ToolBarBaseActivity implements View.OnClickListener {
    @InjectView(R.id.class_recycle)
    RecyclerView mRvClass;
    private ClassAdapter classAdapter;
    /**
     * Set by parseData to "1" or "2" from the title, then sent with every tap; stays null while no
     * title matches.
     */
    private String mParentClassId;
    /**
     * The adapter reads this list on each call, and parseData replaces it with the selected
     * parent's child list rather than copying it.
     */
    List<LiveClassifyBean.Subclass> mClassBeanList = new ArrayList<>();
    private List<LiveClassifyBean> mListIndustry = new ArrayList<>();
    /**
     * A single footer view, inflated once and wrapped by every footer holder the adapter creates.
     */
    private View mView;
    private LiveClassifyBean.Subclass subclasses;
    private String titleName;
    /**
     * The threshold that onBindViewHolder uses to decide whether the footer is shown.
     */
    int visibleItemCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_yan_game;
    }

    @Override
    public void initView() {

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.red));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Two columns, so even adapter positions fall in the left column, as SpaceItemDecoration
        // assumes.
        mRvClass.setLayoutManager(new GridLayoutManager(this, 2));
        mRvClass.addItemDecoration(new SpaceItemDecoration(30));
        // Inflated with no parent and hidden until enough subcategories are bound.
        mView = View.inflate(this, R.layout.view_list_foot, null);
        mView.setVisibility(View.GONE);
        // Rough count of rows that fit: (screen height - 130dp) / 100dp, truncated. With
        // dpToPixel(130)=390, dpToPixel(100)=300 and a 1920 px screen, 1530 / 300 = 5.1, so
        // visibleItemCount = 5.
        visibleItemCount = (int) ((TDevice.getScreenHeight() - TDevice.dpToPixel(130)) / TDevice.dpToPixel(100));
    }

    @Override
    public void initData() {
        // The title, read under the "titel_name" key, is both the action bar text and the selector
        // in parseData, so the sender must use exactly that key.
        titleName = getIntent().getStringExtra("titel_name");
        setActionBarTitle(titleName);
        requestData();
    }


    @InjectView(R.id.fensi)
    LinearLayout fensi;
    @InjectView(R.id.load)
    LinearLayout load;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Each cell gets space on top and space/2 on the right, and even positions also get space/2 on
     * the left. With 30 px, left-column cells have 15 px on each side and right-column cells have
     * 15 px on the right only.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.right = space / 2;
//头左边间距
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = space / 2;
            }
        }
    }

    /**
     * Used for both the first load and every refresh; both results arrive in stringCallback.
     */
    private void requestData() {
        PhoneLiveApi.getLiveClassList(stringCallback);
    }

    /**
     * Holder for the footer row. createViewHolder returns another new holder around the given
     * view, not this one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder createViewHolder(View view) {

            return new ViewHolder(view);

        }


    }

    private StringCallback stringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network failure the spinner stops, the load view appears, and the grid is
            // hidden but still takes its space (INVISIBLE).
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);

            }
            if (fensi != null) {
                fensi.setVisibility(View.GONE);
            }
            if (load != null) {
                load.setVisibility(View.VISIBLE);
            }
            if (mRvClass != null) {
                mRvClass.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onResponse(String response, int id) {
            // The spinner stops first, whatever the outcome.
            swipeRefresh.setRefreshing(false);
            // Returns the payload to parse, or null when the reply is not a success, which takes
            // the else branch.
            String res = ApiUtils.checkIsSuccess(response);
            if (res != null) {
                // Null after an earlier answer that Gson read as null.
                if (mListIndustry != null) {
                    mListIndustry.clear();
                }
                // A JSON array becomes a new list that replaces the field. A null result leaves
                // mListIndustry null, and parseData then returns at once.
                mListIndustry = new Gson().fromJson(res, new TypeToken<List<LiveClassifyBean>>() {
                }.getType());
                parseData();
                fillClassMenu();
            } else {
                // On an unsuccessful reply the grid is removed from layout (GONE) and only fensi
                // is shown.
                fensi.setVisibility(View.VISIBLE);
                load.setVisibility(View.GONE);
                mRvClass.setVisibility(View.GONE);

            }
        }
    };

    private void fillClassMenu() {
        mRvClass.setVisibility(View.VISIBLE);
        load.setVisibility(View.GONE);
        fensi.setVisibility(View.GONE);
        // Each successful load builds a new adapter, so the grid rebinds from position 0 against
        // the current mClassBeanList.
        classAdapter = new ClassAdapter();
        mRvClass.setAdapter(classAdapter);
    }


    /**
     * 解析数据
     */
    private void parseData() {
        if (mListIndustry == null || mListIndustry.size() < 0) {
            return;
        }
        // Every pass makes the same choice from titleName, so the result is that of a single pass.
        // An empty list leaves the id and the list unchanged.
        for (LiveClassifyBean bean : mListIndustry) {
            // titleName must not be null: switching on a null String throws NullPointerException.
            // Any other title keeps the previous id and list (initially null and empty).
            switch (titleName) {
                case "颜值":
                    mParentClassId = "1";
                    // Needs at least one parent; the second case needs two, or get(1) throws
                    // IndexOutOfBoundsException.
                    mClassBeanList = mListIndustry.get(0).getChild_list();
                    break;
                case "游戏":
                    mParentClassId = "2";
                    mClassBeanList = mListIndustry.get(1).getChild_list();
                    break;
            }
        }
    }

    /**
     * 添加全部按钮
     *
     */
    private LiveClassifyBean addAllButton() {
        // Builds a parent with id "0" and name 全部 that holds one subclass whose id is "0" and
        // whose other fields are unset.
        List<LiveClassifyBean.Subclass> subList = new ArrayList<>();
        LiveClassifyBean.Subclass subclasses = new LiveClassifyBean.Subclass();
        subclasses.setId("0");
        subList.add(subclasses);

        LiveClassifyBean allClassify = new LiveClassifyBean();
        allClassify.setId("0");
        allClassify.setName("全部");
        allClassify.setChild_list(subList);
        return allClassify;
    }


    /**
     * Rows are the mClassBeanList items followed by one footer at index size(). With 6
     * subcategories, getItemCount is 7 and position 6 is the footer.
     */
    class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The value 1000000 marks the footer; every other position uses the default view type.
            return position == mClassBeanList.size() ? 1000000 : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 1000000) {

                holder = new ViewHolder(mView).createViewHolder(mView);
            } else {
                View v = getLayoutInflater().inflate(R.layout.item_class_fragment, parent, false);
                holder = new ClassHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            // Compares the subclass count, not rows, with visibleItemCount. Once shown, the shared
            // footer stays visible, since only initView hides it.
            if (mClassBeanList.size() > visibleItemCount) {
                mView.setVisibility(View.VISIBLE);
            }

            if (position != mClassBeanList.size()) {
                ClassHolder classHolder = (ClassHolder) holder;
                final LiveClassifyBean.Subclass subclassBean = mClassBeanList.get(position);
                // The listener is set again on each bind, so a recycled cell opens the subcategory
                // now bound to it.
                classHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showLiveClassActivity(HotYanGameAty.this, mParentClassId, subclassBean.getId(), subclassBean.getName());
                    }
                });
                classHolder.liveName.setText(subclassBean.getName());
                classHolder.liveNum.setText("正在直播：" + subclassBean.getNum());
                // Loads the cover at 600x600, center-cropped, with both source and result cached
                // on disk, and shows the placeholder until the image arrives.
                Glide.with(HotYanGameAty.this)
                        .load(subclassBean.getImage())

                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.null_blacklist)
                        .override(600, 600)
                        .into(classHolder.liveCover);

            }


        }

        @Override
        public int getItemCount() {
            return mClassBeanList.size() + 1;
        }
    }

    /**
     * Holds the views of one cell, bound in the constructor by the generated ClassHolder injector.
     */
    class ClassHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.subclass_item_container)
        View itemContainer;
        @InjectView(R.id.subclass_item_name)
        BlackTextView liveName;
        @InjectView(R.id.subclass_item_num)
        BlackTextView liveNum;
        @InjectView(R.id.subclass_item_icon)
        ImageView liveCover;

        public ClassHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mRvClass, fensi, load and swipeRefresh; until this runs, they are null.
        ButterKnife.inject(this);
    }
}
