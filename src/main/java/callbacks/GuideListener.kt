package callbacks

import android.view.View
import app.holder.ValueHolder
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import dialogs.FunctionDialog
import dialogs.GuideDialog

/**
 * The guide's button (kind 2, home): the guide closes and the feature popup opens for the
 * fragment.
 */
class GuideListener(val kind: Int, private val dialog: GuideDialog, private val fragment: IndexFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val activity = fragment.requireActivity()
        val functionDialog = FunctionDialog(activity)
        functionDialog.setActivity(activity)
        functionDialog.payload = ValueHolder(functionDialog, fragment)
        functionDialog.setCancelable(false)
        functionDialog.show()
    }
}
