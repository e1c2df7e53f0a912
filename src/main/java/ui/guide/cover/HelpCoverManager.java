/*
 * Shows a help cover view in a full-screen dialog, highlighting clip-path steps collected
 * beforehand. Callers add Drawable2 steps, for example ones built by StepBuilder from view
 * rectangles, then set the cover view and call show2. show2 hands the steps to the view, restarts
 * at step 0, records the help key as shown and, after layout, shifts drawing by the window's
 * screen offset. close dismisses the dialog.
 */
package ui.guide.cover;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.config.HelpShownStore;
import app.draw.clip.ClipPathBlock;
import app.draw.clip.ClipPathShape;
import app.draw.clip.Drawable2;
import kotlin.jvm.internal.Intrinsics;
import app.resource.ThemeRes;

import com.velrator.base.view.helpcoverv2.HelpCoverViewV2;

import java.util.ArrayList;
import java.util.List;

public final class HelpCoverManager {
    public final Context context;
    public Dialog dialog;
    public HelpCoverViewV2 coverView;
    public final String helpKey;

    public HelpCoverManager(Context mContext, String mHelpKey) {
        Intrinsics.checkNotNull(mContext, "mContext");
        Intrinsics.checkNotNull(mHelpKey, "mHelpKey");
        this.context = mContext;
        this.helpKey = mHelpKey;
        this.steps = new ArrayList<>();
    }

    /**
     * Steps accumulate in call order and are never removed here, so calling show2 again replays
     * the same list.
     */
    public final void addStep(Drawable2 drawStep) {
        Intrinsics.checkNotNull(drawStep, "drawStep");
        this.steps.add(drawStep);
    }

    public final List<Drawable2> steps;

    public final void close() {
        dismissDialog();
    }

    public final void setCoverView(HelpCoverViewV2 coverView) {
        this.coverView = coverView;
    }

    public final void dismissDialog() {
        // Dismisses only a dialog that is showing, and keeps the reference itself.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = this.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
    }

    public final HelpCoverViewV2 getCoverView() {
        return this.coverView;
    }

    public final void show2() {
        dismissDialog();
        // A view can have only one parent, so the cover is detached from any earlier dialog before
        // setView adds it again.
        if (this.coverView != null && this.coverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.coverView.getParent()).removeView(this.coverView);
        }
        this.dialog = new AlertDialog.Builder(context, ThemeRes.NoTitleFullScreenTheme)
                .setView(this.coverView)
                .show();
        HelpCoverViewV2 helpCoverViewV2 = this.coverView;
        if (helpCoverViewV2 != null) {
            helpCoverViewV2.setSteps(this.steps);
        }
        HelpCoverViewV2 helpCoverViewV22 = this.coverView;
        if (helpCoverViewV22 != null) {
            // Resetting the index makes each show start from the first step.
            helpCoverViewV22.stepIndex = 0;
        }
        // Marking the key as shown makes ViewUtils.isEmptyOrShown return true for it from then on.
        HelpShownStore.putBoolean(this.helpKey, true);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
        ViewGroup viewGroup = this.coverView;
        if (viewGroup != null) {
            // Posting defers the measurement until the dialog has been laid out and the decor
            // view's screen position is known.
            viewGroup.post(new Runnable() {
                @Override
                public final void run() {
                    int[] rect = new int[2];
                    Dialog dialog = HelpCoverManager.this.dialog;
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                decorView.getLocationOnScreen(rect);
                            }
                        }
                    }
                    // For example, a decor view at screen y 72 gives setDrawOffsetY(-72), while at
                    // y 0 the offset is left as it was.
                    if (rect[1] != 0) {
                        HelpCoverViewV2 v = HelpCoverManager.this.getCoverView();
                        if (v != null) {
                            v.setDrawOffsetY(-rect[1]);
                        }
                    }
                }
            });
        }
    }

    /**
     * Gathers the rectangles of one or more views into a single Path, so that together they form
     * one step.
     */
    public static final class StepBuilder {
        public final Path path = new Path();

        public final StepBuilder addClipView(View clipView) {
            Intrinsics.checkNotNull(clipView, "clipView");
            // Each rectangle comes from ViewUtils.getTargetRect, in the coordinates of the
            // android.R.id.content ancestor, and adds a further shape to the same path.
            this.path.addRect(new RectF(ViewUtils.getTargetRect(clipView)), Path.Direction.CCW);
            return this;
        }

        public final Drawable2 build() {
            // Each call to build returns a new ClipPathBlock with the accumulated path appended.
            ClipPathBlock clipPathBlock = new ClipPathBlock();
            apply(clipPathBlock);
            return clipPathBlock;
        }

        public final void apply(ClipPathShape clipPathShape) {
            clipPathShape.appendPath(this.path);
        }
    }
}
