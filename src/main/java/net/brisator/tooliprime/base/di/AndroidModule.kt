/*
 * Tells dagger.android how each activity, service and fragment gets its dependencies. For every
 * @ContributesAndroidInjector method, Dagger generates a subcomponent for the returned type that
 * holds the listed modules, and puts its factory in a map keyed by class. At run time the
 * dispatching injector looks the class up there and builds a fresh subcomponent for every instance
 * it injects. Nested modules are installed in an activity's subcomponent, so their fragments are
 * injected by children of it and inherit its bindings. VODPlayerActivity is the exception: its map
 * entry is bound by hand to the factory of the VODPlayerPresenter subcomponent named in @Module.
 */
package net.brisator.tooliprime.base.di

import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import net.brisator.toolidependency.account.presentation.service.UserAccountService
import net.brisator.toolidependency.base.app.module.AppModule
import net.brisator.toolidependency.pushnotifications.data.remote.service.ReceiveNotificationsService
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity.ChromeCastTutorialActivity
import net.brisator.tooliprime.configuration.view.ConfigurationActivity
import net.brisator.tooliprime.deeplink.presentation.activity.DeepLinkActivity
import net.brisator.tooliprime.home.presentation.view.HomeActivity
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment
import net.brisator.tooliprime.injection.members.LoadingFragment
import net.brisator.tooliprime.injection.model.member.OnboardingFragment
import net.brisator.tooliprime.injection.presenter.member.SplashFragment
import net.brisator.tooliprime.livestream.featuredintro.IntroductionFragment
import net.brisator.tooliprime.mainmenu.MainMenuActivity
import net.brisator.tooliprime.notifications.presentation.view.NotificationsActivity
import net.brisator.tooliprime.notifications.presentation.view.fragment.NotificationsFragment
import net.brisator.tooliprime.search.presentation.filter.SearchFragment
import net.brisator.tooliprime.newsfeed.injection.LayoutManagerProvider
import net.brisator.tooliprime.newsfeed.members.NewsFeedFragment
import net.brisator.tooliprime.base.presentation.view.activity.WebViewActivity
import net.brisator.tooliprime.settings.presentation.view.activity.AccountSettingsActivity
import net.brisator.tooliprime.settings.presentation.view.fragment.AccountSettingsFragment
import net.brisator.tooliprime.speedtest.presentation.view.activity.SpeedTestActivity
import net.brisator.tooliprime.speedtest.presentation.view.injection.SpeedtestFragment
import net.brisator.tooliprime.system.applicationsettings.presentation.ApplicationSettingActivity
import net.brisator.tooliprime.system.languagesettings.presentation.view.LanguageSettingActivity
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.activity.SystemConfigurationsActivity
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection.SystemInfoFragment
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment
import net.brisator.toolidependency.promotion.referralcode.di.ReferralCodeModule
import net.brisator.toolidependency.usermanagement.country.di.CountryModule
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di.ForgotPasswordModule
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.di.ResetForgotPasswordModule
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.di.VerifyForgotPasswordModule
import net.brisator.toolidependency.usermanagement.password.changepassword.viewmodel.di.ChangePasswordModule
import net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di.CreatePasswordModule
import net.brisator.toolidependency.usermanagement.signin.di.SignInModule
import net.brisator.toolidependency.usermanagement.signup.userexistence.factory.CheckUserExistenceModule
import net.brisator.toolidependency.usermanagement.signup.verification.di.SignUpVerificationModule
import net.brisator.toolidependency.usermanagement.userlocation.di.UserLocationModule
import net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot.ForgotPasswordActivity
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset.ResetForgotPasswordActivity
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification.ForgotPasswordVerificationActivity
import net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment
import net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment
import net.brisator.tooliprime.usermanagement.password.presentation.factory.PasswordViewModelFactory
import net.brisator.tooliprime.usermanagement.password.presentation.view.activities.PasswordActivity
import net.brisator.tooliprime.usermanagement.profile.addmobileinjection.EditMobileFragment
import net.brisator.tooliprime.usermanagement.profile.emailinjection.EditEmailFragment
import net.brisator.tooliprime.usermanagement.profile.fullname.view.EditFullNameFragment
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.provider.MyProfileModule
import net.brisator.tooliprime.usermanagement.profile.myprofile.provider.ProfileFieldsModule
import net.brisator.tooliprime.usermanagement.profile.verification.EditVerificationFragment
import net.brisator.tooliprime.usermanagement.signup.factory.MediaUploadModule
import net.brisator.tooliprime.usermanagement.signup.factory.SignUpModule
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpDetailsActivity
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpVerificationActivity
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BouquetChannelsFragment
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BuyBouquetFragment
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.AddonDetailsActivity
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.ManageBouquetAddonsActivity
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.UserBouquetAddOnsActivity
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment.UserBouquetAddonsFragment
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.bouquets.BouquetsFragment
import net.brisator.tooliprime.promotion.invitefriend.presentation.view.activity.InviteFriendActivity
import net.brisator.tooliprime.promotion.promocode.presentation.view.activity.PromoCodeActivity
import net.brisator.tooliprime.promotion.promocode.presentation.view.dialog.RedeemPromoCodeDialogFragment
import net.brisator.tooliprime.promotion.promocode.presentation.view.nopromotions.NoPromotionsFragment
import net.brisator.tooliprime.search.presentation.filter.SearchChannelsFragment
import net.brisator.tooliprime.search.presentation.filter.SearchFilterFragment
import net.brisator.tooliprime.search.presentation.filter.SearchMoviesFragment
import net.brisator.tooliprime.search.presentation.filter.SeriesSearchFragment
import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletBalanceView
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletTransactionsFragment
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity
import net.brisator.tooliprime.vod.tooliplayer.presentation.di.VODPlayerPresenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity.ChatSettingsActivity
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment.ChatSettingsFragment
import net.brisator.toolidependency.livestream.channelinfo.di.ChannelInfoModule
import net.brisator.toolidependency.livestream.epg.presentation.di.EpgModule as EpgScheduleModule
import net.brisator.tooliprime.livestream.epg.di.EpgModule as EpgChannelsModule
import net.brisator.tooliprime.livestream.epg.presentation.activity.EpgActivity
import net.brisator.tooliprime.livestream.epg.presentation.activity.EpgChannelListActivity
import net.brisator.tooliprime.livestream.epg.presentation.activity.PlaybackActivity
import net.brisator.tooliprime.livestream.epg.presentation.injector.PlaybackFragment
import net.brisator.tooliprime.livestream.epg.di.FragmentModule as PlaybackCastModule
import net.brisator.tooliprime.livestream.featuredintro.FeaturedIntroFragment
import net.brisator.toolidependency.base.di.ActivityScope
import net.brisator.toolidependency.chat.module.ChatModule
import net.brisator.toolidependency.core.repository.provider.DeepLinkDiModule
import net.brisator.toolidependency.chat.data.store.PreferencesProvider
import net.brisator.toolidependency.chat.gif.di.GifBindings
import net.brisator.toolidependency.livestream.player.tvwatchinghours.di.TVWatchingTimeModule
import net.brisator.toolidependency.livestream.discoverychannels.di.LiveTVChannelsDiscoveryModule
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment
import net.brisator.tooliprime.livestream.player.presentation.di.FragmentModule as LiveStreamPlayerModule
import net.brisator.tooliprime.livestream.chat.providers.input.injectors.ChatThreadFragment
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.fragment.SendMessageFragment
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview.ChatPreviewFragment
import net.brisator.tooliprime.livestream.chat.sticker.picker.StickerPickerFragment
import net.brisator.tooliprime.livestream.options.dialog.RatioSelectionDialog
import net.brisator.tooliprime.livestream.categories.LiveStreamChannelsFragment
import net.brisator.tooliprime.livestream.categories.LiveStreamChannelsMainFragment
import net.brisator.tooliprime.livestream.categories.LiveStreamCategoriesFragment
import net.brisator.tooliprime.livestream.chat.pinchannelinfo.PinChannelInfoFragment
import net.brisator.tooliprime.livestream.catchup.ui.ChannelInfoFragment
import net.brisator.tooliprime.livestream.cast.di.CastModule
import net.brisator.tooliprime.livestream.chat.gif.ui.GifFragment
import net.brisator.tooliprime.livestream.chat.preview.FullImagePreviewFragment
import net.brisator.toolidependency.vod.rent.renttitle.di.RentTitleModule
import net.brisator.toolidependency.vod.rent.videoprovider.di.VideoProviderModule
import net.brisator.tooliprime.vod.rent.presentation.view.activity.VodRentActivity
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentReviewFragment
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentalReviewFragment
import net.brisator.tooliprime.vod.unlock.presentation.view.activity.VodUnlockActivity
import net.brisator.tooliprime.vod.unlock.presentation.view.review.VodUnlockReviewFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.di.VodInfoModule
import net.brisator.tooliprime.vod.watchlist.presentation.view.activity.VODWatchListActivity
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.MoviesWatchListFragment as MyListMoviesFragment
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.SeriesWatchListFragment as MyListSeriesFragment
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.WatchListFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.ContinueWatchingFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.MyVodsFragment as MyEpisodesFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.SeeAllSeriesFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.SeriesRowFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.SeriesWatchListFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.VodDiscoveryFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.VodFeaturedFragment
import net.brisator.tooliprime.vod.discovery.genre.list.view.GenresFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity.MovieCollectionDetailsActivity
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.ContinueWatchingMoviesFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.GenreFilterFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MovieCollectionsFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesHomeFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesRowFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesWatchListFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MyVodsFragment as MyMoviesFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.SeeAllMoviesFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.SeeAllUnlockedMoviesFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.SeeAllMoviesSheet
import net.brisator.tooliprime.vod.discovery.presentation.seeall.view.fragment.SeeAllUnlockedEpisodesFragment
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.MediaProviderDetailsActivity
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.VodTitlesDialog
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SeasonsFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarSeriesFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodDetailsFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodProvidersFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodTrailersFragment

