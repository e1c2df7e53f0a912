package app.init;

import android.app.Activity;

import app.core.ActivityHost;
import app.event.EventBus;
import app.route.RouteNavigator;
import app.scheme.SchemeHandler;
import app.util.StorageUtils;

import kotlin.Unit;

/**
 * App-wide set-up that runs once, from the start screen or from code that needs the app storage
 * first: prepares the storage folders and connects deep links to RouteNavigator.
 */
public final class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();
    private boolean done;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public static void initialize() {
        INSTANCE.init();
    }

    public synchronized void init() {
        if (done) {
            return;
        }
        done = true;
        StorageUtils.init();
        // RouteNavigator sets the listener that carries deep links out.
        RouteNavigator.getInstance();
        // A screen that can take a waiting deep link posts itself here.
        EventBus.get("evt_handle_scheme", Activity.class).observe((message, activity) -> {
            if (activity instanceof ActivityHost && SchemeHandler.hasPendingScheme()) {
                SchemeHandler.handlePendingScheme((ActivityHost) activity);
            }
            return Unit.INSTANCE;
        });
    }
}
