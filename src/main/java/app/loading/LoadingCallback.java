/*
 * Loading indicator contract: set message and cancelability, call onStart to show, then hide or
 * onError to end.
 */
package app.loading;

import androidx.annotation.NonNull;

public interface LoadingCallback {
    void setMessage(@NonNull  CharSequence message);
    void hide();
    void onError(Exception e);

    void setCancelable(boolean cancelable);
    void onStart();
}