/**
 * The application's framework bindings (context, shared preferences, database, executor, fonts,
 * the connectivity and volume monitors: AppModule) and the injectors of the activities in the
 * build. Fragments that several screens open (sign-in, activation, the profile and password
 * editors) are bound here once; the others through the module of the activity that shows them.
 */
@Module(includes = [AppModule::class], subcomponents = [VODPlayerPresenter::class])
abstract class AndroidModule {

    /**
     * The player activity is injected by the player's own subcomponent (AppComponent.getPlayerComponent()).
     */
    @Binds
    @IntoMap
    @ClassKey(VODPlayerActivity::class)
    abstract fun vodPlayerActivityInjector(factory: VODPlayerPresenter.Factory): AndroidInjector.Factory<*>

    /**
     * With no modules, this activity's subcomponent can only use the application's bindings, such
     * as those from AppModule, and it has no fragment entries of its own.
     */
    @ContributesAndroidInjector
    abstract fun appUpdateActivity(): AppUpdateActivity

    @ContributesAndroidInjector
    abstract fun chromeCastTutorialActivity(): ChromeCastTutorialActivity

    /**
     * HomeActivity carries four modules, so every home, search and movies or TV fragment it hosts
     * is injected by a child of this subcomponent and can use UserLocationModule's bindings
     * without listing that module itself.
     */
    @ContributesAndroidInjector(modules = [HomeFragments::class, SearchFragments::class, UserLocationModule::class, VodHomeFragments::class])
    abstract fun homeActivity(): HomeActivity

