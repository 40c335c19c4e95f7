/*
 * Checks the feedback field on each submit tap: an empty field shows a prompt toast and keeps the
 * screen open, and any other text shows a thank-you toast and closes the screen.
 */
package com.belvoro.yydqbfq.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.toast.ToastUtil
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.base.BaseActivity

/** Takes a feedback text; submitting thanks the user and closes, an empty text is refused. */
class FeedBackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        val feedback = findViewById<EditText>(R.id.edt_feedback)
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // Only a zero-length text is refused, so a text of only spaces passes.
            if (feedback.text.isEmpty()) {
                ToastUtil.showToast(this, "请输入反馈内容")
            } else {
                ToastUtil.showToast(this, "感谢您的反馈")
                finish()
            }
        }
    }
}
