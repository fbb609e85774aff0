/*
 * Plays a user's live stream. initData takes the UserBean from the "USER_INFO" extra, shows its
 * nickname and avatar, and starts the VideoView on the user's pull address. mVideoView is found in
 * initView and used in initData and onDestroy, so initView has to run first.
 */
package com.tellevio.phonelive.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.widget.AvatarView;

/**
 * Live viewer: shows the user in the "USER_INFO" extra and plays that user's stream.
 */
public class LookLiveActivity extends ToolBarBaseActivity {
    private VideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_live;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        mVideoView = (VideoView) findViewById(R.id.look_live_video);
    }

    @Override
    public void initData() {
        // The extra must be present; without it user is null and the next line throws.
        UserBean user = getIntent().getParcelableExtra("USER_INFO");
        setActionBarTitle(user.getUser_nicename());
        ((AvatarView) findViewById(R.id.look_live_avatar)).setAvatarUrl(user.getAvatar());
        ((TextView) findViewById(R.id.look_live_name)).setText(user.getUser_nicename());
        mVideoView.setVideoPath(user.getPull());
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
