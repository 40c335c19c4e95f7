/*
 * Plays many unrelated roles in one class: `variant` picks the role and `delegate` holds the
 * object that role works on, and each method casts `delegate` to the type it expects. Calling a
 * method meant for a different role therefore fails with a ClassCastException. The splash-ad
 * report methods build one event map from shared preferences, a sequence counter and the ad's
 * show-ecpm data, and send it through GlobalApi.sendLog. Other roles copy streams, read bytes,
 * peek ID3 tags, forward Gson contexts, fall back through several stored device ids when OAID is
 * missing, build model loaders and gather request managers. The shared instance holds the default
 * MMKV store as its delegate.
 */
package com.bravanix.ad.mds.utils

import adcallback.MySplashCustomListener

import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import audio.AudioRenderer
import audio.AudioSinkListener

import callback.SplashEndCallback

import collection.MapFactory

import com.bumptech.glide.RequestManager
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.ui.activity.GeDanListActivity
import com.belvoro.yydqbfq.ui.activity.HotSplashActivity
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import com.google.android.exoplayer2.metadata.Metadata
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication
import com.valsazo.http.base.tool.lib_hlyj_base.utils.BaseModuleSpUtils
import com.valsazo.http.base.tool.lib_hlyj_base.utils.JsonUtil
import com.ok.common.api.GlobalApi
import com.tencent.mmkv.MMKV

import common.ContextHolder
import common.SeqCounter

import component.ComponentInfo

import drm.DrmIds

import encoding.EncodingMode
import encoding.EncodingOptions
import encoding.FileEncoder

import extractor.PeekableInput

import framefilter.FramePredicate

import gsonadapter.TreeAdapter

import header.ByteReader
import header.EndOfStreamException

import id3.Id3Parser

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.Type
import java.util.Arrays
import java.util.UUID

import ksad.KsFeedAdHolder

import app.popup.AdLoadFailedListener

import media.AudioEventDispatcher
import media.DispatchRunnable
import media.GuidFiles

import modelloader.LoaderSource
import modelloader.ModelLoader
import modelloader.ModelLoaderFactory
import modelloader.ModelRegistry
import modelloader.SourceModelLoader
import modelloader.UrlModelCache

import modelwrap.WrappingModelLoader

import multimap.EntryMap
import multimap.EntryTable
import multimap.ListMap
import multimap.MapView

import oaid.OAIDException
import oaid.OAIDListener
import oaid.OaidHolder

import oaidsource.BinderIdReader
import oaidsource.IdInterfaceProxy
import oaidsource.IdServiceProxy

import pool.ByteArrayPool

import requests.RequestFragment
import requests.RequestTreeNode

import app.ad.request.AdRequestHandler
import app.ad.request.SplashEventListener
import app.ad.request.LiveDataObserver

import tuple.KeyValuePair

import util.Logger
import util.ParsableBytes

/**
 * 多用途实现类：variant 决定当前用途，delegate 保存该用途所需的对象
 */
