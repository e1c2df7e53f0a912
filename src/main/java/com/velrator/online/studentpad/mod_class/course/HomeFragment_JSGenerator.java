/*
 * Registers five JavaScript bridge handlers that carry calls from the home page's web content to
 * HomeFragment. addJSHandlers must run with the fragment and the dispatcher before any of these
 * names can be served. Each handler forwards the raw params string unchanged.
 */
package com.velrator.online.studentpad.mod_class.course;

import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsDispatcher;
import ce.jsbridge.JsGenerator;

/**
 * Stateless generator: it keeps no fields, so one instance can register handlers for any
 * HomeFragment passed in.
 */
public class HomeFragment_JSGenerator implements JsGenerator<HomeFragment> {

    public HomeFragment_JSGenerator() {
    }

    /**
     * 生成js接口方法
     */
    @Override
    public void addJSHandlers(final HomeFragment fragment, JsDispatcher dispatcher) {
        
        // Each anonymous handler captures the final fragment, so handlers keep calling that same
        // fragment after addJSHandlers returns; handle never reads funcName.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "toLiveClass";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.toLiveClass(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "switchHomeWorkTab";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.switchHomeWorkTab(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                // This bridge name differs from the fragment method it reaches,
                // updateMistakeCourse, so renaming either side needs care.
                return "update_course";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.updateMistakeCourse(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "notifyMistakePageChange";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.notifyMistakePageChange(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "onLoadComplete";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.onLoadComplete(params);
            }
        });
        
    }
}
