package app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

/**
 * Base of the request and response messages. The bytes of a message, as MessageNano writes and
 * reads them, are its public fields as a UTF-8 JSON object (field names as declared); this is the
 * body that NetRequest sends and the API servers answer with.
 */
public abstract class JsonMessage extends ParcelableMessageNano {
    public static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
            .create();

    public String toJson() {
        return GSON.toJson(this);
    }

    public static <T extends MessageNano> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    @Override
    protected int computeSerializedSize() {
        return toJson().getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeRawBytes(toJson().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // A top-level parse (MessageNano.mergeFrom/parseFrom) sets no limit: read to the end then.
        int start = input.getPosition();
        int size = input.getBytesUntilLimit();
        while (size < 0 && !input.isAtEnd()) {
            input.readRawByte();
        }
        byte[] bytes = size >= 0 ? input.readRawBytes(size) : input.getData(start, input.getPosition() - start);
        String json = new String(bytes, StandardCharsets.UTF_8);
        MessageNano parsed = GSON.fromJson(json, getClass());
        if (parsed == null) {
            return this;
        }
        // Fields that the JSON names replace this message's values; the others stay.
        com.google.gson.JsonObject present = GSON.fromJson(json, com.google.gson.JsonObject.class);
        for (Class<?> c = getClass(); c != JsonMessage.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !present.has(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(this, f.get(parsed));
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            }
        }
        return this;
    }
}
