package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.TextView
import com.belvoro.yydqbfq.R

/**
 * Tells that there is no network; its retry button dismisses it, so the dismiss listener can check
 * again.
 */
class NetworkDialog(activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_network)
        findViewById<TextView>(R.id.tv_network_retry).setOnClickListener { dismiss() }
    }

    fun setOnDissmissListener(listener: DialogInterface.OnDismissListener) {
        setOnDismissListener(listener)
    }
}
