/*
 * Reuses CommonConfigListener's success and failure handling but applies the answer as a
 * BasicConfigResponse to cache.configCache, so a false parse result reaches the subscriber as an
 * error.
 */
package app.config;

import app.proto.BasicConfigResponse;
import app.subscriber.Subscriber;

import com.google.protobuf.nano.MessageNano;

/**
 * Takes the basic config answer into the app config (AppConfig.parseBasicResponse).
 */
public class BasicConfigListener extends CommonConfigListener {

    public BasicConfigListener(DataCache cache, Class<?> type, Subscriber<? super MessageNano> subscriber) {
        super(cache, type, subscriber);
    }

    @Override
    protected boolean apply(Object response) {
        return cache.configCache.parseBasicResponse((BasicConfigResponse) response);
    }
}
