/*
 * Registers the JavaScript bridge commands that a LiveClassFragment answers to. addJSHandlers adds
 * one anonymous JsBridgeHandler per command name to the given dispatcher. Each handler ignores
 * functionName and either forwards the raw data string to one fragment method or calls a method
 * that takes no argument. Every handler captures the fragment passed in, so all commands act on
 * that one instance for as long as the dispatcher holds them.
 */
package com.velrator.online.studentpad.mod_class;

import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsDispatcher;
import ce.jsbridge.JsGenerator;

public class LiveClassFragment_JSGenerator implements JsGenerator<LiveClassFragment> {

    @Override
    public void addJSHandlers(final LiveClassFragment fragment, JsDispatcher jsDispatcher) {
        // getName is the command string this handler is registered under. Here the payload goes
        // unchanged to getMessage.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:pushIMMessage";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.getMessage(data);
            }
        });
        // The payload is passed to supportIM as received.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:supportIMMessage";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.supportIM(data);
            }
        });
        // Commands that take no argument, such as this one and allMessagePullFinish, discard the
        // data payload.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:startH5MountTime";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.startH5MountTime();
            }
        });
        // Registered without the liveclass:mobile: prefix, like webViewScreenshot, microphoneState
        // and onRestDialogVisible, so the page calls these by their bare names.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "h5CleanCourewareCache";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.h5CleanCourewareCache(data);
            }
        });
        // The refresh command hands its payload to refreshRoomJS.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:refresh";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.refreshRoomJS(data);
            }
        });
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:allMessagePullFinish";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.allMessagePullFinish();
            }
        });
        // The payload goes to assistantJoinIn unchanged.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:jianke:assistantjoinin";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.assistantJoinIn(data);
            }
        });
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "webViewScreenshot";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.webViewScreenshot(data);
            }
        });
        // Class-entry loading failures reach enterClassLoadingFail with the page's payload.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "liveclass:mobile:enterClassLoadingFail";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.enterClassLoadingFail(data);
            }
        });
        // The microphone state payload is forwarded as a raw string; any parsing happens in the
        // fragment.
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "microphoneState";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.microphoneState(data);
            }
        });
        jsDispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "onRestDialogVisible";
            }

            @Override
            public void handle(String functionName, String data) {
                fragment.onRestDialogVisible(data);
            }
        });
    }
}
