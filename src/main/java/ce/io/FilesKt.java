/*
 * Writes a string or a byte array to a file, replacing its earlier contents. writeText encodes the
 * string with a charset and hands the bytes to writeBytes. writeBytes closes the stream through
 * CloseableKt.closeFinally and rethrows an IOException without declaring it.
 */
package ce.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FilesKt extends FileBase {
    public static final void writeText(File file, String text, Charset charset) {
            byte[] bytes = text.getBytes(charset);
            writeBytes(file, bytes);
        }




    // Uses the default charset when bit 2 of the mask is set.
    public static void writeText(File file, String text, Charset charset, int mask, Object unused) {
            // For example, a mask of 2 or 3 writes UTF-8 whatever charset was passed, while a mask
            // of 0 keeps the given charset.
            if ((mask & 2) != 0) {
                charset = kotlin.text.Charsets.UTF_8;
            }
            writeText(file, text, charset);
        }


    public static final void writeBytes(File file, byte[] array) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Throwable cause = null;
            try {
                fileOutputStream.write(array);
            } catch (Throwable e) {
                // Recording the failure lets closeFinally attach any close error to it as
                // suppressed instead of letting that error replace it.
                cause = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, cause);
            }
        } catch (IOException e) {
            // Failures to open or write leave as the original IOException, undeclared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
