/*
 * Lets the user add or change the mobile number on their profile, then hands off to a verification
 * screen. onCreate injects the view-model factories, reads an optional starting number from the
 * arguments, loads the profile and observes its states. The loaded mobile and its verified flag
 * fill the field, the title and the country picker. The selected country lives in an
 * activity-scoped CountryCodeViewModel and is seeded from the device country, then the location
 * subject, then the loaded number. Submit validates the input, formats it internationally, calls
 * addMobile and observes its states; an OK response with a result replaces the screen with
 * EditVerificationFragment, while loading and errors use an overlay view and a snackbar.
 */
package net.brisator.tooliprime.usermanagement.profile.addmobileinjection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_edit_mobile.*
import kotlinx.android.synthetic.main.fragment_edit_mobile.view.*
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.text.formatInternational
import net.brisator.toolidependency.core.text.getCountryCode as getPhoneCountryCode
import net.brisator.toolidependency.core.text.getNationalNumber
import net.brisator.toolidependency.core.text.isValidPhoneNumber
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse
import net.brisator.toolidependency.usermanagement.profile.addmobile.viewmodel.AddMobileViewModel
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemType
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemUI
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.activityutils.getCountryCode
import net.brisator.tooliprime.activityutils.hideKeyboardFromFragment
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkAvailableFromFragment
import net.brisator.tooliprime.activityutils.replaceFragmentInHost
import net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.verification.EditVerificationFragment
import net.brisator.toolidependency.base.presentation.livedata.observeFully as observeStates

class EditMobileFragment : Fragment() {

    /**
     * Number currently on the profile, set by applyMobiles and replaced by initialMobile when one
     * was passed; used for the unchanged-number check and passed on to verification as the old
     * number.
     */
    private var mobile: String? = null
    /**
     * Internationally formatted number from the last submit; showVerification reads it with !!, so
     * verification relies on submitMobile having set it first.
     */
    private var newMobile: String? = null
    /**
     * Read from ARG_MOBILE in onCreate; when present it overrides the profile number in the field,
     * but only if the profile has a mobile.
     */
    private var initialMobile: String? = null
    /**
     * Set to true once any MOBILE item is verified and never set back to false in this instance.
     */
    private var mobileAlreadyVerified = false

    /**
     * Each of these factories is filled by AndroidSupportInjection in onCreate, so no lazy view
     * model below may be read before that call.
     */
    @Inject
    lateinit var viewProfileViewModelFactory: ViewModelFactory<ProfileViewModel>

    //View model
    private val viewProfileViewModelLazy: ProfileViewModel by lazy { ViewModelProvider(this, viewProfileViewModelFactory).get(ProfileViewModel::class.java) }

    @Inject
    lateinit var addMobileViewModelFactory: ViewModelFactory<AddMobileViewModel>

    /**
     * Scoped to this fragment, so the add-mobile state is dropped along with the fragment.
     */
    private val addMobileViewModelLazy: AddMobileViewModel by lazy { ViewModelProvider(this@EditMobileFragment, addMobileViewModelFactory).get(AddMobileViewModel::class.java) }


    @Inject
    lateinit var countryCodeViewModelFactory: ViewModelFactory<@JvmSuppressWildcards CountryCodeViewModel>

    /**
     * Scoped to the activity rather than the fragment, so the selected country outlives this
     * fragment's view while the picker replaces it in the same host.
     */
    private val countryCodeViewModelLazy : CountryCodeViewModel by lazy { ViewModelProvider(requireActivity(), countryCodeViewModelFactory).get(CountryCodeViewModel::class.java) }


    @Inject
    lateinit var userLocationViewModelFactory: ViewModelFactory<@JvmSuppressWildcards UserLocationViewModel>

    /**
     * Scoped to this fragment; only its connectivity subject is used, for the country code.
     */
    private val userLocationViewModelLazy by  lazy { ViewModelProvider(this@EditMobileFragment, userLocationViewModelFactory).get(UserLocationViewModel::class.java) }

    /**
     * Stays null if no activity is attached on first read; showLoading dereferences it with !!.
     */
    private val errorLoadingViewLazy: ErrorLoadingView? by lazy { activity?.let { ErrorLoadingView(it) } }

    /**
     * Holds the location subscription for the current view; onDestroyView clears it so a recreated
     * view subscribes afresh.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Life Cycle Methods
     */


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.let {
            initialMobile = it.getString(ARG_MOBILE)
        }
        // Loading starts before the observers are attached; the profile states are then delivered
        // through observeViewModels to onMobilesLoaded.
        viewProfileViewModelLazy.loadProfile()
        observeViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_edit_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are reached through the synthetic layout properties, which are valid only from
        // here until the view is destroyed.
        submitButton.setOnClickListener { onSubmitClicked(it) }

