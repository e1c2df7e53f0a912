/*
 * Adapts a one-argument block to the untyped Function1 interface: invoke casts its argument to
 * StudentBaseInfo, passes it to the wrapped block and returns Unit.
 */
package app.upload;

import app.model.StudentBaseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BaseInfoCallback implements Function1 {
    public final Function1 block;


    public BaseInfoCallback(Function1 function1) {
        this.block = function1;

    }

    public void deliver(StudentBaseInfo baseInfo) {
        this.block.invoke(baseInfo);
    }

    @Override
    public Object invoke(Object object) {
        deliver((StudentBaseInfo) object);
        return Unit.INSTANCE;
    }
}
