/*
 * Shows a centered translucent loading dialog with a message and either a GIF on tablets or a
 * sized progress bar on phones. onStart builds the dialog from the current message and cancelable
 * fields and keeps it and the GIF view in fields; hide and onError share one teardown that stops
 * the GIF and then dismisses. With a null context onStart does nothing, and teardown does nothing
 * before a dialog exists.
 */
package app.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.BuiltDialog;
import ce.util.ScreenUtil;
import app.res.DrawableIds;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.resource.ResStringCommon;
import app.resource.ThemeRes;
import app.util.AppUtil;
import app.widget.FixedLayoutParams;

import com.velrator.base.view.AsyncGifView;

public class LoadingToast implements LoadingCallback {
    public Context context;
    public CharSequence message="";
    public boolean cancelable = true;
    public AsyncGifView gifView;
    public BuiltDialog dialog;
    public LoadingToast(Context context) {
        this.context = context;
        // The default message comes from the common loading string resource; the two-argument
        // constructor takes the caller's text instead.
        message  = context.getString(ResStringCommon.toast_loading);
    }

    public LoadingToast(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void setMessage(@NonNull CharSequence message) {
        this.message = message;
    }



    @Override
    public void hide() {
        if(dialog!=null){
            if (gifView != null){
                gifView.stop();
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Exception e) {
        if(dialog!=null){
            if (gifView != null){
                gifView.stop();
            }
            dialog.dismiss();
        }
    }

    //提供设置是否可取消的功能
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
        if(context==null){
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        // Cancelability is fixed when the dialog is built, so setCancelable after onStart does not
        // change a dialog already shown.
        builder.setCancelable(cancelable);
        builder.setGravity( Gravity.CENTER);
        builder.setStyle(ThemeRes.DialogTranslucent);
        dialog = builder.build();
        int layout;
        if (AppUtil.isPad){
            layout = ResourceIds.pad_layout_req_progress;
        }else {
            layout = ResourceIds.layout_req_progress;
        }
        dialog.setContentView(layout);
        TextView messageView = (TextView) dialog
                .findViewById(android.R.id.message);

        // Blank or whitespace-only messages hide the text view entirely; for example "  " trims to
        // empty and the view becomes GONE, leaving only the animation.
        if(message.toString().trim().equals("")){
            messageView.setVisibility(View.GONE);
        }else{
            messageView.setText(message);
        }
        ProgressBar progress = (ProgressBar) dialog.findViewById(IdResources.progress_toast);
        gifView = (AsyncGifView) dialog.findViewById(IdResources.toast_loading_gif);
        if (AppUtil.isPad){
            // Tablet path: the GIF view is forced to 32dp square and its layout params are
            // reapplied so the new size takes effect, then the GIF resource is loaded.
            gifView.getLayoutParams().height = ScreenUtil.dp2px(context,32);
            gifView.getLayoutParams().width = ScreenUtil.dp2px(context,32);
            gifView.setLayoutParams(gifView.getLayoutParams());
            gifView.setImageRes(DrawableIds.toast_load_gif);
        }else {
            Drawable circle = ContextCompat.getDrawable(context,
                    DrawableIds.loading_toast);
            if (circle != null) {
                // Phone path: the progress bar takes the intrinsic width and height of the loading
                // drawable; if that drawable comes back null, the sizes stay as inflated.
                int circleWidth = circle.getIntrinsicWidth();
                int circleHeight = circle.getIntrinsicHeight();
                LinearLayout.LayoutParams pParam = (LinearLayout.LayoutParams) progress.getLayoutParams();
                pParam.height = circleHeight;
                pParam.width = circleWidth;

                View pageLay = (ViewGroup) progress.getParent();
                ViewGroup.LayoutParams param = pageLay.getLayoutParams();
                // The progress bar's parent gets a 180dp width and a 114dp minimum height; when it
                // has no layout params yet, new ones are created with wrap-content height.
                if (param == null) {
                    param = new FixedLayoutParams(ScreenUtil.dp2px(context, 180), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    param.width = ScreenUtil.dp2px(context, 180);
                }
                pageLay.setMinimumHeight(ScreenUtil.dp2px(context, 114));
                pageLay.setLayoutParams(param);
            }
        }
        dialog.show();
    }
}
