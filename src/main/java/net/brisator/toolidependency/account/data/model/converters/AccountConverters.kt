/*
 * Room type converters that store enum values in columns as their constant names and store lists
 * as Gson JSON strings. Each pair of methods maps one type to a column string and back, and a null
 * value stays null in both directions. toAdsType and fromAdsType convert SubscriptionStatus.
 */
package net.brisator.toolidependency.account.data.model.converters

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import net.brisator.toolidependency.account.data.model.enums.AdsType
import net.brisator.toolidependency.account.data.model.enums.PlanType
import net.brisator.toolidependency.account.data.model.enums.SubscriptionStatus
import net.brisator.toolidependency.account.data.model.enums.UnlockLimit
import net.brisator.toolidependency.account.data.model.enums.UsageLimit
import net.brisator.toolidependency.account.data.model.enums.VideoQuality

internal class AccountConverters {
    /**
     * valueOf is case sensitive and throws for any unknown name, which is caught so the row reads
     * as null. For example, "ACTIVE" gives ACTIVE, while "active" gives null.
     */
    @TypeConverter
    fun toAdsType(value: String?): SubscriptionStatus? = try {
        value?.let { SubscriptionStatus.valueOf(it) }
    } catch (e: Exception) {
        null
    }


    /**
     * Renaming a constant changes the stored string, and rows already saved under the old name
     * then read back as null.
     */
    @TypeConverter
    fun fromAdsType(value: SubscriptionStatus?): String? = value?.name

    @TypeConverter
    fun fromPlanType(value: PlanType?): String? = value?.name

    @TypeConverter
    fun toPlanType(value: String?): PlanType? = try {
        value?.let { PlanType.valueOf(it) }
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun toUsageLimit(value: String?): UsageLimit? = try {
        value?.let { UsageLimit.valueOf(it) }
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun fromUsageLimit(value: UsageLimit?): String? = value?.name

    @TypeConverter
    fun toUnlockLimit(value: String?): UnlockLimit? = try {
        value?.let { UnlockLimit.valueOf(it) }
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun fromUnlockLimit(value: UnlockLimit?): String? = value?.name

    @TypeConverter
    fun toVideoQuality(value: String?): VideoQuality? = try {
        value?.let { VideoQuality.valueOf(it) }
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun fromVideoQuality(value: VideoQuality?): String? = value?.name

    /**
     * The element type is Any, so Gson builds its default types: "[1,\"a\"]" becomes [1.0, "a"],
     * and objects become maps. Malformed JSON throws, because nothing catches it here.
     */
    @TypeConverter
    fun toObjectList(value: String?): List<Any>? {
        if (value == null) return null
        // An anonymous TypeToken subclass keeps the generic type that erasure would otherwise
        // drop.
        val listType = object : TypeToken<List<Any>>() {}.type
        return Gson().fromJson<List<Any>>(value, listType)
    }

    @TypeConverter
    fun fromObjectList(list: List<Any>?): String? {
        if (list == null) return null
        val listType = object : TypeToken<List<Any>>() {}.type
        return Gson().toJson(list, listType)
    }

    // Convert JSON string to List<AdsType>
    @TypeConverter
    fun toAccountList(value: String?): List<AdsType>? {
        // Gson matches each string to the @SerializedName of an AdsType constant, so ["VOD_ADS"]
        // gives [VOD_ADS]. Gson's enum adapter turns an unmatched string into a null element.
        if (value == null) return null
        val listType = object : TypeToken<List<AdsType>>() {}.type
        return Gson().fromJson<List<AdsType>>(value, listType)
    }

    @TypeConverter
    fun fromAccountList(list: List<AdsType>?): String? {
        // Each element is written under its @SerializedName.
        if (list == null) return null
        val listType = object : TypeToken<List<AdsType>>() {}.type
        return Gson().toJson(list, listType)
    }
}
