/*
 * Keeps parents from intercepting the web view's touches; returning false leaves the event to the
 * web view.
 */
package app.html.background

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

object DisallowTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        (v as WebView).requestDisallowInterceptTouchEvent(true)
        return false
    }
}
