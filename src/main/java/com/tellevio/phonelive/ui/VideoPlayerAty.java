/*
 * Shows a category's videos as a pull-to-refresh list whose rows play inline, and plays a single
 * video in a landscape full-screen player. initData reads the launch extras set by the
 * startVideoBack helpers and any saved state, then either starts the full-screen player on
 * playVideoUrl or builds the list adapter and fetches the list from the server. A row that asks
 * for full screen stores its URL, clears screenPortraitFlag and requests landscape;
 * onSaveInstanceState writes that flag, the URL and the list so initData can reopen into the
 * player after a recreate. Closing or finishing full-screen playback returns the page to portrait.
 */
package com.tellevio.phonelive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.tedcoder.wkvideoplayer.dlna.engine.DLNAContainer;
import com.android.tedcoder.wkvideoplayer.dlna.service.DLNAService;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.LiveRecordBean;
import com.tellevio.phonelive.bean.VideoBean;
import com.tellevio.phonelive.utils.TDevice;
import com.tellevio.phonelive.utils.UIHelper;
import com.tellevio.phonelive.widget.AvatarView;
import com.tellevio.phonelive.widget.LoadUrlImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class VideoPlayerAty extends ToolBarBaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * The position the screen was opened with. It is the target of the first scroll and the one row
     * without a gray background.
     */
    private int mCurrentItemPosition;

    /**
     * Category id from the Video_classId extra, sent with every list request; null when the screen
     * was opened for a single record or local file.
     */
    private String mVideoClassId;
    /**
     * Record from the video extra; on a first start its URL is preferred over mLocalUrl for
     * full-screen play.
     */
    private LiveRecordBean mLiveRecord;
    private VideoPlayAdapter mVideoAdapter;

    private String itemFlag = "";

    @InjectView(R.id.video_recycle_list)
    RecyclerView mVideoRecycle;
    @InjectView(R.id.video_player_refresh)
    SwipeRefreshLayout videoPlayerRefresh;
    /**
     * Container of the full-screen player; every switch in this class shows either it or the
     * refresh layout and hides the other.
     */
    @InjectView(R.id.video_land_play)
    RelativeLayout videoLandPlay;
    @InjectView(R.id.land_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    @InjectView(R.id.play_btn)
    ImageView mPlayBtnView;



    /**
     * URL the full-screen player loads: from the record or local file on a first start, from saved
     * state after a landscape recreate, or from the row that asked for full screen.
     */
    private String playVideoUrl;
    private String mLocalUrl;
    /**
     * Also picks what onSaveInstanceState writes, and a restored false makes initData restore the
     * playing URL instead of the list.
     */
    private boolean screenPortraitFlag = true;//true: 竖屏； false： 横屏


    /**
     * Rows of the list adapter, which adds one footer row after them. A server answer replaces
     * this reference with a new list, so code must read the field each time rather than keep an
     * older list.
     */
    ArrayList<VideoBean> mVideoBeanList = new ArrayList<>();

    /**
     * Footer view inflated once and handed to every footer holder; it stays hidden until the list
     * holds more rows than fit on one screen.
     */
    private View mView;

    /**
     * Callbacks of the full-screen player: closing or finishing play returns to the portrait list,
     * and the page-type switch does the same steps as resetPageToPortrait but without its
     * landscape check.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.close();
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoLandPlay.setVisibility(View.GONE);
            videoPlayerRefresh.setVisibility(View.VISIBLE);
            screenPortraitFlag = true;
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }

        @Override
        public void onPlayFinish() {
            resetPageToPortrait();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.aty_videoplayer;
    }

    @Override
    public void initView() {


        // The play button hides itself and starts the full-screen player on whatever playVideoUrl
        // holds at the time of the tap.
        mPlayBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayerLive();
            }
        });


        videoPlayerRefresh.setColorSchemeColors(getResources().getColor(R.color.red));
        // A pull gesture calls onRefresh, which reloads the whole list from the server.
        videoPlayerRefresh.setOnRefreshListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        mVideoRecycle.setLayoutManager(manager);


        // The footer has to exist before initData creates the adapter, because the adapter hands
        // this view to each footer holder.
        mView = View.inflate(this, R.layout.view_list_foot, null);
        mView.setVisibility(View.GONE);
        //当前屏幕可见的条目数
        visibleItemCount = (int) ((TDevice.getScreenHeight() - TDevice.dpToPixel(130.0f) )  /  TDevice.dpToPixel(100.0f));




    }

    /**
     * Wraps playVideoUrl in a one-entry list holding one video with one URL and loads that list
     * into the full-screen player, passing zero for the three number arguments.
     */
    private void startPlayerLive() {

        mPlayBtnView.setVisibility(View.GONE);

        Video video = new Video();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatName("\u8d3c\u6e05\u695ap");
        videoUrl.setFormatUrl(playVideoUrl);

        ArrayList<VideoUrl> videoUrlList = new ArrayList<VideoUrl>();
        videoUrlList.add(videoUrl);

        video.setVideoName("测试视频一");
        video.setVideoUrl(videoUrlList);

        ArrayList<Video> videoArrayList = new ArrayList<Video>();
        videoArrayList.add(video);

        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, 0);

    }


    /**
     * Order matters: extras first, then saved state, then the first-start override, because the
     * last branch decides between full screen and list from the orientation request and the
     * playVideoUrl left by the earlier steps.
     */
    @Override
    public void initData() {


        // Keys match the startVideoBack helpers; a missing position defaults to 0, so the first
        // row is the highlighted one.
        mVideoClassId = getIntent().getStringExtra("Video_classId");
        mCurrentItemPosition = getIntent().getIntExtra("current_position", 0);
        mLocalUrl = getIntent().getStringExtra("local_url");
        mLiveRecord = (LiveRecordBean) getIntent().getSerializableExtra("video");

        // 屏幕方向的状态恢复
        if (mSavedInstanceState != null) {

            screenPortraitFlag = mSavedInstanceState.getBoolean(SAVE_SCREEN_ORIENTATION);

            // Landscape recreate: the list goes to saveVideoBeanList rather than the adapter's
            // list, so the next portrait save can pass it on. Example: a row switches to full
            // screen and the landscape save writes the list; if the return to portrait also
            // recreates, that copy is saved again and the portrait restore below puts it into
            // mVideoBeanList, so no new request is made.
            if (screenPortraitFlag == false) {
                playVideoUrl = mSavedInstanceState.getString(SAVE_PLAYING_VIDEO);
                saveVideoBeanList = (ArrayList<VideoBean>) mSavedInstanceState.getSerializable(SAVE_VIDEO_BEAN_LIST);
            } else {
                // A null saved list keeps the empty initial list, which makes the list path fetch
                // from the server.
                ArrayList<VideoBean> savedList = (ArrayList<VideoBean>) mSavedInstanceState.getSerializable(SAVE_VIDEO_BEAN_LIST);
                if (savedList != null) {
                    mVideoBeanList = savedList;
                }
            }
        }


        // A record or a downloaded file given at start plays in the full-screen player. A recreate
        // keeps playing it through the landscape save, and after close or end of play shows none.
        if (mSavedInstanceState == null && (mLiveRecord != null || mLocalUrl != null)) {
            // Landscape is requested here only on a first start; after a recreate the restored
            // flag and URL decide the mode.
            playVideoUrl = mLiveRecord != null ? mLiveRecord.getVideo_url() : mLocalUrl;
            screenPortraitFlag = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Fullscreen mode needs both a landscape request and a URL, given at start or restored from
        // saved state. On a first launch from a category playVideoUrl is null, so the list branch
        // is taken. The fullscreen branch does not create the adapter.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !TextUtils.isEmpty(playVideoUrl)) {

            mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
            videoLandPlay.setVisibility(View.VISIBLE);
            videoPlayerRefresh.setVisibility(View.GONE);
            startPlayerLive();
        } else {

            mVideoAdapter = new VideoPlayAdapter();
            mVideoRecycle.setAdapter(mVideoAdapter);

            // # 获取视频全屏时宽高
            DisplayMetrics dm = new DisplayMetrics();
            // Display size in pixels, read only on the list path; onSwitchPageType later hands it
            // to the full-screen player.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;


            // A list restored from a portrait save is shown as it is; only an empty list triggers
            // a request, and the scroll to the start position happens in that request's answer.
            if (mVideoBeanList.size() > 0) {
                mVideoAdapter.notifyDataSetChanged();
            } else {
                //网络请求所有视频数据
                requestAllVideoData();
            }
        }
    }



    /**
     * Bundle keys written by onSaveInstanceState and read back in initData through
     * mSavedInstanceState.
     */
    public static final String SAVE_PLAYING_VIDEO = "palying_video";
    public static final String SAVE_SCREEN_ORIENTATION = "screen_orientation";
    public static final String SAVE_VIDEO_PLAYER = "save_video_player";
    public static final String SAVE_VIDEO_BEAN_LIST = "save_video_bean_list";


    /**
     * List restored during a landscape recreate and written again by the next portrait save; null
     * when no landscape recreate has happened, and a portrait save then stores that null.
     */
    private ArrayList<VideoBean> saveVideoBeanList;
    private ArrayList<SuperVideoPlayer> tempVideoPlayerList;
    private int currentPlayPosition;
    /**
     * Screen height minus 130 dp, divided by 100 dp per row. Taking dpToPixel(130.0f) as 390 and
     * dpToPixel(100.0f) as 300 on a 1920 px tall screen: (1920 - 390) / 300 = 5.1, and the int
     * cast gives 5.
     */
    private int visibleItemCount;//当前全屏可见条目数

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    /**
     * Both branches store the flag. Portrait stores saveVideoBeanList, not the list on screen;
     * landscape stores the playing URL and mVideoBeanList, matching what initData reads for each
     * flag value.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (screenPortraitFlag == true) {
            outState.putBoolean(SAVE_SCREEN_ORIENTATION, screenPortraitFlag);
            outState.putSerializable(SAVE_VIDEO_BEAN_LIST, saveVideoBeanList);
        } else {
            outState.putString(SAVE_PLAYING_VIDEO, playVideoUrl);
            outState.putBoolean(SAVE_SCREEN_ORIENTATION, screenPortraitFlag);
            outState.putSerializable(SAVE_VIDEO_BEAN_LIST, mVideoBeanList);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fetches the category's videos, sending the login uid as text. An error stops the spinner and
     * hides the list. A ret of 200 shows the list and replaces mVideoBeanList with data.info
     * parsed by Gson; for example {"ret":"200","data":{"info":[{…}]}} yields one bean. Any other
     * ret stops the spinner and changes nothing else.
     */
    private void requestAllVideoData() {

        PhoneLiveApi.getVideoList(mVideoClassId, AppContext.getInstance().getLoginUid() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                videoPlayerRefresh.setRefreshing(false);
                mVideoRecycle.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                videoPlayerRefresh.setRefreshing(false);
                try {
                    JSONObject resJson = new JSONObject(response);
                    // getString coerces, so ret may arrive as a number or a numeric string; text
                    // that isn't a number throws into the catch below.
                    int retCode = Integer.parseInt(resJson.getString("ret"));
                    if (retCode == 200) {
                        JSONObject dataJson = resJson.getJSONObject("data");
                        mVideoRecycle.setVisibility(View.VISIBLE);
                        String res = dataJson.get("info").toString();
                        if (res != null) {

                            mVideoBeanList.clear();
                            // The TypeToken keeps the element type, so Gson builds VideoBean
                            // objects instead of generic maps.
                            mVideoBeanList = new Gson().fromJson(res, new TypeToken<List<VideoBean>>() {
                            }.getType());
                            // Info that reads as null leaves an empty list; the adapter is told
                            // of an empty list too.
                            if (mVideoBeanList == null) {
                                mVideoBeanList = new ArrayList<>();
                            }
                            mVideoAdapter.notifyDataSetChanged();
                            if (mVideoBeanList.size() > 0) {
                                // Only a non-empty result scrolls to the position the screen was
                                // opened with.
                                mVideoRecycle.scrollToPosition(mCurrentItemPosition);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The list may have been cleared before the answer failed to parse.
                    mVideoAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing unless landscape was requested, so a close followed by a finish callback
     * switches the page back only once.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoLandPlay.setVisibility(View.GONE);
            videoPlayerRefresh.setVisibility(View.VISIBLE);
            screenPortraitFlag = true;
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    private void startDLNAService() {
        DLNAContainer.getInstance().clear();
        Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        startService(intent);
    }

    private void stopDLNAService() {
        Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        stopService(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null ==  mSuperVideoPlayer) {
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy; stopping a service that isn't running simply has no effect.
        stopDLNAService();
    }


    /**
     * Opens a recorded video; on a first start initData plays its URL full screen in landscape.
     */
    public static void startVideoBack(Context context, LiveRecordBean video) {
        Intent intent = new Intent(context, VideoPlayerAty.class);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }

    /**
     * Opens a local file, which initData plays full screen the same way when no record extra is
     * present.
     */
    public static void startVideoBack(Context context, String localUrl) {
        Intent intent = new Intent(context, VideoPlayerAty.class);
        intent.putExtra("local_url", localUrl);
        context.startActivity(intent);
    }

    /**
     * Opens the list for classId, with the row at position highlighted and scrolled to once a
     * non-empty list has loaded.
     */
    public static void startVideoBack(Context context, int position, String classId) {
        Intent intent = new Intent(context, VideoPlayerAty.class);
        intent.putExtra("Video_classId", classId);
        intent.putExtra("current_position", position);
        context.startActivity(intent);
    }


    /**
     * Same as the record-only helper, plus an itemFlag string extra.
     */
    public static void startVideoBack(Context context, LiveRecordBean video, String itemFlag) {
        Intent intent = new Intent(context, VideoPlayerAty.class);
        intent.putExtra("video", video);
        intent.putExtra("itemFlag", itemFlag);
        context.startActivity(intent);
    }


    /**
     * Page timing for the analytics agent: this start and the end in onPause use the same page
     * name, so the two calls pair up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onPageStart("直播记录播放");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播记录播放");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    /**
     * Reloads the whole list; both response handlers stop the spinner.
     */
    @Override
    public void onRefresh() {
        requestAllVideoData();
    }

    private int screenWidth;
    private int screenHeight;


    /**
     * One row per video plus a footer at index size. Example: three videos give a count of 4;
     * position 3 is the footer with type LINE_TYPE_2, and positions 0 to 2 use the default type
     * and a VideowHolder.
     */
    class VideoPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every footer holder wraps the one shared mView; createViewHolder builds a second
            // holder around the same view, and that one is returned.
            if (viewType == LINE_TYPE_2) {
                ViewHolder viewHolder = new ViewHolder(mView);
                return viewHolder.createViewHolder(mView);
            } else {
                View view = getLayoutInflater().inflate(R.layout.item_video_fragment, parent, false);
                return new VideowHolder(view);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Shows the footer once the list holds more rows than fit on one screen; with
            // visibleItemCount 5, six videos show it. Nothing here hides it again.
            if (mVideoBeanList.size() > visibleItemCount) {
                mView.setVisibility(View.VISIBLE);
            }
            // Skips the footer position, so the cast below only meets video holders.
            if (position != mVideoBeanList.size()) {
                VideowHolder holder1 = (VideowHolder) holder;
                // Every bind sets the color, because a recycled holder would otherwise keep the
                // background of the row it showed before.
                if (mCurrentItemPosition != position) {
                    holder1.itemView.setBackgroundColor(Color.GRAY);
                } else {
                    holder1.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                holder1.setData(position);
            }
        }


        @Override
        public int getItemCount() {
            return mVideoBeanList.size() + 1;
        }

        /**
         * Any value other than the base class's default type 0 would do; only the footer position
         * returns it.
         */
        public static final int LINE_TYPE_2 = 1000000;

        @Override
        public int getItemViewType(int position) {
            if (position == mVideoBeanList.size()) {
                return LINE_TYPE_2;
            } else {
                return super.getItemViewType(position);
            }
        }

        /**
         * Plain holder for the footer view; it binds nothing.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            public ViewHolder(final View itemView) {
                super(itemView);
            }

            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }
        }

        /**
         * Holder for one video row: setData binds a bean and keeps it, and the click handler and
         * callbacks act on that bean and this row's inline player.
         */
        public class  VideowHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.video_av_head)
            AvatarView videoAvHead;
            @InjectView(R.id.video_tv_name)
            TextView videoTvName;
            @InjectView(R.id.video_tv_time)
            TextView videoTvTime;
            @InjectView(R.id.video_lv_image)
            LoadUrlImageView videoLvImage;
            @InjectView(R.id.rv_video)
            RelativeLayout rvVideo;
            @InjectView(R.id.video_tv_title)
            TextView videoTvTitle;
            @InjectView(R.id.video_iv_zan)
            ImageView videoIvZan;
            @InjectView(R.id.video_tv_zannum)
            TextView videoTvZannum;
            @InjectView(R.id.video_iv_nozan)
            ImageView videoIvNozan;
            @InjectView(R.id.video_tv_nozannum)
            TextView videoTvNozannum;
            @InjectView(R.id.video_iv_share)
            ImageView videoIvShare;
            @InjectView(R.id.video_tv_sharenum)
            TextView videoTvSharenum;
            @InjectView(R.id.video_iv_comment)
            ImageView videoIvComment;
            @InjectView(R.id.video_tv_commentnum)
            TextView videoTvCommentnum;
            @InjectView(R.id.item_video_player)
            SuperVideoPlayer itemVideoPlayer;
            @InjectView(R.id.video_play_pause)
            ImageView videoPlayPause;
            @InjectView(R.id.rv_head)
            RelativeLayout rvHead;
            @InjectView(R.id.ll_foot)
            LinearLayout llFoot;

            /**
             * Bean from the last setData; the click handler and the full-screen switch read it, so
             * after recycling they act on the video the row currently shows.
             */
            private VideoBean mVideoBean;

            private int itemPosition;

            public VideowHolder(View itemView) {
                super(itemView);

                ButterKnife.inject(this, itemView);

                // Set once per holder; the callback touches only this holder's views, the
                // activity's full-screen player and the activity's shared fields.
                itemVideoPlayer.setVideoPlayCallback(mItemVideoPlayCallback);


            }

            /**
             * Header, title and footer open the detail screen for the bound video's id. The
             * thumbnail and play icon hide themselves, show the inline player and load the bound
             * URL into it.
             */
            @OnClick({R.id.rv_head, R.id.video_tv_title, R.id.video_play_pause, R.id.video_lv_image,R.id.ll_foot})
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rv_head:
                    case R.id.video_tv_title:
                    case R.id.ll_foot:
                        UIHelper.showVideoDetailActivity(VideoPlayerAty.this,mVideoBean.getId());
                        break;
                    case R.id.video_play_pause:
                    case R.id.video_lv_image:
                        videoPlayPause.setVisibility(View.GONE);
                        videoLvImage.setVisibility(View.GONE);
                        itemVideoPlayer.setVisibility(View.VISIBLE);
                        startPlayerLive(mVideoBean, false);
                        break;
                }
            }

            /**
             * Builds a one-video list around the bean's URL; switchFlag picks the full-screen
             * player when true or this row's player when false.
             */
            private void startPlayerLive(VideoBean video, boolean switchFlag) {

                Video video1 = new Video();
                VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatName("\u8d3c\u6e05\u695ap");
                videoUrl.setFormatUrl(video.getUrl());

                ArrayList<VideoUrl> videoUrlList = new ArrayList<VideoUrl>();
                videoUrlList.add(videoUrl);

                video1.setVideoName("测试视频一");
                video1.setVideoUrl(videoUrlList);

                ArrayList<Video> videoArrayList = new ArrayList<Video>();
                videoArrayList.add(video1);

                if (switchFlag) {
                    mSuperVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, 0);
                } else {
                    itemVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, 0);
                }

            }


            /**
             * Inline player callbacks: close and finish bring back the thumbnail and play icon,
             * and the page-type switch hands the row's video to the full-screen player.
             */
            private SuperVideoPlayer.VideoPlayCallbackImpl mItemVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

                @Override
                public void onCloseVideo() {
                    itemVideoPlayer.close();

                    videoPlayPause.setVisibility(View.VISIBLE);
                    videoLvImage.setVisibility(View.VISIBLE);
                    itemVideoPlayer.setVisibility(View.GONE);
                }

                @Override
                public void onSwitchPageType() {
                    // Pauses the inline player and records where it stood before the row's video
                    // moves to the full-screen player.
                    itemVideoPlayer.pausePlay(true);

                    currentPlayPosition = itemVideoPlayer.getSuperVideoView().getCurrentPosition();

                    tempVideoPlayerList = new ArrayList<SuperVideoPlayer>();
                    tempVideoPlayerList.clear();
                    // Holds this row's player. Views can't be serialized, so the saved state
                    // leaves it out.
                    tempVideoPlayerList.add(itemVideoPlayer);


                    videoPlayPause.setVisibility(View.VISIBLE);
                    videoLvImage.setVisibility(View.VISIBLE);
                    itemVideoPlayer.setVisibility(View.GONE);

                    videoLandPlay.setVisibility(View.VISIBLE);
                    videoPlayerRefresh.setVisibility(View.GONE);
                    // Full-screen size comes from the display size measured in initData on the
                    // list path.
                    mSuperVideoPlayer.setVideoSize(screenWidth, screenHeight);

                    // Set before the orientation request below, because that request can recreate
                    // the activity, and onSaveInstanceState reads this flag. False makes it save
                    // the playing URL (this row's video) and the list, which initData then uses
                    // to reopen straight into fullscreen.
                    playVideoUrl = mVideoBean.getUrl();
                    screenPortraitFlag = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // EXPAND marks the full-screen state; the activity's callbacks set SHRINK
                    // again on the way back to portrait.
                    mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
                    startPlayerLive(mVideoBean, true);

                }

                @Override
                public void onPlayFinish() {

                    // Unlike close, finish does not call close on the inline player; it only hides
                    // it and shows the thumbnail and play icon.
                    videoPlayPause.setVisibility(View.VISIBLE);
                    videoLvImage.setVisibility(View.VISIBLE);
                    itemVideoPlayer.setVisibility(View.GONE);

                }
            };

            /**
             * Reads the bean at position from the current list, so the adapter must be told of any
             * list change before rows are bound again. Texts and counts are copied straight from
             * the bean.
             */
            public void setData(int position) {
                itemPosition = position;

                mVideoBean = mVideoBeanList.get(itemPosition);
                videoAvHead.setAvatarUrl(mVideoBean.getUser_avatar());
                videoTvName.setText(mVideoBean.getUsername());
                videoTvTime.setText(mVideoBean.getTime());
                videoTvTitle.setText(mVideoBean.getTitle());
                videoLvImage.setImageLoadUrl(mVideoBean.getImg());
                videoTvZannum.setText(mVideoBean.getDing());
                videoTvNozannum.setText(mVideoBean.getCai());
                videoTvSharenum.setText(mVideoBean.getShare());
                videoTvCommentnum.setText(mVideoBean.getCommentnum());


                // Set on every bind; the paint keeps the flag, so repeating it changes nothing.
                setBoldText(videoTvName);


                // A type of 0 gives the gray icon and any other value the red one; a null type
                // throws because equals is called on it.
                if (mVideoBean.getCai_type().equals("0")) {
                    videoIvNozan.setImageResource(R.drawable.ic_unlike_gray);//不喜欢
                } else {
                    videoIvNozan.setImageResource(R.drawable.ic_unlike_red);
                }

                // Same rule for the like icon: 0 gives gray, anything else red.
                if (mVideoBean.getDing_type().equals("0")) {
                    videoIvZan.setImageResource(R.drawable.ic_feed_like_gray);//喜欢
                } else {
                    videoIvZan.setImageResource(R.drawable.ic_feed_like_red);
                }
            }


        }


    }


    /**
     * Fake bold thickens the strokes of the current typeface instead of switching to a bold font.
     */
    private void setBoldText(TextView tv) {
        // 加粗
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
    }

}
