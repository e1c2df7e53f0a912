package app.upload;

import app.model.StudentBaseInfo;
import kotlin.Unit;
import ce.jh.l;

/**
 * Passes fetched info to the wrapped block without change.
 */
public final class BaseInfoCallback implements l {
    public final l block;


    public BaseInfoCallback(l function1) {
        this.block = function1;

    }

    public void deliver(StudentBaseInfo baseInfo) {
        this.block.a(baseInfo);
    }

    @Override
    public Object a(Object object) {
        deliver((StudentBaseInfo) object);
        return Unit.INSTANCE;
    }
}
