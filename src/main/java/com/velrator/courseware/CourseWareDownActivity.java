/*
 * Full-screen activity, reachable through its ARouter route, that hosts a single
 * CoursewareFragment and passes it the launching intent's extras unchanged as its arguments.
 */
package com.velrator.courseware;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.layout.LayoutIds;
import ce.baseres.ViewIds;
import app.courseware.CoursewareFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/mod_class/courseware_down") public final class CourseWareDownActivity
		extends BaseActivity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_full_screen_fragment);
		setFragmentContainer(ViewIds.full_screen_fragment_container);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		CoursewareFragment fragment = new CoursewareFragment();
		// getExtras returns null when the intent carries no extras, so the fragment may receive
		// null arguments.
		fragment.setArguments(bundle);
		showFragment(fragment);
	}
}
