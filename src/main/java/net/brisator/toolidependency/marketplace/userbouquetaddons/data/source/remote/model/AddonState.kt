/*
 * Carries an add-on either as an id still to be fetched or as an already loaded object.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model

import java.io.Serializable

sealed class AddonState : Serializable {
    class AddonStateById(val id: String) : AddonState()
    class AddonStateLoaded(val addon: UserBouquetAddon) : AddonState()
}
