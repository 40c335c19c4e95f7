package com.belvoro.yydqbfq.base

import androidx.lifecycle.ViewModel

/** View model of a screen built on BaseVMActivity or BaseVMFragment. */
open class BaseViewModel : ViewModel()
