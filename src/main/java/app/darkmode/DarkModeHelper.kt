/*
 * Disables forced dark rendering on a root view when the system is in night mode, calling
 * setForceDarkAllowed(false) by reflection and logging any failure.
 */
package app.darkmode

import android.app.UiModeManager
import android.content.Context
import android.view.View
import ce.log.Logger
import app.util.BluetoothSettings

object DarkModeHelper {
    fun disableForceDark(context: Context, rootView: View) {
        if (BluetoothSettings.isSupported() && BluetoothSettings.getSdkVersion() > 28) {
            val manager = context.getSystemService("uimode") as UiModeManager
            // 2 is UiModeManager.MODE_NIGHT_YES.
            if (manager.nightMode == 2) {
                try {
                    val allowed = java.lang.Boolean.TYPE
                    val method = View::class.java.getMethod("setForceDarkAllowed", allowed)
                    method.invoke(rootView, false)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }
}
