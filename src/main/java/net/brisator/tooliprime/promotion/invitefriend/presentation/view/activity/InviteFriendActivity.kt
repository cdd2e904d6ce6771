/*
 * Shows the invite-a-friend screen. The user info view model emits the connected user, and each
 * emission stores that user's referral code as the url on PromotionUrlSettings and refreshes the
 * invite text. The share text and the share button both send the same message, which is rebuilt
 * from that url at click time. Both view models are created lazily from injected factories, so the
 * factories must be set before either view model is first used.
 */
package net.brisator.tooliprime.promotion.invitefriend.presentation.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.tooliprime.promotion.invitefriend.presentation.view.helper.ShareHelper as ShareLauncher
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.promotion.invitefriend.presentation.view.helper.ShareHelper
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.promotion.presentation.viewmodel.PromotionUrlSettings
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

class InviteFriendActivity : LocalizedActivity() {

    /**
     * lateinit, so touching either lazy view model before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>
    @Inject
    lateinit var inviteFriendViewModelFactory: ViewModelFactory<PromotionUrlSettings>

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes.
     */
    private val userInfoViewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory).get(UserInfoViewModel::class.java)
    }

    private val inviteFriendViewModel: PromotionUrlSettings by lazy {
        ViewModelProvider(this, inviteFriendViewModelFactory).get(PromotionUrlSettings::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)

        initViews()
    }

    private fun initViews() {
        setupActionBar()
        // The observer is attached before getUserInfoState asks the view model for the connected
        // user; the returned resource is discarded.
        observeUserInfo()
        getUserInfoState()
        setupClickListeners()
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.inviteFriendToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun getUserInfoState(): ObservableResource<User> = userInfoViewModel.getConnectedSubject()

    private fun observeUserInfo(){
        // Observed with this activity as lifecycle owner, so updates are tied to its lifecycle.
        userInfoViewModel.connectivitySubject.observe(
                this@InviteFriendActivity,
                { user: User ->
                    inviteFriendViewModel.url = user.referralCode
                    showReferralText()
                })
    }

    private fun showReferralText(){
        // Until the first user arrives, the text view keeps whatever the layout defines.
        findViewById<TextView>(R.id.inviteMessageText).setText(getInviteMessage())
    }

    private fun setupClickListeners(){
        // ShareLauncher is an import alias of ShareHelper, so both controls end in the same share
        // call with the same message.
        findViewById<TextView>(R.id.shareTextView).setOnClickListener { shareInviteText() }
        findViewById<AppCompatButton>(R.id.shareLinkButton).setOnClickListener{shareInviteLink()}
    }

    private fun shareInviteLink(){
        ShareHelper.share(this, getInviteMessage())
    }

    private fun shareInviteText(){
        ShareLauncher.share(this, getInviteMessage())
    }
    /**
     * Rebuilt on every call from the current url and the Environment site address, so it always
     * uses the latest referral code.
     */
    private fun getInviteMessage(): String = inviteFriendViewModel.resolveUrl(Environment.environment.getWebSiteUrl()) ?: ""
}
