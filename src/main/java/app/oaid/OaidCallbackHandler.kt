/*
 * Acts as one multi-purpose callback object whose behaviour depends on the interfaces it is
 * reached through, with the `kind` field choosing what `create` builds. OAID results are written
 * into `G0.a_2.c`, and the user-info API callbacks only log. `h` builds a `z_2` from a factory
 * lookup. Ad callbacks and several other overrides do nothing, return fixed values or throw
 * UnsupportedOperationException.
 */
package app.oaid

import H.E_2
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.pool.FactoryPools
import L.p_2
import L.q_2
import L.x_2
import L.z_2
import O.o_2
import P0.m_2
import P0.t_2
import P0.w_2
import android.graphics.Bitmap
import app.ad.AdListenerEvent
import app.popup.AdLoadFailedListener
import android.util.Log
import com.valsazo.http.base.tool.lib_hlyj_base.bean.BaseResult
import com.valsazo.http.base.tool.lib_hlyj_base.net.ApiCallback
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import oaid.OAIDListener

class OaidCallbackHandler(
    @JvmField val kind: Int,
) : OAIDListener, ApiCallback<BaseResult<Any>>,
    AdLoadFailedListener, FactoryPools.Factory<Any?>, G0.c, q_2,
    o_2, P3.h, P0.c, m_2,
    P1.e {
    companion object {
        @JvmField
        @Volatile
        var INSTANCE: OaidCallbackHandler? = null
    }

    private fun onAdLoaded(adListenerEvent: AdListenerEvent?) {
    }

    override fun onAdLoadFailed(adListenerEvent: AdListenerEvent?) {
    }

    private fun onAdShown(adListenerEvent: AdListenerEvent?) {
    }

    private fun onAdClicked(adListenerEvent: AdListenerEvent?) {
    }

    private fun onAdDismissed(adListenerEvent: AdListenerEvent?) {
    }

    private fun onAdReward(adListenerEvent: AdListenerEvent?) {
    }

    private fun onAdExposed(adListenerEvent: AdListenerEvent?) {
    }

    private fun onAdCompleted(adListenerEvent: AdListenerEvent?) {
    }

    override fun b(target: t_2?) {
        throw UnsupportedOperationException()
    }

    // kind 13 builds an E_2, every other kind a SHA-256 digest holder
    override fun create(): Any? {
        // Glide's FactoryPools calls this when a pool has no spare instance, so each call must
        // return a new object; for example, kind 0 gets a fresh SHA-256 digest inside `J.j`.
        return when (kind) {
            13 -> {
                E_2()
            }
            else -> try {
                J.j(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                // SHA-256 must exist on every Java platform, so the checked exception is rethrown
                // unchecked rather than declared.
                throw RuntimeException(e)
            }
        }
    }

    override fun f(source: BitmapPool?, bitmap: Bitmap?) {

    }

    override fun g(listener: OAIDListener) {
        // Fails the request at once with a "Unsupported" error instead of trying to read an OAID.
        listener.onOAIDGetError(G0.d("Unsupported"))
    }

    override fun h(factory: x_2): p_2? {
        // Looks up the factory entry for GlideUrl to InputStream and wraps it in a `z_2` with the
        // flag 1.
        return z_2(factory.a(GlideUrl::class.java, InputStream::class.java), 1)
    }

    override fun j() {
        throw UnsupportedOperationException()
    }

    override fun l(first: Int, second: Int): w_2? {
        throw UnsupportedOperationException()
    }

    override fun m(): Boolean {
        return false
    }

    override fun q() {

    }

    override fun a(value: Long): Long {
        // Identity mapping: 42 returns 42.
        return value
    }

    override fun onFailure(errorMessage: String) {
        Log.i("devlog", "更新用户信息onFailure")
    }

    override fun onSuccess(result: BaseResult<Any>) {
        Log.i("devlog", "更新用户信息成功")
    }

    override fun onOAIDGetError(exception: Exception?) {
        // An error stores an empty string, while completion stores the value as received, which
        // may be null.
        G0.a_2.c = ""
    }

    override fun onOAIDGetComplete(oaid: String?) {
        G0.a_2.c = oaid
    }

    override fun onFinish() {
    }
}
