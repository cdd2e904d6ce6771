/*
 * Repository contract for sending a title-acquired action and receiving the server's reply
 * reactively.
 */
package net.brisator.toolidependency.vod.vodaction.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResponse
import net.brisator.toolidependency.vod.vodaction.model.TitleAcquiredActionParam as TitleAcquiredActionPram

interface TitleAcquiredActionRepository {
    /**
     * The Single emits exactly one response or an error.
     */
    fun requestTitleAcquiredAction(param: TitleAcquiredActionPram): Single<TitleAcquiredActionResponse>
}
