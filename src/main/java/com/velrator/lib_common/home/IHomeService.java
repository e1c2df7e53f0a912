/*
 * Declares an ARouter provider through which the home screen is given its tabs, and the immutable
 * TabDesc value that describes each tab. One TabDesc constructor sets every route, icon, trigger,
 * duration, toast and enabled field. Another builds side-bar tabs with fixed switch defaults plus
 * title and colour resources. A third picks default values by bit mask and then delegates to the
 * first. Equality and hashing cover the eight route, icon, trigger, duration, toast and enabled
 * fields, but not titleRes or textColorRes.
 */
package com.velrator.lib_common.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * home 需要外部注入的接口
 */
public interface IHomeService extends IProvider {

    /**
     * 显示所有tab页面
     */
    void showTabs(TabDesc... tabs);

    /**
     * Tab的触发类型
     */
    public enum TriggerType{
        /**切换*/
        SWITCH,
        /**链接*/
        LINK,
        /**Toast*/
        TOAST,
    }

    /**toast 封装状态*/
    public enum ToastStatus{
        /**成功*/
        SUCCESS,
        /**失败*/
        FAIL,
        /**空*/
        NONE,
    }

    public static final class TabDesc {
        public final String  routerPath;//路由地址
        public final int     tabIndex;//Tab 的Id
        public final int     selectedIconResId;//图标
        public final int     iconResId;//未选中的图标
        public final TriggerType trigType;
        public final int     displayDuration;//显示时间 -1 长时间显示
        public final ToastStatus toastStatus;//显示类型
        public final boolean enabled;
        public final int     titleRes;// side-bar tab title, 0 otherwise
        public final int     textColorRes;// side-bar tab text colour, 0 otherwise

        /**
         * @param tabIndex 对应的id值
         * @param iconResId 普通的图标
         * @param selectedIconResId 选中时候的图标
         * @param trigType 触发类型
         * @param displayDuration 持续显示时间
         * @param toastStatus toast 的状态
         * @param enabled 是否可用
         */
        public TabDesc(int tabIndex, int iconResId, int selectedIconResId, String routerPath, TriggerType trigType, int displayDuration, ToastStatus toastStatus, boolean enabled) {
            this.tabIndex = tabIndex;
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.routerPath = routerPath;
            this.trigType = trigType;
            this.displayDuration = displayDuration;
            this.toastStatus = toastStatus;
            this.enabled = enabled;
            // The eight-argument form carries no title or colour, so both stay 0, the value the
            // field comments give for tabs that are not on the side bar.
            this.titleRes = 0;
            this.textColorRes = 0;
        }

        /**
         * A side-bar tab that switches pages (SWITCH, shown until changed, no toast, enabled):
         * its icon, title and text colour resources and its route.
         */
        public TabDesc(int iconRes, int titleRes, int textColorRes, String routerPath) {
            // Every side-bar tab gets tabIndex 0 and the same icon for both states, so two
            // side-bar tabs with equal icon and route compare equal even when their titles or
            // colours differ.
            this.tabIndex = 0;
            this.iconResId = iconRes;
            this.selectedIconResId = iconRes;
            this.routerPath = routerPath;
            this.trigType = TriggerType.SWITCH;
            this.displayDuration = -1;
            this.toastStatus = ToastStatus.NONE;
            this.enabled = true;
            this.titleRes = titleRes;
            this.textColorRes = textColorRes;
        }


        public final boolean isEnabled() {
            return enabled;
        }

        public final int getTabIndex() {
            return tabIndex;
        }

        public final String getRouterPath() {
            return routerPath;
        }

        public final int getSelectedIconResId() {
            return selectedIconResId;
        }

        public final int getIconResId() {
            return iconResId;
        }

        public final ToastStatus getToastStatus() {
            return toastStatus;
        }

        public final TriggerType getTrigType() {
            return trigType;
        }

        // defaultsMask 中置位的参数使用默认值
        public TabDesc(int tabIndex, int iconResId, int selectedIconResId, String routerPath, TriggerType trigType, int displayDuration, ToastStatus toastStatus, boolean enabled, int defaultsMask, DefaultConstructorMarker marker) {
            // Only bits 16, 32, 64 and 128 are read, for trigType, displayDuration, toastStatus
            // and enabled, so the first four arguments are always used as passed; e.g. mask 48 (16
            // | 32) yields SWITCH and -1 but keeps the given toastStatus and enabled.
            this(tabIndex, iconResId, selectedIconResId, routerPath,
                    (defaultsMask & 16) != 0 ? TriggerType.SWITCH : trigType,
                    (defaultsMask & 32) != 0 ? -1 : displayDuration,
                    (defaultsMask & 64) != 0 ? ToastStatus.NONE : toastStatus,
                    (defaultsMask & 128) != 0 ? true : enabled);
        }

        @Override public boolean equals(Object o) {
            if(this != o) {
                if(o instanceof TabDesc) {
                    TabDesc tabDesc = (TabDesc)o;
                    // Compares the eight fields that every constructor sets, leaving out titleRes
                    // and textColorRes; Intrinsics.areEqual treats two nulls as equal.
                    if(tabIndex == tabDesc.tabIndex && iconResId == tabDesc.iconResId && selectedIconResId == tabDesc.selectedIconResId && Intrinsics.areEqual(routerPath, tabDesc.routerPath) && Intrinsics.areEqual(trigType, tabDesc.trigType) && displayDuration == tabDesc.displayDuration && Intrinsics.areEqual(toastStatus, tabDesc.toastStatus) && enabled == tabDesc.enabled) { return true; }

                }
                return false;
            } else {
                return true;
            }
        }

        @Override public int hashCode() {
            // Folds the fields with multiplier 31 in the order equals compares them, and a null
            // routerPath, trigType or toastStatus contributes 0; e.g. tabIndex 1, iconResId 2,
            // selectedIconResId 3 gives i = (2 + 31) * 31 + 3 = 1026.
            int i = (iconResId + tabIndex * 31) * 31 + selectedIconResId;
            int k = 0;
            String routerPath = this.routerPath;
            int j = (((i)*31 + (routerPath != null ? routerPath.hashCode() : 0)) * 31 + (trigType != null ? this.trigType.hashCode() : 0)) * 31 + displayDuration;
            ToastStatus toastStatus = this.toastStatus;
            if(toastStatus != null) {
                k = toastStatus.hashCode();
            }
            k = ( j * 31 + k) * 31;
            boolean enabled = this.enabled;
            // enabled adds 1 or 0 as the last term, after the final multiply by 31.
            k += enabled?1:0;
            return k;
        }

        @Override public String toString() {
            // Only the route and the trigger type are printed; a null routerPath appears as the
            // text null.
            StringBuilder append = new StringBuilder().append("TabDesc[routerPath=");
            String routerPath = this.routerPath;
            return append.append(routerPath).append(",trigType=").append(trigType).append("]").toString();
        }
    }
}
