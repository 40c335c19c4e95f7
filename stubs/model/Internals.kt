// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package model

import com.bumptech.glide.load.data.DataFetcher

interface LoadEntry {
    val sourceKey: Any?
    val fetcher: DataFetcher<*>
}
