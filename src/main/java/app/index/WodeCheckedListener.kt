/*
 * Reacts to checked changes according to type. Type 0 opens a screen when the user toggles the
 * fragment's switch; any other type copies the new state onto a Chip. For type 0 the owner must be
 * a WodeFragment, and for other types a Chip, or the cast throws.
 */
package app.index

import android.util.Log
import android.widget.CompoundButton
import com.belvoro.yydqbfq.ui.activity.CloseFcmActivity
import com.belvoro.yydqbfq.ui.activity.OpenFcmActivity
import com.belvoro.yydqbfq.ui.fragment.WodeFragment
import com.google.android.material.chip.Chip
import app.toast.ToastUtil

class WodeCheckedListener(private val owner: Any,private val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val fragment = owner as WodeFragment

                // WodeTouchListener sets switchTouchedByUser on touch down, so a change made from
                // code arrives with it false and is ignored here.
                if (!fragment.switchTouchedByUser)
                // 程序化操作
                {
                    Log.d("SwitchStatus", "程序化设置状态: $isChecked")
                    return
                }
                // 用户操作

                fragment.switchTouchedByUser=false

                if (isChecked){
                    ToastUtil.startActivity(fragment,OpenFcmActivity::class.java)
                }else{
                    ToastUtil.startActivity(fragment,CloseFcmActivity::class.java)
                }
            }
            else -> {
                val chip = owner as Chip
                chip.isChecked = isChecked
            }
        }

    }
}
