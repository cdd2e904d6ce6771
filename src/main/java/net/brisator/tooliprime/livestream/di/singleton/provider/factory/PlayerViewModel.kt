package net.brisator.tooliprime.livestream.di.singleton.provider.factory

import javax.inject.Inject
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource

class PlayerViewModel @Inject constructor() : DisposableViewModel() {
    val playbackError: ObservableResource<Pair<String, String>> by lazy { ObservableResource() }
    val loadingState: ObservableResource<Boolean> by lazy { ObservableResource() }

    // The live player reads the error and the error-shown flag under these names.
    val connectivitySubject get() = playbackError
    val connectedSubject get() = loadingState

    init {
        // Seeds a value so observers start with loading off rather than no value.
        loadingState.value = false
    }

    fun postPlaybackError(error: PlaybackException) {
        val errorCode = error.errorCode.toString()
        val errorCodeName = error.errorCodeName

        // HTTP failures report the server's response code instead of the player's error code.
        val errorCount = when (val ex = error.cause) {
            is HttpDataSource.InvalidResponseCodeException -> ex.responseCode.toString()
            else -> errorCode
        }

        // The first element is the HTTP status or the player error code, as a string. The second
        // is always the player's code name. A 404 response yields ("404", errorCodeName).
        playbackError.value = Pair(errorCount, errorCodeName)
    }
}
