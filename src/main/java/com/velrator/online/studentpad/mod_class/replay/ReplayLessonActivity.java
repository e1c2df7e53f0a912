/*
 * Full-screen web activity for lesson replay. It supplies ReplayLessonFragments as the fallback
 * page, keeps the screen on and hides the system bars in immersive mode. It hides the bars again
 * on later touches.
 */
package com.velrator.online.studentpad.mod_class.replay;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import ce.util.ScreenUtil;
import app.config.DataCache;
import app.html.background.WebPageFragment;

import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

public class ReplayLessonActivity extends LogicHtmlActivity {

    public ReplayLessonActivity() {
        DataCache.getConfig();
    }

    @Override
    public WebPageFragment createFallbackFragment() {
        return new ReplayLessonFragments();
    }

    @Override
    public void setupWindow() {
        setupDefaultWindow();
    }

    //隐藏
    public static int SYSTEM_UI_FLAGS =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupFullScreen();

        // The keep-screen-on flag lasts as long as this window, so the display does not sleep
        // while the replay is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAGS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press restores the hidden flags unless it lands in the top-right 30 by 30 pixel
        // corner. With a screen width of 1920, a press at (1900, 10) has y below 30 and x above
        // 1890, so it is left alone.
        try {
            // 右上角区域的按下不恢复隐藏状态
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && (ev.getY() >= 30 || ev.getX() <= ScreenUtil.getScreenWidth() - 30)
                    && getWindow().getDecorView().getSystemUiVisibility() != SYSTEM_UI_FLAGS) {
                getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAGS);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        // The event always reaches super, whether or not the flags were reset or an
        // IllegalArgumentException was logged.
        return super.dispatchTouchEvent(ev);
    }
}
