package app.upload;

import ce.Zg.p;
import ce.jh.a;
import ce.jh.l;
import app.collections.m;

/**
 * Failure path for withBaseInfo: block receives null, so it must accept null.
 */
public final class BaseInfoEmptyCallback extends m implements a<p> {
    public final l block;

    public BaseInfoEmptyCallback(l block) {
        super(0);
        this.block = block;
    }

    @Override
    public p invoke() {
        notifyEmpty();
        return p.a;
    }

    public final void notifyEmpty() {
        block.a(null);
    }
}
