/*
 * Reads the windows that WindowManagerGlobal holds, keeps those that are shown and have a width,
 * and puts activity windows first. capture draws them in that order into one PNG under
 * target/screens, and texts walks them for the text of visible TextViews. Both call windows again,
 * so each sees the windows as they are at the time of the call. capture needs at least one such
 * window and takes its canvas size from the first.
 */
package com.velrator.online.studentpad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen shows: every window's root view (activity, dialogs, popups) in z-order, drawn
 * into one PNG, and the visible texts of those windows.
 */
public final class Screens {

    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            // Neither WindowManagerGlobal nor its mViews list is public API, so both are reached
            // through reflection.
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) f.get(global)) {
                // A zero width leaves out windows that were added but never laid out.
                if (v.isShown() && v.getWidth() > 0) {
                    out.add(v);
                }
            }
            // Activity windows lie below the dialogs and popups that they opened (a dialog shown
            // in onCreate is added before its activity's window).
            out.sort((a, b) -> Boolean.compare(!isActivity(a), !isActivity(b)));
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isActivity(View v) {
        // Only windows of type TYPE_BASE_APPLICATION count as activity windows; dialogs and popups
        // have other types.
        return v.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) v.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    /** Writes the windows into a PNG of the first (full-screen) window's size. */
    public static File capture(String name) {
        List<View> roots = windows();
        // With no shown window, get(0) throws IndexOutOfBoundsException. After the sort, the first
        // window is an activity window whenever one is shown.
        View base = roots.get(0);
        Bitmap bmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View v : roots) {
            // Every window except the base is centred. For example, a 400-wide dialog over a
            // 1024-wide base starts at x = 312, and a window wider than the base is pinned at 0.
            int x = Math.max(0, (base.getWidth() - v.getWidth()) / 2);
            int y = Math.max(0, (base.getHeight() - v.getHeight()) / 2);
            if (v != base && v.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // A dimming window darkens everything drawn before it; for example, dimAmount
                    // 0.6 gives black at alpha 153.
                    canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                }
            }
            // save and restore keep one window's translation from carrying over to the next
            // window.
            canvas.save();
            canvas.translate(v == base ? 0 : x, v == base ? 0 : y);
            v.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The texts of the visible TextViews of every window, in window and view order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed and blank ones are skipped, so callers compare against trimmed
            // strings.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
