/*
 * Base screen for developer test lists: a subclass supplies TestItem entries, and onCreate shows
 * them as titled rows in a full-screen RecyclerView with dividers. The one list from getItems
 * backs both TestListAdapter and TestItemClickListener, so an adapter position indexes the same
 * item in both. Each row's title comes from the item's text, and its click runs the item's
 * listener.
 */
package app.devtest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.ui.base.BaseActivity;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.widget.DividerDecoration;
import kotlin.jvm.internal.Intrinsics;

import com.velrator.base.view.recycler.RecyclerView;
import com.velrator.base.view.setting.SimpleSettingItem;

import java.util.List;

public abstract class TestListActivity extends BaseActivity {
  public RecyclerView recyclerView;
  public TestListAdapter adapter;
  
  /**
   * Called once per onCreate. The list must stay in step with the adapter, because the click
   * listener indexes into it by position.
   */
  public abstract List<TestItem> getItems();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // The list view is built in code and fills the window rather than coming from a layout.
    recyclerView = new RecyclerView(this);
    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 
        ViewGroup.LayoutParams.MATCH_PARENT));
    
    setContentView(recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerDecoration(this));
    
    List<TestItem> items = getItems();
    adapter = new TestListAdapter(this, items);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new TestItemClickListener(items));
  }

  public static class TestItem {
    public String text;
    public View.OnClickListener listener;
    
    public TestItem(String text, View.OnClickListener listener) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.text = text;
      this.listener = listener;
    }
    
    public final String getText() {
      return this.text;
    }
    
    public final View.OnClickListener getListener() {
      return this.listener;
    }
  }
  
  private final class TestListAdapter extends BaseRecyclerAdapter<TestItem> {
    public TestListAdapter(Context context, List<? extends TestItem> items) {
      // Unchecked cast from the wildcard list. The null checks below run only after super has
      // received the arguments.
      super(context, (List<TestItem>) items);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(items, "list");
    }
    
    @Override
    public int getItemLayoutId(int position) {
      return ResourceIds.item_test_list;
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder<TestItem> createItemHolder(View itemView, int viewType) {
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      return new TestItemViewHolder(itemView);
    }
  }
  
  private final class TestItemViewHolder extends BaseRecyclerAdapter.ViewHolder<TestItem> {
    public TestItemViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
    
    @Override
    public void initView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
    }
    
    @Override
    public void bindData(Context context, TestItem data) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(data, "data");
      
      View itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      ((SimpleSettingItem) itemView.findViewById(IdResources.ssi_test_setting)).setTitle(data.getText());
      
      this.itemView.setOnClickListener(data.getListener());
    }
  }
}
