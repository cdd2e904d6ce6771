/*
 * Shows the user's wallet balance and starts the recharge flow from a fragment. The balance is
 * fetched on every resume and whenever the activity-scoped WalletUiStateViewModel fires its reload
 * trigger. Results come back through BalanceViewModel's connectivitySubject and are rendered,
 * while errors are passed to the shared view model's connectedSubject for the host to handle. The
 * recharge button reads user info once, then either launches the recharge activity or swaps in the
 * activation fragment. A successful recharge result raises the shared success flag. Injection in
 * onAttach must run before any lazy view model or injected field is touched.
 */
package net.brisator.tooliprime.wallet.presentation.view.injection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.inflateLayout
import net.brisator.tooliprime.activityutils.replaceFragmentInHost as replaceFragmentWithTag
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel
import com.sacaps.toolitv.R

class WalletBalanceView : Fragment() {

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>

    /**
     * Built on first access from the injected factory, so it must not be read before onAttach has
     * run injection.
     */
    private val userInfoViewModelLazy by lazy {
        ViewModelProvider(
            this,
            userInfoViewModelFactory
        ).get(UserInfoViewModel::class.java)
    }


    companion object {
        fun newInstance(): WalletBalanceView {
            return WalletBalanceView()
        }
    }

    @Inject
    lateinit var walletUIStateViewModelFactory: ViewModelFactory<WalletUiStateViewModel>

    // Shared with the hosting activity
    private val walletUIStateViewModelLazy by lazy {
        // Scoping to requireActivity means this throws if first read while the fragment is
        // detached.
        ViewModelProvider(
            requireActivity(),
            walletUIStateViewModelFactory
        ).get(WalletUiStateViewModel::class.java)
    }

    @Inject
    lateinit var walletViewModel: BalanceViewModel

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Only RESULT_OK reacts, so a cancelled recharge leaves
     * the UI unchanged.
     */
    private val walletRechargeLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            walletUIStateViewModelLazy.showSuccessMessage.value = true
        }
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the lateinit factories and walletViewModel are set before
        // anything can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflateLayout(
            R.layout.fragment_wallet_balance,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the loading state and button are wired, and
        // setLoading(true) keeps the skeleton showing until showBalance turns it off.
        setupObservers()
        setupToolbar()
        setLoading(true)
        setupRechargeButton()

    }

    private fun setupObservers() {
        walletUIStateViewModelLazy.reloadTrigger.observe(this) { refreshBalance() }
        walletViewModel.connectivitySubject.observe(
            viewLifecycleOwner,
            { balance: Int? -> showBalance(balance) },
            null,
            { handleError(it) }
        )
    }

    /**
     * A null balance leaves the old text in place but still ends loading. For a balance of 250,
     * the text becomes the localized digits of "250", a space, then the coins title string.
     */
    private fun showBalance(balance: Int?) {
        balance?.let {
            getView()?.findViewById<TextView>(R.id.tvWalletBalance)?.text =
                "${it.toString().localizeDigits(requireActivity())} ${getString(R.string.all_coins_title)}"
        }
        setLoading(false)
    }

    /**
     * The fragment does not show errors itself; it converts them and posts them to the shared view
     * model, so the hosting activity decides how to present them.
     */
    private fun handleError(throwable: TooliException) {
        walletUIStateViewModelLazy.connectedSubject.postValue(throwable.toAppException())
    }

    private fun observeUserInfo() {
        // Null verification flags count as false because of == true. A user with only hasPassword
        // set goes to recharge, while a user with all three flags false or null goes to
        // activation. Every error callback is routed to the shared connectedSubject.
        userInfoViewModelLazy.connectivitySubject.observe(
            this,
            { userInfo ->
                val shouldRecharge: Boolean = userInfo.isEmailVerified == true || userInfo.isMobileVerified == true || userInfo.hasPassword == true
                navigateToRecharge(shouldRecharge)
                // Stop listening once the user info has been handled
                userInfoViewModelLazy.connectivitySubject.removeObservers(this)
            },
            { setLoading(it) },
            { walletUIStateViewModelLazy.connectedSubject.value = it },
            { walletUIStateViewModelLazy.connectedSubject.value = it },
            { walletUIStateViewModelLazy.connectedSubject.value = it },
            { walletUIStateViewModelLazy.connectedSubject.value = it },
            { walletUIStateViewModelLazy.connectedSubject.value = it },
            { walletUIStateViewModelLazy.connectedSubject.value = it }
        )
    }

    private fun setupToolbar() {
        // The !! calls require the view to exist, which holds because this runs from
        // onViewCreated.
        getView()?.findViewById<Toolbar>(R.id.toolbar)!!.title =
            resources.getString(R.string.wallet_screen_title)
        getView()?.findViewById<Toolbar>(R.id.toolbar)!!.setTitleTextColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        // The cast requires the host to be a WalletActivity so the toolbar can become its support
        // action bar with an up button.
        val activity = getActivity() as WalletActivity
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun refreshBalance() {
        walletViewModel.fetchBalance()
    }

    private fun setLoading(isLoading: Boolean) {
        // The skeleton and the balance container always get opposite visibility, so exactly one of
        // them is shown at a time.
        getView()?.findViewById<View>(R.id.skeletonWalletBalance)!!
            .setVisible(isLoading)
        getView()?.findViewById<View>(R.id.llContainerWalletBalance)!!
            .setVisible(!isLoading)
    }

    private fun setupRechargeButton() {
        getView()?.findViewById<AppCompatButton>(R.id.btnWalletRecharge)!!.setOnClickListener {
            refreshData()
            // Double clicks are disabled after the request starts, to avoid stacking recharge
            // launches or activation fragments.
            it.disableDoubleClick()
        }
    }

    private fun refreshData() {
        // Called before observeUserInfo registers the one-shot observer that removes itself after
        // the first user-info value.
        userInfoViewModelLazy.getConnectedSubject()
        observeUserInfo()
    }

    private fun navigateToRecharge(shouldRecharge: Boolean) {
        // A launch through walletRechargeLauncher sends the outcome back to its callback. The
        // activation path replaces the content root with the activation fragment instead.
        if (shouldRecharge) walletRechargeLauncher.launch(
            WalletRechargeActivity.createIntent(
                requireContext()
            )
        )
        else
            replaceFragmentWithTag(
                UserActivationFragment.newInstance(),
                android.R.id.content,
                true
            )
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume also updates the balance after returning from the recharge
        // activity.
        refreshBalance()
    }
}
