package app.home.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.event.EventBus;

import com.velrator.lib_common.home.IHomeService;

/**
 * The home service a module reaches by route: the tabs it is given are posted to the home screen
 * (BaseMainTabActivity observes "evt_home_register_tab").
 */
public abstract class BaseService implements IHomeService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context) {
        // Nothing to prepare: the service only forwards tabs.
    }

    /**
     * Posted through the main queue: the home screen asks for its tabs while it sets up its views,
     * before it observes the channel (BaseMainTabActivity.initMainTabHost).
     */
    @Override
    public void showTabs(TabDesc... tabs) {
        MAIN.post(() -> EventBus.get("evt_home_register_tab", TabDesc[].class).post(tabs));
    }
}
