package com.velrator.online.studentpad.mod_class;

import ce.js.JsBridgeHandler;
import ce.js.JsDispatcher;
import ce.js.JsGenerator;

/**
 * Registers the fragment's methods under their bridge function names. The names must match the
 * page's exactly, including which ones carry the "liveclass:mobile:" prefix and the spelling
 * "h5CleanCourewareCache".
 */
public class LiveClassFragment_JSGenerator implements JsGenerator<LiveClassFragment> {

    @Override
    public void addJSHandlers(final LiveClassFragment fragment, JsDispatcher jsDispatcher) {
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:pushIMMessage";
            }

            @Override
            public void handle(String functionName, String data) {
                // The raw data string is passed through unparsed.
                fragment.getMessage(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:supportIMMessage";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.supportIM(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:startH5MountTime";
            }

            @Override
            public void handle(String functionName, String data) {
                // The payload is ignored here and for allMessagePullFinish.
                fragment.startH5MountTime();
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "h5CleanCourewareCache";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.h5CleanCourewareCache(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:refresh";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.refreshRoomJS(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:allMessagePullFinish";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.allMessagePullFinish();
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:jianke:assistantjoinin";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.assistantJoinIn(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "webViewScreenshot";
            }

            @Override
            public void handle(String functionName, String data) {
                // Screenshot handling takes the raw payload too.
                fragment.webViewScreenshot(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "liveclass:mobile:enterClassLoadingFail";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.enterClassLoadingFail(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "microphoneState";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.microphoneState(data);
            }
        });
        jsDispatcher.register(new JsBridgeHandler() {
            @Override
            public String getFunctionName() {
                return "onRestDialogVisible";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.onRestDialogVisible(data);
            }
        });
    }
}
