package ce.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes the closeable. When a cause is given, a failure while closing is
 * handed over together with the cause instead of being thrown.
 */
public final class CloseableKt {

    /**
     * A null closeable does nothing. With no cause, a close failure propagates, and an IOException
     * is rethrown unchecked.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
