/*
 * Pairs an addon with a skeleton flag for the addons list rows and builds the addon's logo URL
 * under the middleware media base URL.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.model

import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddon

data class UserBouquetAddonUIModel(
    val userBouquetAddon: UserBouquetAddon?,
    val isSkeleton: Boolean?,
) {
    /**
     * The width goes in as w<width>, for example w300, and coverPath is appended right after it
     * with no separator.
     */
    fun getLogoUrl(width: Int = 300): String {
        return "${Environment.environment.getMiddlewareMediaBaseURL()}/addon/logo/w$width${userBouquetAddon?.coverPath}"
    }
}
