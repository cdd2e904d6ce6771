/*
 * Loads the stored user through UserInfoRepository, turns it into an ordered list of ProfileItemUI
 * rows and publishes that list in one shared ObservableResource. The load runs on the io
 * scheduler, and the result is set on the Android main thread. Each subscription is added to the
 * disposables of DisposableViewModel. Reading getLocalUserInfoResource or connectedSubject, or
 * calling loadProfile, starts a fresh load, while mProfileObservableResource and
 * connectivitySubject only return the resource.
 */
package net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel

import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemType
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemUI
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

class ProfileViewModel(private val getUserInfoUseCase: UserInfoRepository) : DisposableViewModel() {

    /**
     * Single resource shared by every getter, created on first use and given a new list after each
     * successful load.
     */
    val mProfileObservableResource: ObservableResource<List<ProfileItemUI>> by lazy { ObservableResource<List<ProfileItemUI>>() }

    /**
     * Each read starts a new subscription and returns the same resource at once, before the user
     * has arrived; its value is set later.
     */
    val getLocalUserInfoResource: ObservableResource<List<ProfileItemUI>>
        get() {
            val disposable = getUserInfoUseCase
                .getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A null user sets nothing, so the earlier list stays.
                    it?.let {
                        mProfileObservableResource.value = mapUserInfoToListOfProfileItemsForMobile(it)
                    }
                }, {
                    // On error only a log line is written, and the resource keeps its last value.
                    Log.i("Tag", "test")
                })

            // Each read adds one more disposable to the base class.
            addDisposable(disposable)
            return mProfileObservableResource
        }
    /**
     * Returns the resource without starting a load.
     */
    val connectivitySubject: ObservableResource<List<ProfileItemUI>>
        get() = mProfileObservableResource

    /**
     * Same as getLocalUserInfoResource: reading it loads the stored user again.
     */
    val connectedSubject: ObservableResource<List<ProfileItemUI>>
        get() = getLocalUserInfoResource

    /**
     * Reads the stored user again; its items arrive in mProfileObservableResource.
     */
    fun loadProfile() {
        getLocalUserInfoResource
    }


    /**
     * To generate 'ProfileItemUI' list from current user object.
     */
    private fun mapUserInfoToListOfProfileItemsForMobile(userInfo: User): List<ProfileItemUI> {
        // Row order: optional image, full name, email, mobile, optional birthdate, optional
        // gender, first name, last name, frozen date. The optional rows shift the positions of
        // later rows.
        val profileItems = mutableListOf<ProfileItemUI>()

        userInfo.profilePhoto?.let {
            profileItems.add(ProfileItemUI(value = it, type = ProfileItemType.IMAGE, isVerifed = false))
        }

        val fullName = "${userInfo.firstName} ${userInfo.lastName}"
        profileItems.add(ProfileItemUI(value = fullName, type = ProfileItemType.FULLNAME, isVerifed = false))

        // A null email becomes an empty value, and a null verified flag counts as unverified;
        // mobile below follows the same rule.
        val email: String = userInfo.email ?: ""
        val emailVerificationStatus = userInfo.emailVerified ?: false
        profileItems.add(ProfileItemUI(value = email, type = ProfileItemType.EMAIL, isVerifed = emailVerificationStatus))

        val mobile: String = userInfo.mobile ?: ""
        val mobileVerificationStatus = userInfo.mobileVerified ?: false
        profileItems.add(ProfileItemUI(value = mobile, type = ProfileItemType.MOBILE, isVerifed = mobileVerificationStatus))

        userInfo.birthdate?.let {
            // keep only the date part when a time part follows "T"
            val birthDate = if (it.isNotEmpty() && it.contains("T")) {
                // Example: 1990-05-01T10:00:00 becomes 1990-05-01.
                it.substring(0, it.indexOf("T"))
            } else {
                // Text without T is kept whole, and an empty string stays empty.
                if (it.isNotEmpty()) it else ""
            }
            profileItems.add(ProfileItemUI(value = birthDate, type = ProfileItemType.BIRTHDATE, isVerifed = false))
        }

        // No gender row is added when gender or its name is null.
        userInfo.gender?.let {
            it.name?.let { name ->
                profileItems.add(ProfileItemUI(value = name, type = ProfileItemType.GENDER, isVerifed = false))
            }
        }

        // A null first or last name gives an empty value, so these two rows are always added.
        val firstName: String = userInfo.firstName ?: ""
        profileItems.add(ProfileItemUI(value = firstName, type = ProfileItemType.FIRSTNAME, isVerifed = false))

        val lastName: String = userInfo.lastName ?: ""
        profileItems.add(ProfileItemUI(value = lastName, type = ProfileItemType.LASTNAME, isVerifed = false))

        // The frozen date is passed on as stored, with no date trimming.
        val frozenDate: String = userInfo.frozenDate ?: ""
        profileItems.add(ProfileItemUI(value = frozenDate, type = ProfileItemType.FROZEN_DATE, isVerifed = false))

        return profileItems
    }
}
