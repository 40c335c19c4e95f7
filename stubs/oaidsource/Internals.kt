// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package oaidsource

import android.os.IBinder

interface BinderIdReader {
    fun readId(binder: IBinder?): String?
}

interface IdInterfaceProxy {
    fun queryId(binder: IBinder?): String?
}

interface IdServiceProxy {
    fun queryId(binder: IBinder?): String?
}
