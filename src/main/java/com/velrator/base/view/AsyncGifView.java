/*
 * Image view that decodes a resource with ImageDecoder on a shared background thread, then hands
 * the drawable back to the main thread and starts it if it animates. resId records the latest
 * request so a slow decode cannot overwrite a newer image or a still drawable set afterwards;
 * before Android P the resource is set directly without decoding.
 */
package com.velrator.base.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image view that decodes an animated image resource (GIF) off the main thread and plays it.
 * Resources that are not animated images are shown as they are.
 */
public class AsyncGifView extends AppCompatImageView {

    /**
     * One thread shared by every instance, so decodes run one at a time in request order.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    private int resId;

    public AsyncGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRes(final int res) {
        resId = res;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setImageResource(res);
            return;
        }
        DECODER.execute(() -> {
            Drawable decoded;
            try {
                decoded = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), res));
            } catch (IOException e) {
                decoded = null;
            }
            final Drawable drawable = decoded;
            post(() -> {
                // A later setImageRes or setNotGifImageDrawable changed resId, so this result is
                // stale and dropped; e.g. with requests for 5 then 7, only the result for 7 is
                // shown.
                if (resId != res) {
                    return;
                }
                if (drawable == null) {
                    // Decoding failed, so fall back to the normal resource load on the main
                    // thread.
                    setImageResource(res);
                } else {
                    setImageDrawable(drawable);
                }
                startGif();
            });
        });
    }

    /** Shows a still drawable in place of the animation. */
    public void setNotGifImageDrawable(Drawable drawable) {
        stopGif();
        resId = 0;
        setImageDrawable(drawable);
    }

    public void startGif() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Same as startGif. */
    public void e() {
        startGif();
    }

    public void stopGif() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public void stop() {
        stopGif();
    }
}
