package com.velrator.online.studentpad.mod_class.replay;

/**
 * Generated-code style injector of ReplayLessonFragments: gives the page its bridge functions.
 */
public final class ReplayLessonFragmentsInjector {
    public static void inject(ReplayLessonFragments fragment) {
        new ReplayLessonFragments_JSGenerator().addJSHandlers(fragment, fragment.jsBridge);
    }
}
