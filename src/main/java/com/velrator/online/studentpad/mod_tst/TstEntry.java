package com.velrator.online.studentpad.mod_tst;

import android.content.Context;

import app.activity.ActivityProxy;
import ce.hostedit.ManualHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.online.studentpad.ext.ITstEntry;

/**
 * The test module's pages for the internal test screen: the debug launchers, the UI standard
 * widgets and the host mapping editor. Each call gives a new page.
 */
@Route(path = "/mod_tst/POPWINDOW")
public final class TstEntry implements ITstEntry {

    @Override
    public ActivityProxy getFirstTab() {
        return new TestLaunchPage();
    }

    @Override
    public ActivityProxy getSecondTab() {
        return new UiStandardPage();
    }

    @Override
    public ActivityProxy getThirdTab() {
        return new ManualHostFragment();
    }

    @Override
    public void init(Context context) {
    }
}
