/*
 * Opens a screen chosen by type. Types 0 and 1 open HtmlActivity with a fixed page address passed
 * as "url" and a title passed as "title": the user agreement for 0 and the privacy policy for 1.
 * Any other value opens FeedBackActivity.
 */
package app.index

import android.content.Intent
import android.view.View
import com.belvoro.yydqbfq.ui.activity.FeedBackActivity
import com.belvoro.yydqbfq.ui.activity.HtmlActivity
import com.belvoro.yydqbfq.ui.fragment.WodeFragment

class WodeClickListener(private val fragment: WodeFragment,private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type){
            0->{
                val mintent = Intent(fragment.requireContext(), HtmlActivity::class.java)
                mintent.putExtra("url", "https://docs.example/agreement/yybfq_hsybfq/yhxy.html")
                mintent.putExtra("title", "用户协议")
                fragment.startActivity(mintent)
            }
            1->{
                val mintent = Intent(fragment.requireContext(), HtmlActivity::class.java)
                mintent.putExtra("url", "https://docs.example/agreement/yybfq_hsybfq/ysxy.html")
                mintent.putExtra("title", "隐私政策")
                fragment.startActivity(mintent)
            }
            else->{
                // The feedback screen is started with no extras, unlike the two HtmlActivity
                // cases.
                val intent = Intent(fragment.requireContext(), FeedBackActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
