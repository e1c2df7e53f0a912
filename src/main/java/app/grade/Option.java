package app.grade;

/**
 * A tip option kept in the data cache (DataCache.tipList).
 */
public class Option {
}
