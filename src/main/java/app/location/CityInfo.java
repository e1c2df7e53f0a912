package app.location;

/**
 * A saved address (city tag) that the default cache stores and finds by key.
 */
public class CityInfo {
}
