// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package com.bumptech.glide

object d {
    /** A list holding just the element. */
    @JvmStatic
    fun <T> l(element: T): List<T> = listOf(element)
}

class m_2
