package standin.rtc;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in support for the Zego and TAL media stand-ins: the in-process media server. Streams are
 * published into rooms by the stand-in engines, or announced by a test (a teacher stream for a
 * room id); watchers of a room hear about streams that come and go, on the main looper.
 */
public final class MediaRooms {
    /** Sound level reported for a stream, or a capture, whose microphone is on. */
    public static final float SPEAKING_LEVEL = 60f;
    /** Audio encoder rate of a published stream, in kbps. */
    public static final double AUDIO_KBPS = 48;
    /** Audio sample rate of every stream. */
    public static final int SAMPLE_RATE = 48000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Map<String, Stream> STREAMS = new LinkedHashMap<>();
    private static final Map<Watcher, String> WATCHERS = new LinkedHashMap<>();

    private MediaRooms() {
    }

    /** A published stream and its publisher's state. */
    public static final class Stream {
        public final String roomId;
        public final String streamId;
        public final String userId;
        public volatile boolean micOn = true;
        public volatile int videoKbps;

        Stream(String roomId, String streamId, String userId) {
            this.roomId = roomId;
            this.streamId = streamId;
            this.userId = userId;
        }
    }

    /** Hears about the streams of a room (or of every room, when watched with a null room). */
    public interface Watcher {
        void onStream(Stream stream, boolean published);
    }

    /** Publishes streamId into roomId for userId; a stream already published is replaced. */
    public static synchronized Stream announce(String roomId, String streamId, String userId) {
        withdraw(streamId);
        Stream stream = new Stream(roomId, streamId, userId);
        STREAMS.put(streamId, stream);
        notifyWatchers(stream, true);
        return stream;
    }

    public static synchronized void withdraw(String streamId) {
        Stream stream = STREAMS.remove(streamId);
        if (stream != null) {
            notifyWatchers(stream, false);
        }
    }

    public static synchronized Stream find(String streamId) {
        return STREAMS.get(streamId);
    }

    public static synchronized List<Stream> inRoom(String roomId) {
        List<Stream> list = new ArrayList<>();
        for (Stream stream : STREAMS.values()) {
            if (stream.roomId.equals(roomId)) {
                list.add(stream);
            }
        }
        return list;
    }

    public static synchronized void watch(String roomId, Watcher watcher) {
        WATCHERS.put(watcher, roomId);
    }

    public static synchronized void unwatch(Watcher watcher) {
        WATCHERS.remove(watcher);
    }

    private static void notifyWatchers(Stream stream, boolean published) {
        for (Map.Entry<Watcher, String> entry : WATCHERS.entrySet()) {
            if (entry.getValue() == null || entry.getValue().equals(stream.roomId)) {
                Watcher watcher = entry.getKey();
                MAIN.post(() -> watcher.onStream(stream, published));
            }
        }
    }

    /** Puts one frame of the stream into the view: a solid colour that depends on the stream id. */
    public static void show(View view, String streamId) {
        float hue = (streamId.hashCode() & 0x7fffffff) % 360;
        view.setBackgroundColor(Color.HSVToColor(new float[] {hue, 0.6f, 0.8f}));
    }

    public static void clear(View view) {
        view.setBackground(null);
    }
}
