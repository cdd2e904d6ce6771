/*
 * Gathers device, app, network and user-activation details for a system information screen and
 * exposes them through LiveData. Construction runs init, which starts an asynchronous user-info
 * fetch and then fills device and app fields synchronously, so connectivitySubject has a value at
 * once while userInfoObservable gets one only after the fetch emits. Network status is read on
 * demand from a passed Activity.
 */
package net.brisator.toolidependency.system.viewmodel

import android.app.Activity
import android.content.Context
import com.an.deviceinfo.device.model.App
import com.an.deviceinfo.device.model.Device
import com.an.deviceinfo.device.model.Network
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.sacaps.toolitv.R
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.system.data.model.DeviceInfo
import net.brisator.toolidependency.system.data.model.NetworkState
import net.brisator.toolidependency.usermanagement.userinfo.domain.usecase.GetUserInfoUseCase
import net.brisator.toolidependency.system.model.SystemStatus

class SystemInfoViewModel(
    private val context: Context,
    private val getUserInfoUseCase: GetUserInfoUseCase
) :
    DisposableViewModel() {

    /**
     * Backing LiveData: the first two are exposed through the getters below, and network state
     * only as the return value of loadNetworkStatus.
     */
    private val appInfoLiveData by lazy { MutableLiveData<DeviceInfo>() }
    private val systemStatusLiveData by lazy { MutableLiveData<SystemStatus>() }
    private val networkStatusLiveData by lazy { MutableLiveData<NetworkState>() }

    /**
     * Single model instances reused by every load; fields are written into them and the same
     * reference is posted again.
     */
    val appInfo by lazy { DeviceInfo() }
    val userInfoUI by lazy { SystemStatus() }
    val networkStatus by lazy { NetworkState() }

    val connectivitySubject : MutableLiveData<DeviceInfo>
        get() = appInfoLiveData

    val userInfoObservable : MutableLiveData<SystemStatus>
        get() = systemStatusLiveData

    init {
        init()
    }

    private fun init() {

        subscribeUserInfo()
        loadDeviceInfo()

    }

    /**
     * Each call overwrites the shared networkStatus object and returns the same LiveData, so
     * repeated calls re-emit one instance.
     */
    fun loadNetworkStatus(activity: Activity): MutableLiveData<NetworkState> {
        val network = Network(activity)
        networkStatus.connectionMedium = network.networkType ?: ""
        if(network.isNetworkAvailable) {
            networkStatus.connectionStatus = activity.getString(R.string.system_configuration_screen_section_network_info_item_status_value_connected)
        } else {
            networkStatus.connectionStatus = activity.getString(R.string.system_configuration_screen_section_network_info_item_status_value_disconnected)
        }
        networkStatus.networkType = network.networkClass

        networkStatusLiveData.value = networkStatus

        return networkStatusLiveData
    }

    // Device and App Info
    private fun loadDeviceInfo() {
        val app = App(context)
        appInfo.appVersion = app.appVersionName

        val device = Device(context)
        appInfo.deviceModel = device.model
        appInfo.osVersion = device.osVersion
        appInfo.deviceBrand = "${device.manufacturer} ${device.product}"

        // The device token keeps its previous value when getExtraInfo returns null.
        val extraInfo = NetworkUtils.getExtraInfo(context)
        if (extraInfo != null) {
            appInfo.deviceToken = extraInfo
        }

        connectivitySubject.value = appInfo
    }

    // User
    private fun subscribeUserInfo() {
        // addDisposable lets DisposableViewModel dispose this subscription, and the empty error
        // handler means a failed fetch leaves userInfoObservable without a value.
        addDisposable(
            getUserInfoUseCase.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Any verified identity counts as an activated account
                            if ((it.isSocial == true) or (it.isMobileVerified == true) or (it.isEmailVerified == true))
                                // For example, isSocial null, isMobileVerified false and
                                // isEmailVerified true gives Activated, because a null flag counts
                                // as not verified.
                                userInfoUI.userStatus = "Activated"
                            else
                                userInfoUI.userStatus = "Not Activated"

                            userInfoObservable.value = userInfoUI
                        },
                        { }
                )
        )
    }
}
