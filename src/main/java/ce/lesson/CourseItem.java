package ce.lesson;

/**
 * A course of the replay list, parsed with Gson from the page's JSON; time is in seconds.
 */
public class CourseItem {
    public long time;
}
