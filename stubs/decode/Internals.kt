// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package decode

import android.graphics.Bitmap
import recycle.BitmapListener
import option.OptionSet
import java.io.File

interface DecodeListener {
    fun onObtainBounds()

    fun onDecodeComplete(pool: BitmapListener, bitmap: Bitmap?)
}

class PooledBitmapResource(val pool: BitmapListener, val bitmap: Bitmap)

interface BitmapSaver {
    fun encode(resource: PooledBitmapResource, file: File, options: OptionSet): Boolean
}

interface MarkableStream {
    val buffer: ByteArray
    var markLimit: Int
}
