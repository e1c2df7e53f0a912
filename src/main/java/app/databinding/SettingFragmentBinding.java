/*
 * Abstract data-binding base for the settings layout: it keeps the five setting rows and the tip
 * text as final fields and declares the bindable presenter. Its static bind methods pass the
 * layout id to the framework's bind and cast the result.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.more.LayoutIds;
import app.more.SettingFragment;

import com.velrator.base.view.NestedScrollView;
import com.velrator.base.view.SwitchButton;
import com.velrator.base.view.setting.SettingSwitchValueItem;
import com.velrator.base.view.text.ColorfulTextView;
import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView;
import com.velrator.online.studentpad.mod_other.view.OtherSettingView;

public abstract class SettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final OtherSettingView itemFive;

  @NonNull
  public final OtherSettingView itemFour;

  @NonNull
  public final OtherSettingView itemOne;

  @NonNull
  public final OtherSettingView itemThree;

  @NonNull
  public final OtherSettingView itemTwo;

  @NonNull
  public final ColorfulTextView tipText;

  /**
   * Read by the subclass's click callbacks when a click arrives; assigned through setPresenter.
   */
  @Bindable
  public SettingFragment mPresenter;

  /**
   * Of the 24 views passed in, only the five rows and the tip text are kept; the containers,
   * switches, lines, labels, scroll view and fragment container are dropped here.
   */
  public SettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OtherSettingView itemFive, OtherSettingView itemFour, ConstraintLayout autoConnectContainer,
      OtherSettingView itemOne, ConstraintLayout eyeProtectionContainer, OtherSettingView itemThree,
      ConstraintLayout settingContainer, ColorfulTextView tipText, SwitchButton autoConnectSwitch,
      SwitchButton eyeProtectionSwitch, OtherSettingView itemTwo, NestedScrollView contentScroll,
      SettingSwitchValueItem pushSwitch, TextView autoTipText, TextView eyeProtectionText,
      PadStrokeBadgeView eyeProtectionBadge, TextView openSwitchTipText, TextView titleText,
      FrameLayout fragmentContainer, View evaluateLine, View pushLine, View updateLine,
      View updateLineFirst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFive = itemFive;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.tipText = tipText;
  }

  public abstract void setPresenter(@Nullable SettingFragment presenter);

  public static SettingFragmentBinding bind(@NonNull View view) {
    // Delegates with the default component; the overload below casts whatever the framework
    // returns for the settings layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingFragmentBinding)bind(component, view, LayoutIds.other_fragment_setting);
  }
}
