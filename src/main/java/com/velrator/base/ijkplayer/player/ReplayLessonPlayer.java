/*
 * Wraps one CustomMediaPlayer engine in a view that owns a SurfaceView and sends the video there.
 * play resets the engine, installs this player's listeners and prepares the address
 * asynchronously. The prepared listener then sets the prepared flag, applies any seek queued in
 * the meantime and starts playback if that is still wanted. Calls that need a ready source check
 * prepared first, and otherwise queue the request or return 0. Every state change and buffering
 * percentage goes to the single listener, if one is set.
 */
package com.velrator.base.ijkplayer.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import ce.listener.PlayerStateListener;
import ce.media.CustomMediaPlayer;

import java.io.IOException;

/**
 * Plays one replay video or audio address on a CustomMediaPlayer, showing video in its surface,
 * and reports its states (PlayerStateListener numbering) and buffering to a listener.
 */
public class ReplayLessonPlayer extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * These values are passed to onStateChanged; PREPARED is sent before the automatic start, so a
     * listener sees PREPARED and then PLAYING.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    protected String url;
    private SurfaceHolder holder;
    private Activity activity;
    private CustomMediaPlayer player;
    private PlayerStateListener listener;
    /**
     * Guards every engine call that needs a prepared source; play, stopPlayback, release and
     * engine errors clear it.
     */
    private boolean prepared;
    /**
     * Set by play, and by start before the source is ready; pause and stopPlayback clear it, so a
     * pause during preparation stops the automatic start.
     */
    private boolean startWhenPrepared;
    /**
     * -1 means no seek is waiting; any other value is applied once when preparation ends.
     */
    private long pendingSeek = -1;
    /**
     * Kept here so that start can apply it again each time playback starts.
     */
    private float speed = 1f;
    /**
     * Errors from play are posted here; release clears its queue so a deferred error never arrives
     * after release.
     */
    private final Handler errorReporter = new Handler(Looper.getMainLooper());

    public ReplayLessonPlayer(Context context) {
        this(context, null);
    }

    public ReplayLessonPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        // The view follows its own surface so the engine's display can be attached and detached as
        // the surface comes and goes.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The activity whose volume keys the default engine takes over. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCustomMediaPlayer(CustomMediaPlayer mediaPlayer) {
        // The old engine is released first; the new one gets this player's listeners only when
        // play calls resetEngine.
        release();
        player = mediaPlayer;
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    /** Prepares the address and starts playing it once it is ready. */
    public void play(String url) {
        this.url = url;
        prepared = false;
        startWhenPrepared = true;
        try {
            // PREPARING is reported only if setDataSource and prepareAsync did not throw.
            CustomMediaPlayer mp = resetEngine();
            mp.setDataSource(url);
            mp.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            // told later, as the engine tells its own errors: the listener may play again at once
            errorReporter.post(() -> setState(STATE_ERROR));
        }
    }

    public void start() {
        if (!prepared) {
            // The wish to start is recorded only when a source was given; with a null url nothing
            // is queued.
            startWhenPrepared = url != null;
            return;
        }
        player.start();
        // Speed is applied after start, so a speed of 1.5 set while paused is stored and takes
        // effect here.
        applySpeed();
        setState(STATE_PLAYING);
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        start();
    }

    /** Stops playing and forgets the prepared source. */
    public void stopPlayback() {
        startWhenPrepared = false;
        prepared = false;
        if (player != null) {
            // prepared is now false, so position and duration read as 0 until the next play.
            player.stopPlayer();
        }
    }

    public void release() {
        prepared = false;
        errorReporter.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Seeks to a position in ms; before the source is ready, the seek waits for it. */
    public void seekTo(long position) {
        if (prepared) {
            // The engine takes int milliseconds, so the long is narrowed here.
            player.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // Setting a speed also resumes a paused MediaPlayer, so it is only applied while playing.
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    /** The engine (made on first use) back in its idle state, with this player's listeners. */
    private CustomMediaPlayer resetEngine() {
        if (player == null) {
            // The activity is passed only when the engine is made, so setActivity must be called
            // before the first play to take effect.
            player = new CustomMediaPlayer(activity);
        }
        // play calls setDataSource right after this, on the reset engine.
        player.stopPlayer();
        // The holder is null if the surface does not exist yet; surfaceCreated attaches it later.
        player.setDisplay(holder);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setState(STATE_PREPARED);
            // A queued seek runs before the start, so seekTo(30000) before preparation makes
            // playback begin at 30 s and resets pendingSeek to -1.
            if (pendingSeek >= 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (startWhenPrepared) {
                // start now sees prepared as true, so it plays at once and applies the speed.
                start();
            }
        });
        player.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            setState(STATE_ERROR);
            // Returning true marks the error as handled, so the completion listener does not also
            // fire.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_BUFFERED);
            }
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                // The buffered percentage is passed through as the listener's progress.
                listener.onProgressChanged(percent);
            }
        });
        return player;
    }

    private void setState(int state) {
        // With no listener set, states are dropped.
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared so the next resetEngine does not attach a surface that no longer
        // exists.
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