class SplashAdReporter : SplashEventListener, AdLoadFailedListener, IMediationCustomizeVideo, OAIDListener, BinderIdReader,
    JsonSerializationContext, JsonDeserializationContext, AudioSinkListener, ModelLoaderFactory, FileEncoder,
    ByteReader, SplashEndCallback, RequestTreeNode {

    /**
     * Holds the lazily created shared instance and its accessor.
     */
    companion object {
        /**
         * 单例实例
         */
        @Volatile
        @JvmField
        var iInstance: SplashAdReporter? = null

        /**
         * Uses double-checked locking. The delegate is set before `iInstance` is assigned, and
         * `iInstance` is volatile, so no thread sees the shared reporter without its MMKV
         * delegate.
         */
        @JvmStatic
        val instance: SplashAdReporter
            get() {
                if (iInstance == null) {
                    synchronized(SplashAdReporter::class.java) {
                        if (iInstance == null) {
                            // Variant 0 with a null delegate; the MMKV store is attached on the
                            // next line before the instance is published.
                            val reporter = SplashAdReporter(0, false)
                            reporter.delegate = MMKV.defaultMMKV()
                            iInstance = reporter
                        }
                    }
                }
                return iInstance!!
            }
    }

    /**
     * Selects the branch taken in the `Int` constructor, onAdLoadFailed, readId, build and
     * toString.
     */
    @JvmField
    val variant: Int

    /**
     * Untyped on purpose: each method casts it to what its role needs, so it must match the
     * variant the instance was built for.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves `delegate` null; the caller must assign it before any method that casts it is used.
     */
    constructor(variant: Int, flag: Boolean) {
        this.variant = variant
    }

    constructor(delegate: Any?, variant: Int) {
        this.variant = variant
        this.delegate = delegate
    }

    /**
     * Always variant 16, wrapping the context in a ContextHolder created with 11.
     */
    constructor(context: Context) {
        variant = 16
        delegate = ContextHolder(context, 11)
    }

    /**
     * Picks the delegate from the variant. For example, variant 23 builds a nested reporter of
     * variant 21 whose delegate is UrlModelCache(500L), and build() later wraps that nested
     * reporter. Variant 20 falls to the else branch and gets LoaderSource(7), which build() passes
     * to SourceModelLoader.
     */
    constructor(variant: Int) {
        this.variant = variant
        delegate = when (variant) {
            21 -> UrlModelCache(500L)
            23 -> SplashAdReporter(21)
            26 -> ParsableBytes(10)
            else -> LoaderSource(7)
        }
    }

    /**
     * The field is made accessible here, once, so later reflective reads through this instance
     * skip access checks.
     */
    constructor(field: Field) {
        variant = 10
        delegate = field
        field.isAccessible = true
    }

    /**
     * Needs a HotSplashActivity as delegate. It starts loading an interstitial and then finishes
     * the activity. The observer is attached with observeForever, so it is not tied to the
     * activity's lifecycle and still receives the result after finish().
     */
    override fun onSplashEnd() {
        val listener = MySplashCustomListener(1)
        val activity: Activity = delegate as HotSplashActivity
        Log.e("adlog", "开始加载插屏广告")
        val singleLiveData = AdLoader.load(activity, 21, AdType.interstitial)
        val requestHandler = AdRequestHandler(0, null, activity, listener)
        singleLiveData.observeForever(LiveDataObserver(requestHandler, 0))
        activity.finish()
    }

    /**
     * No URL is supplied, so the mediation side gets null here.
     */
    override fun getVideoUrl(): String? {
        return null
    }

    /**
     * Needs a KsFeedAdHolder delegate; if its native ad is null, nothing is reported.
     */
    override fun reportVideoStart() {
        val ksNativeAd = (delegate as KsFeedAdHolder).ksNativeAd
        if (ksNativeAd != null) {
            ksNativeAd.reportAdVideoPlayStart()
        }
    }

    /**
     * Only start and finish are forwarded to the native ad; the other playback callbacks do
     * nothing.
     */
    override fun reportVideoPause(position: Long) {}
    override fun reportVideoContinue(position: Long) {}
    override fun reportVideoFinish() {
        val ksNativeAd = (delegate as KsFeedAdHolder).ksNativeAd
        if (ksNativeAd != null) {
            ksNativeAd.reportAdVideoPlayEnd()
        }
    }

    override fun reportVideoError(
        position: Long,
        code: Int,
        extra: Int
    ) {
    }

    override fun reportVideoBreak(position: Long) {}
    override fun reportVideoAutoStart() {}
    override fun reportVideoStartError(code: Int, extra: Int) {}

    /**
     * A negative count returns 0 without touching the stream.
     */
    override fun skip(byteCount: Long): Long {
        if (byteCount < 0L) {
            return 0L
        }
        var remaining = byteCount
        // A skip of 0 is not treated as end of input. One byte is read instead, and only -1 from
        // read stops the loop. For example, byteCount = 10 with skip returning 4 and then 0 reads
        // one byte, leaving 5 to skip.
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                // EOF
                break
            }
            remaining -= 1L
        }
        // Returns how many bytes were actually skipped, which is less than byteCount only at end of
        // input.
        return byteCount - remaining
    }

    /**
     * Returns one byte as 0..255, so a byte 0xFF gives 255 rather than -1. End of input throws
     * EndOfStreamException instead of returning a sentinel.
     */
    override fun readUInt8(): Short {
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * Big-endian: the left readUInt8 is evaluated first, so bytes 0x01, 0x02 give (1 shl 8) or 2 =
     * 258. Either read may throw at end of input.
     */
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Copies the whole input stream into the file through a 64 KiB buffer borrowed from the pool.
     * It returns false on any IOException, and the finally block always gives the buffer back to
     * the pool.
     */
    override fun encode(data: Any, file: File, options: EncodingOptions): Boolean {
        val stream = data as InputStream
        val pool = delegate as ByteArrayPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            // Closing inside the try makes a failed close count as a failed encode. The second
            // close in finally has no effect on an already-closed stream and only matters when an
            // error came first.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
            pool.put(buffer)
        }
        return success
    }

    /**
     * Each of these three context methods forwards to the Gson instance held by the TreeAdapter
     * delegate.
     */
    override fun serialize(src: Any?): JsonElement {
        return (delegate as TreeAdapter).gson.toJsonTree(src)
    }

    override fun serialize(
        src: Any?,
        typeOfSrc: Type
    ): JsonElement {
        return (delegate as TreeAdapter).gson.toJsonTree(src, typeOfSrc)
    }

    override fun <T> deserialize(
        json: JsonElement,
        typeOfT: Type
    ): T {
        return (delegate as TreeAdapter).gson.fromJson(json, typeOfT)
    }

    /**
     * Fixed values for the component: the default DRM UUID and priority 1; attach and detach do
     * nothing.
     */
    fun getUuid(): UUID {
        return DrmIds.DEFAULT_UUID
    }

    fun getPriority(): Int {
        return 1
    }

    fun onAttach(info: ComponentInfo) {}

    fun onDetach(info: ComponentInfo) {}

    /**
     * Returns the delegate itself, which must already be an EncodingMode.
     */
    fun getEncodingMode(): EncodingMode {
        return delegate as EncodingMode
    }

    /**
     * Accepts only an empty EntryMap: any entry makes it throw IllegalArgumentException. Otherwise
     * it returns a view over that map and a new, empty table.
     */
    fun buildView(): MapView {
        val map = (delegate as EntryMap).toMap()
        val table = EntryTable()
        val view = MapView()
        if (!map.isEmpty()) {
            throw IllegalArgumentException()
        }
        view.map = map
        view.table = table
        return view
    }

    /**
     * Appends values under `key`, and each value passes EntryMap.checkEntry before it is added.
     * With no existing collection, a list is stored only when at least one value is given, so a
     * call with zero values never creates an empty entry. If a check throws partway, values
     * already appended to an existing collection stay, while a new list is not stored.
     */
    fun putAll(key: String, vararg values: Any?) {
        val iterable: Iterable<Any?> = Arrays.asList(*values)
        val map = delegate as ListMap
        val collection = map.get(key) as MutableCollection<Any?>?
        if (collection != null) {
            for (value in iterable) {
                EntryMap.checkEntry(key, value)
                collection.add(value)
            }
        } else {
            val iterator = iterable.iterator()
            if (iterator.hasNext()) {
                val list = ArrayList<Any?>()
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    EntryMap.checkEntry(key, value)
                    list.add(value)
                }
                map.put(key, list)
            }
        }
    }

    /**
     * Always logs first. The error reaches listeners only through a DispatchRunnable (kind 8)
     * posted to the dispatcher's handler, and with no handler it is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher: AudioEventDispatcher = (delegate as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(DispatchRunnable(8, dispatcher, e))
        }
    }

    /**
     * 读取开头连续的 ID3 标签，只解析第一个，最后把预读位置移到所有标签之后
     */
    @Throws(IOException::class)
    fun peekId3Data(input: PeekableInput, framePredicate: FramePredicate?): Metadata? {
        // The scratch buffer must hold at least the 10-byte header; the variant-26 constructor
        // provides ParsableBytes(10).
        val scratch = delegate as ParsableBytes
        var metadata: Metadata? = null
        var peekedBytes = 0
        while (true) {
            try {
                // Peeks the 10-byte ID3v2 header; running out of input here ends the scan and
                // keeps the tags counted so far.
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 4801587 即 "ID3"
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the version and flag bytes so the 4-byte synchsafe size comes next.
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            // The size excludes the header, so a synchsafe size of 1000 gives a tag of 1010 bytes.
            val tagLength = framesLength + 10
            // Only the first tag is decoded: its header is copied into the buffer and its frames
            // are peeked after it. Later tags are stepped over.
            if (metadata == null) {
                val tag = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tag, 0, 10)
                input.peekFully(tag, 10, framesLength, false)
                metadata = Id3Parser(framePredicate).decode(tag, tagLength)
            } else {
                input.advancePeekPosition(framesLength, false)
            }
            peekedBytes += tagLength
        }
        // Resets the peek and moves it past every tag found. For tags of 1010 and 30 bytes the
        // peek ends at 1040, and the read position of the input is left unchanged.
        input.peekPosition = 0
        input.advancePeekPosition(peekedBytes, false)
        return metadata
    }

    /**
     * Click event. Like the shown and request reports, it reads ocode from preferences (default
     * 0), takes the next "seq" value, copies slot, request id and ecpm from the ad's show-ecpm
     * info, and sends a one-element list holding a single map.
     */
    override fun reportSplashClicked(ad: CSJSplashAd, placementId: String?) {
        val ocode = BaseModuleSpUtils.getInstance().getInt("ocode", 0)
        val pairs = arrayOf(
            KeyValuePair("type", "B0103"),
            KeyValuePair("seq", SeqCounter.next(1, "seq")),
            KeyValuePair("hardwareinfo", BaseModuleSpUtils.getInstance().getString("hardwareinfo")),
            KeyValuePair("adformat", "splash"),
            KeyValuePair("placementid", placementId),
            KeyValuePair("adsourceid", ad.getMediationManager().getShowEcpm().getSlotId()),
            KeyValuePair("ocode", ocode),
            KeyValuePair("showid", ad.getMediationManager().getShowEcpm().getRequestId()),
            KeyValuePair("ecpm", ad.getMediationManager().getShowEcpm().getEcpm()),
            KeyValuePair("time", System.currentTimeMillis().toString())
        )
        val list = listOf(MapFactory.mapOf(*pairs))
        GlobalApi.sendLog(list)
    }

    /**
     * Same fields as the click report, marked with the shown event type.
     */
    override fun reportSplashShown(ad: CSJSplashAd, placementId: String?) {
        val ocode = BaseModuleSpUtils.getInstance().getInt("ocode", 0)
        val pairs = arrayOf(
            KeyValuePair("type", "B0106"),
            KeyValuePair("seq", SeqCounter.next(1, "seq")),
            KeyValuePair("hardwareinfo", BaseModuleSpUtils.getInstance().getString("hardwareinfo")),
            KeyValuePair("adformat", "splash"),
            KeyValuePair("placementid", placementId),
            KeyValuePair("adsourceid", ad.getMediationManager().getShowEcpm().getSlotId()),
            KeyValuePair("ocode", ocode),
            KeyValuePair("showid", ad.getMediationManager().getShowEcpm().getRequestId()),
            KeyValuePair("ecpm", ad.getMediationManager().getShowEcpm().getEcpm()),
            KeyValuePair("time", System.currentTimeMillis().toString())
        )
        val list = listOf(MapFactory.mapOf(*pairs))
        GlobalApi.sendLog(list)
    }

    /**
     * Same fields again; the placement id comes from the `adUnitId` argument.
     */
    override fun reportSplashRequest(ad: CSJSplashAd, adUnitId: String) {
        val ocode = BaseModuleSpUtils.getInstance().getInt("ocode", 0)
        val pairs = arrayOf(
            KeyValuePair("type", "B0104"),
            KeyValuePair("seq", SeqCounter.next(1, "seq")),
            KeyValuePair("hardwareinfo", BaseModuleSpUtils.getInstance().getString("hardwareinfo")),
            KeyValuePair("adformat", "splash"),
            KeyValuePair("placementid", adUnitId),
            KeyValuePair("adsourceid", ad.getMediationManager().getShowEcpm().getSlotId()),
            KeyValuePair("ocode", ocode),
            KeyValuePair("showid", ad.getMediationManager().getShowEcpm().getRequestId()),
            KeyValuePair("ecpm", ad.getMediationManager().getShowEcpm().getEcpm()),
            KeyValuePair("time", System.currentTimeMillis().toString())
        )
        val list = listOf(MapFactory.mapOf(*pairs))
        GlobalApi.sendLog(list)
    }

    /**
     * Unlike the other reports, ocode comes from the argument rather than preferences, and an
     * extra "data" entry holds the SDK name passed through JsonUtil.
     */
    override fun reportSplashFailed(ad: CSJSplashAd, placementId: String?, ocode: Int) {
        val typePair = KeyValuePair("type", "B0102")
        val seqPair = KeyValuePair("seq", SeqCounter.next(1, "seq"))
        val hardwarePair = KeyValuePair("hardwareinfo", BaseModuleSpUtils.getInstance().getString("hardwareinfo"))
        val formatPair = KeyValuePair("adformat", "splash")
        val placementPair = KeyValuePair("placementid", placementId)
        val sourcePair = KeyValuePair("adsourceid", ad.getMediationManager().getShowEcpm().getSlotId())
        val ocodePair = KeyValuePair("ocode", ocode)
        val showPair = KeyValuePair("showid", ad.getMediationManager().getShowEcpm().getRequestId())
        val ecpmPair = KeyValuePair("ecpm", ad.getMediationManager().getShowEcpm().getEcpm())
        val timePair = KeyValuePair("time", System.currentTimeMillis().toString())
        val sdkName: String = ad.getMediationManager().getShowEcpm().getSdkName()
        val dataPair = KeyValuePair("data", JsonUtil.parseStringToJsonWithMsg(sdkName))
        val pairs = arrayOf(
            typePair,
            seqPair,
            hardwarePair,
            formatPair,
            placementPair,
            sourcePair,
            ocodePair,
            showPair,
            ecpmPair,
            timePair,
            dataPair
        )
        val list = listOf(MapFactory.mapOf(*pairs))
        GlobalApi.sendLog(list)
    }

    /**
     * Carries only type, seq, hardware info, format, ocode and time, with no placement or ad data.
     */
    override fun onError(msg: String) {
        val ocode = BaseModuleSpUtils.getInstance().getInt("ocode", 0)
        val pairs = arrayOf(
            KeyValuePair("type", "B0105"),
            KeyValuePair("seq", SeqCounter.next(1, "seq")),
            KeyValuePair("hardwareinfo", BaseModuleSpUtils.getInstance().getString("hardwareinfo")),
            KeyValuePair("adformat", "splash"),
            KeyValuePair("ocode", ocode),
            KeyValuePair("time", System.currentTimeMillis().toString())
        )
        val list = listOf(MapFactory.mapOf(*pairs))
        GlobalApi.sendLog(list)
    }

    /**
     * The earliest event in the flow; it has no ocode and no ad data, only the placement id and
     * the common fields.
     */
    override fun onTrigger(adUnitId: String) {
        val pairs = arrayOf(
            KeyValuePair("type", "B0101"),
            KeyValuePair("seq", SeqCounter.next(1, "seq")),
            KeyValuePair("hardwareinfo", BaseModuleSpUtils.getInstance().getString("hardwareinfo")),
            KeyValuePair("adformat", "splash"),
            KeyValuePair("placementid", adUnitId),
            KeyValuePair("time", System.currentTimeMillis().toString())
        )
        val list = listOf(MapFactory.mapOf(*pairs))
        GlobalApi.sendLog(list)
    }

    /**
     * Variants 1, 3 and 4 load a feed ad into the banner container of their activity. Any other
     * variant treats the delegate as a SingerListFragment and opens CreatSongListActivity through
     * the fragment's launcher.
     */
    override fun onAdLoadFailed(error: AdListenerEvent) {
        when (variant) {
            1 -> {
                val activity = delegate as GeDanListActivity
                val frameLayoutBanner = activity.binding.frameLayoutBanner
                NewGroMoreFeedAdManager(activity, "AD_UNIT_ID_PLACEHOLDER", frameLayoutBanner, 22).loadAd()
            }

            3 -> {
                val activity = delegate as MusicListActivity
                val frameLayoutBanner = activity.binding.frameLayoutBanner
                NewGroMoreFeedAdManager(activity, "AD_UNIT_ID_PLACEHOLDER", frameLayoutBanner, 22).loadAd()
            }

            4 -> {
                val activity = delegate as PlayDetailActivity
                val frameLayoutBannerDetail =
                    activity.binding.frameLayoutBannerDetail
                NewGroMoreFeedAdManager(activity, "AD_UNIT_ID_PLACEHOLDER", frameLayoutBannerDetail, 22).loadAd()
            }

            else -> {
                val fragment = delegate as SingerListFragment
                val activity = fragment.requireActivity()
                val intent = Intent(activity, CreatSongListActivity::class.java)
                fragment.createListLauncher.launch(intent)
            }
        }
    }

    /**
     * A null or empty OAID is handled as an error and goes to the fallback path; only a non-empty
     * value is stored in OaidHolder.
     */
    override fun onOAIDGetComplete(oaid: String?) {
        if (TextUtils.isEmpty(oaid)) {
            onOAIDGetError(OAIDException("OAID is empty"))
            return
        }
        OaidHolder.instance.oaid = oaid
    }

    /**
     * Needs a BaseApplication delegate. When the Android ID is missing, it looks for a stored id
     * in system settings, then the GUID file, then shared preferences. Only when all of these are
     * empty does it create a random UUID and try to save it in all three places.
     */
    override fun onOAIDGetError(e: Exception) {
        val application = delegate as BaseApplication
        val androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        // A null Android ID, and the one fixed value compared here, both count as empty.
        if (TextUtils.isEmpty(if (androidId == null || "9774d56d682e549c" == androidId) "" else androidId)) {
            var guid: String? = Settings.System.getString(application.contentResolver, "GUID_uuid")
            if (TextUtils.isEmpty(guid)) {
                val file = GuidFiles.getGuidFile(application)
                var fromFile: String? = ""
                if (file != null) {
                    try {
                        // If readLine fails, the reader is closed, any close error is attached as
                        // suppressed, and the error is rethrown to the outer catch. So any failure
                        // leaves the file value as an empty string.
                        val reader = BufferedReader(FileReader(file))
                        try {
                            fromFile = reader.readLine()
                        } catch (t: Throwable) {
                            try {
                                reader.close()
                            } catch (t2: Throwable) {
                                t.addSuppressed(t2)
                            }
                            throw t
                        }
                        try {
                            reader.close()
                        } catch (ex: Exception) {
                        }
                    } catch (ex: Exception) {
                        fromFile = ""
                    }
                }
                guid = fromFile
            }
            // Shared preferences are consulted only when settings and the file gave nothing.
            if (TextUtils.isEmpty(
                    if (TextUtils.isEmpty(guid)) application.getSharedPreferences("GUID", Context.MODE_PRIVATE).getString("uuid", "")
                    else guid
                )
            ) {
                val uuid = UUID.randomUUID().toString()
                application.getSharedPreferences("GUID", Context.MODE_PRIVATE).edit().putString("uuid", uuid).apply()
                // Writing system settings requires the app to hold write-settings permission;
                // without it this step is skipped, and a failing write is ignored.
                if (Settings.System.canWrite(application)) {
                    try {
                        Settings.System.putString(application.contentResolver, "GUID_uuid", uuid)
                    } catch (ex: Exception) {
                    }
                }
                val file = GuidFiles.getGuidFile(application)
                if (file != null) {
                    try {
                        // `use` closes the writer even when writing fails; any failure here is
                        // ignored, so the id may end up only in preferences.
                        BufferedWriter(FileWriter(file)).use { writer ->
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            writer.write(uuid)
                            writer.flush()
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Variant 13 queries through IdServiceProxy and every other variant through IdInterfaceProxy.
     * OAIDException and RemoteException pass through unchanged, and any other exception is wrapped
     * in OAIDException, so callers see only these two types.
     */
    @Throws(RemoteException::class)
    override fun readId(binder: IBinder?): String? {
        return when (variant) {
            13 -> {
                try {
                    (delegate as IdServiceProxy).queryId(binder)
                } catch (e: OAIDException) {
                    throw e
                } catch (e: RemoteException) {
                    throw e
                } catch (e: Exception) {
                    throw OAIDException(e)
                }
            }

            else -> {
                try {
                    (delegate as IdInterfaceProxy).queryId(binder)
                } catch (e: OAIDException) {
                    throw e
                } catch (e: RemoteException) {
                    throw e
                } catch (e: Exception) {
                    throw OAIDException(e)
                }
            }
        }
    }

    /**
     * Variant 20 builds a SourceModelLoader over the LoaderSource delegate; any other variant
     * wraps the nested reporter delegate, such as the one built for variant 23.
     */
    override fun build(registry: ModelRegistry): ModelLoader<*, *> {
        return when (variant) {
            20 -> SourceModelLoader(delegate as LoaderSource, 1)
            else -> WrappingModelLoader(delegate as SplashAdReporter)
        }
    }

    /**
     * Collects the request manager of every descendant fragment and skips fragments without one.
     * The HashSet keeps a manager shared by several fragments only once.
     */
    override fun getDescendants(): Set<*> {
        val fragments = (delegate as RequestFragment).getDescendantFragments()
        val managers = HashSet<RequestManager>(fragments.size)
        for (fragment in fragments) {
            val requestManager = fragment.requestManager
            if (requestManager != null) {
                managers.add(requestManager)
            }
        }
        return managers
    }

    /**
     * Only variant 29 adds the fragment delegate to the default text; every other variant uses the
     * default text alone.
     */
    override fun toString(): String {
        return when (variant) {
            29 -> super.toString() + "{fragment=" + (delegate as RequestFragment) + "}"
            else -> super.toString()
        }
    }
}
