/*
 * Person record mapped by Gson that also implements Parcelable by hand. writeToParcel and
 * PersonCreator must keep the same field order, and Cast replaces both with its own.
 */
package net.brisator.toolidependency.vod.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key profilePath is stored in profileURL.
 */
open class Person(@SerializedName("id") val id: String? = null, @SerializedName("name") val name: String? = null,
                  @SerializedName("gender") val gender: String? = null, @SerializedName("profilePath") val profileURL: String? = null) : Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, name, gender and profileURL in that order; writeString and readString keep nulls,
     * so absent values come back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.name)
        out.writeString(this.gender)
        out.writeString(this.profileURL)
    }

    private class PersonCreator : Parcelable.Creator<Person> {
        override fun createFromParcel(parcel: Parcel): Person {
            return Person(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Person?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Person> = PersonCreator()
    }
}
