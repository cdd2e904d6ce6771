/*
 * Renders one news feed entry in a SimpleRecyclerView list and runs its call-to-action. The
 * library calls onCreateViewHolder and then onBindViewHolder. Binding fills the title, the
 * description, a relative age label, the button caption and an optional image from the
 * NewsFeedItem, then attaches a click handler. The first bind stores the Context in appContext.
 * Every later action (deep link, Custom Tab, snackbar or alert dialog) depends on that stored
 * Context, so an action only works after a bind.
 */
package net.brisator.tooliprime.newsfeed.presentation.view.cell

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.snackbar.Snackbar
import com.jaychang.srv.SimpleCell
import com.jaychang.srv.SimpleViewHolder
import com.sacaps.toolitv.R
import java.util.Locale
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.dateformat.DateFormatter
import net.brisator.toolidependency.core.utils.locale.LocaleUtils
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.activityutils.loadWithThumbnail
import net.brisator.tooliprime.home.presentation.view.HomeActivity
import net.brisator.tooliprime.newsfeed.presentation.model.NewsFeedItem

/**
 * One cell wraps exactly one NewsFeedItem; the library exposes it as item during binding.
 */
class NewsFeedCell(items: NewsFeedItem) : SimpleCell<NewsFeedItem, SimpleViewHolder>(items) {
    /**
     * Set on the first bind. performAction and the dialog helpers have no Context parameter, so
     * they read it from here.
     */
    private var appContext: Context? = null


    /**
     * Always returns a NewsFeedViewHolder, which is what makes the cast in onBindViewHolder hold.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, cellView: View): SimpleViewHolder {
        return createViewHolder(parent, cellView)
    }

    protected fun createViewHolder(parent: ViewGroup, cellView: View): NewsFeedViewHolder {
        return NewsFeedViewHolder(cellView)
    }

    public override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {
        bindViewHolder(holder as NewsFeedViewHolder, position, context, payload)
    }

    protected fun bindViewHolder(holder: NewsFeedViewHolder, position: Int, context: Context, payload: Any?) {
        // Only the first context is kept; later binds with a different context leave appContext
        // unchanged.
        if (appContext == null) appContext = context
        val newsFeedsData = item as NewsFeedItem
        if (newsFeedsData.title != null) {
            holder.titleView.text = newsFeedsData.title
        }
        // A missing description is cleared to an empty string so no stale text remains on the
        // view.
        if (newsFeedsData.description != null) {
            holder.descriptionView.text = newsFeedsData.description
        } else {
            holder.descriptionView.text = ""
        }
        // The singular and plural labels for each unit are passed to DateFormatter.formatDuration
        // to build the age text.
        if (newsFeedsData.timestamp != null) {
            val timeOfinsertion = newsFeedsData.timestamp!!
            // This locale comes from LocaleUtils, while the Arabic check below reads
            // Locale.getDefault() instead.
            val currentLocale = LocaleUtils.getLocale(context)
            val yearsLabel = context.getString(R.string.all_years_lbl)
            val yearLabel = context.getString(R.string.all_year_lbl)
            val monthsLabel = context.getString(R.string.all_months_lbl)
            val monthLabel = context.getString(R.string.all_month_lbl)
            val weeksLabel = context.getString(R.string.all_weeks_lbl)
            val weekLabel = context.getString(R.string.all_week_lbl)
            val daysLabel = context.getString(R.string.all_days_lbl)
            val dayLabel = context.getString(R.string.all_day_lbl)
            val hoursLabel = context.getString(R.string.all_hours_lbl)
            val hourLabel = context.getString(R.string.all_hour_lbl)
            val minutesLabel = context.getString(R.string.all_minutes_lbl)
            val minuteLabel = context.getString(R.string.all_minute_lbl)
            val timeString = DateFormatter.formatDuration(timeOfinsertion, currentLocale, yearsLabel, yearLabel, monthsLabel, monthLabel,
                    weeksLabel, weekLabel, daysLabel, dayLabel, hoursLabel, hourLabel, minutesLabel, minuteLabel
            )
            // An empty duration hides both the date icon and the date text; any other result shows
            // both.
            if (timeString != "") {
                holder.dateIconView.visibility = View.VISIBLE
                holder.detailsDateView.visibility = View.VISIBLE
                // For Arabic the fixed word is placed before the duration; for every other
                // language " ago" is appended after it.
                if (Locale.getDefault().language == Language.ar.name)
                    holder.detailsDateView.text = String.format("%s %s", "منذ", timeString)
                else
                    holder.detailsDateView.text = String.format("%s %s", timeString, " ago")
            } else {
                holder.dateIconView.visibility = View.GONE
                holder.detailsDateView.visibility = View.GONE
            }
        }
        // A non-empty caption is used as given, unless the locale is Arabic and the caption
        // contains "more". In that case it is replaced by the localized default button title. A
        // null or empty caption always gets the default title.
        if (!newsFeedsData.moreText.isNullOrEmpty()) {
            var moreText = newsFeedsData.moreText
            if (moreText != null && moreText.contains("more")) {
                if (Locale.getDefault().language == Language.ar.name) {
                    moreText = appContext!!.resources.getString(R.string.home_screen_news_feeds_btn_title_default)
                }
            }

            holder.moreView.text = moreText
        } else
            holder.moreView.text = appContext!!.resources.getString(R.string.home_screen_news_feeds_btn_title_default)
        // The listener is set again on each bind, so a recycled holder acts on the current item's
        // action fields.
        holder.moreView.setOnClickListener { view -> performAction(view, newsFeedsData.actionType, newsFeedsData.actionUrl, newsFeedsData.title, newsFeedsData.message) }
        if (newsFeedsData.type != null) {
            when {
                // Only types starting with "IMAGE" show the thumbnail; any other non-null type
                // hides it.
                newsFeedsData.type!!.startsWith("IMAGE") -> {
                    var thumbnailURL = if (newsFeedsData.thumbnailUrl != null) newsFeedsData.thumbnailUrl else ""
                    var imageURL = if (newsFeedsData.imageUrl != null) newsFeedsData.imageUrl else ""
                    // URLs without "http" are treated as relative paths. The middleware media base
                    // URL plus "/v1" is put in front, so "/a.jpg" becomes base + "/v1/a.jpg". A
                    // missing URL becomes base + "/v1".
                    if (!thumbnailURL!!.contains("http")) {
                        thumbnailURL = Environment.environment.getMiddlewareMediaBaseURL() + "/v1" + thumbnailURL
                    }
                    if (!imageURL!!.contains("http")) {
                        imageURL = Environment.environment.getMiddlewareMediaBaseURL() + "/v1" + imageURL
                    }
                    holder.thumbView.visibility = View.VISIBLE
                    holder.thumbView.loadWithThumbnail(thumbnailURL, imageURL, R.drawable.ic_placeholder_image_newsfeed, 60000)

                }
                else -> holder.thumbView.visibility = View.GONE
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_news_feed
    }

    // Runs the item's call-to-action; unknown types fall back to a snackbar or an error dialog.
    private fun performAction(view: View, acctionType: String?, acctionUrl: String?, title: String?, acctionMessage: String?) {
        // DIALOG always shows the message dialog. DEEPLINK does nothing for a null URL, shows the
        // dialog for an empty one and opens it otherwise. BROWSER opens a Custom Tab only when the
        // URL matches Patterns.WEB_URL and falls back to the dialog otherwise.
        when (acctionType) {
            "DIALOG" -> showDialog(acctionMessage, title)
            "DEEPLINK" -> if (acctionUrl == null)
                return
            else if (acctionUrl.isEmpty()) {
                showDialog(acctionMessage, title)
            } else
                openDeepLink(acctionUrl)
            "BROWSER" -> if (acctionUrl != null && Patterns.WEB_URL.matcher(acctionUrl).matches()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(appContext!!, Uri.parse(acctionUrl))
            } else
                showDialog(acctionMessage, title)
            else -> {
                // A non-empty message becomes a long snackbar stretched to full width with up to
                // three text lines. Without a message, the generic call-to-action error dialog is
                // shown.
                if (!acctionMessage.isNullOrEmpty()) {
                    val snackbar = Snackbar.make(view, acctionMessage, Snackbar.LENGTH_LONG)
                    snackbar.dismiss()
                    val layoutParams = snackbar.view.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.maxLines = 3
                    snackbar.show()
                } else {
                    showAlertDialog(appContext!!.resources.getString(R.string.home_screen_news_feeds_error_title_calltoaction_error),
                            appContext!!.resources.getString(R.string.home_screen_news_feeds_error_msg_calltoaction_error))
                }
            }
        }


    }

    /**
     * A null message shows nothing. An empty message shows the generic call-to-action error texts.
     * Otherwise the item's title and message are shown.
     */
    private fun showDialog(acctionMessage: String?, title: String?) {
        if (acctionMessage == null) {
            return
        } else if (acctionMessage.isEmpty()) {
            showAlertDialog(appContext!!.resources.getString(R.string.home_screen_news_feeds_error_title_calltoaction_error),
                    appContext!!.resources.getString(R.string.home_screen_news_feeds_error_msg_calltoaction_error))
        } else {
            showAlertDialog(title, acctionMessage)
        }
    }

