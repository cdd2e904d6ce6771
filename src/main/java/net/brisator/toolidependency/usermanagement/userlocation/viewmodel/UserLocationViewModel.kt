/*
 * View model that keeps the cached user location current. On construction it watches the stored
 * access token, and for each new non-empty value it fetches the location remotely and caches it
 * through UserLocationInteractor. Network work runs on the io scheduler, and the subscription is
 * held in the inherited disposables. getConnectivitySubject separately exposes the locally stored
 * value as strings on the main thread.
 */
package net.brisator.toolidependency.usermanagement.userlocation.viewmodel

import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userlocation.interactor.UserLocationInteractor
import net.brisator.toolidependency.usermanagement.userlocation.exception.GeoLocationResponseException
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation

/**
 * Handles location data
 */
class UserLocationViewModel(private val getUserLocationUseCase: UserLocationInteractor,
                            private val userPreference: UserPreferences) : DisposableViewModel() {

  /**
   * Runs once per instance, so the refresh begins as soon as the view model is constructed.
   */
  init {
    refreshLocationOnNewAccessToken()
  }

  /**
   * A null local value is emitted as an empty string rather than dropped.
   */
  fun getConnectivitySubject(): Observable<String> {
    return getUserLocationUseCase
        .getLocalUserLocation()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { toObservable(it ?: "") }
  }

  private fun toObservable(value: String): Observable<String> {
    return Observable.just(value)
  }

  // Fetches and caches the user location each time a new non-empty access token is stored
  private fun refreshLocationOnNewAccessToken() {
    val rxPreferences = RxSharedPreferences.create(userPreference.getSharedPreferences())
    val accessTokenPreference = rxPreferences.getString("PREFE_ACCESS_TOKEN")
    // startWith seeds the stream with the current token, the filter drops empty tokens, and
    // distinctUntilChanged stops repeats. For example, tokens "a", "a", "", "b" trigger two
    // fetches, one for "a" and one for "b".
    accessTokenPreference.
        asObservable()
        .startWith(userPreference.accessToken)
        .filter { isNotEmpty(it) }
        .distinctUntilChanged()
        .flatMap { fetchRemoteLocation(it) }
        .flatMap { cacheFetchedLocation(it) }
        .subscribe()
        .addTo(disposables)
  }

  private fun isNotEmpty(value: String): Boolean {
    return !value.isEmpty()
  }

  private fun fetchRemoteLocation(accessToken: String): Observable<GeoLocation> {
    return fetchRemoteUserLocation()
  }

  private fun cacheFetchedLocation(geoLocation: GeoLocation): Observable<Boolean> {
    return cacheUserLocation(geoLocation)
  }

  private fun fetchRemoteUserLocation(): Observable<GeoLocation> {
    return getUserLocationUseCase.getRemoteUserLocation()
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()
        .retryWhenConnectedToInternet()
        .doOnError { handleError(it) }
        .onErrorResumeNext(Observable.empty<GeoLocation>())
  }

  private fun handleError(throwable: Throwable) {
    when (throwable) {
      is TooliException -> {
      }
      is GeoLocationResponseException -> {
      }
    }
  }

  private fun cacheUserLocation(geoLocation: GeoLocation): Observable<Boolean> {
    return getUserLocationUseCase
        .cacheUserLocation(geoLocation)
        .subscribeOn(Schedulers.io())
  }
}
