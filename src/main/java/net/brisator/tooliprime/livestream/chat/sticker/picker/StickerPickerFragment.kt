/*
 * Lets the user pick a chat sticker from a five-column grid with two tabs, all stickers and
 * recently used ones. Both lists live in the activity-scoped ChatViewModel; if no stickers are
 * cached, the fragment observes the load resource and shows loading, error and retry states.
 * Tapping a sticker sets selectedSticker in SendMessageViewModel, closes the picker through back
 * press, and moves the sticker to the end of a recent list capped at ten. Both tabs reuse one
 * adapter, which is created on first display.
 */
package net.brisator.tooliprime.livestream.chat.sticker.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel.SendMessageViewModel
import net.brisator.tooliprime.livestream.chat.sticker.adapter.StickersAdapter

class StickerPickerFragment : Fragment() {

    @Inject
    lateinit var chatViewModelFactory: ViewModelFactory<ChatViewModel>
    @Inject
    lateinit var sendMessageViewModelFactory: ViewModelFactory<SendMessageViewModel>
    @Inject
    lateinit var chatThreadModelFactory: ViewModelFactory<ChatImageViewModel>

    /**
     * ViewModels come from the activity's provider, so they are shared with other fragments of
     * that activity; being lazy, they need the injected factories set in onCreate before first
     * use.
     */
    private val chatViewModel by lazy { ViewModelProvider(requireActivity(), chatViewModelFactory).get(ChatViewModel::class.java) }
    private val sendMessageViewModel by lazy { ViewModelProvider(requireActivity(), sendMessageViewModelFactory).get(SendMessageViewModel::class.java) }
    private val chatThreadViewModel by lazy { ViewModelProvider(requireActivity(), chatThreadModelFactory).get(ChatImageViewModel::class.java) }

    /**
     * Created by showStickers; once it exists, tab handlers replace its list instead of building a
     * new adapter.
     */
    private lateinit var stickersAdapter: StickersAdapter

