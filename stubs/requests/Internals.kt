// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package requests

import com.bumptech.glide.RequestManager

class RequestFragment(val requestManager: RequestManager?) {
    private val descendants = HashSet<RequestFragment>()

    fun getDescendantFragments(): Set<RequestFragment> = descendants
}

interface RequestTreeNode {
    fun getDescendants(): Set<*>
}
