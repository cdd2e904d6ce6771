/*
 * Exposes the locally cached user to the UI through one lazily created ObservableResource that
 * every accessor returns. Each getConnectedSubject call subscribes to the local source on the io
 * scheduler and writes the user or the error on the main thread. isVerified then reads the last
 * published user.
 */
package net.brisator.toolidependency.usermanagement.userinfo.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

class UserInfoViewModel(private val userCacheManagementRepository: UserInfoLocalSource) : DisposableViewModel() {

    /**
     * Built on first access, and later reads return that same instance, so observers of
     * connectivitySubject and userInfo watch one resource.
     */
    private val lazyUserInfoLiveData: Lazy<ObservableResource<User>> = lazy {
        ObservableResource<User>()
    }

    val connectivitySubject: ObservableResource<User> get() = lazyUserInfoLiveData.value

    fun getConnectedSubject(): ObservableResource<User> {
        // Loads the cached user and publishes it, or clears loading and publishes the error
        userCacheManagementRepository.getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ user: User? ->
                connectivitySubject.value = user
            },
                { throwable: Throwable ->
                    connectivitySubject.loading.value = false
                    connectivitySubject.error.value = throwable.toAppException()
                }
            )
        return connectivitySubject
    }

    /**
     * The default is the last published value. A null user, or all three flags null or false,
     * gives false; with isEmailVerified null and isMobileVerified true, the result is true.
     */
    fun isVerified(user: User? = connectivitySubject.value): Boolean = when {
        user?.isEmailVerified == true -> true
        user?.isMobileVerified == true -> true
        user?.isSocial == true -> true
        else -> false
    }

    // The chat and player screens load and read the cached user under these names.
    fun fetchUserInfo() = getConnectedSubject()

    val userInfo: ObservableResource<User> get() = connectivitySubject
}
