package com.belvoro.yydqbfq.viewmodel

import com.belvoro.yydqbfq.base.BaseViewModel

/** View model of the screens that keep no data of their own (splash, main, player, mine tab). */
class MainViewModel : BaseViewModel()
