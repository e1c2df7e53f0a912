/*
 * Provider contract that supplies three ActivityProxy instances, one each for a first, second and
 * third tab.
 */
package com.velrator.online.studentpad.ext;

import app.activity.ActivityProxy;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITstEntry extends IProvider {
    ActivityProxy getFirstTab();
    ActivityProxy getSecondTab();
    ActivityProxy getThirdTab();
}
