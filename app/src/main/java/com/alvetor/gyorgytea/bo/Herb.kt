/*
 * Represents a herb, either read by Gson or built from a Calendar entry, usable as a sortable list
 * item and as a Parcelable. Names sort through hunCollator from LocaleManager. Equality and
 * hashing cover id, both names, description and both URLs. The parcel constructor reads fields in
 * exactly the order that writeToParcel writes them.
 */
package com.alvetor.gyorgytea.bo

import android.os.Parcel
import android.os.Parcelable
import com.alvetor.gyorgytea.helper.LocaleManager
import com.alvetor.gyorgytea.ui.disease_herb_list.IListItem
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Herb : IListItem, Parcelable {
    /**
     * The no-argument constructor leaves this lateinit id unset, so it must be assigned before it
     * is read.
     */
    override lateinit var id: String
    override var name: String = ""
    @SerializedName("name_foreign")
    override var nameForeign: String? = null
    var description: String? = null
    @SerializedName("img_url")
    private var imageUrl: String? = null

    @SerializedName("webshop_url")
    private var webshopUrl: String? = null
    /**
     * Defaults to 1 and travels through the parcel, but equals and hashCode ignore it.
     */
    var type = 1

    constructor()

    constructor(herbId: String, herbName: String, herbForeignName: String) {
        id = herbId
        name = herbName
        nameForeign = herbForeignName
    }

    fun getImageUrl(): String? {
        return imageUrl?.replace("http:", "https:")
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun getWebshopUrl(): String {
        // Treats null and empty alike, returning an empty string so callers never get null.
        return if (webshopUrl.isNullOrEmpty()) "" else webshopUrl!!
    }

    fun setWebshopUrl(webshopUrl: String?) {
        this.webshopUrl = webshopUrl
    }

    override fun compareTo(other: IListItem): Int {
        val hunCollator = LocaleManager.instance.hunCollator
        return hunCollator!!.compare(name, other.name)
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        // Requires exactly the same class, so an instance of a subclass never equals a Herb.
        other == null || javaClass != other.javaClass -> false
        else -> {
            val herb = other as Herb
            id == herb.id &&
                name == herb.name &&
                nameForeign == herb.nameForeign &&
                description == herb.description &&
                imageUrl == herb.imageUrl &&
                webshopUrl == herb.webshopUrl
        }
    }

    override fun hashCode(): Int {
        // Hashes the same six fields that equals compares, so equal herbs always share a hash.
        return Objects.hash(id, name, nameForeign, description, imageUrl, webshopUrl)
    }

    override fun toString(): String {
        return "Herb{" +
            ", id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", name_foreign='" + nameForeign + '\'' +
            ", description='" + description + '\'' +
            ", img_url='" + imageUrl + '\'' +
            ", webshop_url='" + webshopUrl + '\'' +
            '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(nameForeign)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(webshopUrl)
        dest.writeInt(type)
    }

    protected constructor(parcel: Parcel) {
        // A null id or name read back becomes an empty string, while the other string fields keep
        // null.
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        nameForeign = parcel.readString()
        description = parcel.readString()
        imageUrl = parcel.readString()
        webshopUrl = parcel.readString()
        type = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<Herb> {
        override fun createFromParcel(parcel: Parcel): Herb {
            return Herb(parcel)
        }

        override fun newArray(size: Int): Array<Herb?> {
            return arrayOfNulls(size)
        }
    }
}
