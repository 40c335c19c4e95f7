// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package engine

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.DiskCacheStrategy
import model.LoadEntry

interface ResourceHolder {
    fun get(): Any?
}

interface FetchHelper {
    val cachePolicy: DiskCacheStrategy
}

interface FetcherCallback {
    fun reschedule()

    fun onFetcherReady(sourceKey: Any?, data: Any?, fetcher: DataFetcher<*>, dataSource: DataSource, originalKey: Any?)

    fun onFetcherFailed(originalKey: Any?, e: Exception, fetcher: DataFetcher<*>, dataSource: DataSource)
}

interface SourceFetchGenerator {
    val loadData: LoadEntry?
    val originalKey: Any?
    val helper: FetchHelper
    val callback: FetcherCallback
    var dataToCache: Any?
}
