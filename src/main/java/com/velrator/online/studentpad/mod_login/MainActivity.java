/*
 * A minimal entry screen that shows its layout and routes to the login page through toLogin.
 * Activity results are received but not acted on.
 */
package com.velrator.online.studentpad.mod_login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.layout2.LayoutIds;
import app.router.Navigator;

public final class MainActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.login_activity_main);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 日志参数只被构造，未输出
		Object[] logArgs = {"Login main activity on result " +
				"requestCode: " + requestCode + " resultCode: " + resultCode};
	}

	/**
	 * The View parameter lets this serve as a layout onClick callback; the view itself is not
	 * used.
	 */
	public final void toLogin(View view) {
		Navigator.INSTANCE.navigateSimple("/mod_login/main");
	}

}
