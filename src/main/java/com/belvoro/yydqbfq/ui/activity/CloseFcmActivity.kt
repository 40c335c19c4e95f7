/*
 * Turns teen mode off after checking a four-box code. The confirm click joins the four EditText
 * contents and compares the result with the string stored under stting_pwd; on a match it writes
 * false to is_open_fcm, shows a toast and closes, otherwise it shows an error toast and stays
 * open.
 */
package com.belvoro.yydqbfq.ui.activity

import app.toast.ToastUtil
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivityOpenFcmBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel
import prefs.PermissionPrefs

/**
 * Turns teen mode off: the four digits entered must be the code saved by OpenFcmActivity.
 */
class CloseFcmActivity : BaseVMActivity<MainViewModel, ActivityOpenFcmBinding>() {
    override fun initData() {}

    override fun initView() {
        // The screen uses the activity_open_fcm layout, so only its title text is replaced with
        // the close-mode string.
        binding.tvTitle.setText(R.string.lists_close_fcm)
    }

    override fun initListener() {
        binding.tvClose.setOnClickListener { finish() }
        binding.tvSure.setOnClickListener {
            // An empty box just shortens the code: 1, 2, empty, 4 gives 124, which must still
            // equal the stored string exactly.
            val password = binding.edit1.text.toString() + binding.edit2.text.toString() +
                binding.edit3.text.toString() + binding.edit4.text.toString()
            if (password == PermissionPrefs.getInstance().getString("stting_pwd")) {
                PermissionPrefs.getInstance().putBoolean("is_open_fcm", false)
                ToastUtil.showToast(this, "关闭青少年模式成功!")
                finish()
            } else {
                // On a mismatch the entered digits remain in the boxes and the activity stays open
                // for another try.
                ToastUtil.showToast(this, "密码错误，请重新输入")
            }
        }
    }
}
