/*
 * Builds a confirmation dialog in code: a vertical layout holds a message view above a row of
 * buttons. Each setter returns this, so calls chain before show(). setButton, setNegativeButton
 * and setPositiveButton all append a button the same way, so buttons appear left to right in call
 * order, not by role.
 */
package cn.priravan.loc.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A message with buttons; a button runs its listener, then closes the dialog. */
class ConfirmDialog(context: Context) {
    private val dialog = Dialog(context)
    private val message = TextView(context)
    private val buttons = LinearLayout(context)

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(48, 48, 48, 24)
        message.textSize = 16f
        content.addView(message)
        content.addView(buttons)
        dialog.setContentView(content)
    }

    fun setMessage(text: CharSequence?) = apply { message.text = text }

    fun setButton(text: CharSequence, listener: View.OnClickListener?) = addButton(text, listener)

    fun setNegativeButton(text: CharSequence, listener: View.OnClickListener?) = addButton(text, listener)

    fun setPositiveButton(text: CharSequence, listener: View.OnClickListener?) = addButton(text, listener)

    private fun addButton(text: CharSequence, listener: View.OnClickListener?) = apply {
        val button = Button(dialog.context)
        button.text = text
        // Runs the listener, if any, and then dismisses, so a listener cannot keep the dialog
        // open.
        button.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        // A width of 0 with weight 1 gives each button an equal share of the row.
        buttons.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { dialog.setCanceledOnTouchOutside(cancel) }

    fun show() = apply { dialog.show() }

    fun dismiss() {
        dialog.dismiss()
    }
}
