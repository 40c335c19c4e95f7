/*
 * Uses the home dialog layout with the cancel button hidden. That leaves only the confirm button,
 * whose label is set in init and whose click is left to setOnGuideDialogListener.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.belvoro.yydqbfq.R

/**
 * First-entry guide of the home tab; its one button hands on to the listener.
 */
class GuideDialog(activity: Activity) : Dialog(activity) {
    private val button: TextView

    init {
        setContentView(R.layout.dialog_home)
        findViewById<TextView>(R.id.tv_dialog_message).setText(R.string.home_guide_text)
        findViewById<View>(R.id.tv_dialog_cancel).visibility = View.GONE
        button = findViewById(R.id.tv_dialog_confirm)
        button.setText(R.string.home_guide_go)
    }

    fun setActivity(activity: Activity) {
        setOwnerActivity(activity)
    }

    /**
     * Replaces any earlier listener; until one is set, the button does nothing, not even dismiss.
     */
    fun setOnGuideDialogListener(listener: View.OnClickListener) {
        button.setOnClickListener(listener)
    }
}
