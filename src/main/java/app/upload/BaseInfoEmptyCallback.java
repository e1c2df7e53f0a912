/*
 * A no-argument function that, when invoked, calls the wrapped one-argument block with null, so a
 * failed fetch reaches the same consumer as a successful one.
 */
package app.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BaseInfoEmptyCallback extends Lambda<Unit> implements Function0<Unit> {
    public final Function1 block;

    public BaseInfoEmptyCallback(Function1 block) {
        super(0);
        this.block = block;
    }

    @Override
    public Unit invoke() {
        notifyEmpty();
        return Unit.INSTANCE;
    }

    public final void notifyEmpty() {
        block.invoke(null);
    }
}
