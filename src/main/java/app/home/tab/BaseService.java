package app.home.tab;

import android.content.Context;

import app.event.EventBus;

import com.velrator.lib_common.home.IHomeService;

/**
 * The home service a module reaches by route: the tabs it is given are posted to the home screen
 * (BaseMainTabActivity observes "evt_home_register_tab").
 */
public abstract class BaseService implements IHomeService {

    @Override
    public void init(Context context) {
        // Nothing to prepare: the service only forwards tabs.
    }

    @Override
    public void showTabs(TabDesc... tabs) {
        EventBus.get("evt_home_register_tab", TabDesc[].class).post(tabs);
    }
}
