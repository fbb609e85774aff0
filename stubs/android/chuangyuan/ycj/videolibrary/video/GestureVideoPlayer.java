// Stand-in for the ycj video library's player (not served; a renderer): drives the VideoView of a
// VideoPlayerView, repeats the video the given number of times and toggles the activity between
// portrait and landscape for full screen.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

/**
 * Plays through an Android VideoView instead of the ExoPlayer that the ycj library's player is
 * built on.
 */
public class GestureVideoPlayer {

    private final Activity mActivity;
    private final VideoView mVideoView;
    private VideoInfoListener mVideoInfoListener;
    private int mLooping = 1;
    private int mPlayCount;

    public GestureVideoPlayer(Activity activity, VideoPlayerView playerView) {
        mActivity = activity;
        mVideoView = playerView.getVideoView();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoInfoListener.onPlayStart();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (++mPlayCount < mLooping) {
                    mVideoView.start();
                    mVideoInfoListener.onPlayStart();
                } else {
                    mVideoInfoListener.onPlayEnd();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Platform media player errors are wrapped as a source ExoPlaybackException
                // holding an IOException with the what and extra codes, as no ExoPlayer error
                // exists here.
                mVideoInfoListener.onPlayerError(ExoPlaybackException.createForSource(
                        new IOException("playback error " + what + ", " + extra)));
                return true;
            }
        });
    }

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
        mVideoInfoListener = videoInfoListener;
    }

    public void setLooping(int looping) {
        mLooping = looping;
    }

    public void setPlayUri(String uri) {
        mPlayCount = 0;
        mVideoView.setVideoURI(Uri.parse(uri));
        mVideoView.start();
        mVideoInfoListener.onLoadingChanged();
    }

    public void setStartOrPause(boolean start) {
        if (start) {
            mVideoView.start();
        } else {
            mVideoView.pause();
        }
        mVideoInfoListener.isPlaying(start);
    }

    public void setPosition(long position) {
        mVideoView.seekTo((int) position);
    }

    public void onPause() {
        mVideoView.pause();
    }

    public boolean isFullscreen() {
        return mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void toggleFullscreen() {
        mActivity.setRequestedOrientation(isFullscreen()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Leaves full screen when in it; returns true when the back press may go on.
     */
    public boolean onBackPressed() {
        if (isFullscreen()) {
            toggleFullscreen();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }
}
