/*
 * Shows a full-screen, undimmed, titleless progress dialog with an optional coloured message and a
 * looping loading animation, which is either an AsyncGifView or a frame-animation background.
 * initWindow configures the inherited window, sets the layout and then calls refreshContent to
 * fill it. dismiss stops whichever animation is running before closing.
 */
package ce.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ce.loading.LoadingImages;
import app.res.DrawableIds;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.resource.ThemeRes;
import ce.util.ResourceChecks;

import com.velrator.base.view.AsyncGifView;

public class ProgressDialog extends CompatDialog {

	public String message;
	public int messageColor;

	public ProgressDialog(Context context, String message, int messageColor) {
		// The progress theme is fixed here; only the message text and its colour resource vary per
		// instance.
		super(context, ThemeRes.Theme_Dialog_Compat_Progress);
		this.message = message;
		this.messageColor = messageColor;
	}

	@Override
	public void initWindow() {
		// The no-title feature must be requested before setContentView below, because Android
		// rejects feature requests once content has been set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		View decorView = window.getDecorView();
		// Zero decor padding together with MATCH_PARENT width and height lets the layout reach
		// every edge of the window.
		decorView.setPadding(0, 0, 0, 0);

		window.setContentView(ResourceIds.compat_dlg_progress_layout);
		// A dim amount of 0 leaves whatever is behind the dialog undarkened.
		window.setDimAmount(0.0f);

		refreshContent();
	}

	@Override
	public void dismiss() {
		View loading = window.findViewById(IdResources.compat_dlg_loading);
		if (loading != null) {
			// Each animation type is stopped the same way refreshContent started it, so neither
			// keeps running after the dialog closes.
			if (loading instanceof AsyncGifView) {
				((AsyncGifView) loading).stopGif();
			} else {
				((AnimationDrawable) loading.getBackground()).stop();
			}
		}
		super.dismiss();
	}

	@Override
	public void refreshContent() {
		TextView msg = (TextView) window.findViewById(IdResources.compat_dlg_progress_msg);
		// An empty message or a missing text view leaves the layout's text as it is, and the
		// colour is applied only when messageColor passes the resource check.
		if (msg != null && !TextUtils.isEmpty(message)) {
			msg.setText(message);
			if (ResourceChecks.isValidRes(messageColor)) {
				msg.setTextColor(ContextCompat.getColor(getContext(), messageColor));
			}
		}

		View loading = window.findViewById(IdResources.compat_dlg_loading);
		if (loading instanceof AsyncGifView) {
			((AsyncGifView) loading).setImageRes(LoadingImages.getLoadingImage(getContext()));
		} else {
			// Otherwise the view's background is replaced by the loading frame animation, which is
			// started again on every refresh.
			loading.setBackgroundResource(DrawableIds.loading_progress);
			AnimationDrawable drawable = (AnimationDrawable) loading.getBackground();
			drawable.start();
		}
	}

}
