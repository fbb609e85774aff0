/*
 * Shows videos by category: it requests the category list, then builds a horizontal tab strip and
 * a ViewPager holding one VideoFragment per category. Tab clicks and page swipes both go through
 * changePage, which stores the selected index and redraws the tabs so only that tab is
 * highlighted. When a swipe settles on a page other than the last one loaded, that page's loadData
 * runs, and onResume calls refreshData on the current page. The list is requested from
 * onCreateView unless a downloaded splash ad with status 1 is cached, and again on each
 * VideoDataEventBean.
 */
package com.tellevio.phonelive.viewpagerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.BaseFragment;
import com.tellevio.phonelive.bean.ClassifyMenuBean;
import com.tellevio.phonelive.bean.SplashAD;
import com.tellevio.phonelive.cache.CacheManager;
import com.tellevio.phonelive.eventbean.VideoDataEventBean;
import com.tellevio.phonelive.fragment.VideoFragment;
import com.tellevio.phonelive.interf.MainEventListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMainFragment extends BaseFragment {
    @InjectView(R.id.rv_channel_class)
    RecyclerView mRvLiveClass;
    @InjectView(R.id.vp_channel)
    ViewPager mVpPage;
    @InjectView(R.id.fensi)
    LinearLayout mBuZai;
    @InjectView(R.id.load)
    LinearLayout mShibaiLoad;
    @InjectView(R.id.line)
    TextView mLine;


    private ClassAdapter classAdapter;
    private int wh; //导航栏 条目宽度
    /**
     * Index of the highlighted tab; onBindViewHolder compares each row against it, and 0 matches
     * the pager's first page.
     */
    private int position = 0; //记录选中颜色状态
    private List<ClassifyMenuBean> mListIndustry = new ArrayList<>(); //类别列表
    private List<VideoFragment> mFragmentList;  //页面列表
    private VideoPublicAdapter viewPageFragmentAdapter; //页面适配器
    private LocalBroadcastManager mLBM;
    /**
     * Last page reported by onPageSelected; onResume and the idle-state check treat it as the
     * current page.
     */
    private int currentPosition;
    private int countPosition;
    private int oldPosition;
    private boolean isFirstFlag = true;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound once per
     * fragment instance.
     */
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the cached view may still be attached to the previous container; it is
        // detached first because a View can have only one parent, and adding it again would throw.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_mainfragment, container, false);

            ButterKnife.inject(this, view);

            initView(view);
            // The category request is skipped here when the cached splash ad exists, is downloaded
            // and has status 1.
            SplashAD splashAD= (SplashAD) CacheManager.readObject(getContext(), CacheManager.FILENAME);
            if (splashAD == null||!splashAD.isDloaded()||splashAD.getStatus()!=1) {
                requestData(false);
            }

        }else {

            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens before the view exists and is undone in onDestroy, so
        // onLoadVideoData can run at any point while the fragment is alive.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void initView(View view) {
        //获取本地广播管理器
        mLBM = LocalBroadcastManager.getInstance(getContext());
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Each tab slot is one sixth of the screen width; for example, 1080 px gives 180 px.
        wh = w / 6;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLiveClass.setLayoutManager(manager);
        mFragmentList = new ArrayList<>();
    }

    @Override
    public void initData() {

    }

    //请求分类
    @Override
    protected void requestData(boolean refresh) {
        PhoneLiveApi.getClassfy(stringCallback);
    }

    //分类请求回调，刷新界面
    private StringCallback stringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On request failure only the load-failure layout stays visible.
            mLine.setVisibility(View.GONE);
            mShibaiLoad.setVisibility(View.VISIBLE);
            mBuZai.setVisibility(View.GONE);
            mRvLiveClass.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response, int id) {
            // A null result from checkIsSuccess is treated as a rejected response; otherwise res
            // holds the JSON array that is parsed into categories.
            String res = ApiUtils.checkIsSuccess(response);
            if (res != null) {
                //请求后解析数据刷新界面
                mListIndustry.clear();
                // The field is replaced by a new list; ClassAdapter and fillClassMenu read
                // mListIndustry through the field, so they see the new one.
                mListIndustry = new Gson().fromJson(res,
                        new TypeToken<List<ClassifyMenuBean>>() {}.getType());
                fillClassMenu();
            }else {
                // The request succeeded but was rejected, so the empty-state layout is shown
                // instead of the tabs and pages.
                mBuZai.setVisibility(View.VISIBLE);
                mShibaiLoad.setVisibility(View.GONE);
                mRvLiveClass.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }
        }
    };

    //实例化菜单，设置适配器
    private void fillClassMenu() {
        if(mLine!=null){
            mLine.setVisibility(View.VISIBLE);
        }

        mRvLiveClass.setVisibility(View.VISIBLE);
        mShibaiLoad.setVisibility(View.GONE);
        mBuZai.setVisibility(View.GONE);
        // A fresh adapter on each fill binds the tab rows to the new category list.
        classAdapter = new ClassAdapter();
        mRvLiveClass.setAdapter(classAdapter);
        // One page per category, in list order, so tab and page indexes match. The page reads its
        // category from the "classId" argument. A repeated request replaces the earlier pages.
        mFragmentList.clear();
        for (int i = 0; i < mListIndustry.size(); i++) {
            //设置传递的classid
            Bundle bundle = new Bundle();
            bundle.putString("classId", mListIndustry.get(i).getId());
            //创建一个视频fragment,并传递classid,存入页面集合
            VideoFragment f = new VideoFragment();
            f.setArguments(bundle);
            mFragmentList.add(f);
        }
        // The adapter holds mFragmentList itself, so getCount and getItem follow the list just
        // filled.
        viewPageFragmentAdapter = new VideoPublicAdapter(getChildFragmentManager(), mFragmentList);
        mVpPage.setAdapter(viewPageFragmentAdapter);
        mVpPage.setOffscreenPageLimit(1);
        mVpPage.setCurrentItem(0);
        //设置页面变化事件监听
        mVpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires both for swipes and for setCurrentItem from tab clicks; data loading waits for
            // the idle state.
            @Override
            public void onPageSelected(int position) {
                //当页面翻到的时候,记录当前viewpager的位置，
                currentPosition = position;
                //将recycleView滚动到当前项
                mRvLiveClass.scrollToPosition(position);
                //更新adapter视图，更新选中项的背景
                changePage(position);
            }
            /**
             * 各状态
             *        SCROLL_STATE_IDLE:0
             *        SCROLL_STATE_DRAGGING:1
             *        SCROLL_STATE_SETTLING:2
             */

            @Override
            public void onPageScrollStateChanged(int state) {
                /**
                 * SCROLL_STATE_IDLE 当翻页流程结束时调用
                 */
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    /*oldPosition变量会在每次页面选择时，与当前页面选择比较变化时调用*/
                    if (oldPosition != currentPosition) {
                        /**
                         * 当变化时，用一个fragment刷新数据事件的方法，
                         * 刷新当前页面元素
                         */
                        oldPosition = currentPosition;
                        ((MainEventListener) mFragmentList.get(currentPosition)).loadData();
                    }
                }

            }
        });
    }

    /**
     * Every VideoFragment must implement MainEventListener for the casts here and in the idle
     * check to succeed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the pager is filled, and while it has no page at currentPosition.
        if (viewPageFragmentAdapter != null && currentPosition < mFragmentList.size()){
            ((MainEventListener) mFragmentList.get(currentPosition)).refreshData();
        }
    }

    //设置viewpager适配器
    private class VideoPublicAdapter extends FragmentStatePagerAdapter {
        /**
         * This is the same list object as the outer mFragmentList, so clearing and refilling it
         * there changes the pages here.
         */
        private final List<VideoFragment> mFragmentList;

        public VideoPublicAdapter(FragmentManager fm, List<VideoFragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed whenever the adapter is
         * notified, so all pages are re-created.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Left empty, so the base class does not remove a page's fragment when the page leaves the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the category ids taken from each page's arguments, not the display names.
            return mFragmentList.get(position).getArguments().getString("classId");
        }
    }

    //更新选中标记位置
    private void changePage(int position) {
        // Storing the index and then redrawing all rows lets onBindViewHolder move the highlight
        // from the old tab to the new one.
        this.position = position;
        classAdapter.notifyDataSetChanged();
    }

    //设置adapter, 菜单栏目view holder
    private class ClassHolder extends RecyclerView.ViewHolder {
        private TextView mBtnClassName;

        public ClassHolder(View itemView) {
            super(itemView);
            mBtnClassName = (TextView) itemView.findViewById(R.id.item_btn_class_name);
        }
    }

    private class ClassAdapter extends RecyclerView.Adapter<ClassHolder> {
        @Override
        public ClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            /**
             * 加载菜单按钮单项布局
             */
            return new ClassHolder(
                    LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_channel_industry, parent, false));
        }

        @Override
        public void onBindViewHolder(ClassHolder holder, final int position) {
            // Only the row matching the stored position gets white text and the selected
            // background; every other row is reset, because holders are recycled.
            if (position != VideoMainFragment.this.position) {
                holder.mBtnClassName.setTextColor(getActivity().getResources().getColor(R.color.black));
                holder.mBtnClassName.setBackgroundResource(R.drawable.background_shipinh);
            } else {
                holder.mBtnClassName.setTextColor(getActivity().getResources().getColor(R.color.white));
                holder.mBtnClassName.setBackgroundResource(R.drawable.background_shipinr);
            }

            holder.mBtnClassName.setText(mListIndustry.get(position).getClassname());
            // A click calls changePage directly; when the index differs from the current page,
            // setCurrentItem then triggers onPageSelected, which calls changePage again with the
            // same index.
            holder.mBtnClassName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changePage(position);
                    mVpPage.setCurrentItem(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the category list, so it matches the page count built from the
            // same list.
            return mListIndustry.size();
        }
    }

    //注销EventBus
    @Override
    public void onDestroy() {
        // Unregisters what onCreate registered, so no events reach the fragment after it is
        // destroyed.
        super.onDestroy();
        //解除注册EventBus
        EventBus.getDefault().unregister(this);
    }

    //EventBus监听事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadVideoData(VideoDataEventBean e) {
        // Each event requests the categories again; a successful response rebuilds the tabs and
        // pages through fillClassMenu.
        requestData(false);
    }

}
