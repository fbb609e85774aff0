/*
 * Shows one video with its author header, counters and comment list, and lets the user post
 * comments and toggle the ding and cai markers. initView reads the intent extras, registers a
 * local receiver for share events and inflates the two header views. initData and onResume fetch
 * the video detail by id and parse it into mVideoBean. fillCommentList then rebuilds the comment
 * adapter. The first successful fill calls initVideoData, which fills the header, starts the
 * VideoInnerGuanFangView player and attaches the click listeners. Lifecycle callbacks are
 * forwarded to that player.
 */
package com.tellevio.phonelive.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.CommentAdapter;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.CommentBean;
import com.tellevio.phonelive.bean.LiveRecordBean;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.bean.VideoBean;
import com.tellevio.phonelive.utils.InputMethodUtils;
import com.tellevio.phonelive.utils.ShareUtils;
import com.tellevio.phonelive.utils.StringUtils;
import com.tellevio.phonelive.widget.AvatarView;
import com.tellevio.phonelive.widget.LoadUrlImageView;
import com.tellevio.phonelive.widget.video.VideoInnerGuanFangView;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 * 杰草视频播放
 * */
public class VideoJieCaoTestActivity extends ToolBarBaseActivity {

    /**
     * Receives a brand new CommentAdapter on every fill, not an update to the old one.
     */
    @InjectView(R.id.rv_reply)
    RecyclerView mRvComment;
    /**
     * Starts as the parcelable extra and is then replaced by each parsed detail response. The ding
     * and cai listeners read this field on each click, so they always act on the latest object.
     */
    VideoBean mVideoBean = new VideoBean();
    LiveRecordBean videobean = new LiveRecordBean();
    /**
     * Reassigned to the list inside each parsed bean. initData checks its size to decide between
     * reusing it and fetching.
     */
    private List<CommentBean> mCommentList = new ArrayList<>();
    CommentAdapter mCommentAdapter;
    UserBean mUserBean;
    /**
     * Both counters stay null until initVideoData sets them; initDynamicInfo also sets the comment
     * one. The increments after a comment post and after a share need one of those calls to have
     * run first, or unboxing fails.
     */
    private Long currentCommentNum;
    private Long currentShareNum;
    /**
     * Set by shareFlagReceiver and cleared in onResume once the share count has been bumped.
     */
    private boolean shareFlag;
    View headView, headView2;
    private LocalBroadcastManager mLBM;
    /**
     * Private and never set to true in this class, so every !landFlag check passes.
     */
    private boolean landFlag = false;
    private int currentPlayPosition = 0;
    private String id;
    private boolean landClose = false;
    private boolean pauseFlag = false;
    /**
     * Makes initVideoData run only on the first successful fill. The header and listeners are
     * bound once, while the comment list is rebuilt on every fetch.
     */
    private boolean isFirst = true;
    /**
     * Comes from the share broadcast extra and may be null. onResume dismisses only its first
     * entry.
     */
    private ArrayList<PopupWindow> arrayPopupWindow;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.rl_edit_content)
    LinearLayout mRlEditContent;
    @InjectView(R.id.et_input_dynamic_body)
    EditText mEtDynamicInputBody;
    @InjectView(R.id.btn_submit_pl)
    Button mBtnSubmitPl;
    @InjectView(R.id.load)
    LinearLayout mShibaiLoad;
    @InjectView(R.id.video_av_head)
    AvatarView videoAvHead;
    @InjectView(R.id.video_tv_name)
    TextView videoTvName;
    @InjectView(R.id.video_tv_time)
    TextView videoTvTime;
    @InjectView(R.id.rv_head)
    RelativeLayout rvHead;
    @InjectView(R.id.video_lv_image)
    LoadUrlImageView videoLvImage;
    @InjectView(R.id.video_play_pause)
    ImageView videoPlayPause;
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

    @InjectView(R.id.lv)
    LinearLayout lvVideoPlay;

    /**
     * Filled by initDynamicInfo from whichever header view is passed to it.
     */
    private TextView mAddTitle, mAddTime, mDing, mCai, mShare, mComment;
    private ImageView mItemVideoPause, mIVShare, mIvDing, mIvCai, mIvComment;
    private LoadUrlImageView mLoadUrlImageView;
    private AvatarView mUserHead;
    private TextView mUserName;
    /**
     * Looked up by id in initView rather than injected. onStart, onResume, onPause, onDestroy and
     * the back-key handler all dereference it.
     */
    VideoInnerGuanFangView mGuanFangVideoPlayer;

    @InjectView(R.id.jie_cao_video_player)
    JCVideoPlayerStandard jieCaoVideoPlayer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_jie_cao_player;
    }

    @Override
    public void initView() {
        mGuanFangVideoPlayer = (VideoInnerGuanFangView) findViewById(R.id.guan_fang_video_view);
        // Must be a logged-in user, because fillCommentList calls setVideoBean on it without a
        // null check.
        mUserBean = AppContext.getInstance().getLoginUser();
        findViewById(R.id.guan_fang_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // id is the key for getVideoShow. mVideoBean supplies the id used by requestComment.
        // getExtras() must be non-null here, so the activity needs to be started with extras.
        id = getIntent().getStringExtra("Info");
        mVideoBean = getIntent().getExtras().getParcelable("Video_Info");

        mLBM = LocalBroadcastManager.getInstance(this);
        // Listens for the local action share. This registration is undone in onDestroy.
        mLBM.registerReceiver(shareFlagReceiver, new IntentFilter("share"));
        if (!landFlag) {
            // Inflated without a parent and handed as header views to each CommentAdapter built in
            // fillCommentList.
            headView = getLayoutInflater().inflate(R.layout.item_video_fragment, null);
            headView2 = getLayoutInflater().inflate(R.layout.head_comment_detail, null);
            mRvComment.setLayoutManager(new LinearLayoutManager(this));
            // The input row stays hidden until the first successful fill makes it visible.
            mRlEditContent.setVisibility(View.GONE);
            mBtnSubmitPl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPushRely();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Forwards the clicked view's id and the logged-in user to ShareUtils.share.
     */
    public void share(View view) {
        ShareUtils.share(VideoJieCaoTestActivity.this, view.getId(), mUserBean);
    }

    private void requestPushRely() {
        String content = mEtDynamicInputBody.getText().toString();
        // Rejects empty text with a toast. Text over 40 characters is also rejected, so 40
        // characters pass and 41 do not. Only valid text reaches the network call.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
        } else {

            if (content.length() > 40) {
                Toast.makeText(this, "评论字数不得超过40", Toast.LENGTH_SHORT).show();
            } else {
                showWaitDialog();

                // Posts against mVideoBean.getId(), while the detail fetch uses the id extra.
                PhoneLiveApi.requestComment(
                        mVideoBean.getId(), "" + AppContext.getInstance().getLoginUid(), content,
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed post only hides the dialog. The typed text is kept, so
                                // the user can send it again.
                                hideWaitDialog();

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                hideWaitDialog();
                                // A null result from ApiUtils.checkIsSuccess is treated as failure
                                // and leaves the screen unchanged.
                                String res = ApiUtils.checkIsSuccess(response);
                                if (res != null) {
                                    Toast.makeText(VideoJieCaoTestActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                    mEtDynamicInputBody.setText("");
                                    InputMethodUtils.closeSoftKeyboard(VideoJieCaoTestActivity.this);
                                    // Bumps the local counter before the refetch, for example from
                                    // 12 to 13, so the count updates at once.
                                    videoTvCommentnum.setText(String.valueOf(currentCommentNum += 1));
                                    // Refetches so that the new comment appears in the rebuilt
                                    // list.
                                    requestCommentDetails();
                                }
                            }
                        });
            }

        }
    }

    private void requestCommentDetails() {
        // Fetches by the id extra. On error it only shows mShibaiLoad. On success it replaces both
        // mVideoBean and mCommentList and then refills the screen.
        PhoneLiveApi.getVideoShow(id, "" + AppContext.getInstance().getLoginUid(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mShibaiLoad.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        if (res != null) {
                            // Empties the old list object, which the current adapter still holds,
                            // before the field is pointed at the new bean's list.
                            mCommentList.clear();
                            mVideoBean = new Gson().fromJson(res, VideoBean.class);
                            mCommentList = mVideoBean.getComment();
                            fillCommentList();
                        }
                    }
                });
    }

    private void fillCommentList() {
        // Does nothing at all when mShibaiLoad is null, so neither the adapter nor the header is
        // touched.
        if (mShibaiLoad != null) {
            mShibaiLoad.setVisibility(View.GONE);
            // Every call builds a new adapter with both header views and a freshly inflated
            // footer.
            mCommentAdapter = new CommentAdapter(
                    this, mCommentList, getLayoutInflater()
                    , headView, headView2, View.inflate(this, R.layout.view_list_foot, null));
            mRvComment.setAdapter(mCommentAdapter);
            // Keeps the latest parsed bean on the logged-in user object.
            mUserBean.setVideoBean(mVideoBean);
            if (isFirst) {
                isFirst = false;
                mRlEditContent.setVisibility(View.VISIBLE);
                initVideoData();
            }
        }

    }

    @Override
    public void initData() {
        // With an empty list, as on first launch, this fetches. onResume also fetches on every
        // resume.
        if (!landFlag) {
            if (mCommentList.size() >= 1) {
                fillCommentList();
            } else {
                requestCommentDetails();
            }

        }

    }

    @Override
    protected boolean hasActionBar() {
        return false;

    }

    private void initVideoData() {
        // Long.valueOf throws NumberFormatException unless the comment and share counts are
        // numeric strings.
        currentCommentNum = Long.valueOf(mVideoBean.getCommentnum());
        currentShareNum = Long.valueOf(mVideoBean.getShare());
        videoAvHead.setAvatarUrl(mVideoBean.getUser_avatar());
        videoTvName.setText(mVideoBean.getUsername());
        videoTvTime.setText(mVideoBean.getTime());
        videoTvTitle.setText(mVideoBean.getTitle());
        videoLvImage.setImageLoadUrl(mVideoBean.getImg());
        videoTvZannum.setText(mVideoBean.getDing());
        videoTvNozannum.setText(mVideoBean.getCai());
        videoTvSharenum.setText(mVideoBean.getShare());
        videoTvCommentnum.setText(mVideoBean.getCommentnum());
        setBoldText(videoTvName);

        // The bean must be loaded into the player before play is called.
        mGuanFangVideoPlayer.loadData(mVideoBean);
        mGuanFangVideoPlayer.play();

        // A cai_type of "0" selects the gray icon and any other value the red one. equals needs
        // cai_type and ding_type to be non-null.
        if (mVideoBean.getCai_type().equals("0")) {
            videoIvNozan.setImageResource(R.drawable.ic_unlike_gray);
        } else {
            videoIvNozan.setImageResource(R.drawable.ic_unlike_red);
        }
        if (mVideoBean.getDing_type().equals("0")) {
            videoIvZan.setImageResource(R.drawable.ic_feed_like_gray);
        } else {
            videoIvZan.setImageResource(R.drawable.ic_feed_like_red);
        }
        mProgressBar.setVisibility(View.GONE);
        lvVideoPlay.setVisibility(View.VISIBLE);
        // Adjusts the counts locally before the request. For example, ding_type "0", ding "5",
        // cai_type "1" and cai "3" become ding "6" and cai "2". Otherwise, ding_type "1" lowers
        // ding by one.
        videoIvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoBean.getDing_type().equals("0")) {
                    mVideoBean.setDing("" + (StringUtils.toInt(mVideoBean.getDing()) + 1));
                    if (mVideoBean.getCai_type().equals("1")) {
                        mVideoBean.setCai("" + (StringUtils.toInt(mVideoBean.getCai()) - 1));
                    }
                } else {
                    mVideoBean.setDing("" + (StringUtils.toInt(mVideoBean.getDing()) - 1));
                }
                // zan reads ding_type before the flip on the next line. Its response therefore
                // sees the pre-click state and shows red after a press from "0".
                zan(mVideoBean, videoIvZan, videoTvZannum, "0", "1");
                // Toggles "0" to "1"; any non-zero value becomes "0".
                mVideoBean.setDing_type(String.valueOf(StringUtils.toInt(mVideoBean.getDing_type()) == 0 ? 1 : 0));
                // Both branches give 0, so cai_type always ends up "0" after a ding click.
                mVideoBean.setCai_type(String.valueOf(StringUtils.toInt(mVideoBean.getCai_type()) == 1 ? 0 : 0));
                if (mVideoBean.getCai_type().equals("0")) {
                    videoIvNozan.setImageResource(R.drawable.ic_unlike_gray);
                } else {
                    videoIvNozan.setImageResource(R.drawable.ic_unlike_red);
                }
                videoTvNozannum.setText(mVideoBean.getCai());
            }
        });
        // Mirrors the ding handler for cai. It raises or lowers cai by one and lowers ding by one
        // when ding_type was "1".
        videoIvNozan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoBean.getCai_type().equals("0")) {
                    mVideoBean.setCai("" + (StringUtils.toInt(mVideoBean.getCai()) + 1));
                    if (mVideoBean.getDing_type().equals("1")) {
                        mVideoBean.setDing("" + (StringUtils.toInt(mVideoBean.getDing()) - 1));
                    }
                } else {
                    mVideoBean.setCai("" + (StringUtils.toInt(mVideoBean.getCai()) - 1));
                }
                zan(mVideoBean, videoIvNozan, videoTvNozannum, "0", "0");
                mVideoBean.setCai_type(String.valueOf(StringUtils.toInt(mVideoBean.getCai_type()) == 0 ? 1 : 0));
                // Both branches give 0, so ding_type always ends up "0" after a cai click.
                mVideoBean.setDing_type(String.valueOf(StringUtils.toInt(mVideoBean.getDing_type()) == 1 ? 0 : 0));

                if (mVideoBean.getDing_type().equals("0")) {
                    videoIvZan.setImageResource(R.drawable.ic_feed_like_gray);
                } else {
                    videoIvZan.setImageResource(R.drawable.ic_feed_like_red);
                }
                videoTvZannum.setText(mVideoBean.getDing());

            }
        });

        videoIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showSharePopWindow(VideoJieCaoTestActivity.this, v);
            }
        });

        // Moves focus to the submit button and toggles the soft keyboard for typing a comment.
        videoIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnSubmitPl.requestFocus();
                mBtnSubmitPl.setFocusable(true);
                InputMethodUtils.toggleSoftKeyboardState(VideoJieCaoTestActivity.this);
            }
        });


    }

    private void setBoldText(TextView textView) {
        TextPaint textPaint = textView.getPaint();
        // Uses fake bold on the paint, so the typeface itself is not changed.
        textPaint.setFakeBoldText(true);
    }

    /**
     * Looks up the counter and header views inside the given header and fills them from the
     * current mVideoBean. It also resets currentCommentNum from the bean.
     */
    public void initDynamicInfo(View headView) {
        mUserHead = (AvatarView) headView.findViewById(R.id.video_av_head);
        mUserName = (TextView) headView.findViewById(R.id.video_tv_name);
        mAddTime = (TextView) headView.findViewById(R.id.video_tv_time);
        mAddTitle = (TextView) headView.findViewById(R.id.video_tv_title);
        mLoadUrlImageView = (LoadUrlImageView) headView.findViewById(R.id.video_lv_image);
        mDing = (TextView) headView.findViewById(R.id.video_tv_zannum);
        mCai = (TextView) headView.findViewById(R.id.video_tv_nozannum);
        mShare = (TextView) headView.findViewById(R.id.video_tv_sharenum);
        mIVShare = (ImageView) headView.findViewById(R.id.video_iv_share);
        mComment = (TextView) headView.findViewById(R.id.video_tv_commentnum);
        mIvCai = (ImageView) headView.findViewById(R.id.video_iv_nozan);
        mIvDing = (ImageView) headView.findViewById(R.id.video_iv_zan);
        mIvComment = (ImageView) headView.findViewById(R.id.video_iv_comment);
        mItemVideoPause = (ImageView) headView.findViewById(R.id.video_play_pause);
        currentCommentNum = Long.valueOf(mVideoBean.getCommentnum());
        mUserHead.setAvatarUrl(mVideoBean.getUser_avatar());
        mUserName.setText(mVideoBean.getUsername());
        mAddTime.setText(mVideoBean.getTime());
        mAddTitle.setText(mVideoBean.getTitle());
        mLoadUrlImageView.setImageLoadUrl(mVideoBean.getImg());
        //点赞，否赞，分享，评论
        mDing.setText(mVideoBean.getDing());
        mCai.setText(mVideoBean.getCai());
        mShare.setText(mVideoBean.getShare());
        mComment.setText(mVideoBean.getCommentnum());

    }

    /**
     * Sends the state change, then updates the icon and count when the server reports success. A
     * status of "1" updates the ding views and "0" the cai views; other values change nothing.
     * Errors are ignored, so counts the caller already changed stay as they are.
     */
    public void zan(VideoBean d, ImageView zan, TextView zanNum, String type, String status) {

        // Captured before the request because the callers flip ding_type and cai_type right after
        // calling this method, before any response arrives.
        final int state = StringUtils.toInt(d.getDing_type());
        final int state2 = StringUtils.toInt(d.getCai_type());
        PhoneLiveApi.requestZan("" + AppContext.getInstance().getLoginUid(),
                d.getId(), type, status, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        if (res != null) {
                            if (status.equals("1")) {
                                zan.setImageResource(state == 0 ? R.drawable.ic_feed_like_red : R.drawable.ic_feed_like_gray);
                                zanNum.setText(d.getDing());
                            } else if (status.equals("0")) {
                                zan.setImageResource(state2 == 0 ? R.drawable.ic_unlike_red : R.drawable.ic_unlike_gray);
                                zanNum.setText(d.getCai());
                            }
                        }
                    }
                });

    }

    /**
     * The comment overload always shows the ding icon and count, whatever status is passed.
     */
    public void zan(CommentBean d, ImageView zan, TextView mZanNum, String type, String status) {
        final int state = StringUtils.toInt(d.getDing_type());
        PhoneLiveApi.requestZan("" + AppContext.getInstance().getLoginUid(),
                d.getId(), type, status, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        String res = ApiUtils.checkIsSuccess(response);
                        if (res != null) {
                            zan.setImageResource(state == 0 ? R.drawable.ic_feed_like_red : R.drawable.ic_feed_like_gray);
                            mZanNum.setText(d.getDing());
                        }

                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded after super so the player follows the activity's lifecycle.
        mGuanFangVideoPlayer.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refetches the comments. If a share broadcast arrived meanwhile, it dismisses
        // the first popup, clears the list and bumps the share count, for example from 7 to 8.
        if (!landFlag) {
            requestCommentDetails();
            if (shareFlag) {
                shareFlag = false;
                if (arrayPopupWindow != null && arrayPopupWindow.size() > 0) {
                    arrayPopupWindow.get(0).dismiss();
                    arrayPopupWindow.clear();
                }
                videoTvSharenum.setText(String.valueOf(currentShareNum = currentShareNum + 1));
            }
        }
        mGuanFangVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JCVideoPlayer instance through the library's static call before pausing the
        // embedded player.
        JCVideoPlayer.releaseAllVideos();
        mGuanFangVideoPlayer.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs the generated injector, which fills all @InjectView fields.
        ButterKnife.inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver does not outlive the activity.
        mLBM.unregisterReceiver(shareFlagReceiver);
        mGuanFangVideoPlayer.onDestroy();
    }

    /**
     * Only records the share event. The counter and popup are handled in onResume.
     */
    private BroadcastReceiver shareFlagReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            shareFlag = true;
            // The extra must be an ArrayList of PopupWindow or absent. Absence gives null, which
            // onResume checks before use.
            arrayPopupWindow = (ArrayList<PopupWindow>) intent.getSerializableExtra("popupWindow_close");
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // hasActionBar always returns false here, so any toolbar that is visible is hidden on each
        // configuration change.
        if (!hasActionBar() && toolbar.getVisibility() == View.VISIBLE)
            toolbar.setVisibility(View.GONE);
        Log.e("VideoJieCaoTestActivity", "------>:旋转屏幕");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back clicks the player's fullscreen control and consumes the event, so the
        // activity stays open. Other orientations and keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mGuanFangVideoPlayer.getExoFullscreen().performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
