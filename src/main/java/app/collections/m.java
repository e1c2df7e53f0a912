package app.collections;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the compiled Kotlin lambdas under its short name: kotlin.jvm.internal.Lambda with the
 * arity passed in.
 */
public abstract class m<R> extends Lambda<R> {

    public m(int arity) {
        super(arity);
    }
}
