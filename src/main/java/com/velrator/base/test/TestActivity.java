/*
 * Debug screen that builds its own fragment container and starts on the category list; the list
 * fragment calls back through the three TestNavigator methods, each of which takes a page from the
 * shared TestNavigationHolder.listener and swaps it in through fragmentAssist, so that listener
 * has to be set before any of them runs.
 */
package com.velrator.base.test;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.activity.ActivityProxy;
import app.devtest.TestCategoryFragment;
import app.devtest.TestNavigationHolder;
import app.ui.base.BasePermissionActivity;

/**
 * Internal test screen: lists the test categories and opens the page of the chosen one from the
 * application's test page provider.
 */
public class TestActivity extends BasePermissionActivity implements TestCategoryFragment.TestNavigator {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container is built in code rather than from a layout, so it gets a generated id for
        // setFragmentContainer to target.
        container.setId(View.generateViewId());
        setContentView(container);
        setFragmentContainer(container.getId());
        showFragment(new TestCategoryFragment());
    }

    private void open(ActivityProxy page) {
        fragmentAssist.replaceWith(page);
    }

    @Override
    public void openTestPage() {
        open(TestNavigationHolder.listener.getPrimaryPage());
    }

    @Override
    public void openUiStandardPage() {
        open(TestNavigationHolder.listener.getSecondaryPage());
    }

    @Override
    public void openDevPage() {
        open(TestNavigationHolder.listener.getTertiaryPage());
    }
}
