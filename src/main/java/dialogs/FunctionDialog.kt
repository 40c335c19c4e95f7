package dialogs

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import app.popup.PopupClickHandler
import com.belvoro.yydqbfq.R

/**
 * Feature popup of the home tab: "watch video" asks for a reward video, "close" for an
 * interstitial (PopupClickHandler 0 and 1). [payload] is a ValueHolder of this dialog and the
 * IndexFragment that showed it.
 */
class FunctionDialog(activity: Activity) : Dialog(activity) {
    var payload: Any? = null

    init {
        setContentView(R.layout.dialog_home)
        findViewById<TextView>(R.id.tv_dialog_message).setText(R.string.home_function_text)
        findViewById<TextView>(R.id.tv_dialog_confirm).apply {
            setText(R.string.home_function_watch)
            setOnClickListener(PopupClickHandler(this@FunctionDialog, 0))
        }
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            setText(R.string.home_close)
            setOnClickListener(PopupClickHandler(this@FunctionDialog, 1))
        }
    }

    fun setActivity(activity: Activity) {
        setOwnerActivity(activity)
    }
}
