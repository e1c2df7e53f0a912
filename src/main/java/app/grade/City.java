package app.grade;

/**
 * A city the app can serve, as kept in the data cache; built from the common config's city data.
 */
public class City {
    public int id;
    public String name;
    public int code;
    public boolean enabled;
    public boolean visible;
    public boolean featured;
    public int level;
    public boolean restricted;

    public static City create(int id, String name, int code, boolean enabled, boolean visible,
                              boolean featured, int level, boolean restricted) {
        City city = new City();
        city.id = id;
        city.name = name;
        city.code = code;
        city.enabled = enabled;
        city.visible = visible;
        city.featured = featured;
        city.level = level;
        city.restricted = restricted;
        return city;
    }
}
