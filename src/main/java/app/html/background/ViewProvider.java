/*
 * Single-method contract for any object able to supply a View.
 */
package app.html.background;

import android.view.View;

/**
 * 获取View
 */

public interface ViewProvider {
    View getView();
}
