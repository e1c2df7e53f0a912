/*
 * Shows a settings-style menu of three rows that ask the host's navigator to open a test,
 * UI-standard or developer page. onCreateView inflates the layout. onViewCreated finds the three
 * SimpleSettingItem rows through findCachedView and gives each a throttled click listener.
 * onDestroyView empties the view cache. Each listener reads the inherited navigator through
 * getNavigator and acts only when it implements TestNavigator.
 */
package app.devtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activity.ActivityProxy;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

import com.velrator.base.view.setting.SimpleSettingItem;

import java.util.HashMap;

public final class TestCategoryFragment extends ActivityProxy {
  /**
   * Maps view ids to views found under getView(). It is created on first lookup and emptied in
   * onDestroyView, so a recreated view hierarchy is searched afresh.
   */
  public HashMap viewCache;

  public interface TestNavigator extends ActivityProxy.PageNavigator {
    void openDevPage();

    void openTestPage();

    void openUiStandardPage();
  }

  public static final ActivityProxy.PageNavigator getNavigator(TestCategoryFragment receiver) {
    return receiver.navigator;
  }
  
  /**
   * Returns null, caching nothing, while there is no root view. A null from findViewById is
   * stored, but get returns null for it next time, so the search runs again.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(id);
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;

      }
      view = root.findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false, so the container only supplies layout parameters and the inflated
    // root is returned unattached.
    return inflater.inflate(ResourceIds.fragment_top_category, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    ((SimpleSettingItem) findCachedView(IdResources.ssiTestPage)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The key joins this listener's toString and the clicked view's toString, so each row
        // throttles on its own. A repeat within the 500L window returns early.
        String key = this + view.toString();
        if (ClickThrottle.isThrottled(key, 500L)) return;
  
        ActivityProxy.PageNavigator navigator = getNavigator(TestCategoryFragment.this);
  
        // A null navigator, or one that is not a TestNavigator, becomes null here, so the click
        // does nothing instead of throwing ClassCastException.
        if (!(navigator instanceof TestNavigator)) navigator = null; 
        TestNavigator testNavigator = (TestNavigator) navigator;
        if (testNavigator != null) testNavigator.openTestPage();
      }
    });

    ((SimpleSettingItem) findCachedView(IdResources.ssiUiStandardPage)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        String key = this + view.toString();
        if (ClickThrottle.isThrottled(key, 500L)) return;

        ActivityProxy.PageNavigator navigator = getNavigator(TestCategoryFragment.this);

        if (!(navigator instanceof TestNavigator)) navigator = null;
        TestNavigator testNavigator = (TestNavigator) navigator;
        if (testNavigator != null) testNavigator.openUiStandardPage();
      }
    });

    ((SimpleSettingItem) findCachedView(IdResources.ssiDevPage)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        String key = this + view.toString();
        if (ClickThrottle.isThrottled(key, 500L)) return;

        ActivityProxy.PageNavigator navigator = getNavigator(TestCategoryFragment.this);

        if (!(navigator instanceof TestNavigator)) navigator = null;
        TestNavigator testNavigator = (TestNavigator) navigator;
        if (testNavigator != null) testNavigator.openDevPage();
      }
    });
  }

  public void clearViewCache() {
    HashMap map = this.viewCache;

    if (map != null) {
      map.clear();
    }
  }
}
