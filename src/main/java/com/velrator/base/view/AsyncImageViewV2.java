package com.velrator.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image view that loads an image URL over HTTP off the main thread; only the last URL set is
 * shown, and a failed load keeps the current image.
 */
public class AsyncImageViewV2 extends AppCompatImageView {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private String url;

    public AsyncImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The URL last set, or null after setImageRes. */
    public String getImageUrl() {
        return url;
    }

    public void setImageRes(int resId) {
        url = null;
        setImageResource(resId);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    /** Shows placeholderRes (when not 0) until the image at url has loaded. */
    public void setImageUrl(final String url, int placeholderRes) {
        this.url = url;
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap loaded = null;
            try {
                // file:// URLs (local images) load through the same call
                URLConnection connection = new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                Log.w("AsyncImageViewV2", "load failed: " + url, e);
            }
            final Bitmap bitmap = loaded;
            post(() -> {
                if (bitmap != null && url.equals(this.url)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }
}
