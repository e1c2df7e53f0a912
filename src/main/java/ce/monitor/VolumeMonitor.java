package ce.monitor;

import android.content.Context;
import android.media.AudioManager;

import app.receiver.VolumeWatcher;
import common.util.AppContext;

/**
 * Watches the media volume during class: tells its listener when it is turned down to 0 (also at
 * start) and when it changes otherwise.
 */
public class VolumeMonitor extends VolumeWatcher {

    public interface VolumeChanged {
        void onMuted();

        void onVolumeChanged(int volume);
    }

    /** A reading of the media volume. */
    public static final class Volume {
        private final int volume;

        Volume(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }
    }

    public VolumeMonitor() {
        streamTypes.add(AudioManager.STREAM_MUSIC);
    }

    public void setListener(VolumeChanged changed) {
        listener = (type, volume, maxVolume) -> {
            if (volume == 0) {
                changed.onMuted();
            } else {
                changed.onVolumeChanged(volume);
            }
        };
    }

    public Volume getCurrent() {
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        return new Volume(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
