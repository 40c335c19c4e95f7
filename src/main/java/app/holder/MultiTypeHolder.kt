/*
 * Keeps two untyped slots, first and second, and reuses one class for many unrelated callback and
 * helper roles, with each constructor choosing what the slots hold and each method casting them to
 * the types it needs. Among the roles are a grouped value pool ordered in a ring of GroupEntry
 * nodes, a per-key lock registry, a parser for program sections and a timestamp search over
 * buffered media, plus image, fetch, HTTP, permission, OAID, test-notification and ad-count
 * callbacks. No method checks that the slots match its role, so a mismatched holder fails with a
 * ClassCastException. Among the methods, only toString, onBitmapLoaded, onDenied and onGranted
 * branch on kind.
 */
package app.holder

import app.ad.AdListenerEvent
import app.ad.AdType
import adevent.AdEventReceiver
import android.app.Activity
import android.app.KeyguardManager
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import bits.BitUtils
import callback.MultiTypeCallback
import com.bumptech.glide.load.data.DataFetcher
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lzx.starrysky.SongInfo
import config.PlayerConfig
import kotlinx.coroutines.launch
import decode.BitmapSaver
import com.bumptech.glide.load.resource.bitmap.Downsampler
import decode.MarkableStream
import decode.PooledBitmapResource
import desc.TestDescription
import engine.ResourceHolder
import engine.SourceFetchGenerator
import app.toast.ToastUtil
import extract.ExtractorSink
import failure.CompositeFailure
import http.ApiCall
import http.ApiCallAdapter
import http.ApiCallback
import http.ApiResponse
import http.ApiUtils
import http.BodyConverter
import http.ExecutorApiCall
import http.OkHttpApiCall
import image.BitmapCallback
import app.index.loadLocalSongs
import lock.KeyLock
import lock.LockPool
import media.BitBufferReader
import media.ByteBufferReader
import media.MediaUtils
import media.TimestampOffsetter
import model.LoadEntry
import notification.CompatNotifier
import notification.RemoteViewsNotifier
import oaid.OAIDException
import oaid.OAIDListener
import oaid.OAIDSubscriber
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import option.OptionSet
import option.ResourceSaver
import permission.PermissionCallback
import permission.PermissionSettingDialog
import playback.DefaultPlayback
import player.PlayerController
import prefs.PermissionPrefs
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import recycle.GroupEntry
import recycle.PoolKey
import runner.TestFailure
import runner.TestListener
import runner.TestNotifier
import seek.PeekInput
import seek.SearchResult
import seek.TimestampSearcher
import task.MultiTypeRunnable
import ts.PmtPayloadReader
import ts.ScrReader
import ts.SectionAssembler
import ts.SectionPayloadConsumer
import ts.TrackIdProvider
import ts.TransportStreamExtractor
import util.Checks
import util.ExceptionCapturingStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared holder of two references whose behaviour is selected by [kind].
 */
class MultiTypeHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?,
) : AdEventReceiver, PermissionCallback, DataFetcher.DataCallback<Any?>, OAIDSubscriber, ResourceSaver,
    Downsampler.DecodeCallbacks, ApiCallAdapter, ApiCallback, Callback, TimestampSearcher, SectionPayloadConsumer,
    BodyConverter, BitmapCallback {

    /**
     * first and second are swapped: firstValue becomes first and secondValue becomes second. The flag
     * is not used.
     */
    constructor(kind: Int, secondValue: Any?, unusedFlag: Boolean, firstValue: Any?) : this(kind, firstValue, secondValue)

    /**
     * Both slots start null and the flag is ignored, so the public first and second must be
     * assigned before any method that casts them is called.
     */
    constructor(kind: Int, unusedFlag: Boolean) : this(kind, null, null)

    /**
     * Fills the slots for a kind: 9 gives a lock map and LockPool for releaseLock, 15 a list and
     * the ad-count map for decrementAdCount, 29 a byte buffer wrapped by a DataOutputStream. Any
     * other kind, including 7, gets the ring head and key map used by putGrouped, popFromGroup,
     * pollLeastRecent and toString.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            9 -> {
                this.first = HashMap<Any?, Any?>()
                this.second = LockPool(0)
            }
            15 -> {
                this.first = LinkedList<Any?>()
                val map = HashMap<AdType, Int>(8)
                this.second = map

                // Seeds three ad types with a count of zero; other AdType values have no entry,
                // which decrementAdCount also reads as zero.
                map[AdType.interstitial] = 0
                map[AdType.reward_video] = 0
                map[AdType.NONE] = 0
            }
            17 -> {
                this.first = AtomicReference<Any?>()
                this.second = ArrayMap<Any?, Any?>()
            }
            29 -> {
                val stream = ByteArrayOutputStream(512)
                this.first = stream
                this.second = DataOutputStream(stream)
            }
            else -> {
                // The ring walks in pollLeastRecent, popFromGroup and toString stop when they
                // reach this entry again, so it acts as the sentinel and never holds values
                // itself.
                this.first = GroupEntry(null)
                this.second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * getSystemService may return null, so second can be null; fetchOaid and isSupported test for
     * that, and they only test first for non-null.
     */
    constructor(context: Context) : this(5, context, context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)

    /**
     * The ByteBufferReader in second is reused by every searchForTimestamp call and emptied by
     * onSeekFinished.
     */
    constructor(adjuster: TimestampOffsetter) : this(22, adjuster, ByteBufferReader())

    /**
     * Pairs the crypto info with a pattern built from two zeros.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(10, cryptoInfo, MediaCodec.CryptoInfo.Pattern(0, 0))

    /**
     * The four-byte BitBufferReader is scratch space that consume refills for each four-byte entry
     * of a section.
     */
    constructor(extractor: TransportStreamExtractor) : this(23, BitBufferReader(ByteArray(4), 4), extractor)

    companion object {
        // Marks an unknown timestamp
        private const val TIME_UNSET = -9223372036854775807L

        // Writes the low 32 bits of value, most significant byte first; higher bits are dropped,
        // so 0x0102030405 is written as 02 03 04 05.
        @JvmStatic
        @Throws(IOException::class)
        fun writeUnsignedInt(stream: DataOutputStream, value: Long) {
            stream.writeByte((value ushr 24).toInt() and 0xff)
            stream.writeByte((value ushr 16).toInt() and 0xff)
            stream.writeByte((value ushr 8).toInt() and 0xff)
            stream.writeByte(value.toInt() and 0xff)
        }
    }

    /**
     * Appends value to the group for key, creating and linking the group when the key is new.
     * Values are appended, and both readers take from the end, so a group returns its most
     * recently added value first.
     */
    fun putGrouped(key: PoolKey, value: Any?) {
        val map = second as HashMap<PoolKey?, GroupEntry>
        var entry = map[key]
        if (entry == null) {
            entry = GroupEntry(key)
            // A new group is placed at head.prev, the end that pollLeastRecent reads first.
            // Link the new entry in front of the head
            val head = first as GroupEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            // entry.prev was set to the old head.prev before head.prev was overwritten, so this
            // links the old neighbour forward to the new entry and closes the ring.
            entry.prev.next = entry
            map.put(key, entry)
        } else {
            // The map keeps its existing key instance, so the key passed in is not stored and is
            // released here instead.
            key.release()
        }
        // Value lists are created lazily, so a group may exist with a null list; every reader
        // treats null as size zero.
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values!!.add(value)
    }

    /**
     * Drops one unit of interest in the lock for safeKey under the holder's monitor. When the
     * count reaches zero the lock is removed from the map and offered back to the pool, and in
     * every successful case the lock is then unlocked. A missing key fails checkNotNull, and a
     * count below 1 throws IllegalStateException before anything is unlocked.
     */
    fun releaseLock(safeKey: String) {
        lateinit var lock: KeyLock
        synchronized(this) {
            val found = (first as HashMap<String?, KeyLock>)[safeKey]
            Checks.checkNotNull(found, "Argument must not be null")
            lock = found as KeyLock
            val interestedThreads = lock.interestedThreads
            if (interestedThreads >= 1) {
                lock.interestedThreads = interestedThreads - 1
                if (lock.interestedThreads == 0) {
                    // The removed lock must be the same instance that was looked up; another
                    // instance under the key throws instead of being pooled.
                    val removed = (first as HashMap<String?, KeyLock>).remove(safeKey) as KeyLock
                    if (removed != lock) {
                        throw IllegalStateException(
                            "Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey
                        )
                    }
                    val lockPool: LockPool = second as LockPool
                    synchronized(lockPool.pool) {
                        // The pool is capped at 10 locks; any further released lock is simply
                        // dropped.
                        if (lockPool.pool.size < 10) {
                            lockPool.pool.offer(removed)
                        }
                    }
                }
            } else {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lock.interestedThreads
                )
            }
        }
        // Runs after the holder's monitor has been left, on the lock captured inside it, even when
        // that lock was just placed in the pool.
        lock.lock.unlock()
    }

    /**
     * Starts at head.prev and walks backwards, returning the last value of the first group that
     * has one. Each empty group met on the way is unlinked, removed from the map and has its key
     * released. Example: with the ring head, A, B and B empty, B is removed and A's last value is
     * returned; null means no group held a value.
     */
    fun pollLeastRecent(): Any? {
        val head = first as GroupEntry
        var current = head.prev
        while (current != head) {
            var value: Any? = null
            val values = current.values
            val size = values?.size ?: 0
            if (size > 0) {
                value = values?.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            // Empty group: unlink it and drop its key
            val prev = current.prev
            prev.next = current.next
            current.next.prev = prev
            val map = second as HashMap<PoolKey?, GroupEntry>
            val key = current.key
            map.remove(key)
            key.release()
            // The unlinked node still points at its old predecessor, so the walk continues from
            // there.
            current = current.prev
        }
        return null
    }

    /**
     * Parses a section that lists program entries and registers a PMT reader for each new PID it
     * names.
     */
    override fun consume(data: ByteBufferReader) {
        // The section is ignored unless its first byte is 0 and the high bit of the next byte is
        // set.
        if (data.readUnsignedByte() != 0) return
        if ((data.readUnsignedByte() and 128) == 0) return

        data.skipBytes(6)
        // The bytes after the six skipped are read as four-byte entries; integer division ignores
        // a remainder, so 14 remaining bytes give 3 entries and 2 unread bytes.
        val sectionsCount = data.bytesLeft() / 4
        val extractor = second as TransportStreamExtractor
        for (i in 0 until sectionsCount) {
            val bits = first as BitBufferReader
            data.readBytes(bits.data, 0, 4)
            bits.setPosition(0)

            // Each entry is a 16-bit program number, 3 skipped bits and a 13-bit PID; for program
            // number 0 the last 13 bits are skipped unread.
            val programNumber = bits.readBits(16)
            bits.skipBits(3)

            if (programNumber == 0) {
                bits.skipBits(13)
            } else {
                val pid = bits.readBits(13)
                // A PID gets a reader only once, and remainingPmts counts only the readers added
                // here.
                if (extractor.payloadReaders.get(pid) == null) {
                    extractor.payloadReaders.put(pid, SectionAssembler(PmtPayloadReader(extractor, pid)))
                    extractor.remainingPmts++
                }
            }
        }

        // Unless the extractor's mode is 2, the reader registered under key 0 is removed after one
        // section is handled.
        if (extractor.mode != 2) {
            extractor.payloadReaders.remove(0)
        }
    }

    /**
     * Nothing is set up here; the slots are filled by the constructor.
     */
    override fun init(adjuster: TimestampOffsetter, output: ExtractorSink, idProvider: TrackIdProvider) {}

    /**
     * data must be a ResourceHolder whose get() returns a BitmapDrawable; its bitmap is wrapped
     * with the pool from first and encoding is left to the BitmapSaver in second.
     */
    override fun encode(data: Any?, file: File, options: OptionSet): Boolean {
        val bitmap = ((data as ResourceHolder).get() as BitmapDrawable).bitmap
        val pool = first as BitmapPool
        val resource = PooledBitmapResource(pool, bitmap)
        return (second as BitmapSaver).encode(resource, file, options)
    }

    /**
     * With an executor in second the call is wrapped in an ExecutorApiCall; with null the
     * OkHttpApiCall is returned unchanged.
     */
    override fun adapt(call: OkHttpApiCall): Any? {
        val executor = second as Executor?
        return if (executor != null) {
            ExecutorApiCall(executor, call)
        } else call
    }

    /**
     * Reports the failure only while the generator's current load is this exact LoadEntry,
     * compared by identity, so a failure from an earlier load is dropped.
     */
    override fun onLoadFailed(e: Exception) {
        val generator = second as SourceFetchGenerator
        val loadData = first as LoadEntry
        val current = generator.loadData
        if (current != null && current === loadData) {
            val originalKey = generator.originalKey
            val fetcher = loadData.fetcher
            val dataSource = fetcher.dataSource
            generator.callback.onFetcherFailed(originalKey, e, fetcher, dataSource)
        }
    }

    /**
     * When the stream in second captured an exception, the decoded bitmap is handed back to the
     * pool before that exception is rethrown; without one this method does nothing.
     */
    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        val exception = (second as ExceptionCapturingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * With first null the method returns without calling the listener at all; otherwise the
     * listener gets exactly one completion or error call.
     */
    override fun fetchOaid(listener: OAIDListener) {
        if (first != null) {
            val keyguard = second as KeyguardManager?
            if (keyguard == null) {
                listener.onOAIDGetError(OAIDException("KeyguardManager not found"))
                return
            }
            try {
                // The method is found by reflection. If the call throws or returns null, the
                // exception is caught below and passed to the listener.
                val oaid = keyguard.javaClass.getDeclaredMethod("obtainOaid").invoke(keyguard)
                if (oaid == null) {
                    throw OAIDException("OAID obtain failed")
                }
                listener.onOAIDGetComplete(oaid.toString())
            } catch (e: Exception) {
                listener.onOAIDGetError(e)
            }
        }
    }

    /**
     * first must hold the Type this converter targets.
     */
    override fun getType(): Type = first as Type

    /**
     * Returns 2 whatever the options hold.
     */
    override fun getEncodeStrategy(options: OptionSet): Int = 2

    /**
     * A null bitmap is ignored. Kind 26 puts the bitmap into both notification views of the
     * notifier in first and posts the Notification from second; every other kind sets it as the
     * large icon of the builder in second. Both post under id 412, so each replaces the same
     * notification.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        when (kind) {
            26 -> {
                if (bitmap != null) {
                    val notifier = first as RemoteViewsNotifier
                    val contentView = notifier.contentView
                    if (contentView != null) {
                        contentView.setImageViewBitmap(notifier.getResourceId("img_notifyIcon"), bitmap)
                    }
                    val bigContentView = notifier.bigContentView
                    if (bigContentView != null) {
                        bigContentView.setImageViewBitmap(notifier.getResourceId("img_notifyIcon"), bitmap)
                    }
                    if (notifier.notificationBuilder != null) {
                        val manager = notifier.notificationManager
                        manager?.notify(412, second as Notification)
                    }
                }
            }
            else -> {
                if (bitmap != null) {
                    val builder = second as NotificationCompat.Builder
                    builder.setLargeIcon(bitmap)
                    val manager = (first as CompatNotifier).notificationManager
                    manager?.notify(412, builder.build())
                }
            }
        }
    }

    /**
     * Kind 0 handles the image permission for CreatSongListActivity, kind 1 the audio permission
     * for IndexFragment, and any other kind the audio permission for SingerListFragment. Every
     * case dismisses the pending dialog; only when doNotAskAgain is true is a non-cancelable
     * settings dialog shown, built on the activity held in second.
     */
    override fun onDenied(permissions: ArrayList<*>?, doNotAskAgain: Boolean) {
        when (kind) {
            0 -> {
                val activity = first as CreatSongListActivity
                if (doNotAskAgain) {
                    activity.pendingDialog?.dismiss()
                    val context = second as Activity
                    val dialog = PermissionSettingDialog(context, "android.permission.READ_MEDIA_IMAGES")
                    dialog.setPermissionMessage("您未授予 相册权限 权限，请去设置中开启")
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    activity.pendingDialog?.dismiss()
                }
            }
            1 -> {
                val fragment = first as IndexFragment
                if (doNotAskAgain) {
                    fragment.dialog?.dismiss()
                    val activity = second as FragmentActivity
                    val dialog = PermissionSettingDialog(activity, "android.permission.READ_MEDIA_AUDIO")
                    dialog.setPermissionMessage("您未授予 音频权限 权限，请去设置中开启")
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    fragment.dialog?.dismiss()
                }
            }
            else -> {
                val fragment = first as SingerListFragment
                if (doNotAskAgain) {
                    fragment.dialog?.dismiss()
                    val activity = second as FragmentActivity
                    val dialog = PermissionSettingDialog(activity, "android.permission.READ_MEDIA_AUDIO")
                    dialog.setPermissionMessage("您未授予 音频权限 权限，请去设置中开启")
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    fragment.dialog?.dismiss()
                }
            }
        }
    }

    /**
     * Wraps the failure in a MultiTypeRunnable of kind 5, together with this holder and the
     * callback from first, and runs it on the callbackExecutor; onCallResponse does the same with
     * kind 4.
     */
    override fun onCallFailure(call: ApiCall, t: Throwable) {
        (second as ExecutorApiCall).callbackExecutor.execute(MultiTypeRunnable(5, this, first as ApiCallback, t))
    }

    /**
     * Answers false when first or the KeyguardManager is null, when the method lookup or call
     * throws, or when the result is null or not a Boolean, since requireNonNull and the cast throw
     * inside the try.
     */
    override fun isSupported(): Boolean {
        if (first == null) {
            return false
        }
        val keyguard = second as KeyguardManager? ?: return false
        return try {
            val result = keyguard.javaClass.getDeclaredMethod("isSupported").invoke(keyguard)
            Objects.requireNonNull(result)
            result as Boolean
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Peeks up to 20000 bytes and scans them for packs, which begin with a four-byte value of 442.
     * The result has type -1 with the timestamp when the first timestamp found already exceeds the
     * target, type 0 with a position when the target is reached or nearly reached, type -2 with
     * the last timestamp when all found are below it, and NO_TIMESTAMP when none is found.
     * Example: SCRs 700000 at offset 300 and then 1200000 with target 1000000 give type 0 at
     * startPosition + 300.
     */
    @Throws(IOException::class)
    override fun searchForTimestamp(input: PeekInput, targetTimestamp: Long): SearchResult {
        val startPosition = input.position
        // The window is what remains of the input, capped at 20000 bytes; with 5000 bytes left,
        // 5000 are searched.
        val bytesToSearch = minOf(20000L, input.length - startPosition).toInt()

        val buffer = second as ByteBufferReader
        buffer.resize(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)

        var lastPackEnd = -1
        var lastScrPosition = -1
        var lastScrTimestamp = TIME_UNSET

        // Until a 442 value is found the scan moves one byte at a time, so packs need not be
        // aligned.
        while (buffer.bytesLeft() >= 4) {
            if (BitUtils.peekInt(buffer.data, buffer.position) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)

            val scrValue = ScrReader.readScrValueFromPack(buffer)
            if (scrValue != TIME_UNSET) {
                val scrTimestamp = (first as TimestampOffsetter).adjustTimestamp(scrValue)
                if (scrTimestamp > targetTimestamp) {
                    // With no earlier timestamp the target lies before the window; otherwise the
                    // search points at the pack that gave the previous timestamp.
                    return if (lastScrTimestamp == TIME_UNSET) {
                        SearchResult(-1, scrTimestamp, startPosition)
                    } else {
                        SearchResult(0, TIME_UNSET, startPosition + lastScrPosition)
                    }
                }
                // A timestamp less than 100000 below the target counts as close enough. Example:
                // target 1000000 and SCR 950000 give 1050000, so the position just after this SCR
                // is returned.
                if (100000L + scrTimestamp > targetTimestamp) {
                    val resultPosition = startPosition + buffer.position
                    return SearchResult(0, TIME_UNSET, resultPosition)
                }
                lastScrPosition = buffer.position
                lastScrTimestamp = scrTimestamp
            }

            // Skip the rest of the pack, or jump to the limit if it is incomplete
            val limit = buffer.limit
            // Skips 9 bytes, then stuffing whose length is the low 3 bits of the next byte, then
            // an optional header that begins with 443 and has a two-byte length. Packets follow
            // while the next four bytes begin with 00 00 01 and are neither 442 nor 441, each
            // skipped by its two-byte length clamped to the limit. A truncated pack moves to the
            // limit, which ends the outer loop.
            run skipPack@{
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            if (BitUtils.peekInt(buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val startCode = BitUtils.peekInt(buffer.data, buffer.position)
                                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                buffer.setPosition(minOf(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            // Records where the last pack ended, used by the -2 result.
            lastPackEnd = buffer.position
        }

        return if (lastScrTimestamp != TIME_UNSET) {
            SearchResult(-2, lastScrTimestamp, startPosition + lastPackEnd)
        } else {
            SearchResult.NO_TIMESTAMP
        }
    }

    /**
     * Every case dismisses the pending dialog, and a partial grant does nothing more. On a full
     * grant the permission flag is stored and a toast shown; then kind 0 launches the image picker
     * for any image type, kind 1 starts loading local songs in the fragment's lifecycle scope, and
     * any other kind opens MusicListActivity with a category extra.
     */
    override fun onGranted(permissions: ArrayList<*>?, allGranted: Boolean) {
        when (kind) {
            0 -> {
                val activity = first as CreatSongListActivity
                activity.pendingDialog?.dismiss()
                if (allGranted) {
                    PermissionPrefs.getInstance().putBoolean("相册权限", true)
                    ToastUtil.showToast(activity, "获取 相册权限 权限成功")
                    activity.pickImageLauncher.launch("image/*")
                }
            }
            1 -> {
                val fragment = first as IndexFragment
                fragment.dialog?.dismiss()
                if (allGranted) {
                    PermissionPrefs.getInstance().putBoolean("音频权限", true)
                    ToastUtil.showToast(fragment, "获取 音频权限 权限成功")
                    // The wait dialog is shown only when the fragment is attached to an
                    // activity. Loading starts regardless.
                    if (fragment.activity != null) {
                        WaitDialog.show("正在获取本地音乐")
                    }
                    fragment.lifecycleScope.launch { loadLocalSongs(fragment) }
                }
            }
            else -> {
                val fragment = first as SingerListFragment
                fragment.dialog?.dismiss()
                if (allGranted) {
                    PermissionPrefs.getInstance().putBoolean("音频权限", true)
                    ToastUtil.showToast(fragment, "获取 音频权限 权限成功")
                    val bundle = Bundle()
                    bundle.putString("category", "本地音乐")
                    ToastUtil.startActivityWithExtras(fragment, bundle, MusicListActivity::class.java)
                }
            }
        }
    }

    /**
     * Passes the IOException to the callback in first along with the OkHttpApiCall in second; an
     * error thrown by the callback is printed unless throwIfFatal rethrows it.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (first as ApiCallback).onCallFailure(second as OkHttpApiCall, e)
        } catch (t: Throwable) {
            ApiUtils.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * If parsing throws, the error goes to onCallFailure and onCallResponse is never called.
     * Errors thrown by either callback are printed unless throwIfFatal rethrows them.
     */
    override fun onResponse(call: Call, response: Response) {
        val callback = first as ApiCallback
        val apiCall = second as OkHttpApiCall
        val parsed = try {
            apiCall.parseResponse(response)
        } catch (t: Throwable) {
            ApiUtils.throwIfFatal(t)
            try {
                callback.onCallFailure(apiCall, t)
            } catch (t2: Throwable) {
                ApiUtils.throwIfFatal(t2)
                t2.printStackTrace()
            }
            return
        }
        try {
            callback.onCallResponse(apiCall, parsed)
        } catch (t: Throwable) {
            ApiUtils.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * Reads one value with the TypeAdapter from second using a reader made by the Gson in first.
     * Anything after that value throws JsonIOException. The body is closed in the finally block
     * whether reading succeeds or throws.
     */
    @Throws(IOException::class)
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        val reader = body.charStream()
        val jsonReader = (first as Gson).newJsonReader(reader)
        val result = try {
            val read = (second as TypeAdapter<*>).read(jsonReader)
            // END_DOCUMENT marks the end of the document
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            read
        } finally {
            body.close()
        }
        return result
    }

    /**
     * Sets the stream's markLimit to the current length of its buffer, holding the stream's own
     * monitor while doing so.
     */
    override fun onObtainBounds() {
        val stream = first as MarkableStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    override fun onCallResponse(call: ApiCall, response: ApiResponse) {
        (second as ExecutorApiCall).callbackExecutor.execute(MultiTypeRunnable(4, this, first as ApiCallback, response))
    }

    /**
     * Acts only while the generator's current load is this exact LoadEntry. Non-null data whose
     * source the cache policy allows is stored in dataToCache and the work is rescheduled; null or
     * uncacheable data goes straight to onFetcherReady with the source and original keys.
     */
    override fun onDataReady(data: Any?) {
        val generator = second as SourceFetchGenerator
        val loadData = first as LoadEntry
        val current = generator.loadData
        if (current != null && current === loadData) {
            val cachePolicy = generator.helper.cachePolicy
            if (data != null && cachePolicy.isDataCacheable(loadData.fetcher.dataSource)) {
                generator.dataToCache = data
                generator.callback.reschedule()
            } else {
                val sourceKey = loadData.sourceKey
                val fetcher = loadData.fetcher
                val dataSource = fetcher.dataSource
                val originalKey = generator.originalKey
                generator.callback.onFetcherReady(sourceKey, data, fetcher, dataSource, originalKey)
            }
        }
    }

    /**
     * Points the reader at the shared empty array with size 0, which drops any bytes buffered by
     * the last search.
     */
    override fun onSeekFinished() {
        val empty = MediaUtils.EMPTY_BYTES
        val buffer = second as ByteBufferReader
        buffer.setData(empty, empty.size)
    }

    /**
     * For kind 7, lists groups from head.next forwards as key and value count, then removes the
     * trailing separator. Example: "GroupedLinkedMap( {a:2}, {b:0} )"; with no groups the result
     * is "GroupedLinkedMap(  )".
     */
    override fun toString(): String {
        when (kind) {
            7 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as GroupEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Flattens a CompositeFailure recursively, including nested ones, and reports each leaf
     * failure against the description in second through the notifier in first.
     */
    fun notifyFailure(e: Throwable) {
        if (e is CompositeFailure) {
            for (failure in Collections.unmodifiableList(e.failures)) {
                notifyFailure(failure)
            }
        } else {
            val failure = TestFailure(second as TestDescription, e)
            (first as TestNotifier).fireFailure(failure)
        }
    }

    /**
     * Lowers the count for the event's ad type but never below zero; a type with no entry stays
     * absent.
     */
    fun decrementAdCount(adListenerEvent: AdListenerEvent) {
        val counts = second as HashMap<AdType?, Int>
        val count = counts[adListenerEvent.adType] ?: 0

        if (count > 0) {
            counts[adListenerEvent.adType] = count - 1
        }
    }

    /**
     * Drops both references so the holder no longer keeps them reachable; any method that casts a
     * slot afterwards will fail.
     */
    fun clearReferences() {
        first = null
        second = null
    }

    /**
     * Calls testSuiteFinished on each listener in turn. A listener that throws is left out of
     * finished, and its exception is recorded as a failure against TestDescription.MECHANISM, so
     * one failing listener does not stop the others. The listeners must be a CopyOnWriteArrayList,
     * and iteration walks a snapshot of it.
     */
    fun notifyTestSuiteFinished() {
        val description: TestDescription = second as TestDescription
        val notifier: TestNotifier = first as TestNotifier

        val listeners = notifier.listeners as CopyOnWriteArrayList<TestListener>
        val size = listeners.size
        val finished = ArrayList<TestListener>(size)
        val failures = ArrayList<TestFailure>(size)

        for (listener in listeners) {
            try {
                listener.testSuiteFinished(description)
                finished.add(listener)
            } catch (e: Exception) {
                failures.add(TestFailure(TestDescription.MECHANISM, e))
            }
        }
        notifier.reportResults(finished, failures)
    }

    /**
     * Returns the last value in key's group, or null if it has none, creating the group when the
     * key is new. The group is moved to head.next, the end that pollLeastRecent reaches last. An
     * emptied group stays in the ring until pollLeastRecent removes it.
     */
    fun popFromGroup(key: PoolKey): Any? {
        val map = second as HashMap<PoolKey?, GroupEntry>
        var entry = map[key]
        if (entry == null) {
            entry = GroupEntry(key)
            map.put(key, entry)
        } else {
            key.release()
        }

        // Move to head
        val prev = entry.prev
        // The entry is first unlinked from its current place so that relinking after head cannot
        // leave it in the ring twice.
        prev.next = entry.next
        entry.next.prev = prev
        val head = first as GroupEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry

        val values = entry.values
        val size = values?.size ?: 0
        return if (size > 0) {
            values!!.removeAt(size - 1)
        } else {
            null
        }
    }

    /**
     * Throws unless info is non-null with a non-empty songId and songUrl. When a cover URL exists
     * but no cover bitmap is set, the cover is requested from the configured image loader, if
     * there is one, without waiting for it. Playback starts only when the controller has a
     * playback; otherwise the method returns with nothing played.
     */
    fun playSong(info: SongInfo?) {
        if (info == null || info.songId.length == 0 || info.songUrl.length == 0) {
            throw IllegalStateException("songId 或 songUrl 不能为空")
        }
        val controller = first as PlayerController
        val coverUpdater = controller.coverUpdater
        val songCover = info.songCover ?: ""
        if (songCover.length > 0 && info.coverBitmap == null) {
            val imageLoader = PlayerConfig.imageLoader
            imageLoader?.load(songCover, MultiTypeCallback(4, coverUpdater, info))
        }
        val playback = controller.getPlayback()
        if (playback != null) {
            (playback as DefaultPlayback).play(info)
        }
    }
}
