package net.brisator.tooliprime.livestream.epg.format

import android.content.Context
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.RelativeDay
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.core.text.relativeDayOf
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EPGDate as EpgDate
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.Epg as EpgShow

/*
 * Functions to handle the retrieved Epg dates and format them
 */

/**
 * A function to group different show day of time being list into epg dates
 *
 * @receiver                    a List holding the shows to format and group
 * @param context               the Context
 * @param toFormat              the returned String date format
 *
 * @return a HashMap returning a friendly date
 * and its associated show day of time list of [List<EpgShow>]
 */
fun List<EpgShow>.groupByFriendlyDate(context: Context, toFormat: String
): HashMap<String, MutableList<EpgShow>> {

	// A HashMap keeps no key order, so callers must sort dates themselves. Within each key, shows
	// keep their input order.
	val showMap = HashMap<String, MutableList<EpgShow>>()

	// Adding each show to its corresponding friendly date key if exist
	for (show in this) {

		// Shows without a start date are left out of every group.
		val startDate: String = show.startDate ?: continue
		val formattedRetrievedDate: String =
			startDate.reformatDate(context, toFormat = toFormat)

		// Shows whose dates format to the same string share one list. For example, two shows on
		// the same day under a day-only format both land in one entry.
		if (showMap.containsKey(formattedRetrievedDate)) {
			val associatedList = showMap[formattedRetrievedDate] ?: continue
			associatedList.add(show)
		} else showMap[formattedRetrievedDate] = mutableListOf(show)
	}
	return showMap
}

/**
 * A method to format a [List] of EPG date [String] into [EpgDate]
 *
 * @receiver                        list of different epg dates
 * @param context                   the Context
 * @param fromFormat                the epg date format
 * @param toFormat                  the format to apply on non-today, yesterday, or tomorrow
 *
 * @return the list of [EpgDate]
 */
fun List<String>.toFriendlyDates(
	context: Context, fromFormat: String, toFormat: String,
): List<EpgDate> {

	// The output has the same size and order as the input. Every entry starts unselected.
	val epgDates = ArrayList<EpgDate>()
	for (epgDate in this) {

		// Retrieve the date type
		val dateType: RelativeDay = epgDate.relativeDayOf(context, fromFormat)

		// Retrieve the corresponding name based on the date type
		val name: String = when (dateType) {
			// Today, tomorrow and yesterday get localized labels. Only other dates use toFormat.
			RelativeDay.TODAY -> context.resources.getString(R.string.epg_details_channel_screen_date_today)
			RelativeDay.TOMORROW -> context.resources.getString(R.string.epg_details_channel_screen_date_tomorrow)
			RelativeDay.YESTERDAY -> context.resources.getString(R.string.epg_details_channel_screen_show_time_yesterday)
			RelativeDay.DATE -> epgDate.reformatDate(
				context, fromFormat = fromFormat, toFormat = toFormat
			)
		}

		// Save the EPG date and its display name
		epgDates.add(EpgDate(epgDate, name, false))
	}
	return epgDates
}
