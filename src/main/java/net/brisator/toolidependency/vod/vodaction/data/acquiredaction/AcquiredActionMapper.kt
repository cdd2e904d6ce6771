/*
 * Turns the action types listed for a title into AcquiredAction objects, in the same order, using
 * the title's acquisition result, its watch progress and its content type. Each input entry yields
 * at most one action, so duplicate types give duplicate actions. Every action gets the same
 * priority, which is SECONDARY unless the caller passes another.
 */
package net.brisator.toolidependency.vod.vodaction.data.acquiredaction

import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction.PlayAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction.PlayProgressAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction.RentAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction.SubscribeAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction.UnlockAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionPriority
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResult

// Series titles only keep the play-progress action; every action that maps to null is left out.
internal fun List<ActionType>.mapToAcquiredActions(
    acquiredActionResponse: TitleAcquiredActionResult,
    watchedDuration: Int,
    totalDuration: Int,
    vodType: ContentType,
    type: ActionPriority = ActionPriority.SECONDARY
): List<AcquiredAction> {
    // Filled inside the loop and returned, so an empty input list gives an empty list.
    val result = ArrayList<AcquiredAction>()
    // map is used only to walk the list; its own output is thrown away and result carries the kept
    // actions.
    map { actionType ->
        when (actionType) {
            ActionType.PLAY -> {
                // Any positive watched time means resume: watched 30 of 120 gives remaining 90 and
                // progress 0.25. Zero or negative watched time gives a plain play action instead.
                if (watchedDuration > 0)
                    PlayProgressAction(
                        type,
                        totalDuration - watchedDuration,
                        watchedDuration.toFloat() / totalDuration,
                        acquiredActionResponse.acquisitionType
                    )
                else
                    if (vodType != ContentType.SERIES)
                        PlayAction(type, acquiredActionResponse.acquisitionType)
                    else null

            }
            ActionType.RENT -> {
                if (vodType != ContentType.SERIES)
                    // The second argument is the rent video's price in coins, or 0 when rentVideo
                    // or its price is missing.
                    RentAction(
                        type,
                        (acquiredActionResponse.rentVideo?.price?.coins ?: 0)
                    )
                else null
            }
            ActionType.SUBSCRIBE -> {
                if (vodType != ContentType.SERIES) SubscribeAction(type) else null
            }
            ActionType.UNLOCK -> {
                if (vodType != ContentType.SERIES) UnlockAction(type) else null
            }
        }?.let { result.add(it) }
    }
    return result
}
