/*
 * Holds at most one pending link parsed from incoming view intents. It republishes that link on a
 * public subject once the ready status matches the link's authentication need, then resets the
 * pending link to Broken. handleIntent feeds the pending-link subject, and outside code pushes
 * status through getReadyStatus. The combineLatest chain built in the constructor re-checks the
 * pair whenever either side changes, so a link that arrives early waits until a matching status is
 * pushed.
 */
package net.brisator.toolidependency.deeplink.handler

import android.content.Intent
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.deeplink.model.DeepLink
import net.brisator.toolidependency.deeplink.model.DeepLinkReadyStatus
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This controller accepts two inputs - Universal Link and DeepLinkReadyStatus
 * When one of 2 more notifies, evaluates both to see if UL can be delivered. If yes, delivers it
 * Notifies listeners of Universal Link if it can be delivered. Once delivered, clears Universal Link
 */
@Singleton
class DeepLinkHandler @Inject constructor() : DisposableViewModel() {

    /**
     * Starts at NOT_READY, and canDeliver rejects every link under that status, so nothing is
     * delivered until a caller pushes another status.
     */
    private val didBecomeReadyToHandleLinks = BehaviorSubject.createDefault(DeepLinkReadyStatus.NOT_READY)
    /**
     * Pending link; Broken serves as the "nothing pending" marker and is filtered out in
     * canDeliver.
     */
    private val didReceiveUniversalLink = BehaviorSubject.createDefault<DeepLink>(DeepLink.Broken)
    /**
     * A PublishSubject does not replay, so a subscriber that attaches after a delivery never sees
     * that link.
     */
    private val didReceiveDeepLinkObservable = PublishSubject.create<DeepLink>()

    init {
        subscribeToLinks()
    }

    fun getReadyStatus(): BehaviorSubject<DeepLinkReadyStatus> {
        return didBecomeReadyToHandleLinks
    }

    fun getDeepLink(): PublishSubject<DeepLink> {
        return didReceiveDeepLinkObservable
    }

    fun handleIntent(intent: Intent) {
        val action = intent.action
        var data = intent.data

        // Intents with another action or no data are ignored and leave the pending link as it was.
        if (Intent.ACTION_VIEW == action && data != null) {
            data = if (data.pathSegments != null && data.pathSegments.isNotEmpty()) {
                data
            } else {
                // A URI with no path segments becomes Uri.EMPTY, which parses to Broken and so
                // replaces any link still pending.
                Uri.EMPTY
            }
            didReceiveUniversalLink.onNext(DeepLink.parse(data))
        }
    }

    private fun subscribeToLinks() {
        // distinctUntilChanged keeps a repeated status from re-running the check; each id-carrying
        // link is a new instance and so always counts as changed.
        Observable.combineLatest(
            didReceiveUniversalLink.distinctUntilChanged(),
            didBecomeReadyToHandleLinks.distinctUntilChanged(),
            BiFunction(this::combineLinkAndStatus)
        )
            .filter(this::canDeliver)
            .flatMap(this::toObservable)
            .doOnNext(this::deliver)
            .subscribe()
            .addTo(disposables)
    }

    private fun combineLinkAndStatus(link: DeepLink, status: DeepLinkReadyStatus): Pair<DeepLink, DeepLinkReadyStatus> {
        return Pair(link, status)
    }

    /**
     * Example: SignUp (no authentication needed) under NOT_AUTHENTICATED_ONLY passes, while Movies
     * under the same status fails and stays pending until AUTHENTICATED_ONLY arrives.
     */
    private fun canDeliver(pair: Pair<DeepLink, DeepLinkReadyStatus>): Boolean {
        val canHandleAuthenticatedLinks =
            pair.first.requireAuthentication && pair.second == DeepLinkReadyStatus.AUTHENTICATED_ONLY
        val canHandleNotAuthenticatedLinks =
            !pair.first.requireAuthentication && pair.second == DeepLinkReadyStatus.NOT_AUTHENTICATED_ONLY

        return (canHandleAuthenticatedLinks || canHandleNotAuthenticatedLinks) && pair.first != DeepLink.Broken
    }

    private fun toObservable(pair: Pair<DeepLink, DeepLinkReadyStatus>): Observable<DeepLink> {
        return Observable.just(pair.first)
    }

    private fun deliver(link: DeepLink) {
        // Publishing Broken afterwards re-enters combineLatest, but that pair is dropped by
        // canDeliver, so nothing is published twice.
        getDeepLink().onNext(link)

        // Clear the deep link so it doesn't get delivered more than once.
        didReceiveUniversalLink.onNext(DeepLink.Broken)
    }
}
