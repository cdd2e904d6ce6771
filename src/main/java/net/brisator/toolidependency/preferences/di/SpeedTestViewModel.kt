/*
 * Runs a download speed test against a given or default URL and publishes the progress, the final
 * value, a loading flag and errors through one ObservableResource. Each start resets that
 * resource, cancels any earlier tester, and runs the new tester's testSpeed on the io scheduler.
 * Alongside it, a connectivity subscription cancels the test and posts a network error when the
 * connection drops. When a test finishes, the speed and a timestamp are stored in
 * SharedPreferences, where formattedSpeed and secondsSinceLastTest read them back; clearing the
 * view model cancels any running tester.
 */
package net.brisator.toolidependency.preferences.di

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.speedtest.SpeedError
import net.brisator.toolidependency.speedtest.SpeedTester
import javax.inject.Inject

 class SpeedTestViewModel @Inject constructor(private val sharedPreferences: SharedPreferences) :
        DisposableViewModel() {

    companion object {
        // The host follows the stub server setting that points Environment's hosts.
        private val DEFAULT_DOWNLOAD_URL = "http://${Environment.stubServer ?: "mirror.example:8080"}/speedtest/speedtest.mp4"
        private const val DEFAULT_SPEED = "0.0"
    }

    //Internet Speed Test
    private val speedtestResource by lazy {
        ObservableResource<String>()
    }
    /**
     * The only reference through which a running test can be cancelled; it is replaced on each
     * start.
     */
    private var internetSpeedTest: SpeedTester? = null
    /**
     * Kept so that the earlier connectivity subscription can be taken out of disposables before a
     * new one is added.
     */
    private var networkDisposable: Disposable? = null

    fun startDefaultSpeedTest(): ObservableResource<String> {
        startSpeedTest(DEFAULT_DOWNLOAD_URL)
        return speedtestResource
    }

    fun startSpeedTest(downloadUrl: String): ObservableResource<String> {
        // Loading is raised and the shown speed is reset to DEFAULT_SPEED before the test starts,
        // so the last run's value is never taken as progress of the new one.
        speedtestResource.loading.setValue(true)
        speedtestResource.setValue(DEFAULT_SPEED)
        startTesting(downloadUrl)
        return speedtestResource
    }

    private fun startTesting(downloadUrl: String) {
        // A new tester is built for each call, so the requested downloadUrl is always the one
        // tested.
        internetSpeedTest?.cancel()
        internetSpeedTest = createInternetSpeedTest(downloadUrl)
        //Start run it in a thread
        val speedTestDisposable = Observable.fromCallable { runSpeedTest() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(::postError)
                .subscribe({ }, { })
        // Thrown errors reach the resource's error through postError in doOnError; the empty error
        // callback only keeps them from going to RxJava's global error handler.
        speedTestDisposable.addTo(disposables)
        //Start Observer Network state
        networkDisposable?.let { disposables.remove(it) }
        // Each connectivity state that is emitted goes to handleNetworkChange, and only a false
        // value has any effect.
        networkDisposable = NetworkStateMonitor.getConnectivitySubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::handleNetworkChange)
        // The network subscription is replaced on each start; both last until the view model's
        // disposables are cleared.
        networkDisposable?.addTo(disposables)
    }

    /**
     * Progress and results arrive through the listener, not through the returned value.
     */
    private fun runSpeedTest(): SpeedTester? = internetSpeedTest?.testSpeed()

    private fun postError(e: Throwable) {
        speedtestResource.error.postValue(e.toAppException())
    }

    private fun handleNetworkChange(isNetworkConnected: Boolean) {
        // A lost connection cancels the current tester and posts a NETWORK error; a restored
        // connection posts nothing and does not restart the test.
        if (!isNetworkConnected) {
            internetSpeedTest?.cancel()
            speedtestResource.error.postValue(AppException(AppException.Kind.NETWORK))
        }
    }

    /**
     * Progress only replaces the shown value; finishing also lowers loading and stores the speed,
     * and an error lowers loading and posts a mapped exception.
     */
    private fun createInternetSpeedTest(downloadUrl: String): SpeedTester =
            SpeedTester(downloadUrl, object : SpeedTester.SpeedListener {
                override fun onProgress(currentSpeed: String) {
                    speedtestResource.postValue(currentSpeed)
                }

                override fun onFinished(finalSpeed: String) {
                    speedtestResource.postValue(finalSpeed)
                    speedtestResource.loading.postValue(false)
                    // finalSpeed has to parse as a number, so "12.5" is stored as 12.5f.
                    saveSpeed(finalSpeed.toDouble().toFloat())
                }

                override fun onError(error: SpeedError) {
                    speedtestResource.loading.postValue(false)
                    speedtestResource.error.postValue(error.toThrowable().toAppException())
                }
            })

    /**
     * MALFORMED_URI and UNSUPPORTED_PROTOCOL both map to UNEXPECTED, so observers cannot tell them
     * apart.
     */
    private fun SpeedError.toThrowable(): Throwable = when (this) {
        SpeedError.INVALID_HTTP_RESPONSE -> AppException(AppException.Kind.HTTP)
        SpeedError.SOCKET_ERROR -> AppException(AppException.Kind.SERVER_DOWN)
        SpeedError.SOCKET_TIMEOUT -> AppException(AppException.Kind.TIME_OUT)
        SpeedError.CONNECTION_ERROR -> AppException(AppException.Kind.NETWORK)
        SpeedError.MALFORMED_URI -> AppException(AppException.Kind.UNEXPECTED)
        SpeedError.UNSUPPORTED_PROTOCOL -> AppException(AppException.Kind.UNEXPECTED)
    }

    //Store Speed in the Shared Preferences
    private fun saveSpeed(speed: Float) {
        // The speed and the time go into two separate commits; formattedSpeed reads
        // streamDownloadSpeed, and secondsSinceLastTest reads speedtestTime.
        val speedEditor = sharedPreferences.edit()
        speedEditor.putFloat("streamDownloadSpeed", speed)
        speedEditor.commit()

        val timeEditor = sharedPreferences.edit()
        timeEditor.putLong("speedtestTime", System.currentTimeMillis())
        timeEditor.commit()
    }

    fun formattedSpeed(): String {
        val speed =
                sharedPreferences.getFloat("streamDownloadSpeed", -1f)
        // A value of -1 means no test has been stored and is shown as 0.00; a stored 7.5 is shown
        // as 7.50, using the device locale's decimal separator.
        return if (speed != -1f) {
            String.format("%.2f", speed)
        } else {
            String.format("%.2f", 0f)
        }
    }

    /**
     * Integer division truncates, so a test 90,500 ms ago gives 90; if no time is stored, the
     * default 0 makes this the seconds since the Unix epoch.
     */
    fun secondsSinceLastTest(): Long =
            (System.currentTimeMillis() - sharedPreferences
                    .getLong("speedtestTime", 0)) / 1000

    override fun onCleared() {
        super.onCleared()
        // Stops a test that is still running once the view model is no longer used.
        internetSpeedTest?.cancel()
    }
}
