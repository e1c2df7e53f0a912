package app.course;

/**
 * Winter vacation course config of one type: course and activity periods, course numbers and the
 * cash back rates by subject number.
 */
public class WvpCourseConfig {
    public long courseStartTime;
    public long courseEndTime;
    public long activityStartTime;
    public long activityEndTime;
    public int paidCourseNum;
    public int freeCourseNum;
    public SubjectRateItem[] subjectRates;
}
