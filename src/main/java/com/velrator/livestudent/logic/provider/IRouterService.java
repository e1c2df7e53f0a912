/*
 * Router provider contract: implementations open a destination from the given Activity, as
 * described by RouteParams.
 */
package com.velrator.livestudent.logic.provider;

import android.app.Activity;

import ce.navigation.RouteParams;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRouterService extends IProvider {
    void navigate(Activity activity, RouteParams params);
}
