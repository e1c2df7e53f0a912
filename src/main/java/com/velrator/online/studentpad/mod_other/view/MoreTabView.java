/*
 * A tab cell that binds its text, icon and unread-badge children after inflation and fills them
 * from a TabItem passed as the view tag. The tint, text color, badge and max-count setters act
 * directly on those children. Every setter therefore needs onFinishInflate to have run, or the
 * fields are still null.
 */
package com.velrator.online.studentpad.mod_other.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;

import ce.tab.TabItem;
import app.resource.IdResources;

import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView;

public final class MoreTabView extends ConstraintLayout {
	/**
	 * 文字
	 */
	public TextView mTextView;
	/**
	 * 图标
	 */
	public AppCompatImageView mIconView;
	/**
	 * 未读数
	 */
	public PadStrokeBadgeView mUnreadNumbers;


	public MoreTabView(Context context) {
		this(context, null);
	}

	public MoreTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoreTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The children are found only here. Before inflation finishes, these fields are null and
		// the setters would throw NullPointerException.
		mTextView = findViewById(IdResources.tab_text);
		mIconView = findViewById(IdResources.tab_icon);
		mUnreadNumbers = findViewById(IdResources.tv_unread_numbers);
	}


	@Override
	public void setTag(Object tag) {
		// super runs first, so any tag is stored. A tag that is not a TabItem leaves the children
		// untouched.
		super.setTag(tag);
		if (!(tag instanceof TabItem)) {
			return;
		}
		TabItem tabItem = (TabItem) tag;
		// Null or empty text hides the label with GONE, so it takes no space in the layout.
		if (!TextUtils.isEmpty(tabItem.getText())) {
			mTextView.setText(tabItem.getText());
			mTextView.setVisibility(VISIBLE);
		} else {
			mTextView.setVisibility(GONE);
		}

		// A null icon hides the icon the same way.
		if (tabItem.getIcon() != null) {
			mIconView.setImageDrawable(tabItem.getIcon());
			mIconView.setVisibility(VISIBLE);
		} else {
			mIconView.setVisibility(GONE);
		}
	}

	public ImageView getIconImg() {
		return mIconView;
	}


	public void setImageTintColorRes(@ColorRes int resId) {
		// Context.getColorStateList(int) needs API 23 or higher.
		ImageViewCompat.setImageTintList(mIconView, getContext().getColorStateList(resId));
	}

	public void setImageTintMode(PorterDuff.Mode mode) {
		ImageViewCompat.setImageTintMode(mIconView, mode);
	}


	/**
	 * 设置未读红点是否显示
	 */
	public void setUnreadBadgeVisible(boolean visible) {
		mUnreadNumbers.setBadgePointVisible(visible);
	}

	public void setMaxCount(int maxCount) {
		// Zero or a negative value is ignored, so the badge keeps its previous cap.
		if (maxCount > 0) mUnreadNumbers.setMaxPlusCount(maxCount);
	}

	public void setTextColor(ColorStateList colorStateList) {
		mTextView.setTextColor(colorStateList);
	}

	public void setTextColor(@ColorRes int resId) {
		// Resolves the resource and delegates, so both overloads end in the same call.
		ColorStateList colorStateList = getContext().getColorStateList(resId);
		setTextColor(colorStateList);
	}
}
