/*
 * Test page that builds a vertical list in code, inflating one item_test_list row per TestItem
 * from items() and setting the row's title and click action from it. Two rows start activities
 * from the hosting activity and one navigates by route path through Navigator.
 */
package com.velrator.online.studentpad.mod_tst;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.activity.ActivityProxy;
import app.devtest.TestListActivity;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.router.Navigator;

import com.velrator.base.view.setting.SimpleSettingItem;
import com.velrator.online.studentpad.mod_class.ClassMainActivity;
import com.velrator.online.studentpad.mod_login.MainActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Test page: one row per debug launcher (class screen, login screen, courseware download).
 */
public final class TestLaunchPage extends ActivityProxy {

    List<TestListActivity.TestItem> items() {
        // The order here is the order of the rows on screen; each lambda runs only when its row is
        // clicked.
        return Arrays.asList(
                new TestListActivity.TestItem("Class screen",
                        v -> startActivity(new Intent(getActivity(), ClassMainActivity.class))),
                new TestListActivity.TestItem("Login screen",
                        v -> startActivity(new Intent(getActivity(), MainActivity.class))),
                new TestListActivity.TestItem("Courseware download",
                        v -> Navigator.INSTANCE.navigateSimple("/mod_class/courseware_down")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (TestListActivity.TestItem item : items()) {
            // attachToRoot is false so the row is returned and added by hand; the row layout must
            // contain a SimpleSettingItem with id ssi_test_setting or the cast below fails.
            View row = inflater.inflate(ResourceIds.item_test_list, list, false);
            ((SimpleSettingItem) row.findViewById(IdResources.ssi_test_setting)).setTitle(item.getText());
            row.setOnClickListener(item.getListener());
            list.addView(row);
        }
        return list;
    }
}
