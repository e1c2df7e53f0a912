package app.upload;

import kotlin.Unit;
import ce.jh.a;
import ce.jh.l;
import kotlin.jvm.internal.Lambda;

/**
 * Failure path for withBaseInfo: block receives null, so it must accept null.
 */
public final class BaseInfoEmptyCallback extends Lambda<Unit> implements a<Unit> {
    public final l block;

    public BaseInfoEmptyCallback(l block) {
        super(0);
        this.block = block;
    }

    @Override
    public Unit invoke() {
        notifyEmpty();
        return Unit.INSTANCE;
    }

    public final void notifyEmpty() {
        block.a(null);
    }
}
