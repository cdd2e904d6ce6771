/*
 * View model that holds an optional promotion URL and turns it into a sign-up deep link.
 */
package net.brisator.toolidependency.promotion.presentation.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.deeplink.model.DeepLink
import javax.inject.Inject

class PromotionUrlSettings @Inject constructor() : DisposableViewModel() {

    var url: String? = null

    /**
     * While url is null this returns null without building anything. Otherwise it wraps url in
     * DeepLink.SignUp and builds it against baseUrl.
     */
    fun resolveUrl(baseUrl: String): String? {
        return url?.let {
            DeepLink.SignUp(it).buildUrl(baseUrl)
        }
    }

}
