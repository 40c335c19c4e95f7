/*
 * Gathers unrelated static helpers on the companion object of an abstract class whose identity is
 * its simple class name. The helpers build a configured u_2 from defaults plus a caller lambda,
 * produce MD5 hex digests, write tagged logs, apply saved audio-effect presets, parse Vorbis
 * comment packets, merge NodeList entries by key, and start ad loads. The only mutable state they
 * share is logEnabled, which gates both log methods. readVorbisComment calls checkVorbisHeader
 * first when asked to, and every ad loader stops early when the stored app_process value is "0".
 */
package com.bumptech.glide

import C3.JsonDefault
import C3.a_2
import C3.i
import C3.k_2
import C3.u_2
import adload.AdCallback
import adload.AdShowingListener
import adload.ShowSplashAdCoroutine
import adtrigger.AdConfig
import adtrigger.AdTrigger
import adviews.FullScreenAd
import adviews.FullScreenAdCallback
import adviews.RewardVideoAd
import adviews.RewardVideoCallback
import android.app.Activity
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.util.Log
import androidx.fragment.app.FragmentActivity
import charsets.CharsetConstants
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.bravanix.ad.mds.utils.AppSingleton
import com.tencent.mmkv.MMKV
import coroutines.CoroutineBuilders
import dispatch.DispatcherHolder
import jsonvalidation.DiscriminatorInfo
import media.PacketReader
import parsing.VorbisParseException
import random.DefaultRandom
import randomutil.RandomHelper
import serialmodules.EmptyModule
import subtitles.NodeList
import vorbis.VorbisComment
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.NoSuchElementException

abstract class c : h {
    // 10: toString and hashCode are based on the class name
    val kind: Int = 10

