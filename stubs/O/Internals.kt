// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package O

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

interface o_2 {
    fun f(source: BitmapPool?, bitmap: Bitmap?)
}