    @ContributesAndroidInjector
    abstract fun mainMenuActivity(): MainMenuActivity

    /**
     * An activity whose fragments inject themselves lists a nested module with them. If the lookup
     * stops at the host activity and the fragment is missing from that module, dagger.android
     * finds no factory in the map and fails at run time, not at compile time.
     */
    @ContributesAndroidInjector(modules = [NotificationsFragments::class])
    abstract fun notificationsActivity(): NotificationsActivity

    @ContributesAndroidInjector(modules = [AccountSettingsFragments::class])
    abstract fun accountSettingsActivity(): AccountSettingsActivity

    @ContributesAndroidInjector(modules = [SpeedTestFragments::class])
    abstract fun speedTestActivity(): SpeedTestActivity

    /**
     * The application-setting, language and configuration screens carry no modules and rely on
     * application-level bindings only.
     */
    @ContributesAndroidInjector
    abstract fun applicationSettingActivity(): ApplicationSettingActivity

    @ContributesAndroidInjector(modules = [SystemConfigurationsFragments::class])
    abstract fun systemConfigurationsActivity(): SystemConfigurationsActivity

    @ContributesAndroidInjector
    abstract fun languageSettingActivity(): LanguageSettingActivity

    @ContributesAndroidInjector
    abstract fun configurationActivity(): ConfigurationActivity

    @ContributesAndroidInjector
    abstract fun webViewActivity(): WebViewActivity

    @ContributesAndroidInjector
    abstract fun deepLinkActivity(): DeepLinkActivity

    /**
     * Services are keyed in the same map; dagger.android looks up a service's injector on the
     * application, so this entry and the next are reached without any activity.
     */
    @ContributesAndroidInjector
    abstract fun receiveNotificationsService(): ReceiveNotificationsService

    @ContributesAndroidInjector
    abstract fun userAccountService(): UserAccountService

    @ContributesAndroidInjector(modules = [MarketPlaceFragments::class])
    abstract fun marketPlaceActivity(): MarketPlaceActivity

