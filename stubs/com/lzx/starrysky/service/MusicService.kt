// Stand-in for the player library's playback service: the bound service the main screen keeps while it
// is shown; playback itself runs in player.PlayerManager.
package com.lzx.starrysky.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class MusicService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
