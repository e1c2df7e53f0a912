/*
 * Registers one JS bridge handler named "userinfo". It forwards the page's params string unchanged
 * to LoginFragment.onLoginSuccess and ignores the name argument.
 */
package com.velrator.online.studentpad.mod_login;

import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsDispatcher;
import ce.jsbridge.JsGenerator;

/**
 * 为 LoginFragment 注册 JS 处理器。
 */
public class LoginFragment_JSGenerator implements JsGenerator<LoginFragment> {

    @Override
    public void addJSHandlers(final LoginFragment fragment, JsDispatcher dispatcher) {
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "userinfo";
            }

            @Override
            public void handle(String name, String params) {
                fragment.onLoginSuccess(params);
            }
        });
    }

}
