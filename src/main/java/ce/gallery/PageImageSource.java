/*
 * Contract for a source that reports a page count and builds one ImageView per page.
 */
package ce.gallery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public interface PageImageSource {
    int getPageCount();
    ImageView createImageView(Context context, ViewGroup parent);
}
