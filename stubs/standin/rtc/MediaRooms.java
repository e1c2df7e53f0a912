package standin.rtc;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in support for the Zego and TAL media stand-ins: the in-process media server. Streams are
 * published into rooms by the stand-in engines, announced by a test, or named by the stand-in API
 * server's course data (read when a room is watched); watchers of a room hear about streams that
 * come and go, on the main looper.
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
        return announce(roomId, streamId, userId, 0);
    }

    private static synchronized Stream announce(String roomId, String streamId, String userId, int videoKbps) {
        withdraw(streamId);
        Stream stream = new Stream(roomId, streamId, userId);
        stream.videoKbps = videoKbps;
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

    /** Watches a room (null: every room); a room's streams that the server names are announced. */
    public static synchronized void watch(String roomId, Watcher watcher) {
        WATCHERS.put(watcher, roomId);
        if (roomId != null) {
            new Thread(() -> fetch(roomId), "media-room " + roomId).start();
        }
    }

    /**
     * Announces the streams that the stand-in API server lists for the room and that are not
     * published yet. The server is the "*" target of the host setting (velrator.hosts).
     */
    private static void fetch(String roomId) {
        String server = null;
        for (String pair : System.getProperty("velrator.hosts", "").split(",")) {
            if (pair.trim().startsWith("*=")) {
                server = pair.trim().substring(2);
            }
        }
        if (server == null) {
            return;
        }
        try {
            URL url = new URL("http://" + server + "/standin/rtc/room_streams?room_id="
                    + URLEncoder.encode(roomId, "UTF-8"));
            StringBuilder body = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    body.append(line);
                }
            }
            JSONArray streams = new JSONObject(body.toString()).getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject s = streams.getJSONObject(i);
                synchronized (MediaRooms.class) {
                    if (find(s.getString("streamId")) == null) {
                        announce(roomId, s.getString("streamId"), s.getString("userId"), s.getInt("videoKbps"));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            Log.w("MediaRooms", "no stream list for " + roomId + ": " + e);
        }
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