    @ContributesAndroidInjector(modules = [BouquetDetailsFragments::class])
    abstract fun bouquetDetailsActivity(): BouquetDetailsActivity

    @ContributesAndroidInjector(modules = [UserBouquetAddOnsFragments::class])
    abstract fun userBouquetAddOnsActivity(): UserBouquetAddOnsActivity

    /**
     * AddonDetailsFragments binds BouquetChannelsFragment again for this screen, because each
     * activity's subcomponent has its own map.
     */
    @ContributesAndroidInjector(modules = [AddonDetailsFragments::class])
    abstract fun addonDetailsActivity(): AddonDetailsActivity

    /**
     * Unlike the two add-on screens above it, ManageBouquetAddonsActivity has no modules, so any
     * fragment it hosts has no entry in its subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun manageBouquetAddonsActivity(): ManageBouquetAddonsActivity

    @ContributesAndroidInjector(modules = [WalletFragments::class])
    abstract fun walletActivity(): WalletActivity

    /**
     * The recharge screen is a separate activity with no modules; it does not inherit
     * WalletFragments.
     */
    @ContributesAndroidInjector
    abstract fun walletRechargeActivity(): WalletRechargeActivity

    @ContributesAndroidInjector
    abstract fun subscriptionActivity(): SubscriptionActivity

    @ContributesAndroidInjector(modules = [PromoCodeFragments::class])
    abstract fun promoCodeActivity(): PromoCodeActivity

    @ContributesAndroidInjector
    abstract fun inviteFriendActivity(): InviteFriendActivity

    @ContributesAndroidInjector
    abstract fun chatSettingsActivity(): ChatSettingsActivity

    /**
     * ChatSettingsFragment is bound at the top level rather than through ChatSettingsActivity,
     * which lists no modules; it is injected only when its lookup reaches the application's
     * injector.
     */
    @ContributesAndroidInjector
    abstract fun chatSettingsFragment(): ChatSettingsFragment

