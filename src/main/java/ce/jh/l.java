package ce.jh;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 whose implementations and callers use the short name a(..);
 * Kotlin callers reach the same code through invoke(..).
 */
public interface l<P, R> extends Function1<P, R> {

    R a(P value);

    @Override
    default R invoke(P value) {
        return a(value);
    }
}
