package net.brisator.toolidependency.notifications.viewmodel

import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.text.DateUtils
import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.params.NotificationsParam
import net.brisator.toolidependency.notifications.usecase.GetStoredNotificationsUseCase
import net.brisator.toolidependency.notifications.usecase.GetUserRecentNotificationsUseCase
import net.brisator.toolidependency.notifications.usecase.LoadMoreNotificationsUseCase
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import javax.inject.Inject

/**
 * Keeps one list ordered newest first: recent results are put at the front and older pages at the
 * end. The recent fetch and paging share one isLoading flag, so only one request of either kind
 * runs at a time.
 */
class NotificationsViewModel @Inject constructor(private val getUserRecentNotificationsUseCase: GetUserRecentNotificationsUseCase,
                             private val getStoredNotificationsUseCase: GetStoredNotificationsUseCase,
                             private val loadMoreNotificationsUseCase: LoadMoreNotificationsUseCase)
	: DisposableViewModel()
{
	// Notification list maintained for pagination purposes.
	private val notificationsList = ArrayList<NotificationDto>()
	private var isLoading = false // Prevents multiple event-triggered loading operations.
	/**
	 * Created on first use. Every call returns the same instance, so observers stay attached
	 * across requests.
	 */
	private val recentNotificationsResource by lazy {
		ObservableResource<List<NotificationDto>>()
	}
	private val moreNotificationsResource by lazy {
		ObservableResource<List<NotificationDto>>()
	}
	private val storedNotificationsResource by lazy {
		ObservableResource<List<NotificationDto>>()
	}

	/**
	 * Page size for load-more only; the recent fetch sends no limit.
	 */
	companion object { private const val NOTIFICATIONS_LIST_LIMIT = 20 }

	/**
	 * Stored items are appended, not replacing anything, and the list order then drives both
	 * cursors. A failure is only printed and the resource is left unchanged.
	 */
	fun getConnectivitySubject(): ObservableResource<List<NotificationDto>> =
		getStoredNotificationsUseCase
			.execute()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ handleStoredNotifications(it) },
				{ logError(it) }
			).also { addDisposable(it) }
			.run { storedNotificationsResource }


	fun getConnectedSubject(): ObservableResource<List<NotificationDto>>
	{
		// A running load-more also blocks this. The caller gets the same resource back and no
		// request starts.
		if (isLoading) return recentNotificationsResource // return if loading is active.
		isLoading = true
		recentNotificationsResource.loading.value = true
		// endDate is null when nothing is loaded yet or the newest item has no startDate.
		val param = NotificationsParam(endDate = getLatestNotificationCursor())
		getUserRecentNotificationsUseCase
			.execute(param)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ handleRecentNotifications(it) },
				{ handleRecentError(it) }
			).also { addDisposable(it) }
		return recentNotificationsResource
	}

	private fun handleStoredNotifications(list: List<NotificationDto>)
	{
		notificationsList.addAll(list) // Save list for pagination later
		storedNotificationsResource.value = list // Show that we have a list of notifications
	}

	private fun handleRecentNotifications(notifications: UserNotificationsResponse)
	{
		// Recent notifications go to the top of the list kept for paging
		notificationsList.addAll(0, notifications.notifications)
		recentNotificationsResource.loading.value = false
		// Transfer notifications to recent notifications data observable.
		recentNotificationsResource.value = notifications.notifications
		setLoading(false) // Allow another request to be made.
	}

	private fun handleRecentError(error: Throwable)
	{
		recentNotificationsResource.loading.value = false
		recentNotificationsResource.error.value = error.toAppException()
		setLoading(false) // Allow another request to be made.
	}

	/**
	 * Public, so callers can clear the guard. Setting it to false while a request runs lets a
	 * second one start.
	 */
	fun setLoading(loading: Boolean) { isLoading = loading }

	fun loadMoreNotifications(): ObservableResource<List<NotificationDto>>
	{
		if (isLoading) return moreNotificationsResource
		isLoading = true
		val param = NotificationsParam()
		// Use the date of the oldest loaded notification as the paging cursor
		if (notificationsList.isNotEmpty())
			// The cursor is one second before the oldest item's startDate, e.g. 10:00:00 becomes
			// 09:59:59. A missing date falls back to an empty string.
			param.startDate =
				notificationsList[notificationsList.size - 1].startDate
					?.let { DateUtils.subtractOneSecond(it) } ?: ""
		// Fixed page size when paging
		param.limit = NOTIFICATIONS_LIST_LIMIT
		moreNotificationsResource.loading.value = true
		loadMoreNotificationsUseCase
			.execute(param)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ handleMoreNotifications(it) },
				{ handleMoreError(it) }
			).also { addDisposable(it) }
		return moreNotificationsResource
	}

	private fun handleMoreNotifications(notifications: UserNotificationsResponse)
	{
		// Add more notifications to notification list
		notificationsList.addAll(notifications.notifications)
		moreNotificationsResource.loading.value = false
		moreNotificationsResource.value = notifications.notifications // Publish notification page.
		setLoading(false) // Allow for notification paging again.
	}

	private fun handleMoreError(error: Throwable)
	{
		moreNotificationsResource.loading.value = false
		moreNotificationsResource.error.value = error.toAppException()
		setLoading(false) // Allow for notification paging again.
	}

	// Returns the start date of the latest notification in the list, shifted by one second.
	private fun getLatestNotificationCursor(): String? =
		if(notificationsList.isNotEmpty())
			/**
			 * Index 0 is the newest item because recent results are inserted at the front.
			 */
			notificationsList[0].startDate?.run { DateUtils.addOneSecond(this) }
		else null

	private fun logError(e: Throwable) { e.printStackTrace() }
}
