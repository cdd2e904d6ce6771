/*
 * Builds the main menu screen, which shows the user's name and photo (or their initials), the
 * wallet coin balance, and the payment sections according to the account's plan. It also sends
 * taps on menu rows to other screens. Data arrives through view-model observers that are
 * registered in onCreate, and the user info is requested again on every onResume. Invite-friend
 * and support chat first check that the user is verified and otherwise offer activation. Sign-out
 * asks for confirmation, clears the user's data, signs out of Facebook and Google, then finishes
 * and opens the home screen.
 */
package net.brisator.tooliprime.mainmenu

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.livechatinc.inappchat.ChatWindowActivity
import com.sacaps.toolitv.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_menu_main.*
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.deeplink.presentation.navigation.openHome
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity
import net.brisator.tooliprime.notifications.presentation.view.NotificationsActivity
import net.brisator.tooliprime.profile.fields.ProfileField
import net.brisator.tooliprime.promotion.invitefriend.presentation.view.activity.InviteFriendActivity
import net.brisator.tooliprime.promotion.promocode.presentation.view.activity.PromoCodeActivity
import net.brisator.tooliprime.settings.presentation.view.activity.AccountSettingsActivity
import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity
import net.brisator.tooliprime.system.applicationsettings.presentation.ApplicationSettingActivity
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.tooliprime.vod.watchlist.presentation.view.activity.VODWatchListActivity
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity
import net.brisator.toolidependency.account.data.model.enums.PlanType
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.marketplace.bouquets.local.MarketPlaceNewFeatureHintViewModel
import net.brisator.toolidependency.pushnotifications.presentation.viewmodel.PnTokenViewModel
import net.brisator.toolidependency.usermanagement.session.SessionViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation
import net.brisator.toolidependency.usermanagement.userlocation.model.serializer.fromJson
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel

/**
 * Reads the view-model factories, preferences and helpers lazily or from fields that are filled by
 * injection. For that reason no lazy view model may be touched before AndroidInjection.inject runs
 * in onCreate.
 */
