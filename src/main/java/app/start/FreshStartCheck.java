/*
 * Zero-argument function that answers whether the application is on a fresh start, used as the
 * initializer of a lazy value; invoke boxes the boolean from BaseApplication.
 */
package app.start;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.velrator.base.BaseApplication;

public final class FreshStartCheck extends Lambda implements Function0 {

    public final static FreshStartCheck INSTANCE = new FreshStartCheck();

    public FreshStartCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.isFreshStart() ? Boolean.TRUE : Boolean.FALSE;
    }

    public final boolean isFreshStart() {
        return BaseApplication.isFreshStart();
    }
}
