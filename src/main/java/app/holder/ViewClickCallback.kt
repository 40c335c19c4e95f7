package app.holder

import android.view.View
import app.popup.SongDetailPopup
import app.popup.SongListPopup

/**
 * Close buttons of the player's popups: 3 the song-list popup, 4 the queue popup.
 */
class ViewClickCallback(private val owner: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            3 -> (owner as SongListPopup).popupWindow.dismiss()
            else -> (owner as SongDetailPopup).popupWindow.dismiss()
        }
    }
}