    /**
     * The intent names HomeActivity explicitly, with ACTION_VIEW and the trimmed URL as its data.
     * Trimming keeps surrounding whitespace out of the parsed Uri. If appContext is null, no
     * activity is started.
     */
    private fun openDeepLink(acctionUrl: String) {
        val intent = Intent(appContext, HomeActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(acctionUrl.trim())
        appContext?.startActivity(intent)
    }

    /**
     * A titled dialog with a localized OK label, shown on the Context captured at bind time.
     */
    private fun showAlertDialog(title: String?, message: String?) {
        AlertDialogs.showTitledConfirmDialog(
                appContext!!,
                title,
                message,
                appContext!!.getString(R.string.all_ok),
                null,
                null,
                null
        )
    }

    /**
     * Each view is looked up once, when the holder is created, and reused on every bind of that
     * holder.
     */
    class NewsFeedViewHolder(itemView: View) : SimpleViewHolder(itemView) {

        val titleView = itemView.findViewById<TextView>(R.id.tvNewsFeedTitle)
        val descriptionView = itemView.findViewById<TextView>(R.id.tvNewsFeedDesc)
        val moreView = itemView.findViewById<TextView>(R.id.tvNewsFeedMore)
        val thumbView = itemView.findViewById<ImageView>(R.id.imgNewsFeedThumb)
        val dateIconView = itemView.findViewById<ImageView>(R.id.imgNewsFeedDate)
        val detailsDateView = itemView.findViewById<TextView>(R.id.tvNewsFeedDetailsDate)

    }

    companion object
}
