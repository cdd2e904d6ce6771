/*
 * Holds one subscription tariff that Gson fills from the JSON keys named in each SerializedName
 * annotation. Outside code can read only five fields: accountCategoryName, accountCategoryId, both
 * Price fields and thirdPartyStoreId. The rest are private. Each tariff nests two Price values and
 * one AccountAssociatedBouquet for its live bouquet.
 */
package net.brisator.toolidependency.subscribe.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.account.data.model.enums.AdsType
import net.brisator.toolidependency.account.data.model.enums.VideoQuality
import net.brisator.toolidependency.vod.model.Price

/**
 * The JSON key isDefault maps to isDefaultAccountType. availableSupportTypes and
 * featuresMarketingDescription are lists of Any, so Gson fills them with its generic maps, lists,
 * strings, numbers or booleans.
 */
data class AccountTariff(
    @SerializedName("originalAccountConfigId") private val originalAccountConfigId: String,
    @SerializedName("accountCategoryName") val accountCategoryName: String,
    @SerializedName("accountCategoryId") val accountCategoryId: String,
    @SerializedName("duration") private val duration: Int,
    @SerializedName("availableWatchingHours") private val availableWatchingHours: Int,
    @SerializedName("isDefault") private val isDefaultAccountType: Boolean,
    @SerializedName("epgEnabled") private val epgEnabled: Boolean,
    @SerializedName("maxPlaybackDuration") private val maxPlaybackDuration: Int,
    @SerializedName("maxLiveQuality") private val maxLiveQuality: VideoQuality,
    @SerializedName("chatEnabled") private val chatEnabled: Boolean,
    @SerializedName("availableAdsTypes") private val availableAdsTypes: MutableList<AdsType>,
    @SerializedName("availableSupportTypes") private val availableSupportTypes: MutableList<Any>,
    @SerializedName("maxPrivateChatRooms") private val maxPrivateChatRooms: Int,
    @SerializedName("unlocks") private val unlocks: Int,
    @SerializedName("featuresMarketingDescription") private val featuresMarketingDescription: MutableList<Any>,
    @SerializedName("price") val price: Price,
    @SerializedName("thirdPartyStorePrice") val thirdPartyStorePrice: Price,
    @SerializedName("availableLiveBouquet") private val availableLiveBouquet: AccountAssociatedBouquet,
    @SerializedName("accountTypeLevel") private val accountTypeLevel: Int,
    @SerializedName("thirdPartyStoreId") val thirdPartyStoreId: String
)
