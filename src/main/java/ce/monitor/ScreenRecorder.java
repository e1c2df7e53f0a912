/*
 * Takes a single screenshot through MediaProjection: start() asks the user, the host page hands
 * the answer to onActivityResult, which mirrors the screen into a one-image ImageReader, and the
 * first frame that arrives is cropped, written as a PNG to the cache directory and reported. The
 * size fields must be set through setScreenSize or setCaptureSize before the answer arrives,
 * because the reader and the virtual display are built from them. The projection, display and
 * reader fields hold the capture and are released after a shot or a failure.
 */
package ce.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;

import app.core.ActivityHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Takes one screenshot through screen capture (the user grants it each time, answered with the
 * caller's request code): the top-left capture area of the screen is saved as a PNG file.
 */
public class ScreenRecorder {

    public interface ScreenshotListener {
        /** The absolute path of the saved PNG. */
        void onSuccess(String path);

        void onFail(String error);
    }

    /** The failure text the classroom counts as a refusal. */
    private static final String PERMISSION_DENIED = "\u83b7\u53d6\u6743\u9650\u5931\u8d25";

    private final ActivityHost activity;
    private final int requestCode;
    private final ScreenshotListener listener;
    /**
     * The projection callback, the image callback and the virtual display all use this main-thread
     * handler, so save and the listener calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private int captureWidth;
    private int captureHeight;
    private int densityDpi;
    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;

    public ScreenRecorder(ActivityHost activity, int requestCode, ScreenshotListener listener) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    /** Captures the whole screen. */
    public void setScreenSize(int width, int height, int densityDpi) {
        setCaptureSize(width, height, width, height, densityDpi);
    }

    /** Captures the top-left captureWidth x captureHeight of a width x height screen. */
    public void setCaptureSize(int width, int height, int captureWidth, int captureHeight, int densityDpi) {
        this.width = width;
        this.height = height;
        // Clamped so the crop in save stays inside the frame; e.g. a capture width of 1200 on a
        // 1080-wide screen becomes 1080.
        this.captureWidth = Math.min(captureWidth, width);
        this.captureHeight = Math.min(captureHeight, height);
        this.densityDpi = densityDpi;
    }

    /**
     * Asks the user for screen capture, on behalf of the host's current page: the answer goes to
     * the page's onActivityResult, which passes it to onActivityResult here.
     */
    public void start() {
        activity.fragmentAssist.currentFragment().startActivityForResult(manager().createScreenCaptureIntent(), requestCode);
    }

    public void onActivityResult(int resultCode, Intent data) {
        // Ends any earlier capture first, so a second answer does not leave the previous
        // projection running.
        release();
        try {
            projection = resultCode == Activity.RESULT_OK && data != null
                    ? manager().getMediaProjection(resultCode, data) : null;
            if (projection == null) {
                listener.onFail(PERMISSION_DENIED);
                return;
            }
            // An empty callback is registered because recent Android releases refuse
            // createVirtualDisplay on a projection that has none.
            projection.registerCallback(new MediaProjection.Callback() {
            }, handler);
            // One buffered image is enough, since only the first frame is saved.
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
            reader.setOnImageAvailableListener(this::save, handler);
            display = projection.createVirtualDisplay("screenshot", width, height, densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
        } catch (RuntimeException e) {
            release();
            // String.valueOf turns a missing message into the text "null".
            listener.onFail(String.valueOf(e.getMessage()));
        }
    }

    private void save(ImageReader imageReader) {
        String path;
        try (Image image = imageReader.acquireLatestImage()) {
            if (image == null) {
                // Returning here leaves the capture running to wait for the next frame; neither
                // release nor the listener is called.
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // Rows may be padded, so the bitmap is as wide as a row holds pixels; e.g. a row
            // stride of 4352 bytes at 4 bytes per pixel gives 1088 pixels for a 1080-wide screen,
            // and the crop below drops the padding.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap frame = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
            frame.copyPixelsFromBuffer(buffer);
            Bitmap shot = Bitmap.createBitmap(frame, 0, 0, captureWidth, captureHeight);
            File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            path = file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            path = null;
            listener.onFail(String.valueOf(e.getMessage()));
        }
        // Runs after the image is closed and after a failure too, so the projection stops once a
        // frame has been handled; onSuccess comes last, with resources already freed.
        release();
        if (path != null) {
            listener.onSuccess(path);
        }
    }

    /** Ends the capture. */
    public void release() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }

    private MediaProjectionManager manager() {
        return (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }
}
