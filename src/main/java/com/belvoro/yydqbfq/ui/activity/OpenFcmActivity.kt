/*
 * Sets up nothing in initData or initView. Both buttons use the OpenFcmClickListener type, which
 * tells them apart by the number passed with the activity.
 */
package com.belvoro.yydqbfq.ui.activity

import app.holder.OpenFcmClickListener
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivityOpenFcmBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel

/** Turns teen mode on with a four-digit code (OpenFcmClickListener: 0 closes, 1 saves). */
class OpenFcmActivity : BaseVMActivity<MainViewModel, ActivityOpenFcmBinding>() {
    override fun initData() {}

    override fun initView() {}

    override fun initListener() {
        binding.tvClose.setOnClickListener(OpenFcmClickListener(this, 0))
        binding.tvSure.setOnClickListener(OpenFcmClickListener(this, 1))
    }
}
