package app.util;

import app.config.HelpShownStore;

/**
 * Remembers the course type of the class being entered (from the H5 page that opens it).
 */
public final class ClassTypeStore {

    public static final String KEY = "course_type";

    private ClassTypeStore() {
    }

    public static void saveCourseType(String courseType) {
        HelpShownStore.putString(KEY, courseType);
    }

    public static void setCourseType(String courseType) {
        saveCourseType(courseType);
    }
}
