/*
 * Draws an accumulated path with a caller's paint, optionally clipped to a rectangle.
 */
package app.draw.clip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class ClipPathShape implements Drawable2 {
    public Path path;
    public Rect clipRect;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (path == null || paint == null) {
            return;
        }
        if (clipRect != null) {
            // save and restore bracket the clip so it cannot affect later drawing.
            canvas.save();
            canvas.clipRect(clipRect);
        }
        canvas.drawPath(path, paint);
        if (clipRect != null) {
            canvas.restore();
        }
    }

    public void appendPath(Path p) {
        // The path is created on first append.
        if (path == null) {
            path = new Path();
        }
        path.addPath(p);
    }
}
