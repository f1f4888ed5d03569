// Stand-in for the maker's ijkplayer video view (com.qsmy.business.ijk): decodes nothing, but
// prepares on the main thread, plays DURATION ms of clock time and completes, with ijk's states
// (getCurrentStatue: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed)
// and listeners. A URI without a scheme cannot be opened and ends in onError(1, -1004).
package com.qsmy.business.ijk.ijkplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private static final int DURATION = 15000;
    private static final int ERROR = -1, IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5;

    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::complete;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;
    private Uri uri;
    private int state = IDLE;
    private boolean playWhenPrepared;
    private int position;
    private long playingSince;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    /** This player sends no info events. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        state = PREPARING;
        position = 0;
        handler.post(this::prepared);
    }

    private void prepared() {
        if (uri == null || uri.getScheme() == null) {
            state = ERROR;
            if (onError != null) onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        state = PREPARED;
        if (onPrepared != null) onPrepared.onPrepared(player);
        if (playWhenPrepared) play();
    }

    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            play();
        } else {
            playWhenPrepared = true;
        }
    }

    private void play() {
        if (state == COMPLETED) position = 0;
        state = PLAYING;
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(complete);
        handler.postDelayed(complete, DURATION - position);
    }

    public void pause() {
        playWhenPrepared = false;
        if (state == PLAYING) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(complete);
        }
    }

    private void complete() {
        position = DURATION;
        state = COMPLETED;
        if (onCompletion != null) onCompletion.onCompletion(player);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public int getCurrentStatue() {
        return state;
    }

    public int getDuration() {
        return state >= PREPARED ? DURATION : -1;
    }

    public int getCurrentPosition() {
        return state == PLAYING ? (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - playingSince) : position;
    }

    public void seekTo(int msec) {
        position = Math.max(0, Math.min(DURATION, msec));
        if (state == PLAYING) play();
    }

    /** This player makes no sound. */
    public void setVolume(float left, float right) {
    }
}
