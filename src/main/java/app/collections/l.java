package app.collections;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks and equality under the short names the compiled code calls; each call is
 * handed on to kotlin.jvm.internal.Intrinsics.
 */
public final class l {

    private l() {
    }

    /** Throws NullPointerException when value is null. */
    public static void a(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Fails when a value returned by a Java call is null. */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Fails when a non-null parameter is null. */
    public static void c(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Fails when a non-null parameter is null. */
    public static void d(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
