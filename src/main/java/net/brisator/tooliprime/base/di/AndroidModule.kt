package net.brisator.tooliprime.base.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import net.brisator.toolidependency.base.app.module.AppModule
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity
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
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletBalanceView
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletTransactionsFragment
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity

/**
 * The application's framework bindings (context, shared preferences, database, executor, fonts,
 * the connectivity and volume monitors: AppModule) and the injectors of the activities in the
 * build.
 */
@Module(includes = [AppModule::class])
abstract class AndroidModule {

    @ContributesAndroidInjector
    abstract fun appUpdateActivity(): AppUpdateActivity

    @ContributesAndroidInjector(modules = [MarketPlaceFragments::class])
    abstract fun marketPlaceActivity(): MarketPlaceActivity

    @ContributesAndroidInjector(modules = [BouquetDetailsFragments::class])
    abstract fun bouquetDetailsActivity(): BouquetDetailsActivity

    @ContributesAndroidInjector(modules = [UserBouquetAddOnsFragments::class])
    abstract fun userBouquetAddOnsActivity(): UserBouquetAddOnsActivity

    @ContributesAndroidInjector(modules = [AddonDetailsFragments::class])
    abstract fun addonDetailsActivity(): AddonDetailsActivity

    @ContributesAndroidInjector(modules = [ActivationFragments::class])
    abstract fun manageBouquetAddonsActivity(): ManageBouquetAddonsActivity

    @ContributesAndroidInjector(modules = [WalletFragments::class])
    abstract fun walletActivity(): WalletActivity

    @ContributesAndroidInjector
    abstract fun walletRechargeActivity(): WalletRechargeActivity

    @ContributesAndroidInjector(modules = [ActivationFragments::class])
    abstract fun subscriptionActivity(): SubscriptionActivity

    @ContributesAndroidInjector(modules = [PromoCodeFragments::class])
    abstract fun promoCodeActivity(): PromoCodeActivity

    @ContributesAndroidInjector
    abstract fun inviteFriendActivity(): InviteFriendActivity

    /**
     * The marketplace's bouquet list.
     */
    @Module
    abstract class MarketPlaceFragments {
        @ContributesAndroidInjector
        abstract fun bouquetsFragment(): BouquetsFragment
    }

    /**
     * The buy section of a bouquet's details, its channel list, and the activation screen a buy
     * can lead to.
     */
    @Module
    abstract class BouquetDetailsFragments {
        @ContributesAndroidInjector
        abstract fun buyBouquetFragment(): BuyBouquetFragment

        @ContributesAndroidInjector
        abstract fun bouquetChannelsFragment(): BouquetChannelsFragment

        @ContributesAndroidInjector
        abstract fun userActivationFragment(): UserActivationFragment
    }

    @Module
    abstract class UserBouquetAddOnsFragments {
        @ContributesAndroidInjector
        abstract fun userBouquetAddonsFragment(): UserBouquetAddonsFragment
    }

    @Module
    abstract class AddonDetailsFragments {
        @ContributesAndroidInjector
        abstract fun bouquetChannelsFragment(): BouquetChannelsFragment
    }

    /**
     * For screens whose only injected fragment is the activation screen they open for an
     * unverified user.
     */
    @Module
    abstract class ActivationFragments {
        @ContributesAndroidInjector
        abstract fun userActivationFragment(): UserActivationFragment
    }

    @Module
    abstract class WalletFragments {
        @ContributesAndroidInjector
        abstract fun walletBalanceView(): WalletBalanceView

        @ContributesAndroidInjector
        abstract fun walletTransactionsFragment(): WalletTransactionsFragment

        @ContributesAndroidInjector
        abstract fun userActivationFragment(): UserActivationFragment
    }

    @Module
    abstract class PromoCodeFragments {
        @ContributesAndroidInjector
        abstract fun noPromotionsFragment(): NoPromotionsFragment

        @ContributesAndroidInjector
        abstract fun redeemPromoCodeDialogFragment(): RedeemPromoCodeDialogFragment

        @ContributesAndroidInjector
        abstract fun userActivationFragment(): UserActivationFragment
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
}
