package com.belvoro.yydqbfq.base

import androidx.appcompat.app.AppCompatActivity

/** Activity that all of the app's screens extend. */
open class BaseActivity : AppCompatActivity()
