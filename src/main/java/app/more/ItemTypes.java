package app.more;

/**
 * Data-binding variable and field ids of the about and settings bindings. TYPE_FIRST is the id
 * that a LiveData change reports (the "all properties" id 0); the other two name the handler or
 * presenter variable and the view-model variable.
 */
public final class ItemTypes {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 17;
    public static final int TYPE_THIRD = 13;
}
