package app.route;

import android.os.Bundle;

import ce.jh.l;

import com.alibaba.android.arouter.facade.Postcard;

public final class BundleInitializer implements l {

    private final Bundle bundle;

    public BundleInitializer(final Bundle bundle) {
       super();
       this.bundle = bundle;
    }

    @Override
    public final Object a(Object target) {
       Bundle extras = this.bundle;
       Postcard postcard = (Postcard) target;
       RouteNavigator.withBundle(extras, postcard);
       return postcard;
    }
}
