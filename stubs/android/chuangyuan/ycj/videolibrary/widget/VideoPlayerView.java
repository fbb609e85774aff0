// Stand-in for the ycj video library's player view (not served; a renderer): a VideoView with a
// title and a full-screen button, and the audio focus of the playback.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import chuangyuan.ycj.videolibrary.video.GestureVideoPlayer;

/**
 * Builds only a VideoView, a title and a full-screen button in code, where the library's view
 * wraps ExoPlayer's player view with its own controls.
 */
public class VideoPlayerView extends FrameLayout {

    private VideoView mVideoView;
    private TextView mTitle;
    private ImageButton mExoFullscreen;
    private GestureVideoPlayer mExoPlayerManager;
    private AudioManager mAudioManager;

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mVideoView.pause();
            }
        }
    };

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mExoFullscreen = new ImageButton(context);
        mExoFullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        mExoFullscreen.setContentDescription("全屏");
        addView(mExoFullscreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mExoFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExoPlayerManager.toggleFullscreen();
            }
        });
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void setExoPlayerManager(GestureVideoPlayer exoPlayerManager) {
        mExoPlayerManager = exoPlayerManager;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageButton getExoFullscreen() {
        return mExoFullscreen;
    }

    public void requestAudioFocus() {
        mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }
}
