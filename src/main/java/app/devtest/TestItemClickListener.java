/*
 * Runs the TestItem at the tapped position in the list it was given, calling its listener with a
 * null view. ClickThrottle drops repeats keyed by holder and position.
 */
package app.devtest;

import app.adapter.BaseRecyclerAdapter;
import app.util.ClickThrottle;

import java.util.List;

public final class TestItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
  public final List items;
  
  public TestItemClickListener(List items) {
    this.items = items;
  }
  
  @Override
  public final void onItemClick(BaseRecyclerAdapter.ViewHolder<Object> holder, int position) {
    String key = this + holder.toString() + position;
    
    if (ClickThrottle.isThrottled(key, 500L)) return;
    
    TestListActivity.TestItem item = (TestListActivity.TestItem) items.get(position);
    
    item.getListener().onClick(null);
  }
}
