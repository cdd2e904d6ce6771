package net.brisator.tooliprime.notifications.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.notifications.data.source.remote.model.Notification
import net.brisator.toolidependency.notifications.viewmodel.NotificationsViewModel
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.activityutils.showNoInternetSnackbar
import net.brisator.tooliprime.notifications.model.NotificationGroup
import net.brisator.tooliprime.notifications.model.NotificationsUiModel
import net.brisator.tooliprime.notifications.model.toUiModel
import net.brisator.tooliprime.notifications.presentation.view.adapter.NotificationsAdapter

/**
 * The user's notifications, newest first, under a "today" and an "earlier" label. The stored ones
 * show at once, newer ones are fetched on top of them, and older pages load when the list is
 * scrolled to its end. Opening the list clears the unread count behind the home badge.
 */
class NotificationsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NotificationsViewModel>

    @Inject
    lateinit var pinpointManagerViewModel: AnalyticsUserEventHandler

    private val viewModel: NotificationsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
    }

    /**
     * Every notification shown, newest first; the adapter's rows are rebuilt from it.
     */
    private val notifications = ArrayList<Notification>()
    private val rows = ArrayList<NotificationsUiModel?>()
    private val adapter = NotificationsAdapter(rows)
    private var observingMore = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observingMore = false
        val list = view.findViewById<RecyclerView>(R.id.rvNotifications)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
            }
        })
        pinpointManagerViewModel.getConnectedSubject()

        viewModel.getConnectivitySubject().observe(viewLifecycleOwner, Observer { stored ->
            addNotifications(stored.orEmpty(), atTop = false)
        })
        viewModel.getConnectedSubject().observe(
            viewLifecycleOwner,
            Observer { recent -> addNotifications(recent.orEmpty(), atTop = true) },
            Observer { loading -> showLoading(loading == true) },
            Observer { error -> showError(error?.message) },
            onNoInternet = Observer { activity?.showNoInternetSnackbar(requireView()) }
        )
    }

    private fun loadMore() {
        val more = viewModel.loadMoreNotifications()
        // The view model hands back the same resource on every call, so it is observed once per view.
        if (observingMore) return
        observingMore = true
        more.observe(
            viewLifecycleOwner,
            Observer { older -> addNotifications(older.orEmpty(), atTop = false) },
            Observer { loading -> showLoading(loading == true) },
            Observer { error -> showError(error?.message) },
            onNoInternet = Observer { activity?.showNoInternetSnackbar(requireView()) }
        )
    }

    /**
     * A notification already shown (same id) is replaced, so a stored one fetched again appears
     * once.
     */
    private fun addNotifications(received: List<Notification>, atTop: Boolean) {
        val ids = received.map { it.id }.toSet()
        notifications.removeAll { it.id in ids }
        if (atTop) notifications.addAll(0, received) else notifications.addAll(received)
        showRows()
    }

    /**
     * A null row is a date label: the first one says "today" when today's notifications lead the
     * list (the adapter's grouping), the one after them "earlier".
     */
    private fun showRows() {
        val todayLabel = getString(R.string.all_today_lbl_title)
        val models = notifications.map { it.toUiModel(requireContext()) }
        val today = models.filter { it.dateLabel == todayLabel }
        val earlier = models.filter { it.dateLabel != todayLabel }
        rows.clear()
        if (today.isNotEmpty()) {
            adapter.grouping = NotificationGroup.TODAY
            rows.add(null)
            rows.addAll(today)
        } else {
            adapter.grouping = NotificationGroup.EARLIER
        }
        if (earlier.isNotEmpty()) {
            rows.add(null)
            rows.addAll(earlier)
        }
        adapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.tvNoNotifications).visibility =
            if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showLoading(loading: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.pbNotifications).visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    private fun showError(message: String?) {
        activity?.showDismissableSnackbar(requireView(), message ?: getString(R.string.all_unexpexted_error))
    }

    companion object {
        fun newInstance(): NotificationsFragment = NotificationsFragment()
    }
}
