/*
 * Marks the fragment's switch as touched by the user on each press, so WodeCheckedListener can
 * tell user toggles from programmatic ones.
 */
package app.index

import android.view.MotionEvent
import android.view.View
import com.belvoro.yydqbfq.ui.fragment.WodeFragment

class WodeTouchListener(private val fragment: WodeFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {

        if (event!!.action == MotionEvent.ACTION_DOWN) {
            fragment.switchTouchedByUser=true
        }

        // Returning false leaves the event unconsumed, so the switch still receives the touch and
        // toggles.
        return false
    }
}
