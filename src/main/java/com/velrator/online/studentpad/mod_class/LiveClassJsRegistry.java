package com.velrator.online.studentpad.mod_class;

/**
 * Generated-code style registry: adds LiveClassFragment's bridge functions to its dispatcher.
 */
public final class LiveClassJsRegistry {
    public static void register(LiveClassFragment fragment) {
        new LiveClassFragment_JSGenerator().addJSHandlers(fragment, fragment.jsBridge);
    }
}
