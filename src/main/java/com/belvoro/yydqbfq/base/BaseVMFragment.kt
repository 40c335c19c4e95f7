package com.belvoro.yydqbfq.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Page with a view model VM and a view binding VB, both named by the subclass's type arguments:
 * VB is inflated through its static inflate(LayoutInflater, ViewGroup, boolean), VM comes from
 * ViewModelProvider. Once the view exists the hooks run in this order: initData, initViews,
 * initListeners, observeData.
 */
abstract class BaseVMFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {
    lateinit var viewModel: VM
    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val types = typeArgumentsOf(javaClass, BaseVMFragment::class.java)
        binding = (types[1] as Class<*>)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        viewModel = ViewModelProvider(this).get(types[0] as Class<VM>)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
        initListeners()
        observeData()
    }

    open fun initData() {}

    open fun initViews() {}

    open fun initListeners() {}

    open fun observeData() {}
}
