/*
 * Builds its content in init on the shared home dialog layout, setting the message and both button
 * labels. Both buttons dismiss the dialog first; the open button then starts OpenFcmActivity from
 * the owner activity.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.ui.activity.OpenFcmActivity

/**
 * Offers teen mode once on home: "open" goes to the screen that turns it on, "I know" closes.
 */
class FcmDialog(activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_home)
        findViewById<TextView>(R.id.tv_dialog_message).setText(R.string.home_fcm_text)
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            setText(R.string.home_know)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_dialog_confirm).apply {
            setText(R.string.home_fcm_open)
            setOnClickListener {
                dismiss()
                // If no owner activity was set through setActivity, nothing is started after the
                // dismiss.
                ownerActivity?.let { it.startActivity(Intent(it, OpenFcmActivity::class.java)) }
            }
        }
    }

    fun setActivity(activity: Activity) {
        setOwnerActivity(activity)
    }
}
