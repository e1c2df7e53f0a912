package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrator.base.activity.ImagePagesActivity;

import java.util.ArrayList;

/**
 * Opens the full-screen image gallery on a list of image addresses, at the given one.
 */
public final class ImagePreview {

    private ImagePreview() {
    }

    public static void show(Context context, ArrayList<String> imageUrls, int index) {
        Intent intent = new Intent(context, ImagePagesActivity.class)
                .putStringArrayListExtra("string_list", imageUrls)
                .putExtra("index", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
