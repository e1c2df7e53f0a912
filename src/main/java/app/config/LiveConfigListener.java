/*
 * Hands the live config response to the shared cache's configCache, whose parseLiveResponse result
 * becomes apply's return value; a response of another type throws ClassCastException.
 */
package app.config;

import app.proto.LiveConfigResponse;
import app.subscriber.Subscriber;

import com.google.protobuf.nano.MessageNano;

/**
 * Takes the live config answer into the app config (AppConfig.parseLiveResponse).
 */
public class LiveConfigListener extends CommonConfigListener {

    public LiveConfigListener(DataCache cache, Class<?> type, Subscriber<? super MessageNano> subscriber) {
        super(cache, type, subscriber);
    }

    @Override
    protected boolean apply(Object response) {
        return cache.configCache.parseLiveResponse((LiveConfigResponse) response);
    }
}
