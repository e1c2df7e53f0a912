package app.grade;

/**
 * A logged record as the log cache returns it from its queries.
 */
public class Region {
}
