package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.JsonMessage;

import com.google.protobuf.nano.MessageNano;
import com.velrator.base.BaseApplication;

import java.lang.reflect.Array;

/**
 * Stores messages in preferences as their JSON text. The store argument is a SharedPreferences, a
 * Context (its "prefs_util" file) or the name of a preference file.
 */
public final class PrefsUtil {

    private static SharedPreferences prefs(Object store) {
        if (store instanceof SharedPreferences) {
            return (SharedPreferences) store;
        }
        Context context = store instanceof Context ? (Context) store : BaseApplication.getCtx();
        return context.getSharedPreferences(store instanceof String ? (String) store : "prefs_util", 0);
    }

    public static void putProto(Object store, String key, MessageNano message) {
        prefs(store).edit().putString(key, JsonMessage.GSON.toJson(message)).apply();
    }

    /** The stored message, or null when none is stored or it can't be read. */
    public static MessageNano getProto(Object store, String key, Class<? extends MessageNano> type) {
        String json = prefs(store).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JsonMessage.GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void save(Object store, String key, MessageNano message) {
        putProto(store, key, message);
    }

    /** The stored message, or a new empty one. */
    public static MessageNano load(Object store, String key, Class<? extends MessageNano> type) {
        MessageNano message = getProto(store, key, type);
        if (message != null) {
            return message;
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void saveConfig(Object store, String key, MessageNano[] messages) {
        prefs(store).edit().putString(key, JsonMessage.GSON.toJson(messages)).apply();
    }

    /** The stored array of messages of the given class; empty when none is stored. */
    public static Object readArray(Object store, String key, Class<?> type) {
        Object array = JsonMessage.GSON.fromJson(prefs(store).getString(key, "[]"), Array.newInstance(type, 0).getClass());
        return array != null ? array : Array.newInstance(type, 0);
    }
}
