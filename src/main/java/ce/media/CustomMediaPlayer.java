package ce.media;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The media engine of a replay player: a MediaPlayer whose activity's volume keys control the
 * media volume while it is in use.
 */
public class CustomMediaPlayer extends MediaPlayer {

    public CustomMediaPlayer(Activity activity) {
        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /** Stops playback and returns the player to the idle state, ready for a new source. */
    public void stopPlayer() {
        reset();
    }
}
