package app.core;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import app.activity.ActivityProxy;
import app.fragment.FragmentAssist;
import app.http.timing.Url;
import app.net.NetRequest;
import app.scheme.SchemeHandler;
import ce.permission.PermissionRequester;
import ce.stats.PageStats;

/**
 * Root of the app's activities: hosts page fragments, runs UI tasks and messages on a main-thread
 * handler, styles the window and status bar, and asks for runtime permissions.
 */
public abstract class ActivityHost extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 0x7F01;

    /** Tag of the requests this activity starts. */
    public final String requestTag = toString();
    public final FragmentAssist fragmentAssist = new FragmentAssist(this);
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), this::onHandlerUIMsg);
    private PermissionRequester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        observeSkin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The shown page gets the back press first; if it does not use it, onBack runs. */
    @Override
    public void onBackPressed() {
        ActivityProxy page = fragmentAssist.currentFragment();
        if (page == null || !page.onBackPressed()) {
            onBack();
        }
    }

    public void onBack() {
        super.onBackPressed();
    }

    public void closePage() {
        finish();
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isUiOperable() {
        return isAlive();
    }

    // ---- window and status bar

    /** Hook run in onCreate before the content is set. */
    public void initWindowStyle() {
        setupWindow();
    }

    public void setupWindow() {
        setupDefaultWindow();
    }

    public void setupDefaultWindow() {
        updateStatusBar();
    }

    /** Default bar: white with dark icons. */
    public void updateStatusBar() {
        setStatusBarDark(android.R.color.white, true);
    }

    public void initStatusBar() {
        updateStatusBar();
    }

    public void setStatusBarDark(int statusBarColorRes, boolean dark) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColorRes));
        setStatusBarLight(dark);
    }

    /** light: the bar is light, so its icons are drawn dark. */
    public void setStatusBarLight(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Lets the content draw under a transparent status bar; returns true once it does. */
    public boolean applyImmersiveStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return true;
    }

    public void applyStatusBarStyle() {
        applyImmersiveStatusBar();
    }

    public void prepareWindow() {
        applyImmersiveStatusBar();
    }

    /** True for colors dark enough to need light status bar icons. */
    public boolean isDarkColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /** Hides the status bar. */
    public void useFullScreenStyle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setupFullScreen() {
        useFullScreenStyle();
    }

    // ---- title bar

    public void setupActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideTitleBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    public void hideModuleMenu() {
        hideTitleBar();
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    // ---- pages

    public void setFragmentContainer(int containerId) {
        fragmentAssist.setContainerId(containerId);
    }

    public void setContentContainer(int containerId) {
        setFragmentContainer(containerId);
    }

    public void showFragment(Fragment fragment) {
        fragmentAssist.showFragment(fragment);
    }

    public PageStats.PageInfo getPageInfo() {
        return new PageStats.ClassPageInfo(getLocalClassName());
    }

    /** A request tagged with this activity. */
    public NetRequest createRequest(Url url) {
        NetRequest request = new NetRequest(url);
        request.setTag(requestTag);
        return request;
    }

    // ---- UI tasks and messages

    public void runOnUi(Runnable task) {
        runOnUiThread(task);
    }

    public void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public void post(Runnable task) {
        uiHandler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public void postDelayed(long delayMillis, Runnable task) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public void runDelayed(long delayMillis, Runnable task) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public void postDelayedTask(long delayMillis, Runnable task) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        uiHandler.removeCallbacks(task);
    }

    public void sendEmptyUiMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
        uiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendUiMessage(Message message) {
        uiHandler.sendMessage(message);
    }

    public void sendUiMessageDelayed(Message message, long delayMillis) {
        uiHandler.sendMessageDelayed(message, delayMillis);
    }

    public void removeUiMessages(int what) {
        uiHandler.removeMessages(what);
    }

    /** Handles a UI message; by default the shown page gets it. Returns true when handled. */
    public boolean onHandlerUIMsg(Message message) {
        ActivityProxy page = fragmentAssist.currentFragment();
        return page != null && page.handleMessage(message);
    }

    // ---- hooks

    /** Hook in onCreate for activities that follow the app skin. */
    public void observeSkin() {
    }

    /** Hook run on every resume to refresh what the screen shows. */
    public void onRefreshData() {
    }

    /** A deep link waits for this activity (see SchemeHandler); by default it is carried out. */
    public void onDelegateAction() {
        performDefaultAction();
    }

    public void performDefaultAction() {
        SchemeHandler.dispatch(this);
    }

    // ---- permissions

    /** Hook: the start screen's permission gate has been passed, whatever the answers. */
    public void onPermissionsChecked() {
    }

    /** Shows the system request; the answer goes to the requester. */
    public void askPermissions(String[] permissions, PermissionRequester requester) {
        permissionRequester = requester;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && permissionRequester != null) {
            PermissionRequester requester = permissionRequester;
            permissionRequester = null;
            requester.onRequestResult(permissions, grantResults);
        }
    }
}
