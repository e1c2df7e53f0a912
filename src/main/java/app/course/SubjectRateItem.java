package app.course;

/**
 * Cash back rate for a number of subjects in the winter vacation course config.
 */
public class SubjectRateItem {
    public int subjectNum;
    public double cashBackRate;
}
