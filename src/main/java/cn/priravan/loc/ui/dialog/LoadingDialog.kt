package cn.priravan.loc.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import cn.priravan.loc.ui.BaseBindingActivity

/** A spinner over the screen; it stays hidden on a screen whose isLoadingEnabled() is false. */
class LoadingDialog(private val owner: Context) : Dialog(owner) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    override fun show() {
        if ((owner as? BaseBindingActivity<*, *>)?.isLoadingEnabled() != false) super.show()
    }
}
