/*
 * Shows one video with its poster, counts, inline player and comment list, and lets the user post
 * a comment, like or dislike it and switch playback to a landscape player. The video starts from
 * the intent's Video_Info bean and Info id; requestCommentDetails reloads it from the server on
 * portrait resumes and after a posted comment, and fillCommentList then binds the header through
 * initDynamicInfo once. A single callback object is shared by the inline and landscape players and
 * moves state between them through landFlag, landClose and currentPlayPosition. Those three, with
 * the bean and id, are written in onSaveInstanceState and read back in initView so a recreated
 * activity resumes in the same mode and position.
 */
package com.tellevio.phonelive.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 视频详情页
 */
public class VideoDetailsActivity extends ToolBarBaseActivity {
    CommentAdapter mCommentAdapter;

    /**
     * Comment list bound from rv_reply; it gets a vertical LinearLayoutManager during portrait
     * setup in initView.
     */
    @InjectView(R.id.rv_reply)
    RecyclerView mRvComment;
    View headView2;
    @InjectView(R.id.rl_edit_content)
    LinearLayout mRlEditContent;

    @InjectView(R.id.et_input_dynamic_body)
    EditText mEtDynamicInputBody;

    @InjectView(R.id.btn_submit_pl)
    Button mBtnSubmitPl;
    /**
     * Starts empty and is replaced, not filled, by the bean's comment list on each successful
     * fetch or restore; initData treats a non-empty list as already loaded.
     */
    private List<CommentBean> mCommentList = new ArrayList<>();
    View headView;
    UserBean mUserBean;
    /**
     * Video id from the Info extra or saved state; it is the key sent to getVideoShow.
     */
    private String id;
    private ImageView mItemVideoPause;
    @InjectView(R.id.load)
    LinearLayout mShibaiLoad;

    /**
     * Keys written here must match the reads in initView; the bean goes in as a Parcelable, so its
     * comments come back with it and initData can bind them without a request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("screen_orientation_flag", landFlag);
        outState.putBoolean("land_close", landClose);
        outState.putParcelable("video_bean", mVideoBean);
        outState.putInt("video_play_position", currentPlayPosition);
        outState.putString("video_id", id);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Current video; it is replaced by the intent extra, by saved state and by each parsed details
     * response, and the like and dislike handlers edit its counts and flags in place.
     */
    VideoBean mVideoBean = new VideoBean();
    LiveRecordBean videobean = new LiveRecordBean();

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
    @InjectView(R.id.item_video_player)
    SuperVideoPlayer itemVideoPlayer;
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
    @InjectView(R.id.ll_foot)
    LinearLayout llFoot;


    /**
     * The share target is picked by the id of the tapped view; the login user is the one read in
     * initView.
     */
    public void share(View v) {
        ShareUtils.share(this, v.getId(), mUserBean);
    }

