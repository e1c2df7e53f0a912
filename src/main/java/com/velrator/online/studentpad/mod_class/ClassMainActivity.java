/*
 * Launcher screen whose click handlers, taking the clicked View, open the login route, a
 * background HTML page, or the live class for the course id in the input field.
 */
package com.velrator.online.studentpad.mod_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.layout.LayoutIds;
import ce.layout.ViewIds;
import app.resource.AnimRes;
import app.router.Navigator;
import app.ui.base.BaseActivity;

import com.velrator.online.studentpad.logic.webview.BackgroundHtmlActivity;

public class ClassMainActivity extends BaseActivity {

    public EditText courseIdInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.class_activity_main);

        this.courseIdInput = findViewById(ViewIds.etLiveOrderCourseId);
        // Prefilled value. toLiveClass reads whatever the field holds at click time.
        courseIdInput.setText("62724653611");
    }

    public void toLogin(View view) {
        Navigator.INSTANCE.navigateSimple("/mod_login/main");
    }

    public void toBackgroundHtml(View view) {
        Intent intent = new Intent(this, BackgroundHtmlActivity.class);
        // These extras are meant for the background page. The same slide-and-fade pair is played
        // when that activity closes.
        intent.putExtra("background_color", "#50000000");
        intent.putExtra("param_url", "http://www.tutoring.example/blank");
        startActivity(intent);
        overridePendingTransition(AnimRes.slide_alpha_in, AnimRes.slide_alpha_out);
    }

    public void toLiveClass(View view) {
        // Read at click time, so later edits are used. An empty field sends an empty string.
        String courseId = this.courseIdInput.getText().toString();
        // This is the route LiveClassActivity is registered on. The id travels as a string extra
        // in the postcard.
        Navigator.INSTANCE.navigateTo("/mod_class/online_class",
                postcard -> postcard.withString("qing_qing_live_order_course_id", courseId));
    }
}
