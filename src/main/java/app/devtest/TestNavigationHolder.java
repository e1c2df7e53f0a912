/*
 * Holds one process-wide TestPageProvider for three ActivityProxy pages. listener is a static
 * field, so the instance getter and setter share one value with direct access.
 */
package app.devtest;

import app.activity.ActivityProxy;

public final class TestNavigationHolder {
  public static final TestNavigationHolder instance = new TestNavigationHolder();
  
  public static TestPageProvider listener;
  
  public final TestPageProvider getListener() {
    return listener;
  }

  public final void setListener(TestPageProvider listener) {
    this.listener = listener;
  }

  public interface TestPageProvider {
    ActivityProxy getPrimaryPage();
    ActivityProxy getSecondaryPage();
    ActivityProxy getTertiaryPage();
  }
}
