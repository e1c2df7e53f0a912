/*
 * Loads images off the main thread and shows them zoomable: setImageUris tries each address in
 * order on a background thread, and the first one that decodes is posted to the main thread, where
 * the zoom is reset and the bitmap set. If no address gives an image, the current image stays.
 */
package ce.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.netmanager.HttpManager;
import app.util.ThreadUtil;
import ce.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Zoomable image view (see GestureAttacher) that loads its image from an http(s) address or a
 * local file path, decoded at most MAX_SIZE pixels on the long side.
 */
public class GestureImageView extends ImageView {
    private static final int MAX_SIZE = 2048;
    private final GestureAttacher attacher;
    private int loadGeneration;

    public GestureImageView(Context context) {
        super(context);
        attacher = new GestureAttacher(this);
    }

    public void setOnPhotoTapListener(GestureAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setImageUri(String uri) {
        setImageUris(Collections.singletonList(uri));
    }

    /** Shows the first of the addresses that gives an image. */
    public void setImageUris(List<String> uris) {
        final List<String> list = new ArrayList<>(uris);
        // Each call bumps the generation, and a bitmap from an older call is dropped when it
        // arrives, so the latest request wins.
        final int generation = ++loadGeneration;
        ThreadUtil.runInBackground(() -> {
            for (String uri : list) {
                final Bitmap bitmap = load(uri);
                if (bitmap != null) {
                    ThreadUtil.runOnMain(() -> {
                        if (generation != loadGeneration) {
                            return;
                        }
                        attacher.reset();
                        setImageBitmap(bitmap);
                    });
                    return;
                }
            }
        });
    }

    /**
     * Returns null for a null or empty address, an unsuccessful response or any failure, so the
     * caller goes on to the next address.
     */
    private static Bitmap load(String uri) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        try {
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                return decode(null, uri.startsWith("file://") ? uri.substring(7) : uri);
            }
            Request request = new Request.Builder().url(uri).build();
            try (Response response = HttpManager.getInstance().getClient(30).newCall(request).execute()) {
                return response.isSuccessful() ? decode(response.body().bytes(), null) : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.error("GestureImageView", uri + ": " + e);
            return null;
        }
    }

    /** Decodes bytes, or the file at path when bytes is null. */
    private static Bitmap decode(byte[] bytes, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(bytes, path, options);
        // On undecodable input the bounds are -1, so the loop leaves the sample size at 1.
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits; e.g. 5000x3000 gives 5000, then 2500,
        // then 1250 at a sample size of 4, decoding to 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(bytes, path, options);
    }

    private static Bitmap decode(byte[] bytes, String path, BitmapFactory.Options options) {
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options)
                : BitmapFactory.decodeFile(path, options);
    }
}
