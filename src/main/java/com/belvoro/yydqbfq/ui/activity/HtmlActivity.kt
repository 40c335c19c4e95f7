package com.belvoro.yydqbfq.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.base.BaseActivity

/** Shows the page at the "url" extra under the head title, which shows the "title" extra. */
class HtmlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        findViewById<View>(R.id.head_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.head_center_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