    /**
     * Posts the typed comment for the current video under the login uid. Text must be non-empty
     * and at most 40 characters, so 40 passes and 41 is rejected with a toast before any request
     * is sent.
     */
    private void requestPushRely() {

        String content = mEtDynamicInputBody.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.length() > 40) {
            Toast.makeText(this, "评论字数不得超过40", Toast.LENGTH_SHORT).show();
            return;
        }
        // The wait dialog is hidden in both callbacks, so a failed request does not leave it on
        // screen; a failure shows no message.
        showWaitDialog();
        PhoneLiveApi.requestComment(mVideoBean.getId(), AppContext.getInstance()
                .getLoginUid() + "", content, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                // A non-null result counts as success; the input is then cleared, the keyboard
                // closed and the details refetched so the list reflects the server's comments.
                String res = ApiUtils.checkIsSuccess(response);
                if (res != null) {
                    Toast.makeText(VideoDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT)
                            .show();
                    mEtDynamicInputBody.setText("");
                    InputMethodUtils.closeSoftKeyboard(VideoDetailsActivity.this);
                    requestCommentDetails();
                }

            }
        });
    }

    /**
     * Loads the video and its comments for id as seen by the login user. On success the parsed
     * bean replaces mVideoBean, so counts and like flags edited locally are overwritten by the
     * server's values.
     */
    private void requestCommentDetails() {
        PhoneLiveApi.getVideoShow(id,
                AppContext.getInstance().getLoginUid() + "", new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the failure view is shown; mVideoBean and the list keep their
                        // previous contents.
                        mShibaiLoad.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        if (res != null) {
                            mCommentList.clear();
                            Gson gson = new Gson();
                            mVideoBean = gson.fromJson(res, VideoBean.class);
                            mCommentList = mVideoBean.getComment();
                            fillCommentList();
                        }

                    }
                });
    }
    /**
     * Runs only once the failure view is injected. It hides the failure view, sets the adapter and
     * attaches the fresh bean to the login user. The first load binds the header in "lv" and
     * starts its inline player.
     */
    private void fillCommentList() {
        if(mShibaiLoad!=null){
            mShibaiLoad.setVisibility(View.GONE);
            mRvComment.setAdapter(mCommentAdapter);
            // Links the fresh video bean to mUserBean, the object share later passes to
            // ShareUtils.
            mUserBean.setVideoBean(mVideoBean);
            // mItemVideoPlayer stays null until initDynamicInfo runs, so later refreshes neither
            // rebind the header nor restart the inline player.
            if (mItemVideoPlayer == null) {
                initDynamicInfo(lvVideoPlay);
            }
        }
    }

    @Override
    public void initData() {
        // In landscape nothing is loaded here; a restored non-empty list is bound without a
        // request, otherwise the details are fetched.
        if (!landFlag) {
            if (mCommentList.size() >= 1) {
                fillCommentList();
            } else {

                requestCommentDetails();
            }
        }
    }


    @Override
    public void initView() {
        // mUserBean must be set before fillCommentList, which calls setVideoBean on it.
        mUserBean = AppContext.getInstance().getLoginUser();
        Intent intent = getIntent();
        id = intent.getStringExtra("Info");
        //Bundle变量接收
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras, since the bundle is used directly; the Video_Info bean
        // serves until the first fetch replaces it.
        mVideoBean = bundle.getParcelable("Video_Info");
        // Saved state takes precedence over the intent for the bean, id, mode, close flag and play
        // position.
        if (mSavedInstanceState != null) {
            landFlag = mSavedInstanceState.getBoolean("screen_orientation_flag");
            mVideoBean = mSavedInstanceState.getParcelable("video_bean");
            mCommentList = mVideoBean.getComment();
            id = mSavedInstanceState.getString("video_id");
            currentPlayPosition = mSavedInstanceState.getInt("video_play_position");
            landClose = mSavedInstanceState.getBoolean("land_close");
            // Landscape restore: the comment area is hidden, the full-screen player takes the
            // shared callback and the EXPAND page type, then resumes at the saved position through
            // startPlayerLive.
            if (landFlag) {
                rvComment.setVisibility(View.GONE);
                landVideoPlay.setVisibility(View.VISIBLE);
                landVideoPlay.setVideoPlayCallback(mItemVideoPlayCallback);
                landVideoPlay.setPageType(MediaController.PageType.EXPAND);
                startPlayerLive();
            } else {
                rvComment.setVisibility(View.VISIBLE);
                landVideoPlay.setVisibility(View.GONE);
            }
        }
        // Portrait setup only; in landscape the input area and the submit button's listener are
        // left as they are.
        if (!landFlag) {
            headView = getLayoutInflater().inflate(R.layout.item_video_fragment, null);
            headView2 = getLayoutInflater().inflate(R.layout.head_comment_detail, null);

            mRvComment.setLayoutManager(new LinearLayoutManager(this));
            mRlEditContent.setVisibility(View.VISIBLE);
            mBtnSubmitPl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPushRely();
                }
            });



        }



    }







    /**
     * Fills the header views injected from the activity layout; a dislike or like type of "0"
     * gives the gray icon and any other value the red one.
     */
    private void initVideoData() {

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
        lvVideoPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Fake bold makes the paint draw the current typeface heavier instead of switching to a bold
     * font.
     */
    private void setBoldText(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    private TextView mUserName;

    private AvatarView mUserHead;
    private ImageView mIvDing;
    private TextView mDing;
    private TextView mCai;
    private TextView mShare;
    private ImageView mIvCai;
    private TextView mComment;
    private LoadUrlImageView mLoadUrlImageView;
    private TextView mAddTitle;
    private TextView mAddTime;
    private ImageView mIVShare;
    private ImageView mIvComment;
    /**
     * Inline player found inside the header container; it is the player the shared callback
     * controls whenever landFlag is false.
     */
    private SuperVideoPlayer mItemVideoPlayer;

    /**
     * Looks up the header controls inside headView, fills them from mVideoBean, wires their
     * listeners, then starts inline playback at once. Every id must exist under headView, because
     * each lookup result is used without a null check.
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
        mItemVideoPlayer = (SuperVideoPlayer) headView.findViewById(R.id.item_video_player);
        mItemVideoPause = (ImageView) headView.findViewById(R.id.video_play_pause);

        mUserHead.setAvatarUrl(mVideoBean.getUser_avatar());
        mUserName.setText(mVideoBean.getUsername());
        mAddTime.setText(mVideoBean.getTime());
        mAddTitle.setText(mVideoBean.getTitle());
        mLoadUrlImageView.setImageLoadUrl(mVideoBean.getImg());
        mDing.setText(mVideoBean.getDing());
        mCai.setText(mVideoBean.getCai());
        mShare.setText(mVideoBean.getShare());
        mComment.setText(mVideoBean.getCommentnum());
        setBoldText(mUserName);
        if (mVideoBean.getCai_type().equals("0")) {
            mIvCai.setImageResource(R.drawable.ic_unlike_gray);

        } else {
            mIvCai.setImageResource(R.drawable.ic_unlike_red);
        }
        if (mVideoBean.getDing_type().equals("0")) {
            mIvDing.setImageResource(R.drawable.ic_feed_like_gray);
        } else {
            mIvDing.setImageResource(R.drawable.ic_feed_like_red);
        }


        // Tapping the poster or the pause icon below clears landClose, swaps both for the player
        // and starts it at currentPlayPosition, which is 0 after a close or a finished play.
        mLoadUrlImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                landClose = false;
                mItemVideoPlayer.setVisibility(View.VISIBLE);
                mLoadUrlImageView.setVisibility(View.GONE);
                mItemVideoPause.setVisibility(View.GONE);
                startPlayerLive();
            }
        });
        mItemVideoPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                landClose = false;
                mItemVideoPlayer.setVisibility(View.VISIBLE);
                mLoadUrlImageView.setVisibility(View.GONE);
                mItemVideoPause.setVisibility(View.GONE);
                startPlayerLive();
            }
        });
        // Like toggle, applied to the bean before the server answers. Example: ding "5" type "0"
        // with cai "2" type "1" becomes ding "6", cai "1", ding type "1" and cai type "0";
        // un-liking from type "1" only lowers ding by one. The request goes out before the flags
        // flip, so zan reads the old like flag to pick the icon.
        mIvDing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是否点赞了
                if (mVideoBean.getDing_type().equals("0")) {// 没有点赞
                    mVideoBean.setDing(StringUtils.toInt(mVideoBean.getDing()) + 1 + "");
                    if (mVideoBean.getCai_type().equals("1")) {// 已点踩
                        mVideoBean.setCai(StringUtils.toInt(mVideoBean.getCai()) - 1 + "");
                    }
                } else {
                    mVideoBean.setDing(StringUtils.toInt(mVideoBean.getDing()) - 1 + "");
                }
                // Sends type "0" with status "1"; the like icon and count text change only in the
                // response, while the dislike side is redrawn below at once.
                zan(mVideoBean, mIvDing, mDing, "0", "1");
                mVideoBean.setDing_type((StringUtils.toInt(mVideoBean.getDing_type())) == 0 ? 1
                        + "" : 0 + "");
                // Both branches yield "0", so after a like tap the dislike flag is always cleared.
                mVideoBean.setCai_type((StringUtils.toInt(mVideoBean.getCai_type()) == 1) ? 0 + ""
                        : 0 + "");
                if (mVideoBean.getCai_type().equals("0")) {
                    mIvCai.setImageResource(R.drawable.ic_unlike_gray);
                } else {
                    mIvCai.setImageResource(R.drawable.ic_unlike_red);
                }
                mCai.setText(mVideoBean.getCai());
            }
        });

        // Mirror of the like toggle: a dislike adds one to cai and, if the video was liked,
        // removes one from ding; undoing a dislike removes one from cai. Status "0" makes zan
        // redraw the dislike icon and count on success, and the expression below always leaves the
        // like flag at "0".
        mIvCai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是否踩了
                if (mVideoBean.getCai_type().equals("0")) {// 没有点踩
                    mVideoBean.setCai(StringUtils.toInt(mVideoBean.getCai()) + 1 + "");
                    if (mVideoBean.getDing_type().equals("1")) {// 已点赞
                        mVideoBean.setDing(StringUtils.toInt(mVideoBean.getDing()) - 1 + "");
                    }
                } else {
                    mVideoBean.setCai(StringUtils.toInt(mVideoBean.getCai()) - 1 + "");
                }
                zan(mVideoBean, mIvCai, mCai, "0", "0");
                mVideoBean.setCai_type((StringUtils.toInt(mVideoBean.getCai_type())) == 0 ? 1
                        + "" : 0 + "");
                mVideoBean.setDing_type((StringUtils.toInt(mVideoBean.getDing_type()) == 1) ? 0 + ""
                        : 0 + "");
                if (mVideoBean.getDing_type().equals("0")) {
                    mIvDing.setImageResource(R.drawable.ic_feed_like_gray);
                } else {
                    mIvDing.setImageResource(R.drawable.ic_feed_like_red);
                }
                mDing.setText(mVideoBean.getDing());
            }
        });
        mIVShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtils.showSharePopWindow(VideoDetailsActivity.this, v);
            }
        });
        // Moves focus to the submit button and toggles the soft keyboard so a comment can be
        // typed.
        mIvComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBtnSubmitPl.requestFocus();
                mBtnSubmitPl.setFocusable(true);
                InputMethodUtils.toggleSoftKeyboardState(VideoDetailsActivity.this);
            }
        });
        // Playback starts as soon as the header is bound, from currentPlayPosition, so a portrait
        // activity recreated after a switch resumes where the switch paused.
        mItemVideoPlayer.setVisibility(View.VISIBLE);
        mLoadUrlImageView.setVisibility(View.GONE);
        mItemVideoPause.setVisibility(View.GONE);
        mItemVideoPlayer.setVideoPlayCallback(mItemVideoPlayCallback);
        startPlayerLive();
        // If the landscape player had been closed before recreation, the inline player just
        // started is closed again, the poster and pause icon return and the position resets.
        if (landClose) {
            mItemVideoPlayer.close();
            mItemVideoPlayer.setVisibility(View.GONE);
            mLoadUrlImageView.setVisibility(View.VISIBLE);
            mItemVideoPause.setVisibility(View.VISIBLE);
            currentPlayPosition = 0;
        }
    }

    private boolean landFlag = false;// 是否是横屏
    private int currentPlayPosition = 0;// 当前播放位置
    /**
     * Set when the landscape player is closed by its close control or Back, so initDynamicInfo
     * shows the poster instead of playing; cleared by a switch or by tapping the poster or pause
     * icon.
     */
    private boolean landClose = false;
    /**
     * Shared by landVideoPlay, set in initView, and mItemVideoPlayer, set in initDynamicInfo;
     * landFlag decides which player each callback acts on.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mItemVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            if (landFlag) {
                landClose = true;
                landFlag = false;
                landVideoPlay.close();
                rvComment.setVisibility(View.VISIBLE);
                landVideoPlay.setVisibility(View.GONE);
                landVideoPlay.setPageType(MediaController.PageType.SHRINK);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mItemVideoPlayer.close();
                mItemVideoPlayer.setVisibility(View.GONE);
                mLoadUrlImageView.setVisibility(View.VISIBLE);
                mItemVideoPause.setVisibility(View.VISIBLE);
            }
            currentPlayPosition = 0;
        }

        @Override
        public void onSwitchPageType() {
            if (landFlag) {
                landFlag = false;
                landClose = false;
                landVideoPlay.pausePlay(false);
                currentPlayPosition = landVideoPlay.getSuperVideoView().getCurrentPosition();
                rvComment.setVisibility(View.VISIBLE);
                landVideoPlay.setVisibility(View.GONE);
                landVideoPlay.setPageType(MediaController.PageType.SHRINK);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                landFlag = true;
                landClose = false;
                rvComment.setVisibility(View.GONE);
                landVideoPlay.setVisibility(View.VISIBLE);
                mItemVideoPlayer.pausePlay(false);
                currentPlayPosition = mItemVideoPlayer.getSuperVideoView().getCurrentPosition();
                landVideoPlay.setPageType(MediaController.PageType.EXPAND);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onPlayFinish() {
            if (landFlag) {
                landFlag = false;
                landVideoPlay.setPageType(MediaController.PageType.SHRINK);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mItemVideoPlayer.setVisibility(View.GONE);
                mLoadUrlImageView.setVisibility(View.VISIBLE);
                mItemVideoPause.setVisibility(View.VISIBLE);
            }
            currentPlayPosition = 0;
        }
    };

    @InjectView(R.id.land_video_play)
    SuperVideoPlayer landVideoPlay;
    @InjectView(R.id.lv)
    LinearLayout lvVideoPlay;
    @InjectView(R.id.rv_comment)
    RelativeLayout rvComment;
    @InjectView(R.id.rv_video)
    RelativeLayout rvVideo;

    /**
     * Sends a like (status "1") or dislike (status "0") request for the video and, on success,
     * redraws the given icon and count. state and state2 are read before the caller flips the
     * flags, so 0 means the tap turned the mark on and picks the red icon. Errors are ignored,
     * leaving the bean's already changed counts and flags.
     */
    public void zan(final VideoBean d, final ImageView zan, final TextView zanNum,
                    final String type, final String status) {
        final int state = StringUtils.toInt(d.getDing_type());
        final int state2 = StringUtils.toInt(d.getCai_type());
        PhoneLiveApi.requestZan("" + AppContext.getInstance().getLoginUid(), d.getId(),
                type, status, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        if (res != null) {
                            if (status.equals("1")) {
                                zan.setImageResource((state == 0 ? R.drawable.ic_feed_like_red
                                        : R.drawable.ic_feed_like_gray));
                                zanNum.setText(d.getDing());
                            } else if (status.equals("0")) {
                                zan.setImageResource((state2 == 0 ? R.drawable.ic_unlike_red
                                        : R.drawable.ic_unlike_gray));
                                zanNum.setText(d.getCai());
                            }

                        }
                    }
                });

    }

    /**
     * Like request for a comment; on success the icon turns red when the comment's like flag was 0
     * at call time, otherwise gray, and the count shows the bean's ding value.
     */
    public void zan(final CommentBean d, final ImageView zan, final TextView mZanNum,
                    final String type, final String status) {

        final int state = StringUtils.toInt(d.getDing_type());
        PhoneLiveApi.requestZan("" + AppContext.getInstance().getLoginUid(), d.getId(),
                type, status, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String res = ApiUtils.checkIsSuccess(response);
                        if (res != null) {
                            zan.setImageResource((state == 0 ? R.drawable.ic_feed_like_red
                                    : R.drawable.ic_feed_like_gray));
                            mZanNum.setText(d.getDing());
                        }
                    }
                });

    }


    /**
     * Wraps the single URL of mVideoBean in a one-item playlist and loads it into the landscape
     * player when landFlag is set, else the inline one, starting at currentPlayPosition. A
     * portrait call needs initDynamicInfo to have found the inline player first.
     */
    private void startPlayerLive() {
        Video video = new Video();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatName("贼清晰p");
        videoUrl.setFormatUrl(mVideoBean.getUrl());

        ArrayList<VideoUrl> videoUrlList = new ArrayList<>();
        videoUrlList.add(videoUrl);
        video.setVideoName("测试视频一");
        video.setVideoUrl(videoUrlList);

        ArrayList<Video> videoArrayList = new ArrayList<>();
        videoArrayList.add(video);
        if (landFlag) {
            landVideoPlay.loadMultipleVideo(videoArrayList, 0, 0, currentPlayPosition);
        } else {
            mItemVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, currentPlayPosition);
        }
    }

    /**
     * Each portrait resume refetches the details, so the bean and list follow the server after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!landFlag) {

            requestCommentDetails();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the ids the injector binds.
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape does the same steps as closing the landscape player and stays on the
        // screen; otherwise the event goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (landFlag) {
                landClose = true;
                landFlag = false;
                landVideoPlay.close();
                rvComment.setVisibility(View.VISIBLE);
                landVideoPlay.setVisibility(View.GONE);
                landVideoPlay.setPageType(MediaController.PageType.SHRINK);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                currentPlayPosition = 0;
                // Returning true consumes Back so the activity is not finished while leaving
                // landscape.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
