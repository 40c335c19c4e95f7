package dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.ad.request.SplashEventListener
import com.belvoro.yydqbfq.R

/**
 * Asks the user to accept the user agreement and privacy policy; the answer goes to the
 * listener when a button closes the dialog.
 */
class AgreementDialog(activity: Activity) : Dialog(activity) {
    private val title: TextView
    private var listener: SplashEventListener? = null

    init {
        setContentView(R.layout.dialog_home)
        title = findViewById(R.id.tv_dialog_title)
        title.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_dialog_message).setText(R.string.home_agreement_text)
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            setText(R.string.home_disagree)
            setOnClickListener { answer(false) }
        }
        findViewById<TextView>(R.id.tv_dialog_confirm).apply {
            setText(R.string.home_agree)
            setOnClickListener { answer(true) }
        }
    }

    /** Shows the greeting with the privacy id as the title. */
    fun setPrivateId(text: String) {
        title.text = text
    }

    fun setOnAgreementListener(listener: SplashEventListener) {
        this.listener = listener
    }

    private fun answer(isAgreed: Boolean) {
        dismiss()
        listener?.onAgreementResult(isAgreed)
    }
}
