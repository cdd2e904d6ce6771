/*
 * Feeds the analytics use cases from local state. On construction it subscribes to the preference
 * keys for language, push token and location, and to the stored user record. Each change goes to
 * UserAttributesUseCase or PushTokenUseCase, and a user record is turned into one
 * AddUserAttributesParams by updateUserInfo. Every subscription is added to the inherited
 * disposables. The other public methods pass events to EndpointUpdateUseCase or read and change
 * the unread-notification count kept by UserPreferences.
 */
package net.brisator.toolidependency.analytics.handler

import android.content.Context
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.analytics.model.AddUserAttributesParams
import net.brisator.toolidependency.analytics.model.Gender
import net.brisator.toolidependency.analytics.model.LocationAttributesParams
import net.brisator.toolidependency.analytics.model.SignInMethod
import net.brisator.toolidependency.analytics.usecase.EndpointUpdateUseCase
import net.brisator.toolidependency.analytics.usecase.PushTokenUseCase
import net.brisator.toolidependency.analytics.usecase.UserAttributesUseCase
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao
import net.brisator.toolidependency.usermanagement.userlocation.model.serializer.fromJson

class AnalyticsUserEventHandler @Inject constructor(
    private val context:Context,
    private val addAnalyticsUserAttributesUseCase:UserAttributesUseCase,
    private val handlePushNotificationUseCase:EndpointUpdateUseCase,
    private val registerDeviceTokenUseCase:PushTokenUseCase,
    private val preference:UserPreferences,
    private val userInfoDao: UserInfoDao) : DisposableViewModel() {


    /**
     * Runs after the constructor properties are assigned, so the use cases and preferences are
     * ready, and every subscription starts as soon as the handler is built.
     */
    init {
        observePreferences()
        observeUserInfo()
    }

     fun updateUserInfo(context: Context,user: User){

        var birthDate = user.birthdate
        // A null or empty birthdate is sent as an empty string. Any other value is reformatted
        // from the server's date (yyyy-MM-dd) with the second pattern.
        if (birthDate.isNullOrEmpty()) {
            birthDate = ""
        } else {
            birthDate = user.birthdate?.reformatDate(context, DatePatterns.isoDate, DatePatterns.dayMonthTime12)
        }

        // Gender and registration way are matched by enum name; a gender with no matching
        // constant (UNKNOWN) is sent as null. The platform is sent in lower case.
        val addUserAttributesParams = AddUserAttributesParams(id = user.id,
            birthdate = birthDate,
            email = user.email ?:"",
            emailVerified = user.isEmailVerified,
            gender = Gender.values().firstOrNull { it.name == user.gender?.name },
            mobile = user.mobile ?:"",
            mobileVerified = user.isMobileVerified,
            registerWay = user.registrationWay?.name?.let { SignInMethod.valueOf(it) },
            platform = preference.platform.name.toLowerCase()
        )
        // The params are sent once per call. A registration way whose name has no SignInMethod
        // constant makes valueOf throw before this point, so nothing is sent for that user.
        addAnalyticsUserAttributesUseCase.addUserAttributes(addUserAttributesParams)
    }
    /**
     * Returns whatever updateEndpoint reports; a null event name is passed through unchanged.
     */
    fun trackEvent(eventName:String?,data:Map<String,String>): Boolean {
        return handlePushNotificationUseCase.updateEndpoint(eventName,data)
    }

    private fun observePreferences(){
        // All three observers share this wrapper over the SharedPreferences from UserPreferences.
        // The string keys used below must match the ones written there, or each stream only emits
        // its start value.
        val mSharedPrefs = RxSharedPreferences.create(preference.getSharedPreferences())
        observeAppLanguage(mSharedPrefs)
        observePushToken(mSharedPrefs)
        observeUserLocation(mSharedPrefs)
    }

    private fun observeAppLanguage(rxPreferences:RxSharedPreferences){
        val languagePreference = rxPreferences.getString("language")
        // startWith emits the value read through UserPreferences first, so the language is set on
        // subscribe. Empty values are filtered out, so clearing the preference never resets the
        // language.
        val disposable = languagePreference
            .asObservable().startWith(preference.language)
            .filter { it.isNotEmpty() }
            .subscribe {
              addAnalyticsUserAttributesUseCase.setLanguage(it)
            }
        disposable.addTo(disposables)
    }


    private fun observePushToken(rxPreferences:RxSharedPreferences){
        val pushTokenPreference = rxPreferences.getString("PUSH_NOTIFICATION_TOKEN")
        val pushTokenObservable =  pushTokenPreference
            .asObservable().startWith(preference.pushNotificationToken)

        val accessTokenPreference = rxPreferences.getString("PREFE_ACCESS_TOKEN")
        val accessTokenObservable =  accessTokenPreference
            .asObservable().startWith(preference.accessToken)

        // combineLatest emits only after both sources have emitted, which the startWith values
        // ensure at once. After that, each change to either key re-evaluates the pair.
        val disposable = Observable.combineLatest(pushTokenObservable,accessTokenObservable
        ) { pushToken: String, token: String -> Pair(pushToken, token) }
            .subscribe{
                // The push token is registered only while an access token is also stored. For
                // example, once the access token becomes empty, an empty device token is set even
                // though the push token is unchanged.
                if(it.first.isNotEmpty() && it.second.isNotEmpty()) {
                    registerDeviceTokenUseCase.setDeviceToken(it.first)
                }else{
                    registerDeviceTokenUseCase.setDeviceToken("")
                }
            }
        disposable.addTo(disposables)
    }

    private fun observeUserLocation(rxPreferences:RxSharedPreferences){
        val userLocationPreference = rxPreferences.getString("PREF_USER_LOCATION")
        val disposable = userLocationPreference
            .asObservable().startWith(preference.userLocation)
            .filter { it.isNotEmpty() }
            .subscribe {
               // Parses the location read through preference.userLocation. When fromJson yields
               // null, no location attributes are sent.
               val geoLocation = fromJson(preference.userLocation)
                val locationAttributesParams = geoLocation?.let { geo ->
                    LocationAttributesParams(
                        latitude = geo.lat,
                        longitude = geo.lng,
                        city = geo.city,
                        region = geo.region,
                        country = geo.country
                    )
                }
                locationAttributesParams?.let { lp->
                    addAnalyticsUserAttributesUseCase.setLocationAttributes(lp)
                }
            }
        disposable.addTo(disposables)
    }

    private fun observeUserInfo(){
      // distinctUntilChanged drops a user that compareTo reports equal to the previous one, so
      // rewriting the same record does not resend attributes. The work is subscribed on io and
      // delivered on the single scheduler, so updateUserInfo calls run one at a time. An error
      // ends this subscription, and the empty handler keeps it from reaching RxJava's global error
      // handler.
      val  disposable = userInfoDao.observeUserInfo()
            .distinctUntilChanged { t1, t2 ->
                t1.compareTo(t2) == 0
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe(
                {
                      if(it != null){
                          updateUserInfo(context,it)
                      }
                },
                {}
            )
        disposable.addTo(disposables)
    }


     /**
      * Increments the unread-notification count stored by UserPreferences.
      */
     fun getConnectivitySubject() {
        preference.incrementUnreadNotifications()
    }

     /**
      * Resets the stored unread-notification count through UserPreferences.
      */
     fun getConnectedSubject() {
        preference.clearUnreadNotifications()
    }

     /**
      * Each call wraps the preferences anew. The returned stream starts with the count read
      * through UserPreferences and then follows the "UN_READ_NOTIFICATIONS_COUNT" key.
      */
     fun unreadNotificationsCount(): Observable<Int>{
        val rxPreference = RxSharedPreferences.create(preference.getSharedPreferences())
        val unreadCount: Preference<Int> = rxPreference.getInteger("UN_READ_NOTIFICATIONS_COUNT")
        return unreadCount.asObservable().startWith(preference.getUnreadNotificationsCount())
    }
}
