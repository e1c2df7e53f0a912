/*
 * Holds the answer to an image upload and parses it from bytes; parseFrom turns a Gson
 * JsonParseException into InvalidProtocolBufferNanoException, so callers handle a single checked
 * exception type.
 */
package app.media;

import app.net.JsonMessage;
import app.proto.ResponseStatus;
import com.google.gson.JsonParseException;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Answer of an image file upload: status, picture id and path.
 */
public class ImageUploadResponse extends JsonMessage {
    public ResponseStatus response;
    public long picId;
    public String picPath = "";

    public static ImageUploadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        try {
            // Merging into a fresh instance leaves absent fields at their defaults: picId 0,
            // picPath empty, response null.
            return MessageNano.mergeFrom(new ImageUploadResponse(), data);
        } catch (JsonParseException e) {
            throw new InvalidProtocolBufferNanoException(e.getMessage());
        }
    }
}
