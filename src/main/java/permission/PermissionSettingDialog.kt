package permission

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.belvoro.yydqbfq.R

/**
 * Shown when [permission] was refused for good: it can then only be granted on the app's settings
 * page, which the confirm button opens.
 */
class PermissionSettingDialog(context: Context, val permission: String) : Dialog(context) {
    private val message: TextView

    init {
        setContentView(R.layout.dialog_home)
        message = findViewById(R.id.tv_dialog_message)
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            setText(R.string.home_cancel)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_dialog_confirm).apply {
            setText(R.string.home_go_setting)
            setOnClickListener {
                dismiss()
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
        }
    }

    fun setPermissionMessage(text: String) {
        message.text = text
    }
}
