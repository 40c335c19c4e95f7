// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package requests

import com.bumptech.glide.m_2

class RequestFragment(val requestManager: m_2?) {
    private val descendants = HashSet<RequestFragment>()

    fun getDescendantFragments(): Set<RequestFragment> = descendants
}

interface RequestTreeNode {
    fun getDescendants(): Set<*>
}
