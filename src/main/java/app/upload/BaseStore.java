package app.upload;

/**
 * Base of the stores that keep their messages (through PrefsUtil) in a preference file of their
 * own, named by storeKey.
 */
public abstract class BaseStore {
    public final String storeKey = "store_" + getClass().getSimpleName();
}