    /**
     * The sign-in fragment gets SignInModule in its own subcomponent, so those bindings exist only
     * while it is injected and are built anew for each fragment instance.
     */
    @ContributesAndroidInjector(modules = [SignInModule::class])
    abstract fun signInFragment(): SignInFragment

    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class])
    abstract fun forgotPasswordActivity(): ForgotPasswordActivity

    /**
     * ForgotPasswordModule is installed in both the request and the verification activities; each
     * subcomponent creates its own instances, so nothing unscoped in it is shared between the two
     * screens.
     */
    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class, VerifyForgotPasswordModule::class])
    abstract fun forgotPasswordVerificationActivity(): ForgotPasswordVerificationActivity

    /**
     * The reset step lists only ResetForgotPasswordModule and not ForgotPasswordModule, so the
     * latter's bindings are absent here unless the application provides them.
     */
    @ContributesAndroidInjector(modules = [ResetForgotPasswordModule::class])
    abstract fun resetForgotPasswordActivity(): ResetForgotPasswordActivity

    @ContributesAndroidInjector(modules = [CountryModule::class, CheckUserExistenceModule::class, ReferralCodeModule::class])
    abstract fun signUpActivity(): SignUpActivity

    /**
     * MediaUploadModule also backs MyProfileActivity; each activity gets its own installation of
     * it.
     */
    @ContributesAndroidInjector(modules = [SignUpModule::class, MediaUploadModule::class])
    abstract fun signUpDetailsActivity(): SignUpDetailsActivity

    /**
     * Verification after sign-up gets SignUpVerificationModule alone; the modules of the earlier
     * sign-up activities are not shared, because each activity has its own subcomponent.
     */
    @ContributesAndroidInjector(modules = [SignUpVerificationModule::class])
    abstract fun signUpVerificationActivity(): SignUpVerificationActivity

    /**
     * CountryModule is installed here again, as it is for SignUpActivity and EditMobileFragment,
     * because this fragment is bound at the top level and inherits no activity's modules.
     */
    @ContributesAndroidInjector(modules = [CountryModule::class])
    abstract fun countryCodeFragment(): CountryCodeFragment

    @ContributesAndroidInjector(modules = [PasswordViewModelFactory::class])
    abstract fun passwordActivity(): PasswordActivity

    /**
     * The password fragments are bound at the top level with their own view-model modules, so they
     * can be injected in whichever activity shows them, as long as the lookup reaches the
     * application.
     */
    @ContributesAndroidInjector(modules = [ChangePasswordModule::class])
    abstract fun changePasswordFragment(): ChangePasswordFragment

    @ContributesAndroidInjector(modules = [CreatePasswordModule::class])
    abstract fun createPasswordFragment(): CreatePasswordFragment

    /**
     * This activity gets ProfileFieldsModule and MediaUploadModule, while MyProfileModule is
     * installed only on the editor fragments below.
     */
    @ContributesAndroidInjector(modules = [ProfileFieldsModule::class, MediaUploadModule::class])
    abstract fun myProfileActivity(): MyProfileActivity

    @ContributesAndroidInjector
    abstract fun editMyProfileActivity(): EditMyProfileActivity

    /**
     * MyProfileModule is listed on each of the four profile editors, and each fragment's
     * subcomponent creates its own instances from it.
     */
    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun editEmailFragment(): EditEmailFragment

    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun editFullNameFragment(): EditFullNameFragment

    /**
     * The mobile editor also needs country and location bindings, which it cannot inherit from an
     * activity because it is bound here at the top level.
     */
    @ContributesAndroidInjector(modules = [MyProfileModule::class, CountryModule::class, UserLocationModule::class])
    abstract fun editMobileFragment(): EditMobileFragment

    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun editVerificationFragment(): EditVerificationFragment

    /**
     * The activation fragment takes no module and relies on the application's bindings.
     */
    @ContributesAndroidInjector
    abstract fun userActivationFragment(): UserActivationFragment

    /**
     * Two modules share the simple name EpgModule, and the import aliases keep them apart:
     * EpgChannelsModule serves the channel list, while EpgScheduleModule serves the schedule
     * screen and channelInfoFragment.
     */
    @ContributesAndroidInjector(modules = [EpgChannelsModule::class, ChannelInfoModule::class])
    abstract fun epgChannelListActivity(): EpgChannelListActivity

    @ContributesAndroidInjector(modules = [EpgScheduleModule::class, DeepLinkDiModule::class])
    abstract fun epgActivity(): EpgActivity

    /**
     * PlaybackCastModule is installed only in PlaybackFragment's subcomponent, so this activity
     * cannot use its bindings.
     */
    @ContributesAndroidInjector(modules = [PlaybackFragments::class])
    abstract fun playbackActivity(): PlaybackActivity

    /**
     * The live-TV screen: one chat view model for the activity and its fragments, so the room the
     * player selects reaches the chat thread.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [LiveStreamFragments::class, ChatModule::class, ChannelInfoModule::class,
        PreferencesProvider::class, GifBindings::class, TVWatchingTimeModule::class])
    abstract fun liveStreamActivity(): LiveStreamActivity

    /**
     * Renting a title with coins: the providers' offers and the rent button.
     */
    @ContributesAndroidInjector(modules = [VodRentFragments::class, VideoProviderModule::class, RentTitleModule::class])
    abstract fun vodRentActivity(): VodRentActivity

    /**
     * Unlocking a title with one of the plan's unlocks.
     */
    @ContributesAndroidInjector(modules = [VodUnlockFragments::class, VodInfoModule::class])
    abstract fun vodUnlockActivity(): VodUnlockActivity

    /**
     * My list: the movies and series in the user's watch list.
     */
    @ContributesAndroidInjector(modules = [WatchListFragments::class])
    abstract fun vodWatchListActivity(): VODWatchListActivity

    /**
     * The rent fragments exist only in VodRentActivity's subcomponent, where they inherit the
     * bindings of VideoProviderModule and RentTitleModule.
     */
    @Module
    abstract class VodRentFragments {
        @ContributesAndroidInjector
        abstract fun rentalReviewFragment(): RentalReviewFragment

        @ContributesAndroidInjector
        abstract fun rentReviewFragment(): RentReviewFragment
    }

    /**
     * The unlock review fragment inherits VodInfoModule from VodUnlockActivity's subcomponent.
     */
    @Module
    abstract class VodUnlockFragments {
        @ContributesAndroidInjector
        abstract fun vodUnlockReviewFragment(): VodUnlockReviewFragment
    }

    /**
     * The watch-list pages are imported as MyListMoviesFragment and MyListSeriesFragment because
     * VodHomeFragments binds other classes with the same simple names; the method names repeat,
     * but they sit in different modules.
     */
    @Module
    abstract class WatchListFragments {
        /**
         * WatchListFragment is bound beside the two pages, so all three resolve under
         * VODWatchListActivity.
         */
        @ContributesAndroidInjector
        abstract fun watchListFragment(): WatchListFragment

        @ContributesAndroidInjector
        abstract fun moviesWatchListFragment(): MyListMoviesFragment

        @ContributesAndroidInjector
        abstract fun seriesWatchListFragment(): MyListSeriesFragment
    }

    /**
     * A title's details: the movie, series and episode screens and their pages.
     */
    @ContributesAndroidInjector(modules = [VodInfoFragments::class])
    abstract fun movieInfoActivity(): MovieInfoActivity

    /**
     * VodInfoFragments is installed under all three detail activities, so each page fragment can
     * be injected under any of them, each time from that activity's own subcomponent.
     */
    @ContributesAndroidInjector(modules = [VodInfoFragments::class])
    abstract fun seriesInfoActivity(): SeriesInfoActivity

    @ContributesAndroidInjector(modules = [VodInfoFragments::class])
    abstract fun episodeInfoActivity(): EpisodeInfoActivity

    /**
     * With no modules, the fragments this activity hosts get no entry from its subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun movieCollectionDetailsActivity(): MovieCollectionDetailsActivity

    /**
     * VodTitlesDialog is injected as a fragment of MediaProviderDetailsActivity, the one activity
     * in this module that lists MediaProviderFragments.
     */
    @ContributesAndroidInjector(modules = [MediaProviderFragments::class])
    abstract fun mediaProviderDetailsActivity(): MediaProviderDetailsActivity

    /**
     * The fragments shown in HomeActivity that inject themselves: the start's splash, onboarding
     * and loading screens, the home screen and its tabs.
     */
    @Module
    abstract class HomeFragments {
        /**
         * Splash, onboarding and loading take no modules of their own and use only what
         * HomeActivity's subcomponent and the application provide.
         */
        @ContributesAndroidInjector
        abstract fun splashFragment(): SplashFragment

        @ContributesAndroidInjector
        abstract fun onboardingFragment(): OnboardingFragment

        @ContributesAndroidInjector
        abstract fun loadingFragment(): LoadingFragment

        @ContributesAndroidInjector
        abstract fun homeFragment(): HomeFragment

        /**
         * LiveTVChannelsDiscoveryModule is installed only here, so the other home fragments cannot
         * use its bindings.
         */
        @ContributesAndroidInjector(modules = [LiveTVChannelsDiscoveryModule::class])
        abstract fun introductionFragment(): IntroductionFragment

        @ContributesAndroidInjector
        abstract fun featuredIntroFragment(): FeaturedIntroFragment

        /**
         * SearchFragment sits in HomeFragments while its filter and result sections are in
         * SearchFragments; HomeActivity lists both modules, so the whole search screen resolves
         * under it.
         */
        @ContributesAndroidInjector
        abstract fun searchFragment(): SearchFragment

        /**
         * The news feed: no screen of the app shows it; its cells open their links through
         * HomeActivity, so it is bound here.
         */
        @ContributesAndroidInjector(modules = [LayoutManagerProvider::class])
        abstract fun newsFeedFragment(): NewsFeedFragment
    }

    /**
     * The movies and TV-shows tabs of the home screen and their rows, genre filter and "see all"
     * sheets.
     */
    @Module
    abstract class VodHomeFragments {
        /**
         * Every fragment here is a child of HomeActivity's subcomponent, so these rows, filters
         * and sheets are injected under HomeActivity.
         */
        @ContributesAndroidInjector
        abstract fun moviesHomeFragment(): MoviesHomeFragment

        @ContributesAndroidInjector
        abstract fun vodDiscoveryFragment(): VodDiscoveryFragment

        @ContributesAndroidInjector
        abstract fun genresFragment(): GenresFragment

        @ContributesAndroidInjector
        abstract fun genreFilterFragment(): GenreFilterFragment

        @ContributesAndroidInjector
        abstract fun moviesRowFragment(): MoviesRowFragment

        @ContributesAndroidInjector
        abstract fun continueWatchingMoviesFragment(): ContinueWatchingMoviesFragment

        /**
         * MyMoviesFragment and MyEpisodesFragment are aliases for two classes, both named
         * MyVodsFragment, in different packages; keep the aliases when adding imports.
         */
        @ContributesAndroidInjector
        abstract fun myMoviesFragment(): MyMoviesFragment

        /**
         * This MoviesWatchListFragment is the discovery-row class, not the watch-list page that
         * WatchListFragments binds as MyListMoviesFragment.
         */
        @ContributesAndroidInjector
        abstract fun moviesWatchListFragment(): MoviesWatchListFragment

        @ContributesAndroidInjector
        abstract fun movieCollectionsFragment(): MovieCollectionsFragment

        @ContributesAndroidInjector
        abstract fun seeAllMoviesFragment(): SeeAllMoviesFragment

        /**
         * The unlocked see-all fragments for movies and episodes are bound in the same module as
         * the general see-all ones, so both kinds can be injected under HomeActivity.
         */
        @ContributesAndroidInjector
        abstract fun seeAllUnlockedMoviesFragment(): SeeAllUnlockedMoviesFragment

        @ContributesAndroidInjector
        abstract fun seeAllMoviesSheet(): SeeAllMoviesSheet

        @ContributesAndroidInjector
        abstract fun vodFeaturedFragment(): VodFeaturedFragment

        @ContributesAndroidInjector
        abstract fun seriesRowFragment(): SeriesRowFragment

        @ContributesAndroidInjector
        abstract fun continueWatchingFragment(): ContinueWatchingFragment

        @ContributesAndroidInjector
        abstract fun myEpisodesFragment(): MyEpisodesFragment

        /**
         * This is the discovery-package SeriesWatchListFragment, a different class from
         * MyListSeriesFragment.
         */
        @ContributesAndroidInjector
        abstract fun seriesWatchListFragment(): SeriesWatchListFragment

        @ContributesAndroidInjector
        abstract fun seeAllSeriesFragment(): SeeAllSeriesFragment

        @ContributesAndroidInjector
        abstract fun seeAllUnlockedEpisodesFragment(): SeeAllUnlockedEpisodesFragment
    }

    /**
     * The pages of a title's details: trailers, about (cast and crew), where to watch, more like
     * this, and a series' episodes.
     */
    @Module
    abstract class VodInfoFragments {
        @ContributesAndroidInjector
        abstract fun vodTrailersFragment(): VodTrailersFragment

        @ContributesAndroidInjector
        abstract fun vodDetailsFragment(): VodDetailsFragment

        @ContributesAndroidInjector
        abstract fun vodProvidersFragment(): VodProvidersFragment

        /**
         * Similar titles and similar series are separate fragments, and both are available under
         * each details activity.
         */
        @ContributesAndroidInjector
        abstract fun similarTitlesFragment(): SimilarTitlesFragment

        @ContributesAndroidInjector
        abstract fun similarSeriesFragment(): SimilarSeriesFragment

        /**
         * SeasonsFragment is available under the movie details screen too, since the same module
         * serves all three detail activities.
         */
        @ContributesAndroidInjector
        abstract fun seasonsFragment(): SeasonsFragment
    }

    @Module
    abstract class MediaProviderFragments {
        @ContributesAndroidInjector
        abstract fun vodTitlesDialog(): VodTitlesDialog
    }

    @Module
    abstract class NotificationsFragments {
        @ContributesAndroidInjector
        abstract fun notificationsFragment(): NotificationsFragment
    }

    @Module
    abstract class AccountSettingsFragments {
        @ContributesAndroidInjector
        abstract fun accountSettingsFragment(): AccountSettingsFragment
    }

    @Module
    abstract class SpeedTestFragments {
        @ContributesAndroidInjector
        abstract fun speedtestFragment(): SpeedtestFragment
    }

    @Module
    abstract class SystemConfigurationsFragments {
        @ContributesAndroidInjector
        abstract fun systemInfoFragment(): SystemInfoFragment
    }

    /**
     * The marketplace's bouquet list.
     */
    @Module
    abstract class MarketPlaceFragments {
        @ContributesAndroidInjector
        abstract fun bouquetsFragment(): BouquetsFragment
    }

    /**
     * The buy section of a bouquet's details and its channel list.
     */
    @Module
    abstract class BouquetDetailsFragments {
        /**
         * Both bouquet-details fragments inherit what BouquetDetailsActivity's subcomponent
         * provides; that activity lists no other module, so beyond each other's entries they get
         * application bindings only.
         */
        @ContributesAndroidInjector
        abstract fun buyBouquetFragment(): BuyBouquetFragment

        @ContributesAndroidInjector
        abstract fun bouquetChannelsFragment(): BouquetChannelsFragment
    }

    @Module
    abstract class UserBouquetAddOnsFragments {
        @ContributesAndroidInjector
        abstract fun userBouquetAddonsFragment(): UserBouquetAddonsFragment
    }

    /**
     * Without this entry, BouquetChannelsFragment would have no injector under
     * AddonDetailsActivity, since in this module BouquetDetailsFragments is installed only in
     * BouquetDetailsActivity.
     */
    @Module
    abstract class AddonDetailsFragments {
        @ContributesAndroidInjector
        abstract fun bouquetChannelsFragment(): BouquetChannelsFragment
    }

    @Module
    abstract class WalletFragments {
        /**
         * WalletBalanceView and WalletTransactionsFragment are injected by children of
         * WalletActivity's subcomponent.
         */
        @ContributesAndroidInjector
        abstract fun walletBalanceView(): WalletBalanceView

        @ContributesAndroidInjector
        abstract fun walletTransactionsFragment(): WalletTransactionsFragment
    }

    @Module
    abstract class PromoCodeFragments {
        @ContributesAndroidInjector
        abstract fun noPromotionsFragment(): NoPromotionsFragment

        /**
         * NoPromotionsFragment and the redeem dialog both inherit from PromoCodeActivity's
         * subcomponent.
         */
        @ContributesAndroidInjector
        abstract fun redeemPromoCodeDialogFragment(): RedeemPromoCodeDialogFragment
    }

    /**
     * The search screen's filter row and result sections. They find their injector through the
     * activity that hosts the search screen, so that activity's contribution lists this module.
     */
    @Module
    abstract class SearchFragments {
        @ContributesAndroidInjector
        abstract fun searchFilterFragment(): SearchFilterFragment

        @ContributesAndroidInjector
        abstract fun searchMoviesFragment(): SearchMoviesFragment

        @ContributesAndroidInjector
        abstract fun seriesSearchFragment(): SeriesSearchFragment

        @ContributesAndroidInjector
        abstract fun searchChannelsFragment(): SearchChannelsFragment
    }

    /**
     * The catch-up player that the programme guide opens.
     */
    @Module
    abstract class PlaybackFragments {
        /**
         * PlaybackCastModule is one of two modules named FragmentModule that the import aliases
         * tell apart; the other, LiveStreamPlayerModule, goes to the live player fragment.
         */
        @ContributesAndroidInjector(modules = [PlaybackCastModule::class])
        abstract fun playbackFragment(): PlaybackFragment
    }

    /**
     * The player, the channel lists, the chat and its pickers shown in LiveStreamActivity.
     */
    @Module
    abstract class LiveStreamFragments {
        /**
         * The live player's module is installed here alone, so the other fragments of the screen
         * do not see its bindings, even though they all share the activity's scoped bindings.
         */
        @ContributesAndroidInjector(modules = [LiveStreamPlayerModule::class])
        abstract fun liveStreamPlayerFragment(): LiveStreamPlayerFragment

        /**
         * The three channel-list fragments take no module and use the activity's bindings, such as
         * those of ChannelInfoModule and TVWatchingTimeModule.
         */
        @ContributesAndroidInjector
        abstract fun liveStreamChannelsFragment(): LiveStreamChannelsFragment

        @ContributesAndroidInjector
        abstract fun liveStreamChannelsMainFragment(): LiveStreamChannelsMainFragment

        @ContributesAndroidInjector
        abstract fun liveStreamCategoriesFragment(): LiveStreamCategoriesFragment

        /**
         * PinChannelInfoFragment takes all its bindings from LiveStreamActivity's subcomponent.
         */
        @ContributesAndroidInjector
        abstract fun pinChannelInfoFragment(): PinChannelInfoFragment

        /**
         * ChannelInfoFragment adds CastModule and the schedule EpgModule to what it inherits from
         * LiveStreamActivity, including ChannelInfoModule, which that activity lists.
         */
        @ContributesAndroidInjector(modules = [CastModule::class, EpgScheduleModule::class])
        abstract fun channelInfoFragment(): ChannelInfoFragment

        /**
         * RatioSelectionDialog is injected through the same map as the fragments of this screen.
         */
        @ContributesAndroidInjector
        abstract fun ratioSelectionDialog(): RatioSelectionDialog

        /**
         * The chat thread gets the same scoped chat view model as the player, because both are
         * children of the one LiveStreamActivity subcomponent.
         */
        @ContributesAndroidInjector
        abstract fun chatThreadFragment(): ChatThreadFragment

        /**
         * The preview, send-message and sticker-picker fragments use the activity's chat bindings
         * and PreferencesProvider without listing them.
         */
        @ContributesAndroidInjector
        abstract fun chatPreviewFragment(): ChatPreviewFragment

        @ContributesAndroidInjector
        abstract fun sendMessageFragment(): SendMessageFragment

        @ContributesAndroidInjector
        abstract fun stickerPickerFragment(): StickerPickerFragment

        /**
         * GifFragment needs no module here, because GifBindings is installed at activity level and
         * inherited.
         */
        @ContributesAndroidInjector
        abstract fun gifFragment(): GifFragment

        /**
         * A new fragment of the live screen that injects itself must be added to this module;
         * listing it at the top level would not reach the activity's scoped bindings.
         */
        @ContributesAndroidInjector
        abstract fun fullImagePreviewFragment(): FullImagePreviewFragment
    }
}
