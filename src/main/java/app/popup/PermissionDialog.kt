package app.popup

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.belvoro.yydqbfq.R

/**
 * Tells why a permission is asked while the system request is on screen; whoever asked dismisses
 * it when the answer comes.
 */
class PermissionDialog(context: Context) : Dialog(context) {
    private val message: TextView

    init {
        setContentView(R.layout.dialog_home)
        message = findViewById(R.id.tv_dialog_message)
        findViewById<View>(R.id.tv_dialog_cancel).visibility = View.GONE
        findViewById<View>(R.id.tv_dialog_confirm).visibility = View.GONE
    }

    fun setPermissionMessage(text: String) {
        message.text = text
    }
}
