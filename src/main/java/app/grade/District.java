package app.grade;

/**
 * A district kept in the data cache; its id keys the district id sets.
 */
public class District {
    public int id;

    public int getId() {
        return id;
    }
}
