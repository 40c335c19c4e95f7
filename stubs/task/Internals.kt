// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package task

import app.holder.MultiTypeHolder
import http.ApiCall
import http.ApiCallback
import http.ApiResponse

/** Hands a call's answer to [callback]: kind 4 a response, any other kind a failure. */
class MultiTypeRunnable(val kind: Int, val holder: MultiTypeHolder, val callback: ApiCallback, val value: Any?) : Runnable {
    override fun run() {
        val call = holder.second as ApiCall
        if (kind == 4) callback.onCallResponse(call, value as ApiResponse) else callback.onCallFailure(call, value as Throwable)
    }
}
