/*
 * Builds Parcelable creators from a lambda and reads nullable parcelables that are prefixed by a
 * string marker.
 */
package com.melsatra.pro.extensions

import android.os.Parcel
import android.os.Parcelable

inline fun <reified T: Parcelable> createParcel(
    crossinline createFromParcel: (Parcel?) -> T?
): Parcelable.Creator<T> {
    return object : Parcelable.Creator<T> {

        override fun createFromParcel(source: Parcel?): T? {
            return createFromParcel(source)
        }

        override fun newArray(size: Int): Array<out T?> {
            return arrayOfNulls(size)
        }
    }
}

fun <T : Parcelable> Parcel.readParcelable(creator: Parcelable.Creator<T>): T? {
    // A null string marker means a null object; otherwise the creator reads the object's fields
    // right after the marker, so writers must emit that string first.
    return if (readString() == null) {
        null
    } else {
        creator.createFromParcel(this)
    }
}
