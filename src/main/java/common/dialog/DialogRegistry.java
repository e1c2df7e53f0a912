package common.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog classes the app provides to the framework (the update-check dialog).
 */
public final class DialogRegistry {

    public static final List<Class<?>> DIALOGS = new ArrayList<>();

    private DialogRegistry() {
    }

    public static void register(Class<?> dialogClass) {
        DIALOGS.add(dialogClass);
    }
}
