/*
 * Shows device, account-status, network and speed-test details on one screen, filling the item
 * rows of an inflated layout through view lookups rather than through the binding's fields. After
 * the view exists, onViewCreated reads the last speed-test result from an injected speed-test view
 * model and asks for the phone-state permission. It also subscribes to LiveData streams of an
 * activity-scoped SystemInfoViewModel, whose values the bind methods write into
 * SystemConfigurationItem rows. Connection medium and status are first filled synchronously, then
 * rewritten by bindNetworkState once the permission is granted and the network stream emits. The
 * permission subscription is held in a CompositeDisposable that is disposed when the fragment is
 * destroyed, and onResume refreshes the speed-test card.
 */
package net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import com.sacaps.toolitv.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.core.dateformat.DateFormatter
import net.brisator.toolidependency.core.utils.locale.LocaleUtils
import net.brisator.toolidependency.system.data.model.DeviceInfo
import net.brisator.toolidependency.system.data.model.NetworkState
import net.brisator.toolidependency.preferences.di.SpeedTestViewModel
import net.brisator.toolidependency.system.model.SystemStatus
import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel
import net.brisator.tooliprime.databinding.SystemConfigurationBinding
import net.brisator.tooliprime.extensions.activity.getNetworkGeneration
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.speedtest.presentation.view.activity.SpeedTestActivity
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem

/**
 * Presentation layer fragment to display system information
 */
class SystemInfoFragment: DaggerFragment() {


    /**
     * Supplied by Dagger before onCreateView runs; the lazy viewModel below needs it on first
     * access.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<SystemInfoViewModel>

    /**
     * Read directly rather than through LiveData, so the speed-test card changes only when
     * initSpeedTestCard runs again.
     */
    @Inject
    lateinit var speedtestViewModel: SpeedTestViewModel

