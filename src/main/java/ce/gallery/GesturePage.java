/*
 * A gallery page item that inflates a page layout, then on bind builds a new GestureImageView
 * inside that layout's rl_main container. The view loads either the list of uris or the single
 * uri. Taps on the photo are passed to the optional TapListener. setScaleType must be called
 * before bindView for its value to be used, and a null scale type leaves the view's default.
 */
package ce.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ce.photo.GestureAttacher;
import ce.photo.GestureImageView;
import app.resource.IdResources;
import app.resource.ResourceIds;

import java.util.List;

public class GesturePage implements PageItem {
    public ImageView.ScaleType scaleType;
    public String              uri;
    public TapListener         tapListener;
    public List<String> uris;

    public GesturePage(String uri, TapListener tapListener) {
        this.uri = uri;
        this.tapListener = tapListener;
    }

    /**
     * uri is set to "" so that getUri and bindView fall back to an empty string rather than null
     * when the list is null or empty.
     */
    public GesturePage(List<String> uris, TapListener tapListener) {
        this.uri = "";
        this.uris = uris;
        this.tapListener = tapListener;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(ResourceIds.gesture_image_page, parent, false);
    }

    /**
     * Returns this so it can be chained onto a constructor, as in new GesturePage(uri,
     * listener).setScaleType(FIT_CENTER).
     */
    public GesturePage setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public String getUri() {
        // A non-empty list wins over the single uri: with uris ["a", "b"] this returns "a", and
        // with an empty list it returns uri.
        if (uris == null || uris.size() == 0) {
            return  uri;
        }
        return uris.get(0);
    }

    @Override
    public void bindView(Context context, View view) {
        RelativeLayout       parent    = view.findViewById(IdResources.rl_main);
        // A new image view is built on every bind; the inflated layout only supplies the rl_main
        // container it is added to.
        GestureImageView photoView = new GestureImageView(context);
        if (scaleType != null) {
            photoView.setScaleType(scaleType);
        }
        photoView.setOnPhotoTapListener(new GestureAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        // -1 is MATCH_PARENT, so the photo fills the container in both directions.
        photoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        if (uris != null && uris.size() > 0) {
            photoView.setImageUris(uris);
        } else {
            photoView.setImageUri(uri);
        }

        parent.addView(photoView);

    }


    public interface TapListener {
        void onTap();
    }
}
