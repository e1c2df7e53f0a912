/*
 * Starts the system picker for images from the fragment and, once its result is passed to
 * onActivityResult here, copies each returned item into the app's cache directory, optionally
 * cropped around its centre and scaled to the output size. The setters only store settings:
 * maxCount, crop and the output size are read when the result arrives, and the title when the
 * picker is opened. The fragment's own onActivityResult has to pass the result on to this object.
 * Files go to the Callback one at a time first, then to the ResultListener as one list.
 */
package ce.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick images from the device (the system picker, started from the fragment) and
 * copies them into app files, optionally cropped to an output size around their centre.
 */
public class ImagePicker {
    /**
     * Both request codes mark this picker's requests, so onActivityResult can tell its results
     * from other requests of the same fragment.
     */
    public static final int REQUEST_SINGLE = 333;
    public static final int REQUEST_MULTIPLE = 444;

    /** Gets the picked files with the time in ms each took to prepare, keyed by path. */
    public interface ResultListener {
        void onSelected(int requestCode, List<File> files, HashMap<String, Long> prepareTimes);

        void onSelectCancel();
    }

    /** Gets each picked file. */
    public interface Callback {
        void onPicked(int requestCode, File file);
    }

    private final Fragment fragment;
    /**
     * 1 asks for a single image; 0 or a negative count removes the limit and, like any value other
     * than 1, asks for multiple selection.
     */
    private int maxCount = 1;
    /**
     * 0 means no title, and the picker intent is then started without a chooser.
     */
    private int titleRes;
    /**
     * Cropping takes effect only when both output sizes are above zero as well.
     */
    private boolean crop;
    private int outputWidth;
    private int outputHeight;
    private ResultListener resultListener;
    private Callback callback;

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The most images taken from one pick; 0 takes all. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Title of the system's chooser. */
    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void enableCrop() {
        crop = true;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void open() {
        pick(maxCount != 1);
    }

    /** The result comes back through the fragment the picker was made for. */
    public void pickSingle(Activity activity) {
        pick(false);
    }

    public void pickMultiple(Activity activity) {
        pick(true);
    }

    private void pick(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (titleRes != 0) {
            // The chooser is only added when a title was set.
            intent = Intent.createChooser(intent, fragment.getString(titleRes));
        }
        fragment.startActivityForResult(intent, multiple ? REQUEST_MULTIPLE : REQUEST_SINGLE);
    }

    /** Takes the picker's result; other request codes are left alone. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests that aren't this picker's are ignored without telling any listener.
        if (requestCode != REQUEST_SINGLE && requestCode != REQUEST_MULTIPLE) {
            return;
        }
        // A cancelled pick or one without data reaches only the ResultListener, as onSelectCancel;
        // the Callback hears nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (resultListener != null) {
                resultListener.onSelectCancel();
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multiple selection returns its items as ClipData and a single pick as getData, so the
        // clip is checked first.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<File> files = new ArrayList<>();
        HashMap<String, Long> times = new HashMap<>();
        for (Uri uri : uris) {
            // Only copies that succeed count towards the limit; with maxCount 2 and three items
            // where the first fails, the second and third are kept.
            if (maxCount > 0 && files.size() >= maxCount) {
                break;
            }
            long start = System.currentTimeMillis();
            // Passing the count so far as the index keeps names apart within one batch, even when
            // the clock hasn't moved between copies.
            File file = copy(uri, files.size());
            if (file != null) {
                files.add(file);
                times.put(file.getPath(), System.currentTimeMillis() - start);
            }
        }
        // A ResultListener is still told when every copy failed, with an empty list.
        if (callback != null) {
            for (File file : files) {
                callback.onPicked(requestCode, file);
            }
        }
        if (resultListener != null) {
            resultListener.onSelected(requestCode, files, times);
        }
    }

    /** Copies (or crops) the picked image into the cache; null when it can't be read. */
    private File copy(Uri uri, int index) {
        Context context = fragment.requireContext();
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            if (crop && outputWidth > 0 && outputHeight > 0) {
                Bitmap src = BitmapFactory.decodeStream(in);
                if (src == null) {
                    return null;
                }
                // The larger ratio makes the cut area cover the whole output: a 4000x3000 image
                // for 1000x1000 gives scale 0.333, a 3000x3000 cut starting at x 500, y 0, then
                // scaled to 1000x1000.
                float scale = Math.max(outputWidth / (float) src.getWidth(), outputHeight / (float) src.getHeight());
                // Math.min stops rounding from making the cut wider or taller than the source.
                int w = Math.min(src.getWidth(), Math.round(outputWidth / scale));
                int h = Math.min(src.getHeight(), Math.round(outputHeight / scale));
                Bitmap part = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
                Bitmap.createScaledBitmap(part, outputWidth, outputHeight, true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, os);
            } else {
                // Without cropping the bytes are copied unchanged, whatever the format, though the
                // file name still ends in .jpg.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            }
            return out;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