    /**
     * Guards observeStickers so that retry or tab taps do not register a second set of observers
     * on the same resource.
     */
    private var stickersObserved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject factories are set before any lazy
        // ViewModel is read.
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_sticker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStickers()
        setupEmojiTab()
        setupRecentTab()
        setupRetry()
    }


    override fun onResume() {
        super.onResume()
        // Sets the connectivity subject true on each resume; it is set false only in onDestroy,
        // not on pause.
        chatThreadViewModel.connectivitySubject.value = true
    }

    override fun onDestroy() {
        super.onDestroy()
        chatThreadViewModel.connectivitySubject.value = false
    }

    private fun loadStickers() {
        // A non-empty cached list is shown at once; an empty one means stickers still need
        // loading, so the resource is observed instead.
        val stickers = chatViewModel.stickers
        if (stickers.isEmpty()) {
            observeStickers()
        } else {
            showStickers(stickers)
        }
    }

    private fun showStickers(stickers: List<String>) {
        // Each call builds a new adapter and subscribes to its history event, so taps on an
        // earlier adapter are no longer shown in the grid.
        stickersAdapter = StickersAdapter(requireActivity(), stickers)
        observeStickerSelection()
        requireView().findViewById<RecyclerView>(net.brisator.tooliprime.R.id.rvStickers).layoutManager = GridLayoutManager(requireContext(), 5)
        requireView().findViewById<RecyclerView>(net.brisator.tooliprime.R.id.rvStickers).adapter = stickersAdapter
    }

    private fun observeStickers() {
        if (stickersObserved) return
        stickersObserved = true
        // The three observers handle success, loading and error in that order; success hides the
        // error and empty-recent layouts and shows whatever stickers the view model holds at that
        // moment.
        observeResource(chatViewModel.loadStickersResource, this, Observer {
            it?.let {
                requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutError).visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutNoRecentStickers).visibility = View.INVISIBLE
                showStickers(chatViewModel.stickers)
            }
        }, Observer {
            // The loading value is force-unwrapped: true shows the spinner and false hides it.
            requireView().findViewById<RelativeLayout>(net.brisator.tooliprime.R.id.layoutLoading).visibility = if (it!!) View.VISIBLE else View.INVISIBLE
        }, Observer {
            // Any error is shown as the no-internet message with the retry link, which calls
            // loadStickers again.
            requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutError).visibility = View.VISIBLE
            requireView().findViewById<TextView>(net.brisator.tooliprime.R.id.txtErrorMessage).text = getString(R.string.all_error_msg_no_internet_connection)
            requireView().findViewById<TextView>(net.brisator.tooliprime.R.id.txtRetry).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutNoRecentStickers).visibility = View.INVISIBLE

        })
    }

    private fun observeStickerSelection() {
        stickersAdapter.history.observe(this, Observer {
            // The sticker is published and the picker popped first; the recent list is updated
            // afterwards in the same callback.
            onStickerSelected(it!!)
            // Example: with recent [a, b, c], tapping b gives [a, c, b]; with ten items and a new
            // sticker x, the oldest at index 0 is dropped before x is appended, so the size stays
            // at ten.
            val recentStickers = chatViewModel.recentStickers.toCollection(ArrayList())
            if (recentStickers.contains(it)) {
                recentStickers.remove(it)
            }
            // Keep at most 10 recent stickers, newest last
            if (recentStickers.size >= 10) {
                recentStickers.removeAt(0)
            }
            recentStickers.add(it)
            chatViewModel.recentStickers = recentStickers
        })
    }

    private fun onStickerSelected(sticker: String?) {
        sendMessageViewModel.selectedSticker.value = sticker
        // Leaves the picker through the activity's back handling right after publishing the
        // choice.
        requireActivity().onBackPressed()
    }

    private fun setupEmojiTab() {
        requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgEmojiTab).setOnClickListener {
            requireView().findViewById<RelativeLayout>(net.brisator.tooliprime.R.id.layoutLoading).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgEmojiTab).setImageResource(R.drawable.emoji_icon_active)
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgRecentTab).setImageResource(R.drawable.recent_unactive)
            requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutError).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutNoRecentStickers).visibility = View.INVISIBLE
            // If stickers are cached, the existing adapter gets them back, for example after the
            // recent tab; otherwise loadStickers shows them or starts observing.
            val stickers = chatViewModel.stickers
            if (stickers.isEmpty()) {
                loadStickers()
            } else {
                stickersAdapter.stickers = stickers
                stickersAdapter.notifyDataSetChanged()
            }

        }
    }

    private fun setupRecentTab() {
        requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgRecentTab).setOnClickListener {
            requireView().findViewById<RelativeLayout>(net.brisator.tooliprime.R.id.layoutLoading).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgEmojiTab).setImageResource(R.drawable.emoji_icon_unactive)
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgRecentTab).setImageResource(R.drawable.recent_active)
            requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutError).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutNoRecentStickers).visibility = View.INVISIBLE

            // An empty recent list still replaces the adapter's list with an empty one, so the
            // grid is blank under the no-recent message.
            val recentStickers = chatViewModel.recentStickers
            if (recentStickers.isEmpty()) {
                requireView().findViewById<LinearLayout>(net.brisator.tooliprime.R.id.layoutNoRecentStickers).visibility = View.VISIBLE
            }
            // Show the most recently used sticker first
            val recentStickerList = recentStickers.toCollection(ArrayList())
            // Reversed because the stored list is oldest first: [a, b, c] is shown as [c, b, a].
            recentStickerList.reverse()
            // The adapter may not exist yet if the full sticker list never finished loading; in
            // that case a new one is created with the recent list.
            if (::stickersAdapter.isInitialized) {
                stickersAdapter.stickers = recentStickerList
                stickersAdapter.notifyDataSetChanged()
            } else {
                showStickers(recentStickerList)
            }
        }
    }

    private fun setupRetry() {
        requireView().findViewById<TextView>(net.brisator.tooliprime.R.id.txtRetry).setOnClickListener {
            // Retry repeats the cache check: cached stickers are shown, otherwise observeStickers
            // returns at once after its first call.
            loadStickers()
        }
    }

    companion object {

        /**
         * Plain factory with no arguments; dependencies arrive through injection in onCreate.
         */
        fun newInstance() = StickerPickerFragment()
    }
}
