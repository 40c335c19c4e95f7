/*
 * Sets up this fragment's screen. initViews loads one feed ad into frameLayout and shows the
 * channel id. initListeners hands the fragment itself, plus an index, to each row and switch
 * listener. onResume re-reads the is_open_fcm preference into the switch every time the fragment
 * returns to the foreground.
 */
package com.belvoro.yydqbfq.ui.fragment

import android.util.Log
import app.index.WodeCheckedListener
import app.index.WodeClickListener
import app.index.WodeTouchListener
import com.belvoro.yydqbfq.base.BaseVMFragment
import com.belvoro.yydqbfq.databinding.FragmentWodeBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication
import prefs.PermissionPrefs

class WodeFragment : BaseVMFragment<MainViewModel,FragmentWodeBinding>() {
    /**
     * Nothing inside this class reads or writes this field; it is public, and this fragment
     * instance is what the switch listeners receive.
     */
    var switchTouchedByUser = false
    override fun initViews() {
        // The trailing 22 is the ad position passed on to show reports; no size is set, so the
        // manager uses the screen width and a height of 340.
        NewGroMoreFeedAdManager(requireActivity(), "YOUR_FEED_AD_UNIT_ID", binding.frameLayout,22).loadAd()

        //记录当前分包信息
        binding.tvChanel.text = BaseApplication.getInstance().channelId
    }

    override fun initListeners() {
        // The second argument tells the shared click listener class which row fired: 0, 1 and 2
        // for the three rows.
        binding.rvXieyi.setOnClickListener(WodeClickListener(this,0))
        binding.rvYinsi.setOnClickListener(WodeClickListener(this,1))
        binding.rvFeedback.setOnClickListener(WodeClickListener(this,2))

        //推送开关
        binding.switchWode.setOnTouchListener(WodeTouchListener(this))
        binding.switchWode.setOnCheckedChangeListener(WodeCheckedListener(this, 0))
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        Log.e("SwitchStatus", "onResume" +  PermissionPrefs.getInstance().getBoolean("is_open_fcm"))
        // Setting isChecked here also fires the checked-change listener from initListeners
        // whenever the stored value differs from the current state, because CompoundButton
        // notifies on programmatic changes too.
        binding.switchWode.isChecked = PermissionPrefs.getInstance().getBoolean("is_open_fcm")
    }

}
