/*
 * Reports stream volume changes from the volume-changed broadcast, optionally limited to a set of
 * stream types. Each broadcast's stream type is read from the intent, its current and maximum
 * volume are queried from AudioManager, and the listener is called if the type passes
 * matchesStreamType. At registration the current volume of each chosen stream is reported once.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import common.util.AppContext;

import java.util.HashSet;

public class VolumeWatcher extends ReceiverWatcher {

    public interface VolumeListener {
        void onVolumeChanged(int volumeType, int volume, int maxVolume);
    }

    public VolumeListener listener;
    /**
     * An empty set means every stream type is accepted.
     */
    public HashSet<Integer> streamTypes = new HashSet<>();

    /**
     * @param listener    监听回调
     * @param streamTypes 音量类型
     */
    public static VolumeWatcher create(VolumeListener listener, int... streamTypes) {
        // Null or empty varargs leave the set empty, so all streams pass; repeated types collapse
        // into one entry.
        VolumeWatcher watcher = new VolumeWatcher();
        watcher.listener = listener;
        if (streamTypes != null && streamTypes.length > 0) {
            for (int type : streamTypes) {
                watcher.streamTypes.add(type);
            }
        }
        return watcher;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        // A missing extra gives -1, which the volumeType >= 0 check drops.
        int volumeType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (volumeType >= 0 && audio != null) {
            int volume = audio.getStreamVolume(volumeType);
            int maxVolume = audio.getStreamMaxVolume(volumeType);
            // log arguments, not passed on
            Object[] logArgs = {"VolumeWatcher", " volumeType=", volumeType, "  volume=", volume, "  maxVolume=", maxVolume};
            if (matchesStreamType(volumeType)) {
                Object[] matchLogArgs = {"VolumeWatcher", " after match : volumeType=" + volumeType + "  volume=" + volume + "  maxVolume=" + maxVolume};
                if (listener != null) {
                    listener.onVolumeChanged(volumeType, volume, maxVolume);
                }
            }
        }
    }

    /**
     * Example: with types {3}, type 3 returns true and type 2 returns false; with no types, both
     * return true.
     */
    public final boolean matchesStreamType(int volumeType) {
        if (streamTypes.isEmpty()) {
            return true;
        } else {
            return streamTypes.contains(volumeType);
        }
    }

    @Override
    public void onRegistered() {
        // With an empty set nothing is reported at start, although every stream is forwarded once
        // broadcasts arrive; the initial report needs explicit types.
        if (streamTypes.isEmpty()) {
            return;
        }
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            // The iteration order of the HashSet decides the order of these initial callbacks.
            for (int volumeType : streamTypes) {
                int volume = audio.getStreamVolume(volumeType);
                int maxVolume = audio.getStreamMaxVolume(volumeType);
                // log arguments, not passed on
                Object[] logArgs = {"VolumeWatcher", "matched : volumeType=" + volumeType + "  volume=" + volume + "  maxVolume=" + maxVolume};
                if (listener != null) {
                    listener.onVolumeChanged(volumeType, volume, maxVolume);
                }
            }
        }
    }

    @Override
    public IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        return filter;
    }

    @Override
    public void onUnregistered() {
        listener = null;
    }

}
