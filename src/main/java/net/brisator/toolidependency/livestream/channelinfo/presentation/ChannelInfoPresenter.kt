/*
 * Loads the show now airing on a channel for the channel info screen and publishes it, together
 * with progress values, through observable resources. loadChannelShow first asks the use case how
 * many shows are stored for the channel name. With none it goes to the API; otherwise it reads the
 * stored show and falls back to the API when that show has ended or when any step fails. Each
 * outcome clears the loading flag and writes into the single shared channelShowResource, and
 * successful or not-found results also start a progress timer that fills the percent and time
 * texts. Work runs on the io scheduler, results arrive on the Android main thread, and every
 * subscription is handed to the base view model's disposables.
 */
package net.brisator.toolidependency.livestream.channelinfo.presentation

import android.util.Log
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.utils.date.secondsUntil as getLeftTime
import net.brisator.toolidependency.core.text.parseToMillisInZone
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.CoachMarkStorage
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.RateStatistics
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody
import net.brisator.toolidependency.livestream.channelinfo.usecase.ChannelInfoUseCase
import net.brisator.toolidependency.livestream.channels.data.source.local.ChannelPrefs
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ChannelInfoPresenter(
        private val channelInfoUseCase: ChannelInfoUseCase,
        private val channelsPreference: ChannelPrefs,
        private val infoScreenPreferences: CoachMarkStorage
) : DisposableViewModel() {

    /**
     * Private and shared across calls: every loadChannelShow returns this same instance, so a
     * later load for another channel overwrites the value that earlier observers see.
     */
    private val channelShowResource by lazy {
        ObservableResource<ChannelShowEntity?>()
    }

    val interactionRx by lazy {
        PublishSubject.create<Unit>()
    }

    val connectedSubject by lazy {
        ObservableResource<Boolean>()
    }

    val progressPercent by lazy {
        ObservableResource<Int>()
    }

    val timeLeftText by lazy {
        ObservableResource<String>()
    }

    val progressText by lazy {
        ObservableResource<String>()
    }

    /**
     * The mute state of the player, which the player and the pinned channel panel share.
     */
    val playerMutedState get() = connectedSubject

    val loadingState by lazy {
        ObservableResource<Boolean>()
    }


    /**
     * Touching the lazy connectedSubject here creates it at construction, so observers of it and
     * of playerMutedState start from false.
     */
    init {
        connectedSubject.value = false
    }


    /**
     * Read from preferences on every access, so the timer filter compares against whatever channel
     * is current at the moment it emits.
     */
    val currentChannelId
        get() = channelsPreference.getCurrentChannel()

    /**
     * Returns channelShowResource at once, and its loading, value or error parts are filled later
     * on the main thread. For example, a stored count of 0 goes to the API and a count of 3 goes
     * to the database path.
     */
    fun loadChannelShow(channelName: String, channelId: String):
            ObservableResource<ChannelShowEntity?> {
        val resultDisposable =
                channelInfoUseCase.getChannelShowCount(channelName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ viewNumber ->
                            // no show stored for this channel yet: load it from API
                            if (viewNumber == 0)
                                loadShowFromApi(channelName, channelId)
                            else {
                                // show stored before: load it from DB and check it
                                loadShowFromDb(channelName, channelId)
                            }
                        }, {
                            // A failed count is logged and then treated like having no stored
                            // show.
                            logShowError(it)
                            loadShowFromApi(channelName, channelId)
                        })
        addDisposable(resultDisposable)

        return channelShowResource
    }

    private fun logShowError(error: Throwable?) {
        // The elvis return skips logging entirely when the error or its message is null.
        Log.i("getChannelShowFromDB", error?.message ?: return)
    }

    /**
     * Reuses the stored show only while secondsUntil on its end date is positive, so a show that
     * has ended, or ends exactly now, is fetched again from the API, as is any database error.
     */
    private fun loadShowFromDb(channelName: String, channelId: String) {
        val channelFromDb =
                channelInfoUseCase.getChannelByName(channelName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ item ->
                            val timeLeft = Date().getLeftTime(item.endDate)

                            // stored show still running: reuse it, else reload from API
                            if (timeLeft > 0) {
                                item.timeLeft = timeLeft
                                if (item.statistics == null) {
                                    // Stored shows may lack statistics; zero counts ensure the
                                    // published item always carries a RateStatistics.
                                    item.statistics = RateStatistics(0, 0, 0, 0, 0)
                                }
                                // Loading is cleared before the value is set, so an observer
                                // reacting to the value already sees loading as false.
                                channelShowResource.loading.value = false
                                channelShowResource.value = item
                                startProgressTimer(item)
                            } else {
                                loadShowFromApi(channelName, channelId)
                            }
                        }, {
                            logDbError(it)
                            loadShowFromApi(channelName, channelId)
                        })
        addDisposable(channelFromDb)
    }

    private fun logDbError(error: Throwable?) {
        Log.i("getChannelShowFromDB", error?.message ?: return)
    }

    /**
     * Emits the given show at once through startWith and once more after 30000 ms.
     * Observable.timer fires a single time, so progress is computed twice, not periodically. The
     * filter drops an emission if the current channel differs by then; a null show passes only
     * while currentChannelId is also null.
     */
    fun startProgressTimer(channelShow: ChannelShowEntity?) {
        Observable.timer(30000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { Observable.just(channelShow) }
                .startWith(channelShow)
                .filter { it?.channelId == currentChannelId }
                .subscribe {
                    // Uses the captured parameter, which is the same reference the stream emitted.
                    updateProgress(channelShow)
                }.addTo(disposables)
    }

    private fun updateProgress(channelShow: ChannelShowEntity?) {
        val progress = channelShow?.let {
            // An end date that parses to zero or less yields 0 percent.
            if (parseToMillisInZone(channelShow.endDate) <= 0L) return@let 0
            val now = Calendar.getInstance().timeInMillis
            val start = parseToMillisInZone(channelShow.startDate)
            val end = parseToMillisInZone(channelShow.endDate)
            // Example: with the start at 10:00, the end at 11:00 and now at 10:15, this gives
            // 900000 / 3600000 * 100 = 25. A time outside the show window gives -1, and a null
            // show gives 0.
            return@let if (start <= now && now <= end) ((now - start).toFloat() / (end - start) * 100).toInt() else -1

        } ?: 0
        progressPercent.value = progress

        val timeLeft = channelShow?.let {
            val now = Calendar.getInstance().timeInMillis
            val startMillis = parseToMillisInZone(channelShow.startDate)
            // This is the milliseconds elapsed since the show started, as text; a null show gives
            // the empty string.
            return@let (now - startMillis).toString()
        } ?: ""
        timeLeftText.value = timeLeft

        val showTotalTime = channelShow?.let {
            // Show length in milliseconds, so a one-hour show gives 3600000.
            return@let (parseToMillisInZone(channelShow.endDate) -
                    parseToMillisInZone(channelShow.startDate)).toString()
        } ?: ""
        progressText.value = showTotalTime

    }

    /**
     * Fetches by channel id, then fills the response with the requested name and id, the remaining
     * seconds and defaults for a missing description and statistics before publishing it.
     */
    private fun loadShowFromApi(channelName: String, channelId: String) {
        val disposable =
                channelInfoUseCase.getChannelInfo(ChannelShowBody(channelId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            val isNotFound = result.status == "CHANNEL_NOT_FOUND"
                            // A not-found status counts as failure even when a show body is
                            // present.
                            val isSuccess = isNotFound.not() && result.channelShow != null
                            if (isSuccess) {
                                val channelShow = result.channelShow?.also {
                                    it.channelName = channelName
                                    it.channelId = channelId
                                    it.timeLeft = Date().getLeftTime(it.endDate)
                                    if (it.description == null)
                                        it.description = ""

                                    if (it.statistics == null) {
                                        it.statistics = RateStatistics(0, 0, 0, 0, 0)
                                    } else {
                                        // Each missing star count becomes 0, and counts that are
                                        // present stay as they are.
                                        it.statistics?.apply {
                                            if (oneStar == null) oneStar = 0
                                            if (twoStars == null) twoStars = 0
                                            if (threeStars == null) threeStars = 0
                                            if (fourStars == null) fourStars = 0
                                            if (fiveStars == null) fiveStars = 0
                                        }
                                    }
                                }
                                channelShowResource.loading.value = false
                                channelShowResource.value = channelShow
                                startProgressTimer(channelShow)

                            } else {
                                // A not-found result still clears loading and publishes null, and
                                // the timer runs with null, which sets 0 percent and empty texts
                                // if it passes the filter.
                                channelShowResource.loading.value = false
                                channelShowResource.value = null
                                startProgressTimer(null)
                            }
                        },
                        {
                            // On a request error no value is published and no timer starts; the
                            // error part carries the mapped exception instead.
                            channelShowResource.loading.value = false
                            // Any other error is mapped to a TooliException.
                            channelShowResource.error.value = it.asTooliException()
                        }
                        )
        addDisposable(disposable)
    }

    /**
     * Follow state comes straight from the channel preferences, keyed by channel id.
     */
    fun isChannelFollowed(channelId: String): Boolean =
            channelsPreference.isFavorite(channelId)

    /**
     * Coach mark flags are stored per user id, so each user sees the screen marked separately.
     */
    fun setScreenShown(userId: String) {
        infoScreenPreferences.setCoachMarkShown(userId, true)
    }

    fun isScreenShown(userId: String): Boolean =
            infoScreenPreferences.isCoachMarkShown(userId)

}

/**
 * The live screen reads the loading flag and reports user interaction under these names.
 */
fun ChannelInfoPresenter.getLoadingState() = loadingState

/**
 * Returns interactionRx, the Unit PublishSubject, and not connectedSubject.
 */
fun ChannelInfoPresenter.getConnectivitySubject() = interactionRx
