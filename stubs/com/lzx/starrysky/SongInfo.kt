// Stand-in for the player library's song record: what the app plays, handed between screens as a Parcelable.
package com.lzx.starrysky

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class SongInfo() : Parcelable {
    var songId: String = ""
    var songUrl: String = ""
    var songName: String = ""
    var artist: String = ""
    var songCover: String = ""

    /** Length in milliseconds; -1 while unknown. */
    var duration: Long = -1
    var decode: Boolean = false

    /** The loaded cover image; it stays on this side of a parcel. */
    var coverBitmap: Bitmap? = null

    private constructor(parcel: Parcel) : this() {
        songId = parcel.readString() ?: ""
        songUrl = parcel.readString() ?: ""
        songName = parcel.readString() ?: ""
        artist = parcel.readString() ?: ""
        songCover = parcel.readString() ?: ""
        duration = parcel.readLong()
        decode = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(songId)
        parcel.writeString(songUrl)
        parcel.writeString(songName)
        parcel.writeString(artist)
        parcel.writeString(songCover)
        parcel.writeLong(duration)
        parcel.writeInt(if (decode) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SongInfo> {
            override fun createFromParcel(parcel: Parcel) = SongInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SongInfo>(size)
        }
    }
}
