// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package O

import android.graphics.Bitmap

interface o_2 {
    fun f(source: I.c?, bitmap: Bitmap?)
}
