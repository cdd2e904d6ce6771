/*
 * Reports watched time and exposes the server's answer. updateWatchingTime builds
 * TVWatchingTimeParams and runs the use case on the IO scheduler. The outcome arrives on the main
 * thread and is written to one lazily created ObservableResource, either as the result or as a
 * TooliException. Each subscription is added to the inherited disposables.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.usecase

import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response.TVWatchingTimeResponse
import net.brisator.toolidependency.livestream.player.tvwatchinghours.model.TVWatchingTimeParams
import net.brisator.toolidependency.livestream.player.tvwatchinghours.di.TVWatchingTimeUseCase
import net.brisator.toolidependency.core.errors.TooliExceptionHelper
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource

class TVWatchingTimeViewModel @Inject constructor(
        private val updateTVWatchingTimeUseCase: TVWatchingTimeUseCase
) : DisposableViewModel() {

    /**
     * The ObservableResource is created on first access, either through a getter or when a
     * response arrives.
     */
    private val resultSubjectLazy = lazy { ObservableResource<TVWatchingTimeResponse>() }

    val remainingWatchingHoursLiveData: ObservableResource<TVWatchingTimeResponse> get() = resultSubjectLazy.value

    /**
     * Returns the same ObservableResource instance as remainingWatchingHoursLiveData.
     */
    val connectivitySubject get() = remainingWatchingHoursLiveData

    fun updateWatchingTime(currentChannelId: String, currentChannelBqts: List<String>?, type: WatchingType, duration: Int) {

        updateTVWatchingTimeUseCase.execute(TVWatchingTimeParams(
                currentChannelId,
                currentChannelBqts,
                duration,
                type.name
        ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe ({
                    // Only the response's result field is published, not the whole response.
                    resultSubjectLazy.value.value = it.result
                }, {
                    // Any error is converted to a TooliException and set on the resource's error
                    // holder.
                    resultSubjectLazy.value.error.value = TooliExceptionHelper.asTooliException(it)
                })
                .addTo(disposables)
    }

    /**
     * Constants are sent by name, so CATCHUP_TV becomes type "CATCHUP_TV" and renaming a constant
     * changes the request.
     */
    enum class WatchingType {
        LIVE_TV,
        CATCHUP_TV,
        PLAYBACK_TV
    }
}