    /**
     * Holds the permission-request subscription so that onDestroy can end it.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Scoped to the hosting activity, so any fragment of that activity using this factory gets the
     * same instance, and its LiveData values survive recreation of this fragment's view. It is
     * lazy because the factory is injected only once the fragment is attached.
     */
    private val viewModel: SystemInfoViewModel
            by lazy {
                ViewModelProvider(requireActivity(), viewModelFactory).get(SystemInfoViewModel::class.java)
            }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding receives the view model so the layout can reference it, while the rows are
        // still filled by findViewById in the bind methods.
        val binding = DataBindingUtil.inflate<SystemConfigurationBinding>(inflater,R.layout.fragment_system_info,container,false)
        val view = binding.root
        binding.viewModel = viewModel
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters for bindConnectionStatus: it writes medium and status now, and any
        // NetworkState later delivered to bindNetworkState overwrites both rows.
        initSpeedTestCard()
        requestPhonePermission()
        observeSystemInfo()
        observeSpeedTestResult()
        bindConnectionStatus()
    }


    //speed test card
    private fun initSpeedTestCard() {

        with(speedtestViewModel){
              // formattedSpeed is compared with zero formatted to two decimals in the default
              // locale, for example "0.00", so a speed that formats as zero leaves the hint text
              // untouched.
              if(formattedSpeed() != String.format("%.2f",0f)) {

            // For example, speed "12.34" is followed by the unit label, two spaces and the
            // last-updated label. The combined string is then used as a format pattern, so the
            // elapsed time fills whatever format specifier that text contains.
            val hint = formattedSpeed() + getString(R.string.speed_test_screen_lbl_unit) + "  " + getString(
                R.string.system_configuration_screen_section_network_info_item_speed_test_hint_last_updated_date
            )

              // secondsSinceLastTest is turned into words using the localized singular and plural
              // unit labels, passed by name from years down to minutes.
              requireView().findViewById<TextView>(R.id.speedTestHint).text =
                  String.format(hint, DateFormatter.formatDuration (secondsSinceLastTest(),
                      locale = LocaleUtils.getLocale(requireActivity()),
                      years = getString(R.string.all_years_lbl),
                      year = getString(R.string.all_year_lbl), months = getString(R.string.all_months_lbl),
                      month = getString(R.string.all_month_lbl),weeks = getString(R.string.all_weeks_lbl),
                      week = getString(R.string.all_week_lbl),days = getString(
                          R.string.all_days_lbl), day = getString(R.string.all_day_lbl),
                      hours = getString(R.string.all_hours_lbl), hour = getString(R.string.all_hour_lbl), minutes = getString(R.string.all_minutes_lbl), minute = getString(R.string.all_minute_lbl)
                  ))

              }
              // Set on every call, so the previous listener is simply replaced; activity?.let
              // skips the launch if the fragment is no longer attached.
              requireView().findViewById<LinearLayout>(R.id.speedTestCard).setOnClickListener {
                  activity?.let {
                      SpeedTestActivity.start(it)
                  }
              }
        }
    }


    private fun requestPhonePermission(){

        // Network state is observed only when p.granted is true. Otherwise the network type item is not
        // filled here, and medium and status keep the values from bindConnectionStatus.
        val appPerms = RxPermissions(this@SystemInfoFragment).requestEach(Manifest.permission.READ_PHONE_STATE).subscribe { permission ->
                        if(permission.granted){

                            // Only a granted result reaches here, and each call starts observing a
                            // fresh result of loadNetworkStatus.
                            observeNetworkInfo()
                        }else{
                            permission.shouldShowRequestPermissionRationale
                        }
                    }

        appPerms.addTo(compositeDisposable)
    }


    /**
     * Observes connectivitySubject rather than a speed-test stream, and forwards each non-null
     * DeviceInfo to bindNetworkInfo, which fills the device rows.
     */
    private fun observeSpeedTestResult(){

        // Observers use the activity as lifecycle owner, so they stay registered for the
        // activity's lifetime rather than the fragment view's. A later onViewCreated replaces the
        // observer registered here for the same activity instead of adding one more.
        viewModel.connectivitySubject.observe(requireActivity(), Observer<DeviceInfo> {

            if (it != null) {
                bindNetworkInfo(it)
            }
        })
    }



    //system info
    private fun observeSystemInfo(){

        // Null emissions are skipped in all three observers, so rows keep whatever text they last
        // received.
        viewModel.userInfoObservable.observe(requireActivity(), Observer<SystemStatus> {

            if (it != null) {
                bindSystemStatus(it)
            }
        })
    }


    private fun observeNetworkInfo(){

        // The activity is both the argument to loadNetworkStatus and the lifecycle owner, and each
        // call adds one more observer.
        viewModel.loadNetworkStatus(activity = requireActivity()).observe(requireActivity(), Observer<NetworkState> {

            if (it != null) {
                bindNetworkState(it)

            }
        })
    }


    private fun bindNetworkInfo(info:DeviceInfo) {

        //token
        requireView().findViewById<SystemConfigurationItem>(R.id.deviceTokenItem).findViewById<TextView>(R.id.itemValue).text = info.deviceToken
        //os
        requireView().findViewById<SystemConfigurationItem>(R.id.osNameItem).findViewById<TextView>(R.id.itemValue).text = info.osName

        requireView().findViewById<SystemConfigurationItem>(R.id.appVersionItem).findViewById<TextView>(R.id.itemValue).text = info.appVersion
        requireView().findViewById<SystemConfigurationItem>(R.id.deviceModelItem).findViewById<TextView>(R.id.itemValue).text = info.deviceModel
        requireView().findViewById<SystemConfigurationItem>(R.id.deviceBrandItem).findViewById<TextView>(R.id.itemValue).text = info.deviceBrand

        // This is null when the fragment is detached. A null or empty generation hides the row,
        // and nothing in this class makes it visible again, unlike the description row.
        val networkGeneration = activity?.getNetworkGeneration()

        if (networkGeneration.isNullOrEmpty()) {
            requireView().findViewById<SystemConfigurationItem>(R.id.networkGenerationItem).visibility = View.GONE
        } else {
            requireView().findViewById<SystemConfigurationItem>(R.id.networkGenerationItem).findViewById<TextView>(R.id.itemValue).text = networkGeneration
        }
    }


    private fun bindSystemStatus(systemStatus: SystemStatus) {
        requireView().findViewById<SystemConfigurationItem>(R.id.statusCodeItem).findViewById<TextView>(R.id.itemValue).text = "1032"

        val title = systemStatus.userStatus

        // Formatting with "%s" writes the string form of userStatus into the title row.
        requireView().findViewById<SystemConfigurationItem>(R.id.statusTitleItem).findViewById<TextView>(R.id.itemValue).text = String.format("%s", title)

        val desc = systemStatus.description

        // The description row is hidden for an empty description and shown again for a non-empty
        // one, so it follows each new SystemStatus.
        if(desc.isEmpty()){
            requireView().findViewById<SystemConfigurationItem>(R.id.statusDescriptionItem).visibility = View.GONE
        }else {
            requireView().findViewById<SystemConfigurationItem>(R.id.statusDescriptionItem).visibility = View.VISIBLE
            requireView().findViewById<SystemConfigurationItem>(R.id.statusDescriptionItem).findViewById<TextView>(R.id.itemValue).text = desc
        }

    }


    /**
     * Reached only after the phone-state permission was granted. It overwrites medium and status
     * set by bindConnectionStatus and is the only writer of the network type row.
     */
    private fun bindNetworkState(state:NetworkState){
        requireView().findViewById<SystemConfigurationItem>(R.id.networkTypeItem).findViewById<TextView>(R.id.itemValue).text = state.networkType
        requireView().findViewById<SystemConfigurationItem>(R.id.connectionMediumItem).findViewById<TextView>(R.id.itemValue).text = state.connectionMedium
        requireView().findViewById<SystemConfigurationItem>(R.id.connectionStatusItem).findViewById<TextView>(R.id.itemValue).text = state.connectionStatus
    }

    private fun bindConnectionStatus(){
        // Medium comes from NetworkUtils, and status comes from the activity's connectivity check,
        // which picks the connected or disconnected label.
        requireView().findViewById<SystemConfigurationItem>(R.id.connectionMediumItem).findViewById<TextView>(R.id.itemValue).text = NetworkUtils.getNetworkTypeName(requireContext())

        val isConnected = requireActivity().isNetworkConnected()

        if(isConnected){
            requireView().findViewById<SystemConfigurationItem>(R.id.connectionStatusItem).findViewById<TextView>(R.id.itemValue).text = getString(R.string.system_configuration_screen_section_network_info_item_status_value_connected)
        }else{
            requireView().findViewById<SystemConfigurationItem>(R.id.connectionStatusItem).findViewById<TextView>(R.id.itemValue).text = getString(R.string.system_configuration_screen_section_network_info_item_status_value_disconnected)

        }
    }


    /**
     * Re-reads speedtestViewModel so the speed and elapsed time are current each time the fragment
     * resumes, such as when the speed-test screen opened from the card is closed. On first start
     * it repeats the call already made in onViewCreated.
     */
    override fun onResume() {
        super.onResume()

        initSpeedTestCard()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Ends the permission subscription; the LiveData observers are tied to the activity and
        // are not removed here.
        compositeDisposable.dispose()
    }

}