    /**
     * Because kind is fixed at 10, hashing always goes through toString, so two instances of the
     * same concrete subclass get the same hash code.
     */
    override fun hashCode(): Int {
        return when (kind) {
            10 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // The result is the runtime subclass's simple name, not this abstract class's name.
            10 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {
        var logEnabled = false
        private const val TAG = "oauth_"

        /**
         * Starts from the config and module of JsonDefault.DEFAULT, lets builderAction overwrite
         * any of them, then validates the result before building the k_2 and u_2.
         */
        fun createJson(builderAction: (i) -> Unit): u_2 {
            val from = JsonDefault.DEFAULT
            val builder = i()
            val configuration = from.config
            // The fields of i and k_2 use different letters, so this mapping is a pairing between
            // the two types and not a one-to-one copy; change it together with the k_2 constructor
            // order below.
            builder.a = configuration.a
            builder.b = configuration.f
            builder.c = configuration.b
            builder.d = configuration.c
            builder.e = configuration.e
            builder.f = configuration.g
            builder.g = configuration.h
            builder.h = configuration.j
            builder.i = configuration.p
            builder.j = configuration.l
            builder.k = configuration.m
            builder.l = configuration.n
            builder.m = configuration.o
            builder.n = configuration.k
            builder.o = configuration.d
            builder.p = configuration.i
            builder.q = from.module
            builderAction(builder)
            // When array polymorphism is on, the discriminator must still be "type" and the mode
            // must still be POLYMORPHIC, or the call throws.
            if (builder.p) {
                if (builder.h != "type") {
                    throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
                }
                if (builder.i != a_2.POLYMORPHIC) {
                    throw IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.")
                }
            }
            // With pretty printing off, any indent other than the four-space default is rejected.
            // With it on, a custom indent such as "\t\t" passes, while "  x" throws at the 'x'.
            if (!builder.e) {
                if (builder.f != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (builder.f != "    ") {
                val indent = builder.f
                for (ch in indent) {
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + builder.f
                        )
                    }
                }
            }
            val useArrayPolymorphism = builder.p
            val discriminator = builder.h
            // The argument order must match the k_2 constructor, which differs from both the i
            // field order and the config order above.
            val newConfiguration = k_2(
                builder.a, builder.c, builder.d, builder.o, builder.e, builder.b, builder.f, builder.g,
                builder.p, builder.h, builder.n, builder.j, builder.k, builder.l, builder.m, builder.i
            )
            val module = builder.q
            val json = u_2(newConfiguration, module)
            // Only a non-empty module is given the array-polymorphism flag and discriminator,
            // after the u_2 has already been built.
            if (module != EmptyModule.EMPTY) {
                module.accept(DiscriminatorInfo(useArrayPolymorphism, discriminator))
            }
            return json
        }

        /**
         * Returns lowercase hex, two characters per digest byte, which gives 32 characters for
         * MD5. An unavailable algorithm is rethrown as an unchecked RuntimeException.
         */
        fun md5Hex(data: ByteArray): String {
            try {
                val algorithm = MessageDigest.getInstance("MD5")
                algorithm.reset()
                algorithm.update(data)
                val bytes = algorithm.digest()
                val hex = StringBuilder()
                try {
                    for (b in bytes) {
                        // Masking with 0xFF turns a negative byte such as -1 into "ff" instead of
                        // a sign-extended value. Single digits are zero-padded, so 0x0a becomes
                        // "0a".
                        val tempStr = Integer.toHexString((b.toInt() and 0xFF))
                        if (tempStr.length == 1) {
                            hex.append("0")
                        }
                        hex.append(tempStr).append("")
                    }
                } catch (e: Exception) {
                }

                return hex.toString()
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }


        fun logDebug(message: String, vararg args: Any?) {
            if (!logEnabled) return
            // The tag is TAG plus the message, and the body holds only the joined args, so a call
            // with no args logs an empty body.
            Log.d(TAG + message, argsToString(message, args))
        }

        fun logThrowable(t: Throwable) {
            // TAG is passed as the message, so logError prefixes it again and the tag becomes
            // "oauth_oauth_". The throwable is rendered as its stack trace, and nothing is logged
            // unless logEnabled is set.
            logError(TAG, t)
        }

        /**
         * A null or empty string leaves the effect untouched. A string that Settings cannot parse,
         * or an effect that rejects it, is printed and swallowed, so the caller gets no signal of
         * failure.
         */
        fun applySettings(bassBoost: BassBoost, settings: String?) {
            if (settings != null && settings.isNotEmpty()) {
                try {
                    bassBoost.properties = BassBoost.Settings(settings)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Same contract as the BassBoost overload: only non-empty strings are applied, and
         * failures are printed rather than thrown.
         */
        fun applySettings(equalizer: Equalizer, settings: String?) {
            if (settings != null && settings.isNotEmpty()) {
                try {
                    equalizer.properties = Equalizer.Settings(settings)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Same contract as the other overloads, applied to the Virtualizer.
         */
        fun applySettings(virtualizer: Virtualizer, settings: String?) {
            if (settings != null && settings.isNotEmpty()) {
                try {
                    virtualizer.properties = Virtualizer.Settings(settings)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun logError(message: String, vararg args: Any?) {
            if (!logEnabled) return
            Log.e(TAG + message, argsToString(message, args))
        }


        /**
         * Joins args with "|", rendering throwables as stack traces. Null entries are skipped, but
         * the separator depends on the index, so (null, "a", "b") gives "|a|b". Empty args give
         * "".
         */
        fun argsToString(message: String, args: Array<out Any?>): String {
            try {
                if (args.isEmpty()) return ""
                val buffer = StringBuffer()
                for (i in args.indices) {
                    val any = args[i]?:continue
                    if (i != 0) {
                        buffer.append("|")
                    }
                    try {
                        if (any is Throwable) {
                            buffer.append(Log.getStackTraceString(any))
                        } else {
                            buffer.append(any.toString())
                        }
                    } catch (e: Exception) {
                        // 忽略转换错误
                    }
                }
                return buffer.toString()
            } catch (t: Throwable) {
                Log.e(message, "converArrayToString t: " + t.toString())
                return "converArrayToString null"
            }
        }

        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Two nulls count as equal. A null first argument is never equal to a non-null second
            // one, and otherwise the first argument's equals decides.
            return first === second || (first != null && first.equals(second))
        }

        /** Number of bits needed to hold a positive value; 0 for zero or negative input. */
        fun bitLength(value: Int): Int {
            var remaining = value
            var count = 0
            // For example, 5 shifts to 2, then 1, then 0, which counts 3. The unsigned shift does
            // not matter here, because the loop only runs while the value is positive.
            while (remaining > 0) {
                count++
                remaining = remaining ushr 1
            }
            return count
        }

        @Throws(VorbisParseException::class)
        fun readVorbisComment(
            reader: PacketReader,
            isHeader: Boolean,
            framingRequired: Boolean
        ): VorbisComment {
            // Header mode first consumes and checks the type byte 3 plus the six identifier bytes,
            // throwing on mismatch because quiet is false.
            if (isHeader) {
                checkVorbisHeader(3, reader, false)
            }
            val vendorLength = reader.readUnsignedInt()
            // Each unsigned length is checked against the remaining bytes before toInt, so the
            // conversion only sees sizes that fit in the packet.
            if (vendorLength > reader.bytesLeft()) {
                throw VorbisParseException("vendor length exceeds packet size: $vendorLength")
            }
            // skip vendor string
            reader.readString(vendorLength.toInt(), CharsetConstants.DEFAULT)
            val commentCount = reader.readUnsignedInt()
            // every comment carries at least a 4-byte length field
            if (commentCount > reader.bytesLeft() / 4) {
                throw VorbisParseException("comment count exceeds packet size: $commentCount")
            }
            val comments = Array(commentCount.toInt()) {
                val length = reader.readUnsignedInt()
                if (length > reader.bytesLeft()) {
                    throw VorbisParseException("comment length exceeds packet size: $length")
                }
                reader.readString(length.toInt(), CharsetConstants.DEFAULT)
            }
            // The framing check reads one more byte and requires its lowest bit to be set. It is
            // skipped entirely when framingRequired is false.
            if (framingRequired && (reader.readUnsignedByte() and 1) == 0) {
                throw VorbisParseException("framing bit expected to be set")
            }
            return VorbisComment(comments, 16)
        }

        /**
         * With no base, a single key returns the mapped NodeList itself, which may be null, and
         * several keys merge into a new list. With a base, every mapped list is merged into that
         * base in place and the same base is returned. Null or empty keys return base unchanged.
         */
        fun combineNodes(base: NodeList?, keys: Array<String>?, nodesByKey: Map<String, *>): NodeList? {
            if (base == null) {
                if (keys == null) {
                    return null
                }
                if (keys.size == 1) {
                    return nodesByKey[keys[0]] as NodeList?
                }
                if (keys.size > 1) {
                    val combined = NodeList()
                    for (key in keys) {
                        combined.merge(nodesByKey[key] as NodeList?)
                    }
                    return combined
                }
            } else {
                if (keys != null && keys.size == 1) {
                    base.merge(nodesByKey[keys[0]] as NodeList?)
                    return base
                }
                if (keys != null && keys.size > 1) {
                    for (key in keys) {
                        base.merge(nodesByKey[key] as NodeList?)
                    }
                }
            }
            return base
        }

        fun checkVorbisHeader(
            headerType: Int,
            reader: PacketReader,
            quiet: Boolean
        ): Boolean {
            // Seven bytes are needed: one type byte plus the six identifier characters. When quiet
            // is true, each failure returns false instead of throwing.
            if (reader.bytesLeft() < 7) {
                if (!quiet) {
                    throw VorbisParseException("too short header: " + reader.bytesLeft())
                }
                return false
            }
            val type = reader.readUnsignedByte()
            if (type != headerType) {
                if (!quiet) {
                    val hexStr = Integer.toHexString(headerType)
                    throw VorbisParseException(if (hexStr.isEmpty()) "expected header type " else "expected header type $hexStr")
                }
                return false
            }
            // The && chain stops at the first mismatching character, so on failure the reader has
            // consumed only the bytes up to and including that character.
            if (!(
                        (
                                (
                                        (
                                                (
                                                        reader.readUnsignedByte().toChar() == 'v' &&
                                                                reader.readUnsignedByte().toChar() == 'o'
                                                        ) &&
                                                        reader.readUnsignedByte().toChar() == 'r'
                                                ) &&
                                                reader.readUnsignedByte().toChar() == 'b'
                                        ) &&
                                        reader.readUnsignedByte().toChar() == 'i'
                                ) &&
                                reader.readUnsignedByte().toChar() == 's')
            ) {
                if (!quiet) {
                    throw VorbisParseException("expected characters 'vorbis'")
                }
                return false
            }
            return true
        }

        /** 随机延迟后加载广告 */
        fun loadSplashAd(activity: FragmentActivity?, fragment: IndexFragment?, callback: AdCallback?) {

            // A stored app_process value of "0" disables this loader. A missing key reads as ""
            // and does not block loading.
            if ((AppSingleton.getInstance().store as MMKV).getString("app_process", "") == "0") return


            Log.e("qin", "开始加载插屏广告")
            val range = g3.i(200, 1000, 1)
            val random = DefaultRandom.SOURCE
            // The random delay is drawn from range using the default random source. An
            // IllegalArgumentException from the draw is rethrown as NoSuchElementException with
            // the same message.
            val delay = try {
                RandomHelper.nextIntIn(random, range)
            } catch (e: IllegalArgumentException) {
                throw NoSuchElementException(e.message)
            }

            // The wait and the display happen inside ShowSplashAdCoroutine, launched on the main
            // dispatcher, so this method returns before any ad is shown.
            CoroutineBuilders.launch(
                CoroutineBuilders.scopeOf(DispatcherHolder.main),
                null,
                ShowSplashAdCoroutine(delay, activity, fragment, callback, null),
                3
            )
        }


        fun loadFullScreenAd(
            activity: Activity,
            code_id: Int,
            mTrigger: AdTrigger?,
            callback: AdCallback?
        ) {
            // The same app_process gate as the splash loader applies here.
            if ((AppSingleton.getInstance().store as MMKV).getString("app_process", "") == "0") return

            Log.e("qin", "开始加载插屏广告 (不缓存/直接实例: 103543479)")
            val fullScreenAd = FullScreenAd(activity, code_id)
            // The listener is set twice, first with the trigger alone and then with
            // AdShowingListener wrapping the trigger, the callback and the value 0.
            fullScreenAd.setOnShowingListener(mTrigger)
            fullScreenAd.setOnShowingListener(AdShowingListener(mTrigger, callback, 0))
            fullScreenAd.adNative = TTAdSdk.getAdManager().createAdNative(activity)
            // The slot uses a fixed code id string and not the code_id parameter, which is only
            // passed to the FullScreenAd constructor. It also mutes playback and requests bid
            // notification.
            fullScreenAd.adSlot = com.bytedance.sdk.openadsdk
                .AdSlot
                .Builder()
                .setCodeId("103543479") //穿山甲代码位
                .setOrientation(1)
                .setMediationAdSlot(
                    MediationAdSlot
                        .Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build()
                )
                .build()
            Log.i("qin", "开始拿插屏广告")
            // The global trigger, if one is set, sees the ad after its native and slot are
            // assigned but before loading starts.
            AdConfig.trigger?.onTrigger(fullScreenAd)

            // The load result goes to FullScreenAdCallback, which holds the ad. If adNative is
            // null, nothing is loaded and no callback runs.
            fullScreenAd.adNative?.loadFullScreenVideoAd(
                fullScreenAd.adSlot, FullScreenAdCallback(fullScreenAd)
            )


        }

        fun loadRewardVideoAd(
            activity: FragmentActivity?,
            code_id: Int,
            mTrigger: AdTrigger?,
            callback: AdCallback?
        ) {

            // The same app_process gate applies here.
            if ((AppSingleton.getInstance().store as MMKV).getString("app_process", "") == "0") return

            Log.e("qin", "开始加载插屏广告 (不缓存/直接实例: 103545423)")
            val rewardvideoad = RewardVideoAd(activity, code_id)
            rewardvideoad.setOnShowingListener(mTrigger)
            // This mirrors the full-screen loader, but AdShowingListener gets 1 instead of 0.
            rewardvideoad.setOnShowingListener(AdShowingListener(mTrigger, callback, 1))
            Log.i("qin", "开始拿视频广告")
            AdConfig.trigger?.onTrigger(rewardvideoad)
            val rewardVideoListener = RewardVideoCallback(rewardvideoad)
            // Unlike the full-screen loader, this method does not assign adNative or adSlot, so
            // the load uses whatever RewardVideoAd already holds.
            rewardvideoad.adNative.loadRewardVideoAd(rewardvideoad.adSlot, rewardVideoListener)

        }
    }
}
