/*
 * Contract for objects drawn onto a canvas with a supplied paint.
 */
package app.draw.clip;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Drawable2 {
    void draw(Canvas canvas, Paint paint);
}
