/*
 * Click handler that stops the ongoing vibration on the given vibrator.
 */
package cn.priravan.loc.ui.friends

import android.os.Vibrator
import android.view.View

class VibrateStopListener(private val vibrator: Vibrator) : View.OnClickListener {
    override fun onClick(v: View?) {
        vibrator.cancel()
    }
}
