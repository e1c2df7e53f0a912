package com.velrator.online.studentpad.mod_login;

/**
 * Generated-code style binder: adds LoginFragment's bridge functions to its dispatcher.
 */
public final class LoginFragmentBinder {
    public static void bind(LoginFragment fragment) {
        new LoginFragment_JSGenerator().addJSHandlers(fragment, fragment.jsBridge);
    }
}
