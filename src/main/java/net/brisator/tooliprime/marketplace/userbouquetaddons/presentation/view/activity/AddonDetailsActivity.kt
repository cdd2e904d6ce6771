/*
 * Shows the details of one user bouquet add-on that arrives in the launching intent as a
 * serializable extra. createIntent packs the model, and onCreate reads it back into addonDetails.
 * onCreate then binds the name, channel count, overview, channel list and watching hours to the
 * layout, wires the bouquet button, and shows or hides the error view based on network state. Once
 * its layout is known, the overview is cut to three lines ending in a highlighted more label.
 * Tapping the bouquet icon stacks a channel list fragment over the screen, built from the stored
 * addonDetails.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddon
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetails
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.activityutils.buildHighlightedText
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BouquetChannelsFragment

class AddonDetailsActivity : LocalizedActivity() {
	companion object AddonDetailsLauncher {
		/**
		 * The model is stored under the key add_on_details_model, which loadAddonDetailsFromIntent
		 * reads back, so both sides must use the same key.
		 */
		fun createIntent(context: Context, addonModel: UserBouquetAddonDetails): Intent {
			val intent = Intent(context, AddonDetailsActivity::class.java)
			val bundle = Bundle()
			bundle.putSerializable("add_on_details_model", addonModel)
			intent.putExtras(bundle)
			return intent
		}
	}

	/**
	 * Filled from the intent extras in onCreate; it stays null when the intent carried no extras,
	 * and then the bouquet button does nothing.
	 */
	private var addonDetails: UserBouquetAddonDetails? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so injected members are ready before the base
		// class or any restored fragments use them.
		dagger.android.AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_addon_details)
		loadAddonDetailsFromIntent()
		setupBouquetButton()
		// Network state is checked only once here; nothing in this class updates the error view
		// later if connectivity changes.
		updateErrorView()
	}

	private fun updateErrorView() {
		val networkConnected = isNetworkAvailable(this@AddonDetailsActivity)
		if (!networkConnected) {
			showErrorView()
		} else {
			hideErrorView()
		}
	}

	private fun hideErrorView() {
		val errorView = findViewById<ErrorHandlingView>(R.id.errorHandlingView)
		if (errorView != null) {
			errorView.hideView()
		}
	}

	private fun showErrorView() {
		val errorView = findViewById<ErrorHandlingView>(R.id.errorHandlingView)
		if (errorView != null) {
			errorView.showDefaultError()
		}
	}

	private fun loadAddonDetailsFromIntent() {
		val bundle = getIntent().extras
		if (bundle != null) {
			addonDetails = bundle.getSerializable("add_on_details_model") as UserBouquetAddonDetails
			bindDetails(addonDetails)
		}
	}

	private fun changeButtonsColor(details: UserBouquetAddon?) {
		val tvTitle = findViewById<TextView>(R.id.tvTitle)
		// Falls back to an empty string when either the model or its name is null.
		val addonName = if ((if (details != null) details.name else null) != null) details!!.name else ""
		tvTitle.text = addonName
		val ivBack = findViewById<ImageView>(R.id.ivBack)
		ivBack.setOnClickListener { this.onBackClick(it) }
	}

	private fun onBackClick(view: View?) {
		this.onBackPressed()
	}

	private fun setupBouquetButton() {
		val ivViewBouquet = findViewById<ImageView>(R.id.ivViewBouquet)
		ivViewBouquet.setOnClickListener { this.openBouquetDetails(it) }
	}

	private fun openBouquetDetails(view: View?) {
		if (addonDetails != null) {
			val fragment = BouquetChannelsFragment.newInstance(
				addonDetails!!.bouquetId,
				addonDetails!!.name
			)
			// The fragment is added over android.R.id.content, the window's root content area, so
			// it covers this screen.
			addFragmentToActivity(fragment, android.R.id.content, true)
		}
	}

	private fun bindDetails(details: UserBouquetAddonDetails?) {
		this.changeButtonsColor(details)
		val name = if ((if (details == null) null else details.name) != null) details!!.name else ""
		findViewById<TextView>(R.id.tvAddonName).setText(name)

		val channelCountText = ((details?.channelCount).toString() + " " + getString(R.string.all_channels_lbl))
		findViewById<TextView>(R.id.tvChannelsCount).text = channelCountText.localizeDigits(this)

		val overview = if ((if (details == null) null else details.overview) != null) details!!.overview else ""
		findViewById<TextView>(R.id.tvOverview).setText(overview)
		findViewById<TextView>(R.id.tvOverview).setText(overview)

		// Truncation needs the laid-out line count, so it runs after a short delay
		val handler = Handler()
		handler.postDelayed(Runnable {
			if (details == null) {
				this.applyOverviewTruncation(null)
			} else {
				this.applyOverviewTruncation(details)
			}
		}, 200L)

		val channelsText = if (details == null) null else details.channels?.joinToString(",")
		findViewById<TextView>(R.id.tvChannels).setText(channelsText)

		// Seconds become whole hours by integer division: 7200 gives 2, 5400 gives 1, and a null
		// value gives 0.
		val watchingHoursStr = (((details?.watchingHours ?: 0) / 60 / 60).toString() + " " +
				getString(R.string.all_hours_lbl))
		findViewById<TextView>(R.id.tvWatchingHours).text = watchingHoursStr.localizeDigits(this)
	}

	private fun applyOverviewTruncation(details: UserBouquetAddonDetails?) {
		val overviewText = if (details == null) "" else if (details.overview != null) details.overview else ""
		truncateOverview(overviewText)
	}

	private fun truncateOverview(overviewText: String) {
		val textView = findViewById<TextView>(R.id.tvOverview)
		// Text of three lines or fewer fits without cutting, so its text and click behaviour are
		// left unchanged.
		if (textView.lineCount <= 3) return

		textView.maxLines = 3
		// The layout's offsets into the current text mark the characters shown on the first three
		// lines.
		val start = textView.layout.getLineStart(0)
		val end = textView.layout.getLineEnd(2)
		val fullText = textView.text.toString()
		val visibleText = fullText.substring(start, end)
		val seeMore = resources.getString(R.string.all_more_button_title)

		// Room is made for the label: with 120 visible characters and a 4-character label, 111 are
		// kept before "... " and the label are appended. coerceAtLeast keeps the end index from
		// going negative on short text.
		val truncated = visibleText.subSequence(0, (visibleText.length - seeMore.length - 5).coerceAtLeast(0)).toString() +
				"... " + seeMore
		// The label is coloured red within the shortened text.
		val spannable = buildHighlightedText(this, seeMore, truncated!!, Color.RED)
		textView.text = spannable

		// A tap restores the full overviewText passed in and lifts the line limit, but only while
		// the view's tag equals collapsed.
		textView.setOnClickListener { v: View? ->
			if ("collapsed" == textView.getTag()) {
				textView.text = overviewText
				textView.tag = "expanded"
				textView.maxLines = 100
			}
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// Called after finishing, so the closing transition uses these slide animations.
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_up)
	}
}
