package app.grade;

/**
 * Exam season skin config, parsed with Gson from the "exam_season_skin_date" live config entry.
 */
public class ExamSeasonConfig {
}
