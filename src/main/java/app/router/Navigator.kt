/*
 * Wraps ARouter navigation so that every jump applies the same enter and exit animations. Each
 * navigate method builds a Postcard from the path, applies the transition, and runs the caller's
 * block on it, so the block can add extras or override settings. The Postcard is then navigated.
 * getFragment and getService resolve routes to objects instead of starting screens.
 * navigateFromFragment completes the route by hand so the fragment itself can start the activity
 * for a result.
 */
package app.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common.R
import ce.log.Logger
import app.activity.ActivityProxy
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object Navigator {
    /**
     * Defaults for the incoming and outgoing screens. These values are shared by every navigation.
     */
    private var enterAnim = R.anim.activity_slide_in_from_right
    private var exitAnim = R.anim.lib_common_activity_empty_anim

    /**
     * 应用转场动画到Postcard
     */
    private fun applyTransition(postcard: Postcard): Postcard {
        // Skipped when either id is 0 or less, which leaves the Postcard's own transition
        // unchanged.
        if (exitAnim > 0 && enterAnim > 0){
            postcard.withTransition(enterAnim, exitAnim)
        }
        return postcard
    }

    /**
     * Returns null for a null or empty path, or when the route resolves to something that is not
     * an ActivityProxy. Both cases log an error.
     */
    fun getFragment(path: String?): ActivityProxy? {
        var fragment: ActivityProxy? = null
        if (path == null || path.isEmpty()) {
            Logger.error("getFragment : path empty")
            return fragment
        }

        val service = ARouter.getInstance().build(path).navigation()
        if (service is ActivityProxy) {
            fragment = service
        } else {
            Logger.error("getFragment : path=$path is not ActivityProxy")
        }
        return fragment
    }

    /**
     * 带回调的便捷跳转
     */
    fun navigateTo(path: String,
        block: Postcard.() -> Postcard){
        // The transition is applied before block runs, so block can still replace it with its own
        // withTransition.
        val postcard = ARouter.getInstance().build(path)
        //设置转场动画
        applyTransition(postcard)
        // 在 Postcard 上直接执行 block，然后执行跳转
        postcard.block().navigation()
    }

    /**
     * 带回调和结果码的跳转
     */
    fun navigateForResult(
        activity: Activity?,
        path: String,
        requestCode: Int,
        block: Postcard.() -> Postcard
    ) {
        // navigation(activity, requestCode) starts the target for a result from the given
        // activity.
        val postcard = ARouter.getInstance().build(path)
        //设置转场动画
        applyTransition(postcard)
        // 链式调用，执行 block 后发起跳转
        postcard.block().navigation(activity, requestCode)
    }

    /**
     * 在 Activity 中执行跳转，自动处理 Postcard
     */
    fun navigateFromActivity(
        activity: Activity?,
        path: String,
        block: Postcard.() -> Postcard
    ) {
        val postcard = ARouter.getInstance().build(path)
        //设置转场动画
        applyTransition(postcard)
        // 链式调用，执行 block 后发起跳转
        postcard.block().navigation(activity)
    }

    /**
     * 简单的无参数跳转
     */
    fun navigateSimple(path: String) {
        val postcard = ARouter.getInstance().build(path)
        //设置转场动画
        applyTransition(postcard)
        postcard.navigation()
    }

    /**
     * 获取服务
     */
    fun getService(service: String): Any {
        // Returns whatever the route resolves to, and the caller casts it.
        return ARouter.getInstance().build(service).navigation()
    }

    /**
     * 从 Fragment 中执行跳转
     */
    fun navigateFromFragment(
        fragment: Fragment?,
        path: String,
        requestCode: Int,
        block: Postcard.() -> Postcard
    ) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)

        // Completion finds the destination class so the fragment can start the activity itself,
        // and the result then comes back to that fragment's onActivityResult.
        val finalPostcard = postcard.block()

        // 补全路由信息以获得目标类
        LogisticsCenter.completion(finalPostcard)

        val clazz = finalPostcard.destination
        // Returns without navigating when fragment is null or is not attached to an activity.
        val context: Context = fragment?.activity ?: return
        val intent = Intent(context, clazz)
        intent.putExtras(finalPostcard.getExtras())
        fragment?.startActivityForResult(intent, requestCode)
    }

}
