/*
 * Abstract data-binding base for the about layout: it holds the bindable handler and view model,
 * and its static bind methods pass the layout id to the framework's bind and cast the result.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.more.AboutFragment;
import app.more.AboutViewModel;
import app.more.LayoutIds;

public abstract class AboutFragmentBinding extends ViewDataBinding {
  @Bindable
  public AboutFragment mHandler;

  @Bindable
  public AboutViewModel mViewModel;

  /**
   * The title, line and status bar views are accepted but not stored; only the base binding state
   * is set up.
   */
  public AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View lineView, View statusBarView) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable AboutFragment handler);

  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  public static AboutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AboutFragmentBinding)bind(component, view, LayoutIds.other_fragment_about);
  }
}
