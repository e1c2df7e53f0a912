/*
 * Wraps an OkHttp form-type multipart builder. Text and file parts pile up in the one shared
 * builder, and build() hands the finished body to HttpCall, which posts it.
 */
package app.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A multipart/form-data body: text parts and file parts, in the order added.
 */
public class MultipartBody {
    private final okhttp3.MultipartBody.Builder builder =
            new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);

    public static MultipartBody create() {
        return new MultipartBody();
    }

    public void addPart(String name, String value) {
        builder.addFormDataPart(name, value);
    }

    public void addFile(String name, File file) {
        // The part's filename is the file's own name, and its content is sent as generic binary
        // data read from that file.
        builder.addFormDataPart(name, file.getName(),
                RequestBody.create(MediaType.get("application/octet-stream"), file));
    }

    okhttp3.MultipartBody build() {
        return builder.build();
    }
}
