package ce.jh;

import kotlin.jvm.functions.Function4;

/**
 * kotlin.jvm.functions.Function4 whose implementations use the short name a(..); Kotlin callers
 * reach the same code through invoke(..).
 */
public interface r<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {

    R a(P1 p1, P2 p2, P3 p3, P4 p4);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3, P4 p4) {
        return a(p1, p2, p3, p4);
    }
}
