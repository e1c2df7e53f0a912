/*
 * Wraps a Bundle as a navigation initializer: invoke copies the bundle's entries onto the given
 * Postcard through RouteNavigator.withBundle and returns that same Postcard.
 */
package app.route;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import com.alibaba.android.arouter.facade.Postcard;

public final class BundleInitializer implements Function1 {

    private final Bundle bundle;

    public BundleInitializer(final Bundle bundle) {
       super();
       this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object target) {
       Bundle extras = this.bundle;
       Postcard postcard = (Postcard) target;
       RouteNavigator.withBundle(extras, postcard);
       return postcard;
    }
}
