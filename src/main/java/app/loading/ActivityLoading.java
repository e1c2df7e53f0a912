/*
 * Loading indicator that delegates to the hosting activity rather than owning a view: onStart asks
 * a BasePermissionActivity to show loading, while hide and onError ask it to dismiss. The context
 * is held weakly, so showing and dismissing do nothing once it is collected or is not such an
 * activity.
 */
package app.loading;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.ui.base.BasePermissionActivity;

public class ActivityLoading implements LoadingCallback {
    public WeakReference<Context> contextRef;
    public String message = "";
    public boolean cancelable = true;
    public ActivityLoading(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void hide() {
        dismissHost();
    }
    public final void dismissHost(){
        if (contextRef.get() != null && (contextRef.get() instanceof BasePermissionActivity)){
            ((BasePermissionActivity) contextRef.get()).dismissLoading();
        }
    }

    @Override
    public void setMessage(@NonNull CharSequence message) {
        this.message = message.toString();
    }

    @Override
    public void onError(Exception e) {
        dismissHost();
    }

    @Override
    public void setCancelable(boolean cancelable) {
          this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
        // Message and cancelable are read only here, so set them before onStart; later changes
        // don't reach a loader already shown.
        if (contextRef.get() != null && (contextRef.get() instanceof BasePermissionActivity)){
            ((BasePermissionActivity) contextRef.get()).showLoading(cancelable,message);
        }
    }
}
