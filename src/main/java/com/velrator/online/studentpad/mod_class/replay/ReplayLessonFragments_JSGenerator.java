/*
 * Registers nineteen JavaScript bridge handlers that route the replay page's video, chat, list and
 * popup events to ReplayLessonFragments. addJSHandlers takes the fragment and the dispatcher. Each
 * anonymous handler captures the fragment, reports its bridge name and forwards the raw params
 * string, except where the target method takes no arguments. Nothing is kept here beyond the
 * captured fragment, and the handlers depend on no call order among themselves.
 */
package com.velrator.online.studentpad.mod_class.replay;

import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsDispatcher;
import ce.jsbridge.JsGenerator;

/**
 * Stateless: it declares no fields, so the same instance can wire up any number of fragments.
 */
public class ReplayLessonFragments_JSGenerator implements JsGenerator<ReplayLessonFragments> {

    public ReplayLessonFragments_JSGenerator() {
    }

    /**
     * 生成js接口方法
     */
    @Override
    public void addJSHandlers(final ReplayLessonFragments fragment, JsDispatcher dispatcher) {
        
        // Each getName returns the full colon-separated string, prefix included, such as
        // videoplayer:kejian:replayVideo. handle never reads funcName, so the fragment call is
        // fixed per handler.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:replayVideo";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.replayVideo(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                // The bridge name playrate reaches getPlayrate, which is handed params like the
                // other handlers.
                return "videoplayer:kejian:playrate";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.getPlayrate(params);
            }
        });
        
        // getVideoSize, boardLocation and teacherMask each forward params untouched; any parsing
        // of the string happens in the fragment.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:getVideoSize";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.getVideoSize(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:boardLocation";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.boardLocation(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:teacherMask";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.teacherMask(params);
            }
        });
        
        // This handler's name uses the middle segment jianke rather than kejian, so it must be
        // sent exactly as written.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:jianke:assistantjoinin";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.assistantJoinin(params);
            }
        });
        
        // seekVideo receives the raw params, so any seek position is read in the fragment.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:seekVideo";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.seekVideo(params);
            }
        });
        
        // add and remove pair up. add passes params to addMediaPlayer, while remove calls
        // removeMediaPlayer with no arguments, so any params sent with remove are dropped.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:add";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.addMediaPlayer(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:remove";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.removeMediaPlayer();
            }
        });
        
        // statusChange forwards params without inspecting them here.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:statusChange";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.statusChange(params);
            }
        });
        
        // play and playOver also take no arguments, so their params string is discarded.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:play";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.play();
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:kejian:playOver";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.playOver();
            }
        });
        
        // The im-prefixed handlers reach the fragment's message-list and support-check methods
        // with the raw params.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "im:messagelist";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.messagelist(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "im:issupportim";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.issupportIm(params);
            }
        });
        
        // The three clickon handlers send course list, highlights list and bright-expression list
        // clicks to clickCourseList, clickCourseFocusList and clickOutstandingPerformanceList.
        // These method names differ from the bridge names.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:clickoncourselist";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.clickCourseList(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:clickon_coursehighlightslist";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.clickCourseFocusList(params);
            }
        });
        
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:clickon_brightexpressionlist";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.clickOutstandingPerformanceList(params);
            }
        });
        
        // showpopview, under the splendidmoment segment, reaches showPopView with params.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:splendidmoment:showpopview";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.showPopView(params);
            }
        });
        
        // showhelpbutton reaches showHelpButtom, spelled as the fragment declares it.
        dispatcher.addHandler(new JsBridgeHandler() {
            @Override
            public String getName() {
                return "videoplayer:showhelpbutton";
            }
            @Override
            public void handle(String funcName, final String params) {
                fragment.showHelpButtom(params);
            }
        });
        
    }
}
