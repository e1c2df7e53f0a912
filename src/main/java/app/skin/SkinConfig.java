/*
 * An immutable bundle of resource ids for one side-bar skin; each getter returns the id passed to
 * the constructor at the matching position. Only classes in this package can build one, because
 * the constructor is package-private.
 */
package app.skin;

/**
 * Resources of one skin of the home screen's side bar: tab icons, tab text colour, background.
 */
public final class SkinConfig {
    private final int home;
    private final int course;
    private final int video;
    private final int homework;
    private final int growthRecord;
    private final int wrongPractice;
    private final int excellentLesson;
    private final int more;
    private final int tabTextColor;
    private final int leftBarBackground;

    /**
     * Takes ten ids by position: home, course, video, homework, growth record, wrong practice,
     * excellent lesson, more, tab text colour, left bar background. Swapping two arguments still
     * compiles but mixes up the icons.
     */
    SkinConfig(int home, int course, int video, int homework, int growthRecord, int wrongPractice,
               int excellentLesson, int more, int tabTextColor, int leftBarBackground) {
        this.home = home;
        this.course = course;
        this.video = video;
        this.homework = homework;
        this.growthRecord = growthRecord;
        this.wrongPractice = wrongPractice;
        this.excellentLesson = excellentLesson;
        this.more = more;
        this.tabTextColor = tabTextColor;
        this.leftBarBackground = leftBarBackground;
    }

    public int homeIconRes() {
        return home;
    }

    public int courseIconRes() {
        return course;
    }

    public int videoIconRes() {
        return video;
    }

    public int homeworkIconRes() {
        return homework;
    }

    public int growthRecordIconRes() {
        return growthRecord;
    }

    public int wrongPracticeIconRes() {
        return wrongPractice;
    }

    public int excellentLessonIconRes() {
        return excellentLesson;
    }

    public int moreIconRes() {
        return more;
    }

    /**
     * Returns a colour resource id, which must be resolved as a colour; the icon and background
     * getters return drawable ids.
     */
    public int tabTextColorRes() {
        return tabTextColor;
    }

    public int leftBarBackgroundRes() {
        return leftBarBackground;
    }
}
