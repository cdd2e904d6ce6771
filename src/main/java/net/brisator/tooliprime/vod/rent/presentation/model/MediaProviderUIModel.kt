/*
 * Wraps an optional Media with a nullable selection flag and makes it Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same order: the Media as a Serializable, then
 * the flag as one or two ints.
 */
package net.brisator.tooliprime.vod.rent.presentation.model

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.vod.model.Media

/**
 * isSelected is a var because the adapter flips it in place.
 */
data class MediaProviderUIModel(val provider: Media? = null, var isSelected: Boolean? = false) :
  Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MediaProviderUIModel> = ModelCreator()
  }

  class ModelCreator : Parcelable.Creator<MediaProviderUIModel> {
    override fun createFromParcel(parcel: Parcel): MediaProviderUIModel {
      return with(parcel) {
        MediaProviderUIModel(
          readSerializable() as Media?,
          // a leading 0 marks a null flag, otherwise the flag value follows
          if (readInt() == 0) null else readInt() != 0
        )
      }
    }

    override fun newArray(size: Int): Array<MediaProviderUIModel?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeSerializable(provider)
      val selected = isSelected
      // Null writes just 0; true writes 1 then 1, and false writes 1 then 0.
      if (selected == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (selected) 1 else 0)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
