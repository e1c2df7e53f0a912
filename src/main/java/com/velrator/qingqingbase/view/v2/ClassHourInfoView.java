/*
 * Shows a class-hour order as labelled rows. Each row is an ItemClassHourLine holding a tv_title
 * and a tv_value. The constructor inflates the layout and fills every row title from string
 * resources. Public setters store order time, grade and id in fields and write formatted values
 * into the matching tv_value. Private setters show pay time and method rows, and show the
 * effect-time row only for a positive time. All child lookups go through a per-instance id-to-View
 * cache.
 */
package com.velrator.qingqingbase.view.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.DataCache;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.resource.ResStringCommon;
import app.resource.ResourceIds;
import com.velrator.online.studentpad.R;
import app.ui.ResUtil;
import ce.util.ViewUtil;
import app.util.DateFormats;

import java.util.HashMap;

public final class ClassHourInfoView extends FrameLayout {
    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    public HashMap _$_findViewCache;
    /**
     * -1 means unset. -1 and 0 both hide the grade row.
     */
    public int orderGrade;
    public String orderId;
    public long orderTime;

    public ClassHourInfoView(Context context) {
        // Mask 6 sets both bits, so attributeSet becomes null and the style becomes 0.
        this(context, null, 0, 6, null);
    }

    public ClassHourInfoView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0 and keeps the given attributeSet.
        this(context, attributeSet, 0, 4, null);
    }

    public ClassHourInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation must come before initTitles, which looks up the inflated rows. The fields are
        // assigned afterwards, so initTitles must not read them.
        LayoutInflater.from(context).inflate(ResourceIds.view_class_hour_info, this);
        initTitles();
        this.orderGrade = -1;
        this.orderId = "";
    }

    public ClassHourInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits in mask choose defaults: 2 replaces attributeSet with null, 4 replaces the style with
        // 0. For example, 6 from the one-argument constructor defaults both.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final long getOrderTime() {
        return this.orderTime;
    }

    public final void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
        // The row is found through this view's cache, and tv_value inside it through the row's own
        // cache. This is needed because every row has a child with the same tv_value id.
        ItemClassHourLine itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_order_time");
        TextView textView = (TextView) itemClassHourLine._$_findCachedViewById(R.id.tv_value);
        Intrinsics.checkNotNullExpressionValue(textView, "item_order_time.tv_value");
        // Formatted with DateFormats.DATE_TIME from milliseconds.
        textView.setText(DateFormats.DATE_TIME.format(Long.valueOf(orderTime)));
    }

    public final int getOrderGrade() {
        return this.orderGrade;
    }

    public final void setOrderGrade(int orderGrade) {
        ItemClassHourLine itemClassHourLine;
        int visibility;
        this.orderGrade = orderGrade;
        // Example: a grade of 0 gives 8 (View.GONE) and hides the row; a grade of 3 gives 0
        // (View.VISIBLE).
        if (orderGrade == -1 || orderGrade == 0) {
            itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_grade);
            Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_order_grade");
            visibility = 8;
        } else {
            itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_grade);
            Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_order_grade");
            visibility = 0;
        }
        itemClassHourLine.setVisibility(visibility);
        ItemClassHourLine itemClassHourLine2 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_grade);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine2, "item_order_grade");
        TextView textView = (TextView) itemClassHourLine2._$_findCachedViewById(R.id.tv_value);
        Intrinsics.checkNotNullExpressionValue(textView, "item_order_grade.tv_value");
        // The text is set even when the row is hidden. The name comes from DataCache.getTipName.
        textView.setText(DataCache.getInstance().getTipName(orderGrade));
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String orderId) {
        // Null is rejected here with an exception before any state changes.
        Intrinsics.checkNotNullParameter(orderId, "value");
        this.orderId = orderId;
        ItemClassHourLine itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_id);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_order_id");
        TextView textView = (TextView) itemClassHourLine._$_findCachedViewById(R.id.tv_value);
        Intrinsics.checkNotNullExpressionValue(textView, "item_order_id.tv_value");
        textView.setText(orderId);
    }

    public final void initTitles() {
        // Every title is set the same way: find the row, then its tv_title, then load the string.
        ItemClassHourLine itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_grade);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_order_grade");
        TextView textView = (TextView) itemClassHourLine._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView, "item_order_grade.tv_title");
        textView.setText(getResources().getString(ResStringCommon.text_course_time_order_grade));
        ItemClassHourLine itemClassHourLine2 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_id);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine2, "item_order_id");
        TextView textView2 = (TextView) itemClassHourLine2._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView2, "item_order_id.tv_title");
        textView2.setText(getResources().getString(ResStringCommon.text_course_time_order_id));
        ItemClassHourLine itemClassHourLine3 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_order_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine3, "item_order_time");
        TextView textView3 = (TextView) itemClassHourLine3._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView3, "item_order_time.tv_title");
        textView3.setText(getResources().getString(ResStringCommon.text_course_time_order_time));
        ItemClassHourLine itemClassHourLine4 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pay_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine4, "item_pay_time");
        TextView textView4 = (TextView) itemClassHourLine4._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView4, "item_pay_time.tv_title");
        textView4.setText(getResources().getString(ResStringCommon.text_course_time_pay_time));
        ItemClassHourLine itemClassHourLine5 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pay_method);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine5, "item_pay_method");
        TextView textView5 = (TextView) itemClassHourLine5._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView5, "item_pay_method.tv_title");
        textView5.setText(getResources().getString(ResStringCommon.text_course_time_pay_method));
        ItemClassHourLine itemClassHourLine6 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pre_sale_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine6, "item_pre_sale_time");
        TextView textView6 = (TextView) itemClassHourLine6._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView6, "item_pre_sale_time.tv_title");
        textView6.setText(getResources().getString(ResStringCommon.text_course_time_pre_sale_time));
        ItemClassHourLine itemClassHourLine7 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pre_sale_method);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine7, "item_pre_sale_method");
        TextView textView7 = (TextView) itemClassHourLine7._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView7, "item_pre_sale_method.tv_title");
        textView7.setText(getResources().getString(ResStringCommon.text_course_time_pre_sale_method));
        ItemClassHourLine itemClassHourLine8 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_final_pay_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine8, "item_final_pay_time");
        TextView textView8 = (TextView) itemClassHourLine8._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView8, "item_final_pay_time.tv_title");
        textView8.setText(getResources().getString(ResStringCommon.text_course_time_final_pay_time));
        ItemClassHourLine itemClassHourLine9 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_final_pay_method);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine9, "item_final_pay_method");
        TextView textView9 = (TextView) itemClassHourLine9._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView9, "item_final_pay_method.tv_title");
        textView9.setText(getResources().getString(ResStringCommon.text_course_time_final_pay_method));
        ItemClassHourLine itemClassHourLine10 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_effect_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine10, "item_effect_time");
        TextView textView10 = (TextView) itemClassHourLine10._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView10, "item_effect_time.tv_title");
        textView10.setText(getResources().getString(ResStringCommon.text_course_time_effect_time));
        ItemClassHourLine itemClassHourLine11 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_cancel_user);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine11, "item_cancel_user");
        TextView textView11 = (TextView) itemClassHourLine11._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView11, "item_cancel_user.tv_title");
        // The cancel-related titles load text through ResUtil instead of this view's resources.
        textView11.setText(ResUtil.getString(ResStringCommon.text_course_time_cancel_user));
        ItemClassHourLine itemClassHourLine12 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_cancel_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine12, "item_cancel_time");
        TextView textView12 = (TextView) itemClassHourLine12._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView12, "item_cancel_time.tv_title");
        textView12.setText(ResUtil.getString(ResStringCommon.text_course_time_cancel_time));
        ItemClassHourLine itemClassHourLine13 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_cancel_reason);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine13, "item_cancel_reason");
        TextView textView13 = (TextView) itemClassHourLine13._$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView13, "item_cancel_reason.tv_title");
        textView13.setText(ResUtil.getString(ResStringCommon.text_course_time_cancel_reason));
        // The remarks item is a LinearLayout rather than a row. Its title is found with a plain
        // findViewById under a different id.
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.item_cancel_remarks);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "item_cancel_remarks");
        TextView textView14 = (TextView) linearLayout.findViewById(R.id.tv_remark_title);
        Intrinsics.checkNotNullExpressionValue(textView14, "item_cancel_remarks.tv_remark_title");
        textView14.setText(ResUtil.getString(ResStringCommon.text_course_time_cancel_remarks));
    }

    private final void setPayTime(long payTime) {
        ItemClassHourLine itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pay_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_pay_time");
        // The row is shown every time a pay time is set.
        ViewUtil.show(itemClassHourLine);
        ItemClassHourLine itemClassHourLine2 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pay_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine2, "item_pay_time");
        TextView textView = (TextView) itemClassHourLine2._$_findCachedViewById(R.id.tv_value);
        Intrinsics.checkNotNullExpressionValue(textView, "item_pay_time.tv_value");
        textView.setText(DateFormats.DATE_TIME.format(Long.valueOf(payTime)));
    }

    private final void setPayMethod(String payMethod) {
        ItemClassHourLine itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pay_method);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_pay_method");
        ViewUtil.show(itemClassHourLine);
        ItemClassHourLine itemClassHourLine2 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_pay_method);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine2, "item_pay_method");
        TextView textView = (TextView) itemClassHourLine2._$_findCachedViewById(R.id.tv_value);
        Intrinsics.checkNotNullExpressionValue(textView, "item_pay_method.tv_value");
        textView.setText(payMethod);
    }

    private final void setEffectTime(long effectTime) {
        // Example: 0 or a negative time hides the row and leaves any earlier value text in place.
        if (effectTime <= 0L) {
            ItemClassHourLine itemClassHourLine = (ItemClassHourLine) _$_findCachedViewById(R.id.item_effect_time);
            Intrinsics.checkNotNullExpressionValue(itemClassHourLine, "item_effect_time");
            ViewUtil.hide(itemClassHourLine);
            return;
        }
        ItemClassHourLine itemClassHourLine2 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_effect_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine2, "item_effect_time");
        ViewUtil.show(itemClassHourLine2);
        ItemClassHourLine itemClassHourLine3 = (ItemClassHourLine) _$_findCachedViewById(R.id.item_effect_time);
        Intrinsics.checkNotNullExpressionValue(itemClassHourLine3, "item_effect_time");
        TextView textView = (TextView) itemClassHourLine3._$_findCachedViewById(R.id.tv_value);
        Intrinsics.checkNotNullExpressionValue(textView, "item_effect_time.tv_value");
        textView.setText(DateFormats.DATE_TIME.format(Long.valueOf(effectTime)));
    }

    /**
     * Lookups are resolved through a cache keyed by id. A missing view stores null, which reads
     * the same as absent, so it is looked up again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
