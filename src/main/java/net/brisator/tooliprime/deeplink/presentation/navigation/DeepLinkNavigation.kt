/*
 * Activity extension functions that open screens of the app, each building an intent and starting
 * it from the receiving activity. The content openers take a string id and wrap it in the model
 * type that the target screen's factory expects. They do nothing when the id is empty or blank.
 * openHome resets the task, and openSignUp closes the caller.
 */
package net.brisator.tooliprime.deeplink.presentation.navigation

import android.app.Activity
import android.content.Intent
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetIdentifier
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.tooliprime.home.presentation.view.HomeActivity
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity
import net.brisator.tooliprime.notifications.presentation.view.NotificationsActivity
import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity

fun Activity.openWallet() {
    startActivity(Intent(this@openWallet, WalletActivity::class.java))
}

fun Activity.openNotifications() {
    startActivity(Intent(this@openNotifications, NotificationsActivity::class.java))
}

fun Activity.openSubscription() {
    startActivity(Intent(this@openSubscription, SubscriptionActivity::class.java))
}

/**
 * An empty id, including the default, starts nothing. Only emptiness is checked, so an id made
 * only of spaces still goes through.
 */
fun Activity.openLiveStream(channelId: String = "") {
    if (channelId.isNotEmpty()) {
        startActivity(LiveStreamActivity.createIntentWithModel(this, ChannelSelection.ChannelIdItem(channelId)))
    }
}

fun Activity.openSeriesInfo(seriesId: String = "") {
    if (seriesId.isNotBlank()) {
        startActivity(SeriesInfoActivity.createIntent(this, VodTarget.IdTarget(seriesId)))
    }
}

fun Activity.openMovieInfo(movieId: String = "") {
    if (movieId.isNotBlank()) {
        startActivity(MovieInfoActivity.newIntent(this, VideoSource.IdSource(movieId)))
    }
}

/**
 * CLEAR_TASK together with NEW_TASK wipes the existing task, so home becomes the only activity and
 * back leaves the app.
 */
fun Activity.openHome() {
    val intent = HomeActivity.createIntent(this@openHome, false).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    startActivity(intent)
}

/**
 * There is no default id, so callers must pass one, and a blank id starts nothing.
 */
fun Activity.openEpisodeInfo(episodeId: String) {
    if (episodeId.isNotBlank()) {
        startActivity(EpisodeInfoActivity.createIntent(this, EpisodeResult.EpisodeIdOnly(episodeId)))
    }
}

fun Activity.openMarketPlace() {
    startActivity(Intent(this@openMarketPlace, MarketPlaceActivity::class.java))
}

/**
 * The marketplace starts first so the details screen lands above it and back returns to the
 * marketplace. The id is passed on without a blank check.
 */
fun Activity.openBouquetDetails(bouquetId: String) {
    startActivity(Intent(this@openBouquetDetails, MarketPlaceActivity::class.java))
    startActivity(BouquetDetailsActivity.createIntent(this@openBouquetDetails, BouquetIdentifier.BouquetById(bouquetId)))
}

/**
 * Finishing after the start removes the calling screen, so back from sign-up does not return to
 * it.
 */
fun Activity.openSignUp(referralCode: String) {
    startActivity(SignUpActivity.newIntent(this@openSignUp, referralCode))
    this@openSignUp.finish()
}
