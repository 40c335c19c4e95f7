package com.belvoro.yydqbfq.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Screen with a view model VM and a view binding VB, both named by the subclass's type arguments:
 * VB is inflated through its static inflate(LayoutInflater), VM comes from ViewModelProvider.
 * The hooks run in this order: initSplashAd, initData, initView, initListener, observeData.
 */
abstract class BaseVMActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity() {
    lateinit var viewModel: VM
    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = typeArgumentsOf(javaClass, BaseVMActivity::class.java)
        binding = (types[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(types[0] as Class<VM>)
        initSplashAd()
        initData()
        initView()
        initListener()
        observeData()
    }

    open fun initSplashAd() {}

    open fun initData() {}

    open fun initView() {}

    open fun initListener() {}

    open fun observeData() {}
}

/** The type arguments that a subclass of [type] gives to its generic ancestor [base]. */
internal fun typeArgumentsOf(type: Class<*>, base: Class<*>): Array<Type> {
    var current: Class<*> = type
    while (current.superclass != base) {
        current = current.superclass
    }
    return (current.genericSuperclass as ParameterizedType).actualTypeArguments
}
