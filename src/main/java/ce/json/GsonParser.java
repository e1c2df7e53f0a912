package ce.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Parses JSON into model classes with Gson; a field marked with JsonField takes the key named
 * there.
 */
public class GsonParser {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                JsonField name = field.getAnnotation(JsonField.class);
                return name != null ? name.value() : field.getName();
            })
            .create();

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
