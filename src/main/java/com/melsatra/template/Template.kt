package com.melsatra.template

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.util.UUID

/**
 * A saved set of camera settings. content is the Gson of a Photo, Video or Live (by type 0, 1, 2),
 * custom the JSON of the matching camera parameters; model is the family ("Pro2", "Titan"; null
 * for pro1). A null id gets a new random one.
 */
@Entity(tableName = "template")
@TypeConverters(DateConverter::class)
class Template(
    id: String? = null,
    var name: String,
    var content: String,
    var custom: String,
    var type: Int,
    var model: String? = null
) : Parcelable {

    /**
     * id is the primary key; inserting a second Template with the same id aborts.
     */
    @PrimaryKey
    var id: String = id ?: UUID.randomUUID().toString()

    /**
     * The DAO and CREATOR overwrite both times after construction, so a reloaded template keeps
     * its stored times, null included.
     */
    var createTime: Date? = Date()

    var lastUpdateTime: Date? = Date()

    /**
     * Write order must match createFromParcel's read order exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeString(custom)
        parcel.writeInt(type)
        parcel.writeString(model)
        // writeValue keeps a null time as null, which writeLong could not.
        parcel.writeValue(createTime?.time)
        parcel.writeValue(lastUpdateTime?.time)
    }

    override fun describeContents(): Int = 0

    /** The same template is the same id (a reloaded row equals the one selected before). */
    override fun equals(other: Any?): Boolean = other is Template && other.id == id

    /**
     * Uses only id, to stay consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String =
        "Template(id=$id, name=$name, type=$type, model=$model, content=$content, custom=$custom)"

    companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template {
            // The stored id is passed in, so no new UUID is drawn.
            val template = Template(parcel.readString(), parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt(), parcel.readString())
            template.createTime = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
            template.lastUpdateTime = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
            return template
        }

        override fun newArray(size: Int): Array<Template?> = arrayOfNulls(size)
    }
}
