/*
 * Extends Media with the unlock countdown fields returned by the unlocked-video endpoint, as raw
 * integers plus preformatted strings filled by Gson under their serialized names. equals, hashCode
 * and toString look only at these four fields. Two instances whose inherited Media data differ
 * therefore still compare equal and share a hash.
 */
package net.brisator.toolidependency.unlockedvideo.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.Media

class UnlockedVideo: Media() {

      /**
       * The field is private with no accessor here; it keeps its initializer value when the JSON
       * lacks the key.
       */
      @SerializedName("remainingUnlockDuration")
      private var remainingUnlockDuration: Int = 0

      @SerializedName("remainingWatchTime")
      private var remainingWatchTime: Int = 0

      @SerializedName("formattedRemainingUnlockDuration")
      private var formattedRemainingUnlockDuration: String = ""

      @SerializedName("formattedRemainingWatchTime")
      private var formattedRemainingWatchTime: String = ""

      override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnlockedVideo) return false
            if (remainingUnlockDuration != other.remainingUnlockDuration) return false
            if (remainingWatchTime != other.remainingWatchTime) return false
            if (formattedRemainingUnlockDuration != other.formattedRemainingUnlockDuration) return false
            if (formattedRemainingWatchTime != other.formattedRemainingWatchTime) return false
            return true
      }

      /**
       * Folds the same four fields that equals checks, multiplying by 31 at each step. For
       * example, durations 2 and 3 give 31*2+3=65 before the two string hashes are folded in.
       */
      override fun hashCode(): Int {
            var result = remainingUnlockDuration
            result = 31 * result + remainingWatchTime
            result = 31 * result + formattedRemainingUnlockDuration.hashCode()
            result = 31 * result + formattedRemainingWatchTime.hashCode()
            return result
      }

      override fun toString(): String {
            return "UnlockedVideo(remainingUnlockDuration=$remainingUnlockDuration, remainingWatchTime=$remainingWatchTime, formattedRemainingUnlockDuration=$formattedRemainingUnlockDuration, formattedRemainingWatchTime=$formattedRemainingWatchTime)"
      }
}
