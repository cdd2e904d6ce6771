/*
 * Keeps the manage screen's addon selection on top of the addon-details loading inherited from
 * AddonDetailsViewModel. The addon may come from a set UserBouquetAddon, a selected id or a
 * fallback details object. addonId and resolvedAddon choose among them, and the set addon always
 * comes first. Fetching is passed to the parent class.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.factory

import net.brisator.toolidependency.marketplace.addondetails.viewmodel.AddonDetailsViewModel
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddon
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetails
import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase
import net.brisator.toolidependency.base.SingleLiveEvent
import javax.inject.Inject

class UserBouquetAddonViewModel @Inject constructor(
    private val userBouquetAddonsUseCase: UserBouquetAddonsUseCase,
) : AddonDetailsViewModel(userBouquetAddonsUseCase)  {


    var userBouquetAddon: UserBouquetAddon? = null

    var selectedAddonId: String? = null

    var fallbackAddon: UserBouquetAddonDetails? = null

    val connectedSubject: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent()
    }

    // The selected id is only used when no addon has been set.
    val addonId: String?
        get() = if (userBouquetAddon != null) userBouquetAddon?.id else selectedAddonId

    /**
     * Falls back to fallbackAddon, cast to UserBouquetAddon?, only when userBouquetAddon is null.
     */
    val resolvedAddon: UserBouquetAddon?
        get() = userBouquetAddon ?: fallbackAddon as UserBouquetAddon?

    fun setResolvedAddon(addon: UserBouquetAddon?) {
        // Once set, this addon wins over fallbackAddon in resolvedAddon and over selectedAddonId
        // in addonId.
        userBouquetAddon = addon
    }

    /**
     * The add-on's details and their loading and error states, as the manage screen observes them.
     */
    val skeletonState get() = getConnectivitySubject()

    /**
     * Calls the inherited loadAddonDetails with the given id.
     */
    fun fetchUserBouquetAddon(id: String) = loadAddonDetails(id)

}
