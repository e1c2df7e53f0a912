package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.ActivityProxy;

/**
 * Shows page fragments in one container of an activity or of a parent fragment. MODE_SWITCH keeps
 * each page and only shows the selected one; MODE_REPLACE puts the new page in place of the old.
 */
public class FragmentAssist {

    public enum FragmentMode {
        MODE_SWITCH, MODE_REPLACE
    }

    private final FragmentActivity activity;
    private final Fragment parent;
    private int containerId;
    private FragmentMode mode;
    /** The page shown last in MODE_SWITCH. */
    private Fragment current;

    public FragmentAssist(FragmentActivity activity) {
        this.activity = activity;
        this.parent = null;
        this.mode = FragmentMode.MODE_SWITCH;
    }

    public FragmentAssist(Fragment parent, int containerId, FragmentMode mode) {
        this.activity = null;
        this.parent = parent;
        this.containerId = containerId;
        this.mode = mode;
    }

    private FragmentManager manager() {
        return parent != null ? parent.getChildFragmentManager() : activity.getSupportFragmentManager();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setMode(FragmentMode mode) {
        this.mode = mode;
    }

    /** Shows the page under its class name as tag. */
    public void showFragment(Fragment fragment) {
        showFragment(fragment, fragment != null ? fragment.getClass().getName() : null);
    }

    /** Shows the page in the container; a null page shows nothing. */
    public void showFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = manager().beginTransaction();
        if (mode == FragmentMode.MODE_REPLACE) {
            transaction.replace(containerId, fragment, tag);
        } else {
            if (current != null && current != fragment) {
                transaction.hide(current);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(containerId, fragment, tag);
            }
        }
        transaction.commit();
        current = fragment;
    }

    /**
     * Shows the page at once: a tab host hands the newly shown page its message right after
     * (HomeActivity's evt_switch_tab_by_h5_with_msg), so the page must exist and observe by then.
     */
    public void show(Fragment fragment, String tag) {
        showFragment(fragment, tag);
        manager().executePendingTransactions();
    }

    public void switchFragment(Fragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    /** Puts the page over the current one; popBack returns to the one before. */
    public void replaceWith(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        manager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    /** The page added under the tag, or null. */
    public ActivityProxy find(String tag) {
        Fragment fragment = manager().findFragmentByTag(tag);
        return fragment instanceof ActivityProxy ? (ActivityProxy) fragment : null;
    }

    public ActivityProxy findFragment(String tag) {
        return find(tag);
    }

    public ActivityProxy findProxy(String tag) {
        return find(tag);
    }

    /** The page now shown in the container, or null. */
    public ActivityProxy currentFragment() {
        Fragment fragment = mode == FragmentMode.MODE_SWITCH ? current : manager().findFragmentById(containerId);
        return fragment instanceof ActivityProxy ? (ActivityProxy) fragment : null;
    }

    public ActivityProxy getProxy() {
        return currentFragment();
    }

    public boolean canGoBack() {
        return manager().getBackStackEntryCount() > 0;
    }

    public void popBack() {
        manager().popBackStack();
    }
}
