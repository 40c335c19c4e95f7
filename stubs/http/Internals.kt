// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package http

import okhttp3.Response
import java.lang.reflect.Type
import java.util.concurrent.Executor

interface ApiCall

interface ApiResponse

interface OkHttpApiCall : ApiCall {
    fun parseResponse(response: Response): ApiResponse
}

class ExecutorApiCall(val callbackExecutor: Executor, val delegate: OkHttpApiCall) : ApiCall

interface ApiCallback {
    fun onCallResponse(call: ApiCall, response: ApiResponse)

    fun onCallFailure(call: ApiCall, t: Throwable)
}

interface ApiCallAdapter {
    fun getType(): Type

    fun adapt(call: OkHttpApiCall): Any?
}

interface BodyConverter {
    fun convert(value: Any?): Any?
}

object ApiUtils {
    /** Rethrows the errors no caller should swallow. */
    fun throwIfFatal(t: Throwable) {
        if (t is VirtualMachineError || t is LinkageError) throw t
    }
}
