// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package decode

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import option.OptionSet
import java.io.File

class PooledBitmapResource(val pool: BitmapPool, val bitmap: Bitmap)

interface BitmapSaver {
    fun encode(resource: PooledBitmapResource, file: File, options: OptionSet): Boolean
}

interface MarkableStream {
    val buffer: ByteArray
    var markLimit: Int
}
