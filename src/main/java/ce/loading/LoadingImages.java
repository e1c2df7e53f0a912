package ce.loading;

import android.content.Context;

import app.res.DrawableIds;

/**
 * The animated image that loading indicators play.
 */
public final class LoadingImages {

    private LoadingImages() {
    }

    /** The drawable resource of the loading GIF. */
    public static int getLoadingImage(Context context) {
        return DrawableIds.toast_load_gif;
    }
}
