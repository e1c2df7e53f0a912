/*
 * Transparent full-screen Dialog that hosts a BasePopupView and configures its window from the
 * view's popupInfo. setPopupView must be called before the dialog is created. Without it, onCreate
 * returns early. With it, onCreate sets the window type, background, size, system-bar colors and
 * flags and focusability, and attaches the content view last. On notch screens with API 26 or 27,
 * onCreate shifts the decor view up by the status bar height, and dispatchTouchEvent adds that
 * height back to each touch so hits land where drawn.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.popupcore.PopupSettings;
import app.popupcore.PopupStyles;
import app.util.DeviceUtil;
import ce.util.ScreenUtil;

import com.lxj.xpopup.core.BasePopupView;

public class PopupDialog extends Dialog {

    public BasePopupView popupView;

    public PopupDialog(@NonNull Context context) {
        super(context, PopupStyles._XPopup_TransparentDialog);
    }

    public PopupDialog setPopupView(BasePopupView view) {
        // A view can have only one parent, so it is detached from any earlier container before
        // being stored for setContentView in onCreate.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        popupView = view;
        return this;
    }

    public final String getResourceName(int resId) {
        try {
            return getContext().getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            return "";
        }
    }

    public void applySystemUiFlags() {
        // Non-animated popups also request layout-stable fullscreen, which hides the status bar;
        // on API 23+ the light-status-bar bit is then copied from the host activity so icon
        // contrast matches it.
        if (!popupView.popupInfo.isAnimated) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int ui = decorView.getSystemUiVisibility();
            if (isLightStatusBar()) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(ui);
        }
    }

    /**
     * Only the masked bits are OR-ed in or AND-ed out, so every other window flag keeps its
     * current value.
     */
    public void setWindowFlag(final int bits, boolean on) {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        getWindow().setAttributes(winParams);
    }

    public final int getNavigationBarColor() {
        // Transparent counts as unset: a popup-specific navBarColor wins, otherwise the global
        // PopupSettings color is used.
        if (popupView.popupInfo.navBarColor == Color.TRANSPARENT) {
            return PopupSettings.getNavigationBarColor();
        } else {
            return popupView.popupInfo.navBarColor;
        }
    }

    public void hideNavigationBar() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        int childCount = rootView.getChildCount();
        // Scans the decor view's direct children for the system-drawn navigation bar background by
        // resource entry name and makes it invisible; ids of -1 are skipped, and failed name
        // lookups return an empty string that never matches.
        for (int i = 0; i < childCount; i++) {
            View childView = rootView.getChildAt(i);
            int id = childView.getId();
            if (id != -1 && "navigationBarBackground".equals(getResourceName(id))) {
                childView.setVisibility(View.INVISIBLE);
            }
        }
        rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    public boolean isLightStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the flag from the host activity's window, not this dialog's, so the popup
            // view's context must be an Activity; below API 23 the result is always false.
            View decorView = ((Activity) popupView.getContext()).getWindow().getDecorView();
            int ui = decorView.getSystemUiVisibility();
            return (ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        }else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needsNotchOffset()) {
            // 补偿 decorView 上移造成的纵向偏移
            ev.setLocation(ev.getX(), ev.getY() + ScreenUtil.getStatusBarHeight());
        }
        return super.dispatchTouchEvent(ev);
    }

    // 是否需要处理刘海屏幕
    public boolean needsNotchOffset(){
        // Any model name containing X or x counts as full-screen and disables the offset;
        // otherwise it applies only to notch devices on API 26 and 27.
        boolean isFullScreenDevice = Build.MODEL.contains("X") || Build.MODEL.contains("x");
        return DeviceUtil.isNotchScreen() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && !isFullScreenDevice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null || popupView == null || popupView.popupInfo == null) return;

        if (popupView.popupInfo.useSystemAlertWindow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This replaces all system UI bits, and the later hideNavigationBar and applySystemUiFlags
        // calls OR their bits onto it, so it has to come first.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (needsNotchOffset()){
            getWindow().getDecorView().setTranslationY(-ScreenUtil.getStatusBarHeight());
        }

        // The height takes the larger of the app and screen heights, so the window is never
        // shorter than either measure.
        getWindow().setLayout(-1, Math.max(ScreenUtil.getAppHeight(getContext()),ScreenUtil.getScreenHeight(getContext())));


        // On API 19 and 20 both bars are made translucent; on 21+ that is undone, and bar
        // backgrounds are drawn directly with a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏半透明
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            int color = getNavigationBarColor();
            if (color != Color.TRANSPARENT) {
                getWindow().setNavigationBarColor(color);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) ;
        }
        // On API 19 the translucent status flag set above is cleared again, leaving only the
        // navigation bar translucent.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {// 19
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The navigation bar is hidden unless the popup opens the keyboard when shown.
        if (!popupView.popupInfo.autoOpenKeyboard) {
            hideNavigationBar();
        }
        if (!popupView.popupInfo.isFocusable) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        applySystemUiFlags();
        setContentView(popupView);
    }



}
