/*
 * A settings row that inflates its own layout and reads title, content and show-arrow from XML
 * attributes, then writes them into its child views. Child lookups go through findCachedView,
 * which stores each found view in a map keyed by id so later calls skip the search. setContent and
 * setBadgeViewVisibility update single children after construction.
 */
package com.velrator.online.studentpad.mod_other.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.more.IdRes;
import app.more.LayoutIds;
import ce.otherres.StyleableIds;
import ce.util.ViewUtil;

import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView;

import java.util.HashMap;

public final class OtherSettingView extends FrameLayout {

    public HashMap findViewCache;
	public String title;
	public String content;
	public boolean showArrow;

	public OtherSettingView(Context context) {
		this(context, null);
	}

	public OtherSettingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OtherSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with this as the root attaches the children directly, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(LayoutIds.other_view_setting_item, this);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.OtherSettingView);
		String string = ta.getString(StyleableIds.OtherSettingView_other_title);
		// Missing attributes become empty strings; showArrow defaults to true when the attribute
		// is absent.
		this.title = (string == null) ? "" : string;
		String string2 = ta.getString(StyleableIds.OtherSettingView_other_content);
		this.content = (string2 == null) ? "" : string2;
		this.showArrow = ta.getBoolean(StyleableIds.OtherSettingView_other_show_arrow, true);
		// The TypedArray is recycled only after all three reads, since it cannot be read
		// afterwards.
		ta.recycle();
		this.updateViews();
	}

	public final void updateViews() {
        TextView textView = (TextView) this.findCachedView(IdRes.tvTitle);
        textView.setText(this.title);
        textView = (TextView) this.findCachedView(IdRes.tvContent);
        textView.setText(this.content);
        AppCompatImageView arrowView = (AppCompatImageView) this.findCachedView(IdRes.iv_arrow);
        ViewUtil.setVisible(arrowView, this.showArrow);
     }


	public final void setContent(String content) {
		// The field is updated as well, so a later updateViews call shows the new content instead
		// of the XML value.
		this.content = content;
		TextView contentView = (TextView) this.findCachedView(IdRes.tvContent);
		contentView.setText(this.content);
	}

	public final void setBadgeViewVisibility(boolean show) {
		PadStrokeBadgeView badge = (PadStrokeBadgeView) this.findCachedView(IdRes.badgeView);
		badge.setBadgePointVisible(show);
	}

    public View findCachedView(int id) {
        if (this.findViewCache == null) {
            // The map is created lazily on the first lookup.
            this.findViewCache = new HashMap();
        }

        // The int id is boxed as the key. A null result from findViewById is stored as null, and
        // get returns null for it, so that id is searched again on the next call.
        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }
}
