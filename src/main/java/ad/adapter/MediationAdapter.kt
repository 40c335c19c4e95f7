/*
 * Bundles several unrelated roles into one class that holds just a `target` object and a `type`
 * code. Each method casts `target` to the type it needs, and `type` picks the branch in callbacks
 * shared by several listener interfaces. The roles are: reading Matroska element payloads and
 * values into a MatroskaReader; choosing transport-stream payload readers and parsing caption
 * descriptors; building text descriptions; fanning loader calls out over an array of child
 * loaders; answering OkHttp Basic authentication challenges; storing boolean preferences;
 * registering serializers on a module builder; and relaying ad SDK events to mediation callers. A
 * constructor fixes `target` and `type` together, and a method whose cast does not match that
 * `target` throws ClassCastException. The Matroska methods share state through the reader:
 * onElementStart creates the current track and resets flags, readElementValue fills scalar fields,
 * and readBlockData uses them while moving blockState through 0, 1 and 2.
 */
package ad.adapter

import adn.AdErrorWrapper
import adn.AdnLogger
import adn.ExpressAdWrapper
import adn.FullScreenVideoLoader
import adn.InterstitialAdLoader
import adn.InterstitialAdWrapper
import adn.NativeAdEventRelay
import adn.NativeAdLoader
import adn.NativeAdWrapper
import adn.NativeUnifiedAdWrapper
import adn.NativeUnifiedLoader
import adn.RewardAdLoader
import adn.SplashAdLoader
import adn.SplashAdWrapper
import adn.UnifiedAdEventRelay

import anim.AnimatorFactory

import charset.StreamCharsets

import collect.ImmutableList
import collect.LongList
import collect.RegularImmutableList

import common.ListJoiner
import common.Logger
import common.NumberUtils

import concurrent.WorkerThreadFactory

import convert.Converter

import descriptor.Descriptor

import encoding.CharsetConstants

import extractor.CryptoData
import extractor.ExtractorInput
import extractor.UnseekableSeekMap

import functions.SingleArgFunction

import gdt.GdtBannerAd
import gdt.GdtCustomInit
import gdt.GdtNativeAd
import gdt.GdtNativeFeedAd

import iterate.ArrayIterator
import iterate.SelfDescribingValueIterator

import json.DescriptorKey
import json.JsonStreamReader

import matcher.Description
import matcher.SelfDescribing

import matroska.MatroskaReader
import matroska.MatroskaTrack

import media.FormatBuilder
import media.ParserException

import prefs.PreferenceStore

import properties.ReadWriteProperty

import reflect.KotlinClass
import reflect.KotlinProperty

import serialization.FixedSerializerProvider
import serialization.ModuleBuilder
import serialization.ModuleCollector
import serialization.TypeArgumentsSerializerProvider

import serializer.Serializer

import source.SequenceableLoader

import stream.StreamDescriptor

import ts.AdtsReader
import ts.CaptionReader
import ts.DataStreamReader
import ts.DolbyAudioReader
import ts.DtsReader
import ts.H262Reader
import ts.H263Reader
import ts.H264Reader
import ts.H265Reader
import ts.LatmReader
import ts.MpegAudioReader
import ts.PayloadReader
import ts.PesReader
import ts.SectionReader

import util.Assertions
import util.ParsableByteArray

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.view.View
import android.view.animation.LinearInterpolator

import com.bumptech.glide.RequestManager
import com.bumptech.glide.f
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.bykv.vk.openvk.api.proto.Caller
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationInitConfig
import com.google.android.exoplayer2.Format
import com.lzx.starrysky.notification.imageloader.`DefaultImageLoader$1`
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADZoomOutListener
import com.qq.e.comm.util.AdError

import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Collections
import java.util.Optional
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Route

/**
 * Implements many interfaces at once, but each instance only serves the interfaces whose methods
 * can cast `target` successfully. For example, an instance built with createTarget(29) holds a
 * StringBuilder, so the Description methods work on it while the loader methods would fail on
 * their casts.
 */
