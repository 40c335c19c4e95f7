package localmusic

import android.content.Context
import android.provider.MediaStore
import app.holder.MusicListLoadCoroutine
import com.belvoro.yydqbfq.bean.AudioItemBean
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import androidx.lifecycle.withStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/**
 * Reads the device's music from MediaStore and keeps it as the stored AudioItemBean rows.
 * [kind] 0 is the only loader the app makes.
 */
class MusicLoader(private val context: Context, val kind: Int) {

    /**
     * Scans the device off the main thread, replaces the stored rows with what it found and
     * returns the stored rows. A loader made with the category screen then shows them there.
     */
    suspend fun loadAllMusic(): List<AudioItemBean> {
        val stored = withContext(Dispatchers.IO) {
            val found = ArrayList<AudioItemBean>()
            val projection = arrayOf(
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA
            )
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    found.add(AudioItemBean().apply {
                        title = cursor.getString(0)
                        artist = cursor.getString(1)
                        path = cursor.getString(2)
                    })
                }
            }
            LitePal.deleteAll(AudioItemBean::class.java)
            found.forEach { it.save() }
            LitePal.findAll(AudioItemBean::class.java)
        }
        if (context is MusicListActivity) {
            // The screen makes its list adapter after starting this load; wait until it has started.
            context.lifecycle.withStarted {}
            withContext(Dispatchers.Main) { MusicListLoadCoroutine(context, stored, null).invoke(this, null) }
        }
        return stored
    }
}
