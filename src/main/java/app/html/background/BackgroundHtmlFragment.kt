/*
 * Hosts a web view inside a nested scroll view whose content container can be tinted. Once the
 * scroll view is measured, the web view takes its size. A soft keyboard listener is attached when
 * the view is created and removed in onDestroy. When the keyboard appears, the page is scrolled by
 * an offset chosen from reloadUrl. When it hides, the web view keeps its touches from the scroll
 * view.
 */
package app.html.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import app.drawable2.LayoutIds
import app.drawable2.ResIds
import ce.util.ScreenUtil

open class BackgroundHtmlFragment : HtmlBackgroundFragment() {
    val helper = SoftKeyboardListener()

    /**
     * alpha is a fraction scaled to 0..255 and truncated, so 0.5 gives 127; values outside 0..1
     * fall outside the range ColorUtils.setAlphaComponent accepts.
     */
    override fun applyBackground(color: Int, alpha: Double) {
        view?.findViewById<LinearLayout>(ResIds.flContent)?.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                color,
                (alpha * 255).toInt()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            LayoutIds.logic_fragment_background_html_v2, container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.unregisterLayoutListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackgroundShown() {
        super.onBackgroundShown()
        view?.findViewById<NestedScrollView>(ResIds.sv)?.let {
            // A measured width of 0 means layout has not run yet, so the sync is posted to run
            // after layout; syncing now would give the web view a zero size.
            if (it.measuredWidth == 0) {
                view?.findViewById<NestedScrollView>(ResIds.sv)?.post(object : Runnable {
                    override fun run() {
                        syncWebViewSize()
                    }
                })
            } else {
                syncWebViewSize()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set on each new view and reports visibility changes in both directions.
        helper.attachToView(view)
        helper.setListener(object : SoftKeyboardListener.KeyboardVisibilityListener {
            override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
                // Scroll targets depend on the URL: seek_help_new and any other URL use a quarter
                // of the screen height, live_course_list uses half; on a 2000 px screen that is
                // 500 or 1000 px.
                if (keyboardVisible && reloadUrl != null) {
                    when {
                        reloadUrl!!.contains("/live_course/seek_help_new") -> {
                            this@BackgroundHtmlFragment.view?.findViewById<NestedScrollView>(ResIds.sv)
                                ?.postDelayed(object : Runnable {
                                    override fun run() {
                                        this@BackgroundHtmlFragment.view?.findViewById<NestedScrollView>(ResIds.sv)
                                            ?.smoothScrollTo(0, ScreenUtil.getScreenHeight() / 4)
                                    }
                                }, 100)
                        }

                        reloadUrl!!.contains("/live_course/live_course_list") -> {
                            this@BackgroundHtmlFragment.view?.findViewById<NestedScrollView>(ResIds.sv)
                                ?.postDelayed(object : Runnable {
                                    override fun run() {
                                        this@BackgroundHtmlFragment.view?.findViewById<NestedScrollView>(ResIds.sv)
                                            ?.smoothScrollTo(0, ScreenUtil.getScreenHeight() / 2)
                                    }
                                }, 100)
                        }

                        else -> {
                            this@BackgroundHtmlFragment.view?.findViewById<NestedScrollView>(ResIds.sv)
                                ?.postDelayed(object : Runnable {
                                    override fun run() {
                                        this@BackgroundHtmlFragment.view?.findViewById<NestedScrollView>(ResIds.sv)
                                            ?.smoothScrollTo(0, ScreenUtil.getScreenHeight() / 4)
                                    }
                                }, 100)
                        }
                    }
                }
                // With the keyboard hidden, the web view keeps its touch events from the parent scroll view
                webView.setOnTouchListener(if (keyboardVisible) null else DisallowTouchListener)
            }
        })
    }

    /**
     * Both the width and the height are read from the scroll view's measured size, so call this
     * only after layout; with no view present, the !! throws.
     */
    fun syncWebViewSize() {
        webView.updateLayoutParams {
            width = view?.findViewById<NestedScrollView?>(ResIds.sv)!!.measuredWidth
            height = view?.findViewById<NestedScrollView?>(ResIds.sv)!!.measuredHeight
        }
    }
}
