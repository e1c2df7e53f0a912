/*
 * Declares the provider contract that a home module implements to render its home screen into a
 * caller-supplied container view.
 */
package com.velrator.online.studentpad.mod_home.ext;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHome extends IProvider {
    /**
     * 显示首页
     *
     * @param container 显示容器
     */
    void showHomeView(Context context, View container, boolean forceNav2Default);
}
