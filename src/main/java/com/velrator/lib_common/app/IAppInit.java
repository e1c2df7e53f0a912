package com.velrator.lib_common.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's start-up hook, found by its "/mod_xxx/application" route; ARouter calls init once
 * when the route is first navigated.
 */
public interface IAppInit extends IProvider {
    @Override
    void init(Context context);
}
