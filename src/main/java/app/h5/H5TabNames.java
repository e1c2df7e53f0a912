package app.h5;

/**
 * Names of the home tabs as H5 pages use them to switch tabs and as each tab page reports in
 * getTabName().
 */
public final class H5TabNames {
    public static String homeTab() {
        return "home";
    }

    public static String courseTab() {
        return "my_course";
    }

    public static String videoTab() {
        return "video";
    }

    public static String homeworkTab() {
        return "homework";
    }

    public static String growthRecordTab() {
        return "growth_record";
    }

    public static String excellentLessonTab() {
        return "excellent_lesson";
    }

    public static String wrongPracticeTab() {
        return "wrong_practice";
    }
}
