package com.velrator.online.studentpad.mod_home.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import io.reactivex.disposables.Disposable
import okhttp3.Request
import app.netmanager.HttpManager
import ce.resource.R
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ce.tab.TabItem
import ce.util.ScreenUtil

import com.velrator.base.BaseApplication
import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView

class TabBadgeVectorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var mTextView: TextView
    private lateinit var mIconView: AppCompatImageView
    private lateinit var mUnreadNumbers: PadStrokeBadgeView

    /**
     * 获取图标View
     */
    val iconImg: ImageView
        get() = mIconView

    /**
     * Child views are bound only once inflation finishes, so any setter called before this throws
     * for an uninitialized lateinit view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mTextView = findViewById(R.id.tab_text)
        mIconView = findViewById(R.id.tab_icon)
        mUnreadNumbers = findViewById(R.id.tv_unread_numbers)
    }

    /**
     * Only a TabItem tag updates the views; any other tag is just stored. An empty title or null
     * icon hides that view with GONE so it takes no space.
     */
    override fun setTag(tag: Any) {
        super.setTag(tag)
        if (tag is TabItem) {
            if (!TextUtils.isEmpty(tag.title)) {
                mTextView.text = tag.title
                mTextView.visibility = View.VISIBLE
            } else {
                mTextView.visibility = View.GONE
            }

            if (tag.icon != null) {
                mIconView.setImageDrawable(tag.icon)
                mIconView.visibility = View.VISIBLE
            } else {
                mIconView.visibility = View.GONE
            }
        }
    }

    /**

     * @param iconRes 图标资源
     */
    fun setIconResource(@DrawableRes iconRes: Int) {
        mIconView.setImageResource(iconRes)
    }


    /**
     * 设置文本颜色状态
     */
    fun setTextColorStates(color_selected: Int, color_normal: Int) {
        // The first matching state wins, so selected or pressed shows color_selected. The empty
        // state matches everything and must stay last.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_pressed), intArrayOf()
            ), intArrayOf(color_selected, color_selected, color_normal)
        )
        mTextView.setTextColor(colorStateList)
    }

    fun setBadgeTextAdjustMode(mode: String?) {
        mUnreadNumbers.setBadgeTextAdjustMode(mode)

        // The margin is set again after each mode change because the badge offset differs per
        // mode: 5dp here and for the new-image mode, 20dp for the point.
        val layoutParams = mUnreadNumbers.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = ScreenUtil.toPx(context, 5F)
        mUnreadNumbers.setLayoutParams(layoutParams)
    }

    /**
     * @param isVisible true 显示, false 不显示
     */
    fun setBadgePointVisible(isVisible: Boolean) {
        mUnreadNumbers.setBadgePointVisible(isVisible)

        // The point badge sits 20dp in from the right edge, further than the 5dp used by the text
        // and new-image modes.
        val layoutParams = mUnreadNumbers.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = ScreenUtil.toPx(context, 20F)
        mUnreadNumbers.setLayoutParams(layoutParams)
    }

    fun setNewImageMode(isNewImageMode: Boolean) {
        mUnreadNumbers.setNewImageMode(isNewImageMode)

        val layoutParams = mUnreadNumbers.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = ScreenUtil.toPx(context, 5F)
        mUnreadNumbers.setLayoutParams(layoutParams)
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        setTextColor(context.getColorStateList(colorRes))
    }


    fun setTextColor(colorStateList: ColorStateList?) {
        mTextView.setTextColor(colorStateList)
    }

    /**
     * Resolved through the application context, not this view's context.
     */
    fun setTextColorRes(@ColorRes colorRes: Int) {
        mTextView.setTextColor(ContextCompat.getColorStateList(BaseApplication.getCtx(), colorRes))
    }

    fun setImageTintColorRes(@ColorRes tintResId: Int) {
        ImageViewCompat.setImageTintList(
            mIconView,
            context.getColorStateList(tintResId)
        )
    }

    fun setImageTintMode(mode: PorterDuff.Mode?) {
        ImageViewCompat.setImageTintMode(mIconView, mode)
    }

    /**
     * Zero or negative values are ignored, so the previous limit stays in effect.
     */
    fun setMaxCount(maxCount: Int) {
        if (maxCount > 0) {
            mUnreadNumbers.setMaxPlusCount(maxCount)
        }
    }

    fun loadStateIcons(selectIconUrls: String?, defaultIconUrl: String?) {
        // Nothing is loaded unless setTag has already received a TabItem.
        val tabItem = tag
        if (tabItem is TabItem) {
            // Both images are fetched on the io scheduler and applied on the main thread. On any
            // failure the error is only printed and the current icon stays.
            Observable.create { e: Emitter<StateListDrawable> ->
                val select = BitmapDrawable(
                    resources,
                    HttpManager.getInstance().getClient(3)
                        .newCall(Request.Builder().url(selectIconUrls ?: "").build()).execute().body()!!.byteStream()
                )
                val defalut = BitmapDrawable(
                    resources,
                    HttpManager.getInstance().getClient(3)
                        .newCall(Request.Builder().url(defaultIconUrl ?: "").build()).execute().body()!!.byteStream()
                )

                // Same state order as setTextColorStates: selected, then pressed, then the empty
                // catch-all last.
                val drawableList = StateListDrawable()
                drawableList.addState(intArrayOf(android.R.attr.state_selected), select)
                drawableList.addState(intArrayOf(android.R.attr.state_pressed), select)
                drawableList.addState(intArrayOf(), defalut)
                e.onNext(drawableList)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<StateListDrawable> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stateListDrawable: StateListDrawable) {
                        mIconView.setImageDrawable(stateListDrawable)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }
                })


        }
    }
}