class MediationAdapter : PreferenceDelegate, Converter, ReadWriteProperty, ModuleCollector, junit.framework.b,
    NativeADEventListener, UnifiedBannerADListener, GDTAppDialogClickListener, SequenceableLoader, Authenticator,
    NativeADUnifiedListener, UnifiedInterstitialADListener, NativeExpressMediaListener,
    RewardVideoADListener, SplashADZoomOutListener, AnimatorFactory, Description {

    /**
     * Branch selector for callbacks that several listener interfaces share. onADClicked, onNoAD
     * and others test values 12, 13, 14, 18, 19, 20 and 22, and toString tests 0 and 29. The
     * secondary constructors set 5, 25, 2 and 8, and the Int constructor stores its argument
     * unchanged.
     */
    var type: Int

    /**
     * The single backing object for every role. Its runtime class must match the cast made by
     * whichever method is called, or that method throws ClassCastException.
     */
    val target: Any

    /**
     * Builds the target from the same code that becomes `type`. For example, 29 yields an empty
     * StringBuilder with type 29, so toString later returns the text appended through the
     * Description methods.
     */
    constructor (i1: Int) : this(createTarget(i1), i1)

    /**
     * Copies f1.a into a fresh HashMap before wrapping it read-only, so later changes to f1.a do
     * not show through this instance. The type code is 5.
     */
    constructor (f1: f) : this(
        Collections.unmodifiableMap(HashMap(f1.a)),
        5
    )

    /**
     * Builds a pool with no core threads and no thread limit. The SynchronousQueue hands each task
     * straight to a thread, so a new thread is started whenever none is idle, and idle threads end
     * after 60 seconds. The type code is 25.
     */
    constructor (factory: WorkerThreadFactory) : this(
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            factory
        ), 25
    )

    /**
     * Only the UUID is kept, as the target with type 2; `flags` and `scheme` are not stored
     * anywhere.
     */
    constructor (uuid: UUID, flags: Int, scheme: ByteArray?) : this(uuid, 2)


    /**
     * Wraps the stream in a JSON reader that decodes with StreamCharsets.DEFAULT, with type 8.
     */
    constructor (stream: InputStream) : this(
        JsonStreamReader(
            stream,
            StreamCharsets.DEFAULT
        ), 8
    )

    /**
     * Primary constructor that every other constructor delegates to; the two fields never change
     * afterwards except through the public `type` setter.
     */
    constructor (target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Reads the payload of the binary element [id] from [input] into the Matroska reader held in [target].
     */
    fun readBlockData(id: Int, contentSize: Int, input: ExtractorInput) {
        // Requires the target to be a MatroskaReader. All block progress (state, sizes, sample
        // index) lives in that reader, so a block can be continued across calls.
        val adapter = target as MatroskaReader
        val tracks = adapter.tracks
        // Ids 161 and 163 carry a block with samples, and 165 carries per-block extra data. The
        // remaining ids copy raw bytes into the current track or into seek state, and any other id
        // throws.
        when (id) {
            161, 163 -> {
                val scratch = adapter.scratch
                // blockState 0 means no block header has been read yet. The track number is read
                // once per block, and state 1 marks that step as done, so a later call skips it.
                if (adapter.blockState == 0) {
                    val varintReader = adapter.varintReader
                    // The track number is a varint of at most 8 bytes. Its byte length is kept
                    // because every later size is computed as contentSize minus that length minus
                    // the header bytes.
                    adapter.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                    adapter.blockTrackNumberLength = varintReader.lastLength
                    // time not set
                    adapter.blockDurationUs = -9223372036854775807L
                    adapter.blockState = 1
                    // Empties the scratch buffer so that readScratch offsets count from the first
                    // byte after the track number.
                    scratch.reset(0)
                }
                // The number is looked up in the reader's track table; a block for an unknown
                // track is dropped whole.
                val track = tracks.get(adapter.blockTrackNumber) as MatroskaTrack?
                if (track == null) {
                    // the block belongs to a track that was not declared
                    input.skipFully(contentSize - adapter.blockTrackNumberLength)
                    adapter.blockState = 0
                    return
                }
                // Only dereferences the track's output, so a track without an output fails here
                // before any sample bytes are read.
                track.output.javaClass
                if (adapter.blockState == 1) {
                    // Makes scratch hold at least 3 bytes: bytes 0 and 1 are the relative timecode
                    // and byte 2 is the flags byte that the lacing and keyframe tests read.
                    adapter.readScratch(input, 3)
                    // Takes bits 1 and 2 of the flags byte, because `and` and `shr` apply left to
                    // right. For example, flags 0x86 give (0x86 and 0x6) = 6, and 6 shr 1 = 3,
                    // which selects EBML lacing.
                    val lacing = adapter.scratch.data[2].toInt() and 0x6 shr 1
                    if (lacing == 0) {
                        // no lacing
                        adapter.blockSampleCount = 1
                        adapter.blockSampleSizes = ensureArrayCapacity(
                            adapter.blockSampleSizes,
                            1
                        )

                        // A single sample fills the rest of the element. For example, contentSize
                        // 100 with a 1-byte track number gives 100 - 1 - 3 = 96 bytes.
                        adapter.blockSampleSizes[0] = contentSize - adapter.blockTrackNumberLength - 3
                    } else {
                        // lacing is used
                        adapter.readScratch(input, 4)
                        // Scratch byte 3 holds the frame count minus one, so 0x03 means 4 samples.
                        val numberOfFrames: Int =
                            (scratch.data[3].toInt() and 0xFF) + 1
                        adapter.blockSampleCount = numberOfFrames
                        adapter.blockSampleSizes = ensureArrayCapacity(
                            adapter.blockSampleSizes,
                            numberOfFrames
                        )
                        if (lacing == 2) {
                            // Fixed lacing splits the payload equally and integer division drops
                            // any remainder. For example, contentSize 101 with a 1-byte track
                            // number gives 96, so each of 4 samples gets 24 bytes.
                            val delimiter = contentSize - adapter.blockTrackNumberLength - 4
                            Arrays.fill(
                                adapter.blockSampleSizes,
                                0,
                                adapter.blockSampleCount,
                                delimiter / adapter.blockSampleCount
                            )
                        } else if (lacing == 1) {
                            // each size is a run of bytes that ends with a byte below 255
                            var totalSamplesSize: Int = 0
                            // Scratch already holds 4 header bytes, so size bytes start at offset
                            // 4; samplePosition ends up as the total count of header and size
                            // bytes consumed.
                            var samplePosition: Int = 4
                            var sampleIndex: Int = 0
                            // Only the first count-1 sizes are coded; the last sample takes
                            // whatever remains.
                            while (sampleIndex < adapter.blockSampleCount - 1) {
                                adapter.blockSampleSizes[sampleIndex] = 0
                                var sampleSize: Int
                                do {
                                    // Grows the scratch read by exactly one byte, so each size
                                    // byte is fetched as it is needed.
                                    samplePosition++
                                    adapter.readScratch(input, samplePosition)
                                    // Example: the bytes 0xFF then 0x10 give 255 + 16 = 271, and
                                    // the loop stops at 0x10 because it is not 0xFF.
                                    sampleSize = scratch.data[samplePosition - 1].toInt() and 0xFF
                                    adapter.blockSampleSizes[sampleIndex] += sampleSize
                                } while (sampleSize == 0xFF)
                                totalSamplesSize += adapter.blockSampleSizes[sampleIndex]
                                sampleIndex++
                            }
                            // The last sample gets what is left after the header, the size bytes
                            // and the other samples. For example, contentSize 600, a 1-byte track
                            // number, samplePosition 6 and coded sizes totalling 271 give 600 - 1
                            // - 6 - 271 = 322.
                            adapter.blockSampleSizes[adapter.blockSampleCount - 1] =
                                contentSize - adapter.blockTrackNumberLength - samplePosition - totalSamplesSize
                        } else if (lacing == 3) {
                            // EBML lacing
                            var totalSamplesSize: Int = 0
                            // The first size is a plain varint, and each later one is a signed
                            // difference from the size before it, stored with a bias.
                            var samplePosition: Int = 4
                            var sampleIndex: Int = 0
                            while (sampleIndex < adapter.blockSampleCount - 1) {
                                adapter.blockSampleSizes[sampleIndex] = 0
                                // Fetches the first byte of this varint; the position of its
                                // highest set bit gives the number of extra bytes.
                                samplePosition++
                                adapter.readScratch(input, samplePosition)
                                // A zero first byte has no length marker, so it falls to the else
                                // branch and throws.
                                if (scratch.data[samplePosition - 1].toInt() != 0x00) {
                                    var encodedValue: Long = 0
                                    for (lengthIndex in 0..7) {
                                        // lengthIndex counts how many bytes follow the first one.
                                        // 0x81 has its marker at index 0, so it is a 1-byte value;
                                        // 0x40 has its marker at index 1, so one more byte
                                        // follows.
                                        val lengthMask = 0x80 shr lengthIndex
                                        if (scratch.data[samplePosition - 1].toInt()
                                            and lengthMask != 0x00
                                        ) {
                                            // Makes scratch hold the extra bytes of this varint
                                            // before they are folded in.
                                            adapter.readScratch(
                                                input,
                                                samplePosition + lengthIndex
                                            )
                                            // Clears the marker bit from the first byte and keeps
                                            // its remaining bits as the high part of the value.
                                            encodedValue =
                                                (scratch.data[samplePosition - 1].toLong()
                                                    and 0xFF) and lengthMask.inv()
                                                    .toLong()
                                            // Appends each following byte big-endian. For example,
                                            // 0x40 0x05 gives 0 shl 8 or 5 = 5.
                                            for (j in samplePosition until samplePosition + lengthIndex) {
                                                encodedValue = encodedValue shl 8
                                                encodedValue = encodedValue or (scratch.data[j].toInt()
                                                    and 0xFF).toLong()
                                            }
                                            if (sampleIndex > 0) {
                                                // Subtracts the bias (2^(7*lengthIndex+6)) - 1 so
                                                // that the value becomes signed. For a 1-byte varint
                                                // the bias is 63, so raw 0x80 gives -63, 0xBF gives
                                                // 0 and 0xFF gives 64.
                                                encodedValue -= (1L shl lengthIndex * 7 + 6) - 1
                                            }
                                            // Moves past the extra bytes so that the next size
                                            // begins after this varint; the break stops the marker
                                            // scan.
                                            samplePosition += lengthIndex
                                            break
                                        }
                                    }
                                    // Rejects values that do not fit an Int before the narrowing
                                    // conversion, since a decoded difference can reach 56 bits.
                                    if (encodedValue < Int.MIN_VALUE.toLong() || encodedValue > Int.MAX_VALUE.toLong()) {
                                        throw ParserException("EBML lacing sample size out of range.")
                                    }
                                    var sampleSize: Int = encodedValue.toInt()
                                    if (sampleIndex != 0) {
                                        // Adds the difference to the previous size. For example, a
                                        // first size of 300 followed by a difference of -63 gives
                                        // 237 for the second sample.
                                        sampleSize += adapter.blockSampleSizes[sampleIndex - 1]
                                    }
                                    adapter.blockSampleSizes[sampleIndex] = sampleSize
                                    totalSamplesSize += sampleSize
                                } else {
                                    throw ParserException("No valid varint length mask found")
                                }
                                sampleIndex++
                            }
                            // As with the other lacing modes, the final sample takes the remainder
                            // of the element after the header, the varints and the decoded sizes.
                            adapter.blockSampleSizes[adapter.blockSampleCount - 1] =
                                contentSize - adapter.blockTrackNumberLength - samplePosition - totalSamplesSize
                        } else {
                            throw ParserException("Unexpected lacing value: $lacing")
                        }
                    }
                    // Reads a signed 16-bit value: the high byte keeps its sign and the low byte
                    // is masked. For example, 0xFF 0xFE gives -256 or 0xFE = -2.
                    val timecode =
                        scratch.data[0].toInt() shl 8 or (scratch.data[1].toInt() and 0xFF)
                    // The block time is the cluster's base time plus the scaled relative timecode,
                    // so a negative timecode places the block before the cluster start.
                    adapter.blockTimeUs = adapter.clusterTimecodeUs + adapter.scaleTimecodeToUs(timecode.toLong())
                    // Every block of a track with type 2 counts as a keyframe. Otherwise only id
                    // 163 with the top flag bit set does; `and` binds tighter than `==`, so the
                    // test is (flags and 0x80) == 0x80.
                    val keyframe: Boolean =
                        track.type == 2 || id == 163 && scratch.data[2].toInt() and 0x80 == 0x80
                    adapter.blockFlags = if (keyframe) 1 else 0
                    // State 2 means the header and sizes are done. blockSampleIndex 0 restarts
                    // sample output, and a later call continues from the saved index.
                    adapter.blockState = 2
                    adapter.blockSampleIndex = 0
                }
                // For id 163 each sample is written and committed at once. The timestamps advance
                // by defaultSampleDurationNs, converted to microseconds; for example, 20,000,000
                // ns puts sample 2 at blockTimeUs + 40,000.
                if (id == 163) {
                    while (adapter.blockSampleIndex < adapter.blockSampleCount) {
                        val sampleSize: Int =
                            adapter.writeSampleData(input, track, adapter.blockSampleSizes[adapter.blockSampleIndex])
                        adapter.commitSampleToOutput(
                            track,
                            adapter.blockTimeUs + (adapter.blockSampleIndex * track.defaultSampleDurationNs).toLong() / 1000,
                            adapter.blockFlags,
                            sampleSize,
                            0
                        )
                        adapter.blockSampleIndex++
                    }
                    // Returning to 0 lets the next 161 or 163 element start a new block.
                    adapter.blockState = 0
                } else {
                    // For id 161 the samples are written but not committed here. The written sizes
                    // replace the planned ones, and blockState stays at 2, which the 165 branch
                    // checks.
                    while (adapter.blockSampleIndex < adapter.blockSampleCount) {
                        adapter.blockSampleSizes[adapter.blockSampleIndex] =
                            adapter.writeSampleData(input, track, adapter.blockSampleSizes[adapter.blockSampleIndex])
                        adapter.blockSampleIndex++
                    }
                }
            }
            165 -> {
                // Extra block data is only read while a block is pending in state 2; otherwise the
                // payload is neither read nor skipped here.
                if (adapter.blockState == 2) {
                    val track = tracks.get(adapter.blockTrackNumber) as MatroskaTrack?
                    if (adapter.blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                        val buffer: ParsableByteArray = adapter.blockAdditionalData
                        // Resizes the shared buffer to the payload length before filling its
                        // backing array.
                        buffer.reset(contentSize)
                        input.readFully(buffer.data, 0, contentSize, false)
                    } else {
                        input.skipFully(contentSize)
                    }
                }
            }
            // Copies this payload only when the track's blockAddIdType, set by readElementValue
            // for id 16871, is one of the two accepted values; otherwise the bytes are skipped.
            16877 -> {
                adapter.assertInTrackEntry(id)
                val track = adapter.currentTrack
                val blockAddIdType = track.blockAddIdType
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize)
                } else {
                    // A new array of exactly contentSize bytes is allocated for each occurrence,
                    // so a repeated element replaces the earlier bytes.
                    track.dolbyVisionConfigBytes = ByteArray(contentSize)
                    input.readFully(track.dolbyVisionConfigBytes, 0, contentSize, false)
                }
            }
            16981 -> {
                adapter.assertInTrackEntry(id)
                // Stores the raw payload in the current track; assertInTrackEntry runs first, so
                // the payload is only kept inside a track entry.
                adapter.currentTrack.sampleStrippedBytes = ByteArray(contentSize)
                input.readFully(adapter.currentTrack.sampleStrippedBytes, 0, contentSize, false)
            }
            18402 -> {
                // The key id is read into its own array before the track check, so the input
                // advances past the payload even when that check then fails.
                val encryptionKeyId: ByteArray = ByteArray(contentSize)
                input.readFully(encryptionKeyId, 0, contentSize, false)
                adapter.assertInTrackEntry(id)
                // The track's crypto data is built around the key id just read.
                adapter.currentTrack.cryptoData = CryptoData(1, encryptionKeyId, 0, 0)
            }
            21419 -> {
                // Right-aligns up to 4 bytes in a zeroed 4-byte buffer and reads them as one
                // big-endian unsigned int. For example, contentSize 2 with bytes 0x12 0x34 gives
                // 0x00001234.
                val seekEntryIdBytes = adapter.seekEntryIdBytes
                // Zeroing first matters because a short id only overwrites the low bytes, and
                // stale high bytes from an earlier entry would otherwise remain.
                Arrays.fill(seekEntryIdBytes.data, 0.toByte())
                input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize, false)
                seekEntryIdBytes.setPosition(0)
                adapter.seekEntryId = seekEntryIdBytes.readUnsignedInt().toInt()
            }
            25506 -> {
                adapter.assertInTrackEntry(id)
                // Like the other track payloads, the codec-private bytes get a new array sized to
                // the element.
                adapter.currentTrack.codecPrivate = ByteArray(contentSize)
                input.readFully(adapter.currentTrack.codecPrivate, 0, contentSize, false)
            }
            30322 -> {
                adapter.assertInTrackEntry(id)
                // Projection bytes are stored raw; projectionType is set separately by
                // readElementValue for id 30321.
                adapter.currentTrack.projectionData = ByteArray(contentSize)
                input.readFully(adapter.currentTrack.projectionData, 0, contentSize, false)
            }
            else -> throw ParserException("Unexpected id: $id")
        }
    }

    /**
     * Creates the payload reader for the given stream type.
     */
    fun createTrackExtractor(id: Int, meta: StreamDescriptor): PayloadReader? {
        // Type 2 is handled before the language value is read, since its reader needs only caption
        // tracks. It gets the same caption wrapping as type 16, with a second argument of 1.
        if (id == 2) {
            return PesReader(H262Reader(CaptionReader(parseCaptionTracks(meta), 1)))
        }
        // The descriptor's `language` value is what gets passed as the first argument to the audio
        // readers below.
        val mimeType = meta.language as String?
        return when (id) {
            3, 4 -> PesReader(MpegAudioReader(mimeType))
            15 -> PesReader(AdtsReader(false, mimeType))
            16 -> PesReader(H263Reader(CaptionReader(parseCaptionTracks(meta), 1)))
            17 -> PesReader(LatmReader(mimeType))
            21 -> PesReader(DataStreamReader())
            // Types 27 and 36 pass 0 as the caption reader's second argument, where 2 and 16 pass
            // 1.
            27 -> PesReader(H264Reader(CaptionReader(parseCaptionTracks(meta), 0), false, false))
            36 -> PesReader(H265Reader(CaptionReader(parseCaptionTracks(meta), 0)))
            89 -> PesReader(DataStreamReader(meta.subtitleInfos as List<*>?))
            129, 135 -> PesReader(DolbyAudioReader(mimeType, 0))
            // Type 130 returns no reader, exactly like any type not listed, so the caller gets
            // null for both.
            130 -> null
            // Types 134 and 257 produce section readers, each built around a fixed MIME type,
            // instead of PES readers.
            134 -> SectionReader(StreamDescriptor("application/x-scte35"))
            138 -> PesReader(DtsReader(mimeType))
            172 -> PesReader(DolbyAudioReader(mimeType, 1))
            257 -> SectionReader(StreamDescriptor("application/vnd.dvb.ait"))
            else -> null
        }
    }

    /**
     * Walks the descriptor bytes as tag, length and body records. It returns the target list,
     * which createTarget's default makes empty, unless a tag-134 record supplies caption formats;
     * if several such records occur, the last one wins.
     */
    fun parseCaptionTracks(meta: StreamDescriptor): List<*> {
        val data2 = ParsableByteArray(meta.descriptorBytes as ByteArray)
        var captions: List<*> = target as ImmutableList<*>
        // Every record is at least 2 bytes (tag and length), and the loop runs until the bytes run
        // out.
        while (data2.bytesLeft() > 0) {
            val elementId = data2.readUnsignedByte()
            val size = data2.readUnsignedByte()
            // The end is remembered before the body is parsed, so unknown tags and unread trailing
            // bytes are skipped by setPosition at the bottom.
            val elementEndPosition = data2.position + size
            if (elementId == 134) {
                val initializationData = ArrayList<Format>()
                captions = initializationData
                // Only the low 5 bits count the services, so at most 31 formats are read per
                // record.
                val captionServiceNumber = data2.readUnsignedByte() and 0x1F
                for (serviceIndex in 0 until captionServiceNumber) {
                    // Each service takes 6 bytes: a 3-character language, a type byte, a flags
                    // byte and one skipped byte.
                    val lang = data2.readString(3, CharsetConstants.DEFAULT_CHARSET)
                    val captionType = data2.readUnsignedByte()
                    // The top bit of the type byte picks CEA-708, and its low 6 bits give the
                    // channel. For example, 0x85 gives CEA-708 on channel 5, and 0x05 gives
                    // CEA-608 on channel 1.
                    val isCea708 = captionType and 0x80 != 0
                    val mime: String
                    val accessibilityChannel: Int
                    if (isCea708) {
                        mime = "application/cea-708"
                        accessibilityChannel = captionType and 0x3F
                    } else {
                        mime = "application/cea-608"
                        accessibilityChannel = 1
                    }
                    val easyReader = data2.readUnsignedByte().toByte()
                    data2.skipBytes(1)
                    // Only CEA-708 formats get initialization data: a single byte that is 1 when
                    // flag bit 0x40 is set and 0 otherwise. CEA-608 formats get null.
                    val bytes: List<ByteArray>? = if (isCea708)
                        Collections.singletonList(if (easyReader.toInt() and 0x40 != 0) byteArrayOf(1) else byteArrayOf(0))
                    else null
                    // Each format is built through a FormatBuilder, so all four fields must be set
                    // before Format(l) copies them.
                    val l = FormatBuilder()
                    l.sampleMimeType = mime
                    l.language = lang
                    l.accessibilityChannel = accessibilityChannel
                    l.initializationData = bytes
                    initializationData.add(Format(l))
                }
            }
            // Jumps to the record end computed before parsing, whatever the body parse consumed.
            data2.setPosition(elementEndPosition)
        }
        return captions
    }

    /**
     * Applies one unsigned-integer element to the Matroska reader held in target. Ids not listed
     * fall through silently, whereas readBlockData throws on an unknown id.
     */
    fun readElementValue(id: Int, value: Long) {
        val target = target as MatroskaReader
        when (id) {
            // Ids 20529, 20530, 16980, 17029, 17143, 18401 and 18408 only validate their value:
            // anything outside the accepted value or range throws ParserException, as the messages
            // name.
            20529 -> if (value != 0L) {
                throw ParserException("ContentEncodingOrder $value not supported")
            }
            20530 -> if (value != 1L) {
                throw ParserException("ContentEncodingScope $value not supported")
            }
            131 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.type = value.toInt()
            }
            136 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.flagDefault = value == 1L
            }
            // The block duration is stored after scaling with the reader's timecode scale;
            // onElementStart does not reset it, but readBlockData sets it back to "time not set"
            // at each new block.
            155 -> target.blockDurationUs = target.scaleTimecodeToUs(value)
            159 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.width = value.toInt()
            }
            179 -> {
                // Cue times are appended to the list that onElementStart creates for id 475249515,
                // so they only collect after that element has started.
                target.assertInCues(id)
                target.cueTimesUs.add(target.scaleTimecodeToUs(value))
            }
            186 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.height = value.toInt()
            }
            215 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.number = value.toInt()
            }
            // The cluster base time set here is added to each block's relative timecode in
            // readBlockData.
            231 -> target.clusterTimecodeUs = target.scaleTimecodeToUs(value)
            238 -> target.blockAdditionalId = value.toInt()
            241 -> {
                // Only the first cluster position per cue point is kept. seenClusterPosition is
                // cleared by onElementStart for id 187, so cueTimesUs and cueClusterPositions stay
                // the same length.
                if (!target.seenClusterPosition) {
                    target.assertInCues(id)
                    target.cueClusterPositions.add(value)
                    target.seenClusterPosition = true
                }
            }
            // Only the presence of this element counts; onElementStart clears the flag for id 160.
            251 -> target.blockHasReferenceBlock = true
            16871 -> {
                target.assertInTrackEntry(id)
                // The stored value decides whether readBlockData keeps or skips the payload of id
                // 16877.
                target.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw ParserException("ContentCompAlgo $value not supported")
            }
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException("DocTypeReadVersion $value not supported")
            }
            17143 -> if (value != 1L) {
                throw ParserException("EBMLReadVersion $value not supported")
            }
            18401 -> if (value != 5L) {
                throw ParserException("ContentEncAlgo $value not supported")
            }
            18408 -> if (value != 1L) {
                throw ParserException("AESSettingsCipherMode $value not supported")
            }
            // Seek positions are stored relative to the segment content, so adding
            // segmentContentPosition makes them absolute. For example, 4000 with the segment at 52
            // gives 4052.
            21420 -> target.seekEntryPosition = value + target.segmentContentPosition
            21432 -> {
                target.assertInTrackEntry(id)
                // Maps stored stereo codes to internal ones: 0→0, 1→2, 3→1, 15→3. Any other code
                // returns from the whole method, so the track keeps the -1 set in onElementStart.
                target.currentTrack.stereoMode = when (value.toInt()) {
                    0 -> 0
                    1 -> 2
                    3 -> 1
                    15 -> 3
                    else -> return
                }
            }
            21680 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.flagForced = value == 1L
            }
            21998 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.codecDelayNs = value
            }
            22203 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.audioBitDepth = value.toInt()
            }
            30321 -> {
                target.assertInTrackEntry(id)
                // Projection types 0 to 3 are kept unchanged; any other value returns early and
                // leaves the default of -1.
                target.currentTrack.projectionType = when (value.toInt()) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> return
                }
            }
            2352003 -> {
                target.assertInTrackEntry(id)
                // The default duration feeds the timestamps of later samples in readBlockData; the
                // value is narrowed to Int.
                target.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            // Stores the timecode scale used by scaleTimecodeToUs; the cluster, block and cue
            // conversions above all go through it.
            2807729 -> target.timecodeScale = value
            21945 -> {
                target.assertInTrackEntry(id)
                // Swaps codes 1 and 2; other values leave colorRange at -1.
                target.currentTrack.colorRange = when (value.toInt()) {
                    1 -> 2
                    2 -> 1
                    else -> return
                }
            }
            21946 -> {
                target.assertInTrackEntry(id)
                // Codes 1, 6 and 7 all map to 3, 16 maps to 6 and 18 maps to 7; unmapped codes
                // leave -1.
                target.currentTrack.colorTransfer = when (value.toInt()) {
                    1, 6, 7 -> 3
                    16 -> 6
                    18 -> 7
                    else -> return
                }
            }
            21947 -> {
                target.assertInTrackEntry(id)
                val t = target.currentTrack
                // hasColorInfo is set before the mapping, so it stays true even when an unmapped
                // value returns early and leaves colorSpace at -1.
                t.hasColorInfo = true
                t.colorSpace = when (value.toInt()) {
                    1 -> 1
                    9 -> 6
                    4, 5, 6, 7 -> 2
                    else -> return
                }
            }
            21948 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    /**
     * Handles the start of the master element [id].
     */
    fun onElementStart(id: Int, offset: Long, size: Long) {
        // Every element start requires the reader's output to be set first, and otherwise fails
        // before any state changes.
        val target = target as MatroskaReader
        Assertions.checkStateNotNull(target.extractorOutput)
        when (id) {
            // Clears the reference flag at each new block group; readElementValue sets it again
            // for id 251.
            160 -> target.blockHasReferenceBlock = false
            174 -> {
                // Starts a new current track that replaces any earlier one. Later
                // assertInTrackEntry calls write into this object, so its defaults survive only
                // for fields that the file never sets.
                val track = MatroskaTrack()
                // -1 marks the size, display, projection, stereo and colour fields as unset; the
                // readElementValue mappings leave them that way on unknown codes.
                track.width = -1
                track.height = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                // Luminance defaults of 1000 and 200 apply unless ids 21948 and 21949 supply
                // values.
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                // Audio defaults: 1 channel at 8000 Hz, with bit depth unset. readElementValue
                // overrides the channel count for id 159.
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                target.currentTrack = track
            }
            // Allows the next cluster position inside this cue point to be recorded by
            // readElementValue for id 241.
            187 -> target.seenClusterPosition = false
            19899 -> {
                // Resets the seek entry before its id and position payloads arrive through ids
                // 21419 and 21420.
                target.seekEntryId = -1
                target.seekEntryPosition = -1L
            }
            20533 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                target.assertInTrackEntry(id)
                target.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                val segmentContentPosition = target.segmentContentPosition
                // A second segment start at a different offset throws, while a repeat at the same
                // offset is accepted. -1 means no segment has been seen yet.
                if (segmentContentPosition != -1L && segmentContentPosition != offset) {
                    throw ParserException("Multiple Segment elements not supported")
                }
                // The recorded offset is what readElementValue adds to relative seek positions.
                target.segmentContentPosition = offset
                target.segmentContentSize = size
            }
            475249515 -> {
                // Fresh cue lists replace any from an earlier cues element, so only the last one
                // is kept.
                target.cueTimesUs = LongList(9, 0.toByte())
                target.cueClusterPositions = LongList(9, 0.toByte())
            }
            524531317 -> {
                // The seek map is published at most once, guarded by sentSeekMap.
                if (target.sentSeekMap) {
                    return
                }
                // When seeking for cues is enabled and a cues position is known, only
                // seekingForCues is flagged. Otherwise an unseekable map with the current duration
                // is published right away.
                if (target.seekForCues && target.cuesContentPosition != -1L) {
                    target.seekingForCues = true
                } else {
                    target.extractorOutput.seekMap(UnseekableSeekMap(target.durationUs))
                    target.sentSeekMap = true
                }
            }
        }
    }

    fun getCached(descriptor: Descriptor, key: DescriptorKey): Any? {
        // The target is a concurrent map from descriptor to an inner map, as createTarget(7)
        // builds. A missing descriptor or key both yield null.
        val map = (target as ConcurrentHashMap<Any, Any>).get(descriptor) as Map<Any?, Any?>?
        val fallback: Any? = null
        val value: Any? = if (map != null) map.get(key) else null
        return if (value != null) value else fallback
    }

    /**
     * Appends one character to the StringBuilder target; any IOException is rethrown unchecked.
     */
    fun appendChar(c: Char) {
        try {
            (target as StringBuilder).append(c)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /**
     * Same as appendChar for whole strings; all Description output goes through these two methods.
     */
    fun appendText(text: String) {
        try {
            (target as StringBuilder).append(text)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /**
     * Escapes only quote, tab, CR and LF; backslashes and other characters pass unchanged. For
     * example, a"b becomes a\"b.
     */
    fun appendEscapedChar(c: Char) {
        when (c) {
            '"' -> {
                appendText("\\\"")
            }
            '\t' -> {
                appendText("\\t")
            }
            '\r' -> {
                appendText("\\r")
            }
            '\n' -> {
                appendText("\\n")
            }
            else -> {
                appendChar(c)
            }
        }
    }

    /**
     * Writes s1, then each item with s3 between items, then s4. For example, "[", ", ", "]" with
     * items A and B gives [A, B], and an empty iterator gives [].
     */
    fun describeIterable(s1: String, s3: String, s4: String, iterator: Iterator<*>) {
        appendText(s1)
        var i = 0

        while (iterator.hasNext()) {
            if (i != 0) {
                appendText(s3)
            }

            val item = iterator.next()
            // Every item must be SelfDescribing, otherwise the cast throws partway through, with
            // the opening text already written.
            val f1: SelfDescribing = item as SelfDescribing
            f1.describeTo(this)
            // Marks that one item has been written, so separators go only between items.
            i = 1
        }

        appendText(s4)
    }

    private fun handleLoadError(error: AdError?) {}

    private fun handleRenderError(error: AdError?) {}

    private fun handleLoaded() {}

    private fun handleShown() {}

    private fun handleClicked() {}

    private fun handleClosed() {}

    private fun handleExposed() {}

    private fun handleVideoCached() {}

    private fun handleVideoCompleted() {}

    private fun handleRewarded() {}

    private fun handleDismissed() {}

    /**
     * Returns the smallest next position among children that have one; Long.MIN_VALUE marks a
     * child that has none. For example, 5000, MIN_VALUE and 3000 give 3000, and all MIN_VALUE or
     * no children give MIN_VALUE.
     */
    override fun nextLoadPositionUs(): Long {
        val children = target as Array<SequenceableLoader>
        var min = Long.MAX_VALUE
        for (child in children) {
            val position = child.nextLoadPositionUs()
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position)
            }
        }
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    /**
     * Answers only Basic challenges, in the order the response lists them, and stops at the first
     * one for which credentials are supplied. Returning null tells OkHttp not to retry the
     * request.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        val request = response.request()
        val url = request.url()
        // Status 407 selects proxy authentication: the credentials prompt uses the proxy's host
        // and port and the header name changes.
        val isProxyAuthorization = response.code() == 407
        var proxy: Proxy? =
            if (route != null) route.proxy() else null
        // Without a route the request counts as going through no proxy, which resolveProxyAddress
        // treats as direct.
        if (proxy == null) {
            proxy = Proxy.NO_PROXY
        }
        for (challenge in challenges) {
            if ("Basic".equals(challenge.scheme(), ignoreCase = true)) {
                var result: PasswordAuthentication? = null
                // The route's DNS is preferred; the target Dns, such as the system resolver from
                // createTarget(17), is used only when the route gives none.
                val dns =
                    (if (route !== null) route.address()?.dns()
                    else null) ?: target as Dns
                if (isProxyAuthorization) {
                    val proxyAddress: InetSocketAddress =
                        proxy.address() as InetSocketAddress
                    result = java.net.Authenticator.requestPasswordAuthentication(
                        proxyAddress.hostName,
                        resolveProxyAddress(proxy, url, dns),
                        proxyAddress.port,
                        url.scheme(),
                        challenge.realm(),
                        challenge.scheme(),
                        url.url(),
                        java.net.Authenticator.RequestorType.PROXY
                    )
                } else {
                    result = java.net.Authenticator.requestPasswordAuthentication(
                        url.host(),
                        resolveProxyAddress(proxy, url, dns),
                        url.port(),
                        url.scheme(),
                        challenge.realm(),
                        challenge.scheme(),
                        url.url(),
                        java.net.Authenticator.RequestorType.SERVER
                    )
                }
                if (result != null) {
                    val headerKey =
                        if (isProxyAuthorization) "Proxy-Authorization" else "Authorization"
                    // Encodes the user name and password with the charset the challenge asks for.
                    val credential = Credentials.basic(
                        result.userName, String(
                            result.password
                        ), challenge.charset()
                    )
                    // Builds a retry request that differs from the failed one only in the
                    // authorization header.
                    return request.newBuilder().header(headerKey, credential).build()
                }
            }
        }
        return null
    }

    override fun <T> addList(name: String, items: List<T>?): Description {
        // The name is written between items as the separator, and the list is wrapped in
        // parentheses; a null list throws.
        describeIterable("(", name, ")", items!!.iterator())
        return this
    }

    /**
     * True as soon as any child reports loading; false for an empty array.
     */
    override fun isLoading(): Boolean {
        val children = target as Array<SequenceableLoader>
        for (child in children) {
            if (child.isLoading()) {
                return true
            }
        }
        return false
    }

    override fun addText(s1: String): Description {
        appendText(s1)
        return this
    }

    /**
     * Formats a value by type: null becomes null, strings and chars are quoted and escaped, Short,
     * Long and Float get a suffix (5 becomes <5s>, <5L> or <5.0F>), arrays become [..], and
     * anything else, including Int and Double, becomes <text>.
     */
    override fun addValue(v: Any?): Description {
        if (v == null) {
            appendText("null")
        } else if (v is String) {
            appendChar('"')
            for (i in 0 until v.length) {
                appendEscapedChar(v[i])
            }
            appendChar('"')
        } else if (v is Char) {
            appendChar('"')
            appendEscapedChar(v)
            appendChar('"')
        } else if (v is Short) {
            appendChar('<')
            appendText(safeToString(v))
            appendText("s>")
        } else if (v is Long) {
            appendChar('<')
            appendText(safeToString(v))
            appendText("L>")
        } else if (v is Float) {
            appendChar('<')
            appendText(safeToString(v))
            appendText("F>")
        } else if (v.javaClass.isArray) {
            val arrayIterator = ArrayIterator(v)
            val values = SelfDescribingValueIterator()
            values.source = arrayIterator
            describeIterable("[", ", ", "]", values)
        } else {
            appendChar('<')
            appendText(safeToString(v))
            appendChar('>')
        }
        return this
    }

    override fun getValue(thisRef: Any, property: KotlinProperty): Boolean {
        // Reads the boolean stored under the property's name, with false when the key is absent.
        return ((target as PreferenceStore).preferences.value as SharedPreferences)
            .getBoolean(property.name, false)
    }

    /**
     * Registers a serializer provider that always returns the given serializer; the factory
     * variant below derives one from the type arguments instead.
     */
    override fun <T : Any> contextual(kClass: KotlinClass, serializer: Serializer) {
        val tcImpl = FixedSerializerProvider(serializer)
        val target = target as ModuleBuilder
        target.registerSerializer(kClass, tcImpl, true)
    }

    /**
     * Always reports zoom-out as supported, so the zoom callbacks below can fire.
     */
    override fun isSupportZoomOut(): Boolean {
        return true
    }

    /**
     * Fades the view in from transparent to opaque over 300 ms, using the interpolator held as
     * target, as createTarget(26) builds.
     */
    override fun createAnimator(view: View): Animator {
        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        objectAnimator.duration = 300
        objectAnimator.interpolator = target as LinearInterpolator
        return objectAnimator
    }

    override fun <T : Any> polymorphicDefaultDeserializer(kClass: KotlinClass, c2: SingleArgFunction) {
        val target = target as ModuleBuilder
        target.registerDefaultDeserializer(kClass, c2, true)
    }

    /**
     * Gathers the request managers of the fragments returned by the target's a(), skipping
     * fragments that have none; the HashSet drops duplicates.
     */
    override fun l(): MutableSet<RequestManager> {
        val set: MutableSet<SupportRequestManagerFragment> =
            (target as SupportRequestManagerFragment).a()
        val requestManagers: MutableSet<RequestManager> = HashSet(
            set.size
        )
        for (fragment in set) {
            val requestManager = fragment.g
            if (requestManager != null) {
                requestManagers.add(requestManager)
            }
        }
        return requestManagers
    }

    override fun addDescriptionOf(f1: SelfDescribing): Description {
        f1.describeTo(this)
        return this
    }

    override fun <T : Any, U : Any> polymorphic(
        kClass: KotlinClass,
        c2: KotlinClass,
        c3: Serializer
    ) {
        val target = target as ModuleBuilder
        target.registerPolymorphicSerializer(kClass, c2, c3, true)
    }

    override fun <T : Any> contextualFactory(kClass: KotlinClass, c2: SingleArgFunction) {
        val bindingAdapter = TypeArgumentsSerializerProvider(c2)
        val target = target as ModuleBuilder
        target.registerSerializer(kClass, bindingAdapter, true)
    }

    /**
     * Relays a reward ad click to the ad's listener with code 60004, the same code onADClicked
     * uses for the other ad kinds; nothing happens if either the ad or its listener is null.
     */
    override fun onADClick() {
        Logger.debug("adn onADClick")
        val ad = (target as RewardAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60004, null, Void::class.java)
            }
        }
    }

    /**
     * Type picks the ad kind: 12 and 13 notify native ads directly, 14 calls the banner's caller
     * with 1009, and 19, 20 and every other value relay 60004 through the loader's ad listener.
     * Any unlisted type is treated as a splash loader.
     */
    override fun onADClicked() {
        when (type) {
            12 -> (target as GdtNativeAd).notifyOnClickAd()
            13 -> (target as GdtNativeFeedAd).notifyOnClickAd()
            14 -> {
                val mGMAd: Caller? = (target as GdtBannerAd).mGMAd
                if (mGMAd != null) {
                    mGMAd.call(1009, null, Void::class.java)
                }
            }
            19 -> {
                Logger.debug("onADClicked")
                val ad = (target as FullScreenVideoLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60004, null, Void::class.java)
                    }
                }
            }
            20 -> {
                Logger.debug("onADClicked")
                val ad = (target as InterstitialAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60004, null, Void::class.java)
                    }
                }
            }
            else -> {
                Logger.debug("onADClicked")
                val ad = (target as SplashAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60004, null, Void::class.java)
                    }
                }
            }
        }
    }

    /**
     * Relays a reward ad close with code 60006, the same code onADClosed uses for full-screen and
     * interstitial ads.
     */
    override fun onADClose() {
        Logger.debug("adn onADClose")
        val ad = (target as RewardAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60006, null, Void::class.java)
            }
        }
    }

    /**
     * Type 14 sends 1014 to the banner caller and 19 uses the full-screen loader; every other
     * type, not only 20, is cast to an interstitial loader.
     */
    override fun onADClosed() {
        when (type) {
            14 -> {
                val mGMAd: Caller? = (target as GdtBannerAd).mGMAd
                if (mGMAd != null) {
                    mGMAd.call(1014, null, Void::class.java)
                }
            }
            19 -> {
                Logger.debug("onADClose")
                val ad = (target as FullScreenVideoLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60006, null, Void::class.java)
                    }
                }
            }
            else -> {
                Logger.debug("onADClose")
                val ad = (target as InterstitialAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60006, null, Void::class.java)
                    }
                }
            }
        }
    }

    /**
     * A splash dismissal is relayed with code 60013, which is distinct from the close code used by
     * the other ad kinds.
     */
    override fun onADDismissed() {
        Logger.debug("onADDismissed")
        val ad = (target as SplashAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60013, null, Void::class.java)
            }
        }
    }

    override fun onADError(error: AdError?) {
    }

    override fun onADExpose() {
    }

    /**
     * Type 12 notifies a native ad and every other type a feed ad, so type 14 or 19 would fail on
     * the cast.
     */
    override fun onADExposed() {
        when (type) {
            12 -> (target as GdtNativeAd).notifyOnShowAd()
            else -> (target as GdtNativeFeedAd).notifyOnShowAd()
        }
    }

    /**
     * Exposure is relayed as 1008 for banners and as 60009 through the ad listener for
     * full-screen, interstitial and, for any other type, splash ads.
     */
    override fun onADExposure() {
        when (type) {
            14 -> {
                val mGMAd: Caller? = (target as GdtBannerAd).mGMAd
                if (mGMAd != null) {
                    mGMAd.call(1008, null, Void::class.java)
                }
            }
            19 -> {
                Logger.debug("onADExposure")
                val ad = (target as FullScreenVideoLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60009, null, Void::class.java)
                    }
                }
            }
            20 -> {
                Logger.debug("onADExposure")
                val ad = (target as InterstitialAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60009, null, Void::class.java)
                    }
                }
            }
            else -> {
                Logger.debug("onADExposure")
                val ad = (target as SplashAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60009, null, Void::class.java)
                    }
                }
            }
        }
    }

    /**
     * Type 19 ignores the event; every type other than 14 and 19 relays 60012 through an
     * interstitial loader.
     */
    override fun onADLeftApplication() {
        when (type) {
            14 -> {
                val mGMAd: Caller? = (target as GdtBannerAd).mGMAd
                if (mGMAd != null) {
                    mGMAd.call(1016, null, Void::class.java)
                }
            }
            19 -> {
            }
            else -> {
                Logger.debug("onADLeftApplication")
                val ad = (target as InterstitialAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60012, null, Void::class.java)
                    }
                }
            }
        }
    }

    /**
     * Reports a loaded reward ad: ensureAd runs first so the ad placed under key 50005 exists, and
     * then the load callback gets code 60000. Nothing happens without a load callback.
     */
    override fun onADLoad() {
        Logger.debug("adn onADLoad")
        val loader = target as RewardAdLoader
        if (loader.loadCallback != null) {
            val builder = MediationValueSetBuilder.create()
            loader.ensureAd()
            builder.add(50005, loader.ad)
            loader.loadCallback.call<Void>(60000, builder.build(), null)
        }
    }

    /**
     * Wraps the splash ad only on the first load, so repeated loads report the same wrapper; the
     * expiry timestamp travels under key 50012 next to the ad.
     */
    override fun onADLoaded(expireTimestamp: Long) {
        Logger.debug("onADLoaded expireTimestamp = $expireTimestamp")
        val loader = target as SplashAdLoader
        if (loader.loadCallback != null) {
            val builder = MediationValueSetBuilder.create()
            if (loader.ad == null) {
                val splashAd: SplashAD? = loader.splashAd
                val wrapper = SplashAdWrapper()
                wrapper.splashAd = splashAd
                wrapper.loader = loader
                loader.ad = wrapper
            }
            builder.add(50005, loader.ad)
            builder.add(50012, expireTimestamp)
            loader.loadCallback.call<Void>(60000, builder.build(), null)
        }
    }

    /**
     * Type 19 ignores the event; every other type relays 60011 through an interstitial loader.
     */
    override fun onADOpened() {
        when (type) {
            19 -> {
            }
            else -> {
                Logger.debug("onADOpened")
                val ad = (target as InterstitialAdLoader).ad
                if (ad != null) {
                    val listener: Caller? = ad.listener
                    if (listener != null) {
                        listener.call(60011, null, Void::class.java)
                    }
                }
            }
        }
    }

    override fun onADPresent() {
    }

    /**
     * For banners, callbackSent makes the first of onADReceive and onNoAD win, and later events of
     * either kind are dropped. Type 19 reports through the full-screen loader and every other type
     * through an interstitial loader, both with code 60008.
     */
    override fun onADReceive() {
        when (type) {
            14 -> {
                val bannerAd = target as GdtBannerAd
                if (!bannerAd.callbackSent) {
                    bannerAd.callbackSent = true
                    val bannerView: UnifiedBannerView? = bannerAd.bannerView
                    val loadHandler = bannerAd.loadHandler
                    if (bannerView != null) {
                        // The price is reported only when a banner view exists. Client bidding
                        // sets the eCPM, with non-positive values reported as 0.0; multi-bidding
                        // sets the eCPM level. Success is reported either way.
                        if (loadHandler.customLoader.isClientBidding()) {
                            val ecpm = bannerAd.bannerView.getECPM()
                            bannerAd.setCpm(if (ecpm > 0) ecpm.toDouble() else 0.0)
                        } else if (loadHandler.customLoader.isMultiBidding()) {
                            bannerAd.setCpmLevel(bannerAd.bannerView.getECPMLevel())
                        }
                    }
                    loadHandler.customLoader.notifyAdSuccess(bannerAd, bannerAd.mGMAd)
                }
            }
            19 -> {
                Logger.debug("adn onADReceive")
                val loader = target as FullScreenVideoLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    loader.ensureAd()
                    builder.add(50005, loader.ad)
                    loader.loadCallback.call<Void>(60008, builder.build(), null)
                }
            }
            else -> {
                Logger.debug("adn onADReceive")
                val loader = target as InterstitialAdLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    // Creates the interstitial wrapper lazily, once per loader, so repeated
                    // receives report the same wrapper.
                    if (loader.ad == null) {
                        val interstitialAd: UnifiedInterstitialAD? = loader.interstitialAd
                        val wrapper = InterstitialAdWrapper()
                        wrapper.interstitialAd = interstitialAd
                        loader.ad = wrapper
                    }
                    builder.add(50005, loader.ad)
                    loader.loadCallback.call<Void>(60008, builder.build(), null)
                }
            }
        }
    }

    /**
     * Relays a reward ad show with code 60002; a missing ad or listener drops the event.
     */
    override fun onADShow() {
        Logger.debug("adn onADShow")
        val ad = (target as RewardAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60002, null, Void::class.java)
            }
        }
    }

    override fun onADStatusChanged() {
    }

    override fun onADTick(millisUntilExpired: Long) {
    }

    /**
     * Passes the clicked button value under key 8095 to the init callback with code 8212, only
     * when both the config and its callback exist.
     */
    override fun onButtonClick(i1: Int) {
        val customInit = target as GdtCustomInit
        val initConfig: MediationInitConfig? = customInit.initConfig
        if (initConfig != null && initConfig.initCallback != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(8095, i1)
            customInit.initConfig.initCallback.call(8212, builder.build(), Void::class.java)
        }
    }

    /**
     * Reports a reward load failure as code 60001 with the wrapped error under key 50006, the same
     * shape onNoAD uses for the other loaders.
     */
    override fun onError(error: AdError?) {
        Logger.debug("adnOnError adError = $error")
        val loader = target as RewardAdLoader
        if (loader.loadCallback != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(50006, AdErrorWrapper(error))
            loader.loadCallback.call<Void>(60001, builder.build(), null)
        }
    }

    /**
     * Each branch reports a failed load to the loader that matches the type. Any type not listed
     * is treated as a splash loader, and type 22 delegates to NativeAdLoader.notifyLoadFailed.
     */
    override fun onNoAD(error: AdError?) {
        when (type) {
            14 -> {
                val bannerAd = target as GdtBannerAd
                // Shares the callbackSent guard with onADReceive. A null error is reported with
                // code -1 and a fixed message.
                if (!bannerAd.callbackSent) {
                    bannerAd.callbackSent = true
                    bannerAd.loadHandler.customLoader.notifyAdFailed(
                        if (error != null) error.errorCode else -1,
                        if (error != null) error.errorMsg else "\u4f4d\u7f6e\u9519\u8bef"
                    )
                }
            }
            18 -> {
                Logger.debug("onNoAD adError = $error")
                val loader = target as NativeUnifiedLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(50006, AdErrorWrapper(error))
                    loader.loadCallback.call<Void>(60001, builder.build(), null)
                }
            }
            19 -> {
                Logger.debug("adnOnError adError = $error")
                val loader = target as FullScreenVideoLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(50006, AdErrorWrapper(error))
                    loader.loadCallback.call<Void>(60001, builder.build(), null)
                }
            }
            20 -> {
                Logger.debug("adnOnError adError = $error")
                val loader = target as InterstitialAdLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(50006, AdErrorWrapper(error))
                    loader.loadCallback.call<Void>(60001, builder.build(), null)
                }
            }
            22 -> {
                Logger.debug("onNoAD adError = $error")
                NativeAdLoader.notifyLoadFailed(target as NativeAdLoader, error)
            }
            else -> {
                Logger.debug("onNoAD adError = $error")
                val loader = target as SplashAdLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(50006, AdErrorWrapper(error))
                    loader.loadCallback.call<Void>(60001, builder.build(), null)
                }
            }
        }
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * Passes the reward map under key 50010 with code 60007; the map is sent as given, even when
     * null.
     */
    override fun onReward(map: MutableMap<String, Any>?) {
        AdnLogger.logValue("adn onReward map = ", map)
        val ad = (target as RewardAdLoader).ad
        if (ad != null && ad.listener != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(50010, map)
            ad.listener.call(60007, builder.build(), Void::class.java)
        }
    }

    /**
     * Type 19 reports a cached video through the full-screen loader and 20 ignores it; every other
     * type is treated as a reward loader. Both reports use code 60003 after ensureAd.
     */
    override fun onVideoCached() {
        when (type) {
            19 -> {
                Logger.debug("adn onVideoCached")
                val loader = target as FullScreenVideoLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    loader.ensureAd()
                    builder.add(50005, loader.ad)
                    loader.loadCallback.call<Void>(60003, builder.build(), null)
                }
            }
            20 -> {
            }
            else -> {
                Logger.debug("adn onVideoCached")
                val loader = target as RewardAdLoader
                if (loader.loadCallback != null) {
                    val builder = MediationValueSetBuilder.create()
                    loader.ensureAd()
                    builder.add(50005, loader.ad)
                    loader.loadCallback.call<Void>(60003, builder.build(), null)
                }
            }
        }
    }

    /**
     * Relays a finished reward video with code 60005, the same code the express-ad overload uses.
     */
    override fun onVideoComplete() {
        Logger.debug("adn onVideoComplete")
        val ad = (target as RewardAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60005, null, Void::class.java)
            }
        }
    }

    /**
     * Relays an express-ad video error with code 60010 and the wrapped error under key 50006, if a
     * listener is set.
     */
    override fun onVideoError(nativeExpressADView: NativeExpressADView?, error: AdError?) {
        Logger.debug("onVideoError nativeExpressADView = $nativeExpressADView adError = $error")
        val ad = target as ExpressAdWrapper
        if (ad.listener != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(50006, AdErrorWrapper(error))
            ad.listener.call(60010, builder.build(), Void::class.java)
        }
    }

    override fun onVideoInit(nativeExpressADView: NativeExpressADView?) {
    }

    override fun onVideoLoading(nativeExpressADView: NativeExpressADView?) {
    }

    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {
    }

    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {
    }

    override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {
    }

    override fun onVideoReady(nativeExpressADView: NativeExpressADView?, videoDuration: Long) {
    }

    override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {
    }

    /**
     * The zoom-out start (60015) and its end (60014, below) use separate codes on the splash ad's
     * listener.
     */
    override fun onZoomOut() {
        Logger.debug("onZoomOut")
        val ad = (target as SplashAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60015, null, Void::class.java)
            }
        }
    }

    override fun onZoomOutPlayFinish() {
        Logger.debug("onZoomOutPlayFinish")
        val ad = (target as SplashAdLoader).ad
        if (ad != null) {
            val listener: Caller? = ad.listener
            if (listener != null) {
                listener.call(60014, null, Void::class.java)
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(v: Any?): Any? {
        // Wraps the inner converter's result, so a null result becomes an empty Optional instead
        // of null.
        return Optional.ofNullable((target as Converter).convert(v as ResponseBody?))
    }

    override fun setValue(thisRef: Any?, property: KotlinProperty, value: Boolean) {
        ((target as PreferenceStore).preferences.value as SharedPreferences).edit()
            .putBoolean(property.name, value).apply()
    }

    /**
     * Repeats passes until no child makes progress. Each pass loads children whose next position
     * equals the overall minimum or is at or before positionUs. For example, children at 1000 and
     * 4000 with positionUs 2000: only the first loads. Returns true if any pass made progress.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var result = false
        var changed: Boolean
        do {
            val nextLoadPosition = nextLoadPositionUs()
            // Stops once no child has a next load position, returning whatever progress earlier
            // passes made.
            if (nextLoadPosition == Long.MIN_VALUE) {
                return result
            }
            val children = target as Array<SequenceableLoader>
            changed = false
            for (child in children) {
                val childPosition = child.nextLoadPositionUs()
                if (childPosition == nextLoadPosition || childPosition != Long.MIN_VALUE && childPosition <= positionUs) {
                    changed = changed or child.continueLoading(positionUs)
                }
            }
            result = result or changed
        } while (changed)

        return result
    }

    override fun toString(): String {
        // Type 0 appends the fragment to the default text and type 29 returns the built
        // description; any other type uses the default.
        return when (type) {
            0 -> super.toString() + "{fragment=" + (target as SupportRequestManagerFragment) + "}"
            29 -> (target as StringBuilder).toString()
            else -> super.toString()
        }
    }

    override fun <T : Any> polymorphicDefaultSerializer(c1: KotlinClass, c2: SingleArgFunction) {
        val target = target as ModuleBuilder
        target.registerDefaultSerializer(c1, c2, true)
    }

    /**
     * Same minimum rule as nextLoadPositionUs, applied to buffered positions.
     */
    override fun bufferedPositionUs(): Long {
        val children = target as Array<SequenceableLoader>
        var min = Long.MAX_VALUE
        for (child in children) {
            val position = child.bufferedPositionUs()
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position)
            }
        }
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    /**
     * Every child re-evaluates its buffer against the same position, with no filtering.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        val children = target as Array<SequenceableLoader>
        for (child in children) {
            child.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Express-ad video completion relays 60005 to the wrapper's listener when one is set.
     */
    override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {
        Logger.debug("onVideoComplete nativeExpressADView = $nativeExpressADView")
        val listener: Caller? = (target as ExpressAdWrapper).listener
        if (listener != null) {
            listener.call(60005, null, Void::class.java)
        }
    }

    override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {
    }

    /**
     * Type 18 wraps each item as a unified ad and every other type as a native ad. Each wrapper
     * starts unreleased with an event relay bound to itself. The whole list goes under key 50015
     * with code 60000, and a null list sends nothing.
     */
    override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
        when (type) {
            18 -> {
                Logger.debug("onADLoaded native list = $list list.size = ${if (list != null) list.size else 0}")
                val loader = target as NativeUnifiedLoader
                if (loader.loadCallback != null && list != null) {
                    val builder = MediationValueSetBuilder.create()
                    val wrappers = ArrayList<NativeUnifiedAdWrapper>(list.size)
                    for (data in list) {
                        val wrapper = NativeUnifiedAdWrapper()
                        wrapper.released = false
                        wrapper.eventListener = UnifiedAdEventRelay(wrapper)
                        wrapper.adData = data
                        wrappers.add(wrapper)
                    }
                    builder.add(50015, wrappers)
                    loader.loadCallback.call<Void>(60000, builder.build(), null)
                }
            }
            else -> {
                Logger.debug("onADLoaded native list = $list list.size = ${if (list != null) list.size else 0}")
                val loader = target as NativeAdLoader
                if (loader.loadCallback != null && list != null) {
                    val builder = MediationValueSetBuilder.create()
                    val wrappers = ArrayList<NativeAdWrapper>(list.size)
                    for (data in list) {
                        val wrapper = NativeAdWrapper()
                        wrapper.released = false
                        wrapper.eventListener = NativeAdEventRelay(wrapper)
                        wrapper.adData = data
                        wrappers.add(wrapper)
                    }
                    builder.add(50015, wrappers)
                    loader.loadCallback.call<Void>(60000, builder.build(), null)
                }
            }
        }
    }

    companion object {
        /**
         * Returns the address to report when asking for credentials for `url` through `proxy`.
         */
        @JvmStatic
        @Throws(UnknownHostException::class)
        fun resolveProxyAddress(
            proxy: Proxy,
            url: HttpUrl,
            dns: Dns
        ): InetAddress {
            // For a direct connection, the URL host is resolved and the first address is used, and
            // a failed lookup throws UnknownHostException. Otherwise the proxy's socket address is
            // reported.
            return if (proxy.type() == Proxy.Type.DIRECT) {
                ListJoiner.first(dns.lookup(url.host())) as InetAddress
            } else {
                (proxy.address() as InetSocketAddress).address
            }
        }

        /**
         * Returns an array of at least the required size. For example, size 4 needing 5 gives 8
         * and size 4 needing 20 gives 20. A new array starts zeroed and the old contents are not
         * copied.
         */
        fun ensureArrayCapacity(array: IntArray?, requiredCapacity: Int): IntArray {
            if (array == null) {
                return IntArray(requiredCapacity)
            } else if (array.size >= requiredCapacity) {
                return array
            } else {
                val doubleCapacity = array.size * 2
                val newCapacity =
                    Math.max(doubleCapacity, requiredCapacity)
                return IntArray(newCapacity)
            }
        }

        @JvmStatic
        fun safeToString(o1: Any): String {
            return try {
                o1.toString()
            } catch (e: Exception) {
                o1.javaClass.name + "@" + Integer.toHexString(o1.hashCode())
            }
        }

        /**
         * Builds the target for the Int constructor. For example, 29 gives a StringBuilder for
         * descriptions, 17 the system DNS and 26 a linear interpolator; any unlisted code gives
         * the shared empty immutable list.
         */
        private fun createTarget(i1: Int): Any =
            when (i1) {
                6 -> {
                    // The cache size is the smaller of 12582912 and a quarter of the maximum heap.
                    // For example, a 32,000,000-byte heap gives 8,000,000.
                    val maxSize = NumberUtils.smallerOf(
                        Int.MAX_VALUE.toLong(),
                        Runtime.getRuntime().maxMemory() / 4
                    ).toInt()
                    `DefaultImageLoader$1`(if (12582912 <= maxSize) 12582912 else maxSize)
                }
                7 -> ConcurrentHashMap<Any, Any>(16)
                17 -> Dns.SYSTEM
                26 -> LinearInterpolator()
                28 -> CopyOnWriteArrayList<Any>()
                29 -> StringBuilder()
                else -> {
                    val emptyIterator = ImmutableList.EMPTY_ITERATOR
                    // The empty list is the default caption result that parseCaptionTracks returns
                    // when no caption record is found.
                    RegularImmutableList.EMPTY
                }
            }
    }
}