class MainMenuActivity : LocalizedActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SessionViewModel>

    @Inject
    lateinit var userAccountViewModelFactory: ViewModelFactory<AccountViewModel>

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>

    @Inject
    lateinit var marketPlaceNewFeatureHintViewModelFactory: ViewModelFactory<MarketPlaceNewFeatureHintViewModel>

    @Inject
    lateinit var pushNotificationsHelper: PnTokenViewModel

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var walletViewModel: BalanceViewModel

    /**
     * The first access creates or reuses the activity-scoped instance. The shared view-model state
     * and the later isVerified checks all go through this same instance.
     */
    private val userInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory).get(UserInfoViewModel::class.java)
    }

    private val usermanagementViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SessionViewModel::class.java)
    }

    private val accountViewModel by lazy {
        ViewModelProviders.of(this, userAccountViewModelFactory).get(AccountViewModel::class.java)
    }

    private val marketPlaceViewModel by lazy {
        ViewModelProvider(this, marketPlaceNewFeatureHintViewModelFactory).get(
            MarketPlaceNewFeatureHintViewModel::class.java
        )
    }

    /**
     * Not used by any method in this class.
     */
    private val compositeDisposable = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before super.onCreate and before any lazy view model is read,
        // because their factories are lateinit and would throw if still unset.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_main)
        // The toolbar must be installed as the support action bar first; otherwise
        // supportActionBar would be null and the non-null assertions below would throw.
        setSupportActionBar(toolbar)
        accountViewModel.observeAccount()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = ""
        toolbar.setNavigationOnClickListener { onBackPressed() }
        updateSupportIcon()
        observeUserInfo()
        // The balance observer is registered before the load is requested, so it is already
        // listening when the balance is published.
        observeWalletState()
        loadWalletBalance()
        observeAccountPlan()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, for example after editing the profile, so the name
        // and photo shown stay current.
        refreshUserInfo()
    }

    private fun updateSupportIcon() {
        // The support icon is visible only while the marketplace new-feature hint is enabled.
        // startMarketPlace calls this again after marking the hint as seen, which hides the icon.
        if (!marketPlaceViewModel.isHintEnabled()) {
            hide(supportIconImageView)
        } else {
            show(supportIconImageView)
        }
    }

    private fun observeAccountPlan() {
        // A null account leaves the sections as the layout defines them. A non-null account
        // toggles all three header and divider pairs together.
        accountViewModel.getConnectivitySubject().observe(this, Observer {
            // Existing account.
            if (it != null) {

                // For internal account we will hide all payment elements.
                if (it.planType == PlanType.INTERNAL_PLAN) {
                    // Prepaid.
                    hide(prepaidItemHeaderLayout)
                    hide(prepaidItemDivider)

                    // Subscription.
                    hide(subscriptionHeaderLayout)
                    hide(subscriptionItemDivider)

                    // InAppPurchases.
                    hide(inAppPurchaseHeaderLayout)
                    hide(inAppPurchaseItemDivider2)
                } else {

                    // Prepaid.
                    show(prepaidItemHeaderLayout)
                    show(prepaidItemDivider)

                    // Subscription.
                    show(subscriptionHeaderLayout)
                    show(subscriptionItemDivider)

                    // InAppPurchases.
                    show(inAppPurchaseHeaderLayout)
                    show(inAppPurchaseItemDivider2)
                }
            }
        })
    }

    private fun loadWalletBalance() {
        // The result of the call is not used here; the balance reaches the screen only through
        // balanceLiveData, observed in observeWalletState.
        walletViewModel.getConnectedSubject()
    }

    private fun observeWalletState() {
        // The first observer receives the balance and the last one only stops the progress
        // spinner, so the spinner disappears on both of those paths.
        walletViewModel.balanceLiveData
            .observe(
                this,
                Observer<Int> {
                    hide(coinsProgressbar)
                    availableCoinsTxtView.visibility = View.VISIBLE
                    // For a balance of 120 this shows "120", with digits localized for the current
                    // locale, then the coins title and a trailing space.
                    availableCoinsTxtView.text =
                        it.toString().localizeDigits(this) + " " + getString(R.string.all_coins_title) + " "
                },
                null,
                Observer {
                    hide(coinsProgressbar)
                }
            )
    }

    private fun refreshUserInfo() {
        userInfoViewModel
            .getConnectedSubject()
    }

    private fun observeUserInfo() {
        userInfoViewModel
            .connectivitySubject.observe(
                this,
                Observer<User> {
                    loadProfileImage(it)
                    // Both names are inserted as they are, so a null name shows up as the literal
                    // text "null".
                    userNameTxtView.text = "${it.firstName} ${it.lastName}"
                },
                Observer {
                },
                Observer {
                }
            )
    }

    /**
     * A null user or a null photo URL is passed to Glide as is. While the request is in progress
     * the placeholder drawable is shown.
     */
    private fun loadProfileImage(user: User?) {
        Glide
            .with(this)
            .load(user?.profilePhoto)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true tells Glide the failure was handled, so Glide sets no error
                    // drawable and the initials view takes the place of the image.
                    showInitials(user)
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into userProfileImageView
                    // itself. This method only changes which of the two views is visible.
                    userProfileImageView.visibility = View.VISIBLE
                    userInitialsTxtView.visibility = View.GONE
                    return false
                }
            })
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_pic_placeholder))
            .into(userProfileImageView)
    }

    private fun showInitials(user: User?) {
        userProfileImageView.visibility = View.GONE
        userInitialsTxtView.visibility = View.VISIBLE
        // Uses the first character of each name, so "Sara" and "Khan" give "SK". A missing or
        // empty name contributes an empty string, and a null user gives empty text.
        userInitialsTxtView.text =
            "${user?.firstName?.firstOrNull() ?: ""}${user?.lastName?.firstOrNull() ?: ""}"
    }


    private fun signOutFromProviders() {
        LoginManager.getInstance().logOut()
        val account = GoogleSignIn.getLastSignedInAccount(this)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
        val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // Ends the Google session through a client built with default sign-in options, after the
        // Facebook logout above.
        mGoogleSignInClient.signOut()
    }

    private fun exitToDeepLink() {
        // Finishes this screen before opening home, so the menu does not stay on the back stack
        // after sign-out.
        finish()
        openHome()
    }

    fun onAccountClicked(view: View) {
        startActivity(MyProfileActivity.createIntent(this))
        // Called after the launch so that the same row cannot start a second copy of the screen
        // from a quick repeated tap. The other row handlers follow the same pattern.
        disableDoubleClick(view)

    }

    fun onAccountSettingsClicked(view: View) {
        startActivity(Intent(this, AccountSettingsActivity::class.java))
        disableDoubleClick(view)
    }


    fun onAppSettingsClicked(view: View) {
        startActivity(Intent(this, ApplicationSettingActivity::class.java))
        disableDoubleClick(view)
    }

    fun onMarketPlaceClicked(view: View) {
        startMarketPlace()
        disableDoubleClick(view)
    }

    fun onWalletClicked(view: View) {
        startActivity(WalletActivity.createIntent(this))
        disableDoubleClick(view)
    }

    fun onNotificationsClicked(view: View) {
        startActivity(NotificationsActivity.createIntent(this))
        disableDoubleClick(view)
    }

    fun onSubscriptionsClicked(view: View) {
        startActivity(SubscriptionActivity.createIntent(this))
        disableDoubleClick(view)
    }

    fun onVodWatchListClicked(view: View) {
        startVodWatchList()
    }

    fun onInviteFriendClicked(view: View) {
        // Checks the user value that is currently cached in connectivitySubject, which can be null
        // before the first load arrives. An unverified user gets the activation dialog and the row
        // is not disabled.
        if (userInfoViewModel.isVerified(userInfoViewModel.connectivitySubject.value)) {
            startInviteFriend()
            disableDoubleClick(view)
        } else {
            showVerificationDialog()
        }
    }

    fun onPromoCodeClicked(view: View) {
        startPromoCode()
        disableDoubleClick(view)
    }

    private fun startInviteFriend() {
        startActivity(Intent(this, InviteFriendActivity::class.java))
    }

    private fun startPromoCode() {
        startActivity(Intent(this, PromoCodeActivity::class.java))
    }

    private fun startVodWatchList() {
        startActivity(Intent(this, VODWatchListActivity::class.java))
    }

    private fun startMarketPlace() {
        MarketPlaceActivity.start(this)
        with(marketPlaceViewModel) {
            // Marks the hint as seen after launching the marketplace, so the updateSupportIcon
            // call that follows hides the support icon.
            markHintSeen()
        }
        updateSupportIcon()
    }

    private fun showVerificationDialog() {
        AlertDialogs.showDialogWithThemeAndTitle(
            this,
            getString(R.string.verification_dialog_title_you_have_to_be_verified),
            getString(R.string.verification_dialog_msg_you_have_to_be_verified),
            getString(R.string.all_verify_btn_title),
            getString(R.string.all_cancel_btn_title),
            R.style.TooliAlertDialogStyle,
            DialogInterface.OnClickListener { dialog, which ->
                addFragmentToActivity(
                    UserActivationFragment.newInstance(false, false),
                    android.R.id.content,
                    true
                )
            }
        )
    }

    fun onSupportClicked(view: View) {
        // Uses the no-argument isVerified, unlike onInviteFriendClicked, which passes the cached
        // user value explicitly.
        if (userInfoViewModel.isVerified()) {
            startLiveChat()
        } else {
            showVerificationDialog()
        }
    }

    private fun startLiveChat() {

        val intent = Intent(this, ChatWindowActivity::class.java)
        // The licence comes from the current environment configuration. The visitor name and email
        // are null if no user has loaded yet.
        intent.putExtra("KEY_LICENCE_NUMBER", Environment.environment.getLiveChatLicense())
        intent.putExtra("KEY_VISITOR_NAME", userInfoViewModel.connectivitySubject.value?.firstName)
        intent.putExtra("KEY_VISITOR_EMAIL", userInfoViewModel.connectivitySubject.value?.email)
        putUserExtras(intent)
        startActivity(intent)
    }

    /**
     * Extras are added only when both the user and the account are already cached. If either is
     * missing, chat opens with just the licence, name and email.
     */
    private fun putUserExtras(intent: Intent) {
        val user = userInfoViewModel.connectivitySubject.value
        user?.let {

            val account = accountViewModel.getConnectivitySubject().value
            account?.let {
                val availablePoints = walletViewModel.balanceLiveData.value
                // Points are added only after a balance has been published, and country only when
                // the stored location JSON parses into a location with a country.
                availablePoints?.let {
                    intent.putExtra(ProfileField.AVAILABLE_POINTS.name, availablePoints)
                }
                val userLocation: GeoLocation? = fromJson(userPreferences.userLocation)
                userLocation?.country?.let {
                    intent.putExtra(ProfileField.COUNTRY.name, it)
                }
                // Account fields come from the account value, while registration date and mobile
                // number come from the user value; each extra is keyed by its ProfileField name.
                intent.putExtra(ProfileField.ACCOUNT_TYPE.name, account.planType)
                intent.putExtra(ProfileField.REGISTRATION_DATE.name, user.joinedDate)
                intent.putExtra(ProfileField.ACCOUNT_ID.name, account.accountId)
                intent.putExtra(ProfileField.MOBILE_NUMBER.name, user.mobile)
                intent.putExtra(ProfileField.LAST_PAYMENT_DATE.name, account.startDate)
                intent.putExtra(ProfileField.RENEWAL_DATE.name, account.endDate)
            }
        }
    }

    fun onSignOutClicked(view: View) {
        AlertDialogs.showTitledConfirmDialog(
            this,
            getString(R.string.logout_confirmation_title_are_you_sure),
            getString(R.string.logout_confirmation_msg),
            getString(R.string.all_yes_btn_title),
            getString(R.string.all_no_btn_title),
            View.OnClickListener {
                // On confirmation, local user data is cleared first, then the external providers
                // are signed out, and finally the screen exits to home.
                usermanagementViewModel.clearUserData()
                signOutFromProviders()
                exitToDeepLink()
            },
            null,
            true

        )
        // Runs when the dialog is shown, not when it is confirmed, so the sign-out row is disabled
        // even if the user answers no.
        disableDoubleClick(view)
    }
}