        countryCode.setOnClickListener { onCountryCodeClicked(it) }
        // The observer is registered before prefillCountryCode posts, and postValue delivers later
        // on the main thread, so the first country is not missed.
        observeSelectedCountry()
        prefillCountryCode()
        observeCountryCode()

        // The toolbar title starts empty; applyMobiles later sets the add or edit title.
        addErrorView()
        doNothing()
        setupToolbar()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            // The fragment's own toolbar becomes the activity's action bar, with an up arrow that
            // runs the back action.
            setSupportActionBar(this@EditMobileFragment.toolbar)
            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            setToolbarTitle("")
            this@EditMobileFragment.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        }
    }

    /**
     *
     * Click handlers to show pickers and submit values
     *
     */

    private fun onNavigationClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun doNothing() {

    }

    private fun addErrorView() {
        // The cast throws if the activity has no fragment_container or it is not a FrameLayout.
        val fragmentContainer = requireActivity().findViewById(R.id.fragment_container) as FrameLayout
        fragmentContainer.addView(errorLoadingViewLazy)
    }

    private fun prefillCountryCode() {
        // The device country is upper-cased; an empty value falls back to the fixed "SA" name
        // lookup.
        val defaultCountry =  requireActivity().getCountryCode().toUpperCase()
        if(defaultCountry.isEmpty()){
            countryCodeViewModelLazy.selectedCountryModelCode.postValue(countryCodeViewModelLazy.getCountryByItsCountryName("SA"))
        }else{
            countryCodeViewModelLazy.selectedCountryModelCode.postValue(countryCodeViewModelLazy.getCountryByItsCountryName(defaultCountry))
        }

    }


    private fun observeCountryCode() {
        userLocationViewModelLazy.getConnectivitySubject()
            .subscribe { countryCode ->
                countryCode?.let {
                    if (countryCodeViewModelLazy.selectedCountryModelCodeModel == null) {
                        countryCodeViewModelLazy.selectedCountryModelCode.postValue(
                            countryCodeViewModelLazy.getCountryByItsCountryName(
                                it
                            )
                        )
                    }
                }
            }
            .addTo(viewDisposables)
    }

    private fun observeSelectedCountry() {
        // The observer is tied to the view's lifecycle; the view fields below are reached with
        // safe calls.
        countryCodeViewModelLazy.selectedCountryModelCode.observe(viewLifecycleOwner, Observer {
            // The observer copies each value into a plain field so submitMobile and
            // observeCountryCode can read the choice synchronously.
            countryCodeViewModelLazy.selectedCountryModelCodeModel = it
            countryCode?.countryName?.text = "${it?.displayName} (+${it?.code})"
            countryCode?.countryFlag?.text = it?.flag
        })
    }

    private fun onCountryCodeClicked(view: View) {
        openCountryPicker()
    }

    private fun onSubmitClicked(view: View) {
        submitMobile()
    }

    private fun openCountryPicker() {
        // Added to the back stack, so going back returns here and onViewCreated runs again on the
        // new view.
        replaceFragmentInHost(
            CountryCodeFragment.newInstance(),
            R.id.fragment_container,
            addToBckStack = true
        )
    }

    private fun submitMobile() {
        this.activity?.let { hideKeyboardFromFragment(it) }
        val selectedCC = countryCodeViewModelLazy.selectedCountryModelCodeModel?.code.toString()
        val selectedCountry = countryCodeViewModelLazy.selectedCountryModelCodeModel?.country.toString()
        val mob = requireView().mobileFieldValue.text.toString().trim()

        //Check If User mobile is match the current mobile
        if (!mobile.isNullOrEmpty() && selectedCC.isNotEmpty() && mob.isNotEmpty() && isCurrentMobile(selectedCC, mob)) {
            // An unchanged number is blocked only when already verified; an unchanged unverified
            // number goes on to be submitted again.
            if (mobileAlreadyVerified) {
                showError(getString(R.string.change_mobile_screen_error_msg_nodatachanged))
                return
            }
        }
        // validateMobile shows its own error message and returns false, so nothing else is needed
        // on that path.
        if (validateMobile(selectedCountry,mob)) {
            if (requireActivity().isNetworkAvailableFromFragment()) {
                // Stored before the request so showVerification can pass it on once the response
                // arrives.
                newMobile = mob.formatInternational(selectedCountry)
                addMobileViewModelLazy.addMobile(newMobile!!)
                // The add-mobile states are observed only after a request is made.
                observeAddMobile()
            } else {
                showError(getString(R.string.all_error_msg_no_internet_connection))
            }
        }
    }

    // Matches the entered number as typed, without its first digit, or with a leading zero
    private fun isCurrentMobile(cc: String, mob: String): Boolean {
        // Example with stored mobile "+15550100" and cc "1": "5550100" matches the first form and
        // "05550100" the second, since its first character is dropped; the caller's non-empty
        // check keeps removeRange from running on an empty string.
        if (!(mobile.toString() == "+$cc$mob") &&
            !(mobile.toString() == "+$cc${mob.removeRange(0, 1)}") &&
            !(mobile.toString() == "+$cc" + "0" + mob)
        ) {
            return false
        }
        return true
    }

    /**
     *
     * Network related state observations
     *
     */

    private fun observeViewModels() {
        // observeStates takes the data handler, the loading handler and then seven error handlers,
        // so each position decides which message a given failure shows.
        viewProfileViewModelLazy.connectedSubject.observeStates(
            this, ::onMobilesLoaded, ::onLoadingChanged,
            ::onCallSupportError,
            ::onServerDownError,
            ::onNoInternetError,
            ::onServerDownErrorAlt,
            ::onServerDownErrorAlt2,
            ::onTimeOutError,
            ::onCallSupportErrorAlt
        )
    }

    private fun observeAddMobile() {
        // Same layout as observeViewModels; here the data goes to onMobileResponse and loading
        // uses the same overlay.
        addMobileViewModelLazy.connectedSubject.observeStates(this, ::onMobileResponse, ::onLoadingChangedMobile,
            ::onCallSupportErrorMobile,
            ::onServerDownErrorMobileAlt,
            ::onNoInternetErrorMobile,
            ::onServerDownErrorMobile,
            ::onServerDownErrorMobileAlt2,
            ::onTimeOutErrorMobile,
            ::onCallSupportErrorMobileAlt
        )
    }

    private fun onCallSupportError(error: AppException) {
        showError(getString(R.string.all_error_title_call_support))
    }

    private fun onCallSupportErrorAlt(error: AppException) {
        showError(getString(R.string.all_error_title_call_support))
    }

    private fun onServerDownError(error: AppException) {
        showError(getString(R.string.all_error_msg_server_down))
    }

    private fun onServerDownErrorAlt(error: AppException) {
        showError(getString(R.string.all_error_msg_server_down))
    }

    private fun onServerDownErrorAlt2(error: AppException) {
        showError(getString(R.string.all_error_msg_server_down))
    }

    private fun onTimeOutError(error: AppException) {
        showError(getString(R.string.all_error_msg_time_out))
    }

    private fun onNoInternetError(error: AppException) {
        showError(getString(R.string.all_error_msg_no_internet_connection))
    }

    private fun onLoadingChanged(showLoading: Boolean) {
        showLoading(showLoading)
    }

    private fun onLoadingChangedMobile(showLoading: Boolean) {
        showLoading(showLoading)
    }

    private fun onCallSupportErrorMobile(error: AppException) {
        showError(getString(R.string.all_error_title_call_support))
    }

    private fun onCallSupportErrorMobileAlt(error: AppException) {
        showError(getString(R.string.all_error_title_call_support))
    }

    /**
     * This is the only handler that shows the server's own message when it has one, falling back
     * to the generic server-down text.
     */
    private fun onServerDownErrorMobile(error: AppException) {
        if (!error.message.isNullOrEmpty()) {
            showError(error.message.toString())
        } else {
            showError(getString(R.string.all_error_msg_server_down))
        }
    }

    private fun onServerDownErrorMobileAlt(error: AppException) {
        showError(getString(R.string.all_error_msg_server_down))
    }

    private fun onServerDownErrorMobileAlt2(error: AppException) {
        showError(getString(R.string.all_error_msg_server_down))
    }

    private fun onTimeOutErrorMobile(error: AppException) {
        showError(getString(R.string.all_error_msg_time_out))
    }

    private fun onNoInternetErrorMobile(error: AppException) {
        showError(getString(R.string.all_error_msg_no_internet_connection))
    }

    private fun onMobileResponse(response: EditMobileResponse?) {
        // The status is compared ignoring case; any other status or a null response produces no
        // message here, while OK without a result shows the call-support message.
        if (response != null && response.status.equals("OK", true)) {
            response.result?.also {
                showVerification(response)
            } ?: run {
                showError(getString(R.string.all_error_title_call_support))
            }
        }
    }

    //Validate the user inut
    private fun validateMobile(cc: String, mob: String): Boolean {
        // cc is the selected country value; its first two characters go to isValidPhoneNumber as
        // the region, and numbers of two characters or fewer are rejected before that check.
        if (cc.isNotEmpty() && mob.isNotEmpty()) {
            if(mob.length>2){
                val cCode = cc.substring(0, 2)
                if (mob.isValidPhoneNumber(cCode)) {
                    return true
                } else {
                    showError(getString(R.string.mobile_field_error_msg_invalid))
                    return false
                }
            }else{
                showError(getString(R.string.mobile_field_error_msg_invalid))
                return false
            }
        } else {
            showError(getString(R.string.mobile_field_error_msg_empty))
            return false
        }
    }

    /*
     * Shows verification Screen
     * */

    private fun showVerification(response: EditMobileResponse?) {
        // The title changes before the result check, so it shows the verify title even if no
        // fragment follows.
        setToolbarTitle(getString(R.string.verify_account_title))
        response?.result?.let {
            // Passes the old number (empty if none), the new formatted number, the verified flag
            // and the server's forceVerification choice.
            showFragment(
                EditVerificationFragment.newInstance(
                    MyProfileActivity.AccountType.MOBILE,
                    mobile.orEmpty(),
                    newMobile!!,
                    mobileAlreadyVerified,
                    it.forceVerification
                )
            )
        }
    }

    private fun showFragment(fragment: Fragment) {
        // Replaces lyEditProfileContainer without a back stack entry, so going back from
        // verification does not return to this screen.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.lyEditProfileContainer, fragment, "EditMobileOrEmailVerificationFragment")
            .commit()
    }

    private fun setToolbarTitle(title: String?) {
        (requireActivity() as AppCompatActivity).apply {
            supportActionBar?.title = title
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while loading; every true call must be
     * followed by a false one, or the screen stays untouchable.
     */
    fun showLoading(show: Boolean) {
        errorLoadingViewLazy!!.setLoading(show)
        if (show) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    //Shows Snackbar Error
    private fun showError(message: String?) {
        // Does nothing once the view is gone and submitButton is null; a null message throws on
        // the !!.
        submitButton?.let { button ->
            val snackbar = Snackbar.make(button, message!!, Snackbar.LENGTH_LONG)
            snackbar.dismiss()
            // The snackbar spans the full width and its text may wrap to three lines, so longer
            // server messages still fit.
            snackbar.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
            val tv =
                snackbar.getView().findViewById(R.id.snackbar_text) as TextView
            tv.maxLines = 3
            snackbar.show()
        }
    }

    /**
     * When several MOBILE items exist, the last one's value wins, while any verified one sets the
     * flag.
     */
    private fun applyMobiles(items: kotlin.collections.List<ProfileItemUI>) {
        items.forEach {
            if(it.type == ProfileItemType.MOBILE) {
                mobile = it.value
                if(it.isVerified){
                    mobileAlreadyVerified = true
                }
            }
        }

        if (!mobile.isNullOrEmpty()) {
            setToolbarTitle(getString(R.string.change_mobile_screen_edit_title))
            if(initialMobile != null)
                mobile = initialMobile.toString()
            mobile.toString().getPhoneCountryCode()
            // The field shows only the national part, and the country picker is set from the full
            // number through findCountryCodeByPhone.
            val masked = mobile.toString().getNationalNumber()
            countryCodeViewModelLazy.selectedCountryModelCode.postValue(countryCodeViewModelLazy.findCountryCodeByPhone(mobile.toString()))
            requireView().mobileFieldValue.setText(masked)
        }else{
            setToolbarTitle(getString(R.string.change_mobile_screen_add_title))
        }
    }

    private fun onMobilesLoaded(items: kotlin.collections.List<ProfileItemUI>?) {
        // A null list throws here.
        applyMobiles(items!!)
    }

    companion object {
        /**
         * The bundle is empty, so onCreate finds no ARG_MOBILE and the profile number is used.
         */
        fun newInstance() = EditMobileFragment ().apply {
            arguments = Bundle().apply {

            }
        }

        /**
         * Bundle key shared by newInstanceWithMobile and onCreate.
         */
        const val ARG_MOBILE = "mobileToDisplay"

        // newInstance constructor for creating fragment with arguments
        fun newInstanceWithMobile(email: String): EditMobileFragment  {
            val fragment = EditMobileFragment ()
            val args = Bundle()
            // The value is stored under ARG_MOBILE, whatever its parameter name, and becomes
            // initialMobile in onCreate.
            args.putString(ARG_MOBILE, email)
            fragment.setArguments(args)
            return fragment
        }
    }
}
