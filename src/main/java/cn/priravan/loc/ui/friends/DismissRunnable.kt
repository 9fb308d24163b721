/*
 * Closes the given confirm dialog when run as a delayed task.
 */
package cn.priravan.loc.ui.friends

import cn.priravan.loc.ui.dialog.ConfirmDialog

class DismissRunnable(private val dialog: ConfirmDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
