/*
 * Builds the UI standard page in code: a vertical rounded panel holding one standard button per
 * size (all with the normal fill), then one per fill (all at normal size), wrapped in a scroll
 * view so the whole list can be reached. The button helper labels each button with its enum
 * constant's name and gives it its own click listener, so every button toggles its spinner on its
 * own.
 */
package com.velrator.online.studentpad.mod_tst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.activity.ActivityProxy;
import ce.roundclip.RoundClipLayout;

import com.velrator.base.view.text.CanonicalButton;

/**
 * UI standard page: the standard button in each size and each fill, inside a rounded panel;
 * tapping a button toggles its refresh spinner.
 */
public final class UiStandardPage extends ActivityProxy {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RoundClipLayout panel = new RoundClipLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        // The clip radius is in pixels: 16 dp times the display density, for example 32 px on a
        // density-2 screen.
        panel.setClipRadius(16 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (CanonicalButton.SizeType size : CanonicalButton.SizeType.values()) {
            panel.addView(button(panel, size.name(), size, CanonicalButton.FilledType.NORMAL));
        }
        // The NORMAL size with the NORMAL fill is added by both loops, so that combination appears
        // twice.
        for (CanonicalButton.FilledType fill : CanonicalButton.FilledType.values()) {
            panel.addView(button(panel, fill.name(), CanonicalButton.SizeType.NORMAL, fill));
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(panel);
        return scroll;
    }

    private static CanonicalButton button(ViewGroup parent, String text, CanonicalButton.SizeType size,
                                          CanonicalButton.FilledType fill) {
        final CanonicalButton button = new CanonicalButton(parent.getContext()).withSizeType(size);
        button.setFilledType(fill);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            // The state lives in this listener, one per button; it starts false, so the first tap
            // starts the spinner and the second stops it.
            boolean refreshing;

            @Override
            public void onClick(View v) {
                refreshing = !refreshing;
                if (refreshing) {
                    button.startRefresh();
                } else {
                    button.stopRefresh();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This margin is raw pixels and is not scaled by density, unlike the clip radius.
        lp.topMargin = 8;
        button.setLayoutParams(lp);
        return button;
    }
}
