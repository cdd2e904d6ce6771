/*
 * Models one account's subscription and entitlements as Gson decodes them from JSON. Each property
 * takes the key named in its @SerializedName annotation, so renaming a Kotlin property keeps the
 * JSON key. The fields cover plan and status, watching-hour and unlock allowances with their
 * remaining counts, feature switches such as EPG and chat, ad types and renewal details. Every
 * field except accountId is nullable, so callers must handle absent values.
 */
package net.brisator.toolidependency.account.data.local.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.account.data.model.enums.AdsType
import net.brisator.toolidependency.account.data.model.enums.PlanType
import net.brisator.toolidependency.account.data.model.enums.SubscriptionStatus
import net.brisator.toolidependency.account.data.model.enums.UnlockLimit
import net.brisator.toolidependency.account.data.model.enums.UsageLimit
import net.brisator.toolidependency.account.data.model.enums.VideoQuality

/**
 * As a data class, equals, hashCode and copy cover all 30 properties, so two accounts that differ
 * only in remainingUnlocks are unequal. Dates stay raw strings and durations plain Ints, with no
 * parsing or unit conversion here. An enum field becomes null when the JSON holds a value its enum
 * type does not map.
 */
data class Account(
        @SerializedName("accountId")
        val accountId: String,
        @SerializedName("accountName")
        val accountName: String?,
        @SerializedName("accountDescription")
        val accountDescription: String?,
        @SerializedName("accountCategoryName")
        val accountCategoryName: String?,
        @SerializedName("accountCategoryId")
        val accountCategoryId: String?,
        @SerializedName("duration")
        val duration: Int?,
        @SerializedName("formattedDuration")
        val formattedDuration: String?,
        @SerializedName("availableWatchingHours")
        val availableWatchingHours: Int?,
        @SerializedName("remainingWatchingHours")
        val remainingWatchingHours: Int?,
        @SerializedName("status")
        val status: SubscriptionStatus?,
        @SerializedName("isDefaultAccountType")
        val isDefaultAccountType: Boolean?,
        @SerializedName("epgEnabled")
        val epgEnabled: Boolean?,
        @SerializedName("maxPlaybackDuration")
        val maxPlaybackDuration: Int?,
        @SerializedName("maxLiveQuality")
        val maxLiveQuality: VideoQuality?,
        @SerializedName("chatEnabled")
        val chatEnabled: Boolean?,
        @SerializedName("startDate")
        val startDate: String?,
        @SerializedName("endDate")
        val endDate: String?,
        @SerializedName("creationDate")
        val creationDate: String?,
        @SerializedName("availableAdsTypes")
        val availableAdsTypes: List<AdsType>?,
        @SerializedName("availableSupportTypes")
        val availableSupportTypes: List<Any>?,
        @SerializedName("maxPrivateChatRooms")
        val maxPrivateChatRooms: Int?,
        @SerializedName("autoRenew")
        val autoRenew: Boolean?,
        @SerializedName("unlocks")
        val unlocks: Int?,
        @SerializedName("remainingUnlocks")
        val remainingUnlocks: Int?,
        @SerializedName("addonsPurchasedWatchingHours")
        val addonsPurchasedWatchingHours: Int?,
        @SerializedName("remainingAddonsPurchasedWatchingHours")
        val remainingAddonsPurchasedWatchingHours: Int?,
        @SerializedName("nextRenewalAccount")
        val nextRenewalAccount: String?,
        @SerializedName("planType")
        val planType: PlanType?,
        @SerializedName("unlockType")
        val unlockType: UsageLimit?,
        @SerializedName("watchingHoursType")
        val watchingHoursType: UnlockLimit?
)
