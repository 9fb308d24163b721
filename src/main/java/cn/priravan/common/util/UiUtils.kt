package cn.priravan.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources

object UiUtils {
    /** The activity behind a view's context, unwrapping context wrappers. */
    fun getActivityByContext(context: Context): Activity {
        var c = context
        while (c !is Activity) c = (c as ContextWrapper).baseContext
        return c
    }

    /** Goes to the home screen, leaving the app running. */
    fun showDesktop(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getDisplayScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
