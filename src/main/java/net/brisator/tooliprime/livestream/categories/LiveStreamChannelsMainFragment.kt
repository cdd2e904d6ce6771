/*
 * A live-channels screen with a search field over two panes, categories and channels, each a child
 * fragment; all of them are driven through the activity-scoped CategoryChannelViewModel. Typed
 * text flows from the field's watcher into getCategoryTitleSubject, and requests to hide the
 * keyboard come back through showHideKeyboardRx to a debounced subscriber. A close timer kept by
 * the view model is armed in onViewCreated and cancelled on back or view destruction; when it
 * fires, it navigates back. Keyboard insets decide whether the categories pane shows and how far
 * the content sits from the top. Opened through newInstance(true), the screen starts in category
 * "-1" with the search field focused.
 */
package net.brisator.tooliprime.livestream.categories

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import com.sacaps.toolitv.R.id.clChannelsContent
import com.sacaps.toolitv.R.id.clChannelsRoot
import com.sacaps.toolitv.R.id.edtChannelsSearch
import com.sacaps.toolitv.R.id.flCategoriesContainer
import com.sacaps.toolitv.R.id.flChannelsMainRoot
import com.sacaps.toolitv.R.id.ivBack
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.hideKeyboardFromView
import net.brisator.tooliprime.activityutils.isKeyboardVisible
import net.brisator.tooliprime.activityutils.replaceChildFragment
import net.brisator.tooliprime.activityutils.toggleKeyboard
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brisator.tooliprime.livestream.chat.providers.input.factories.getRetryVisible
import net.brisator.toolidependency.base.getDisposables

class LiveStreamChannelsMainFragment : Fragment() {

    companion object Factory {
        /**
         * The "is_search_fragment" flag is read by initSearchQuery and focusSearchIfRequested; a
         * fragment built without it counts as not searching.
         */
        fun newInstance(isSearchFragment: Boolean): LiveStreamChannelsMainFragment {
            return LiveStreamChannelsMainFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_search_fragment", isSearchFragment)
                }
            }
        }
    }

    @Inject
    lateinit var liveStreamChannelsViewModelFactory: ViewModelFactory<CategoryChannelViewModel>

    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    @Inject
    lateinit var chatThreadModelFactory: ViewModelFactory<ChatImageViewModel>

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onDestroyView() {
        // Stops a pending close timer so it cannot call navigateBack after the view is gone;
        // setupBackNavigation arms it again for the next view.
        liveStreamChannelsViewModel.cancelCloseTimer()
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the lateinit @Inject fields before onViewCreated first reads the lazy view models;
        // reading one earlier throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
    }

    /**
     * Scoped to the activity, so the instance outlives this fragment and is the same one any other
     * caller gets from this activity with the same class.
     */
    private val liveStreamChannelsViewModel: CategoryChannelViewModel by lazy {
        ViewModelProvider(requireActivity(), liveStreamChannelsViewModelFactory)
            .get(CategoryChannelViewModel::class.java)
    }

    private val chatThreadViewModel: ChatImageViewModel by lazy {
        ViewModelProvider(requireActivity(), chatThreadModelFactory)
            .get(ChatImageViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_stream_channels_main, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Emitted before subscribeKeyboardVisibility subscribes, and the subscriber only acts on
        // false, so this true never hides the keyboard.
        liveStreamChannelsViewModel.showHideKeyboardRx.onNext(true)
        subscribeKeyboardVisibility()
        setupInsets()
        setupBackNavigation()
        bindManagerToViewModel()
        showCategoriesFragment()
        showChannelsFragment()
        setupBackClickListener()
        initSearchQuery()
        restoreSearchText()
        setupSearchContainerClick()
        setupSearchWatcher()
        focusSearchIfRequested()
    }

    private fun bindManagerToViewModel() {
        liveStreamChannelsViewModel.setChannelSyncStatusObservable(
            liveTVChannelsManagerViewModel.getConnectivitySubject()
        )
    }

    private fun initSearchQuery() {
        // Starts from the genre the sync manager holds; a later setSelectedCategoryId wins. So a
        // "-2" from the view model, or search mode, replaces that genre with "-1".
        liveStreamChannelsViewModel.setSelectedCategoryId(liveTVChannelsManagerViewModel.getSelectedGenre())

        if (liveStreamChannelsViewModel.getConnectivitySubject() == "-2") {
            liveStreamChannelsViewModel.setSelectedCategoryId("-1")
        }
        // Search mode always starts in category "-1"
        if (arguments?.getBoolean("is_search_fragment", false) == true) {
            liveStreamChannelsViewModel.setSelectedCategoryId("-1")
        }
    }

    private fun showCategoriesFragment() {
        replaceChildFragment(
            LiveStreamCategoriesFragment.newInstance(),
            R.id.flCategoriesListFragmentContainer,
            false
        )
    }

    private fun showChannelsFragment() {

        replaceChildFragment(
            LiveStreamChannelsFragment.newInstance(),
            R.id.flChannelsListFragmentContainer,
            false
        )
    }

    private fun setupBackClickListener() {
        requireView().findViewById<ImageView>(ivBack).setOnClickListener { navigateBack() }
    }

    /**
     * Restarted each time the view is created and cancelled when it is destroyed. When the timer
     * fires, it navigates back.
     */
    private fun setupBackNavigation() {
        // The callback is set before the timer restarts, so a timer that fires always has
        // navigateBack to run.
        registerBackCallback()
        liveStreamChannelsViewModel.restartCloseTimer()
    }

    private fun registerBackCallback() {
        liveStreamChannelsViewModel.setCloseTimerCallback(
            Runnable {
                navigateBack()
            })
    }

    private fun navigateBack() {
        // The timer is cancelled first so it cannot fire a second back press; with no activity
        // attached, nothing else happens.
        liveStreamChannelsViewModel.cancelCloseTimer()
        activity?.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Uses the search field's window token, so the keyboard it opened is closed when the
        // screen pauses.
        hideKeyboardFromView(requireActivity(), requireView().findViewById<EditText>(edtChannelsSearch))
    }

    private fun setupSearchContainerClick() {
        requireView().findViewById<ConstraintLayout>(clChannelsRoot).setOnClickListener {
            // A tap on the root closes the keyboard only when it is up, and does so through the
            // debounced stream rather than directly.
            if (requireActivity().isKeyboardVisible())
                liveStreamChannelsViewModel.showHideKeyboardRx.onNext(false)
        }
    }

    private fun setupSearchWatcher() {
        requireView().findViewById<EditText>(edtChannelsSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(searchQuery: Editable?) {
                // Sends the full text after every edit; a null Editable sends null.
                liveStreamChannelsViewModel.getCategoryTitleSubject()
                    .setValue(searchQuery?.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun restoreSearchText() {
        // Passes the field's text into getSelectedCategorySubject before setupSearchWatcher
        // attaches, so this write does not go through the watcher.
        liveStreamChannelsViewModel.getSelectedCategorySubject()
            .setValue(requireView().findViewById<EditText>(edtChannelsSearch).text.toString())
    }

    private fun focusSearchIfRequested() {
        if (arguments?.getBoolean("is_search_fragment") == true) {
            requireView().findViewById<EditText>(edtChannelsSearch).requestFocus()
            // toggleKeyboard flips the keyboard's state, so it opens the keyboard only if the
            // keyboard is hidden at this moment.
            activity?.toggleKeyboard()
            liveStreamChannelsViewModel.showHideKeyboardRx.onNext(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts true whenever the screen resumes; only onDestroy posts false, so the value stays
        // true through pause and stop.
        chatThreadViewModel.getRetryVisible().postValue(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        chatThreadViewModel.getRetryVisible().postValue(false)
    }

    private fun subscribeKeyboardVisibility() {
        // Debounce keeps only the last value of a burst: true at 0 ms and false at 30 ms deliver
        // just false, at about 90 ms. observeOn moves delivery to the main thread, where hiding
        // the keyboard is done.
        val disposable =
            liveStreamChannelsViewModel.showHideKeyboardRx
                .debounce(60, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visible ->
                    if (!visible) {
                        requireActivity().hideKeyboard()
                    }
                }
        // Disposed when this fragment's view is destroyed.
        disposable.addTo(viewDisposables)
    }

    private fun setupInsets() {
        val layout = view?.findViewById<FrameLayout>(flChannelsMainRoot)
        if (layout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(layout) { v: View, insets: WindowInsetsCompat ->
                layout.setFitsSystemWindows(true)
                // Only the keyboard (IME) inset is read; insets from the status and navigation
                // bars are not used.
                val insetsBottom: Int = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                adjustLayoutForInsets(insetsBottom)
                // The listener returns these rebuilt insets; the keyboard's bottom inset is kept
                // as a system-bar inset, so other handlers no longer see the original insets.
                applyBottomInsets(v, insetsBottom)
            }
        }
    }

    private fun adjustLayoutForInsets(insetsBottom: Int) {
        // The threshold is in raw pixels: a bottom inset of 800 counts as keyboard shown, while 0
        // or 48 counts as hidden.
        if (insetsBottom > 100) {
            onKeyboardShown()
        } else {
            onKeyboardHidden()
        }
    }

    private fun onKeyboardShown() {
        hideCategoriesContainer()
        setTopMarginFromDimen(R.dimen.dimen_16dp)
    }

    private fun setTopMarginFromDimen(dimen: Int) {
        val layoutParams = requireView().findViewById<ConstraintLayout>(clChannelsContent)
            .layoutParams as ConstraintLayout.LayoutParams
        // The dimension is converted to pixels for the current density: 16dp while the keyboard is
        // up, 24dp while it is down.
        layoutParams.topMargin = resources.getDimensionPixelSize(dimen)
    }

    private fun hideCategoriesContainer() {
        requireView().findViewById<FrameLayout>(flCategoriesContainer).visibility = View.GONE
    }

    private fun onKeyboardHidden() {
        showCategoriesContainer()
        setTopMarginFromDimen(R.dimen.dimen_24dp)
    }

    private fun showCategoriesContainer() {
        requireView().findViewById<FrameLayout>(flCategoriesContainer).visibility = View.VISIBLE
    }

    private fun applyBottomInsets(view: View, insetsBottom: Int): WindowInsetsCompat {
        val newInsets = WindowInsetsCompat.Builder().setInsets(
            WindowInsetsCompat.Type.systemBars(),
            Insets.of(0, 0, 0, insetsBottom)
        ).build()
        // Because fitsSystemWindows is set in the listener, the default handling pads the layout's
        // bottom by the keyboard height. This keeps the content above the keyboard.
        ViewCompat.onApplyWindowInsets(view, newInsets)
        return newInsets
    }

    override fun onStop() {
        super.onStop()
        // Emptying the field also fires the watcher, which sends "" as well, so the search title
        // ends as "" either way.
        requireView().findViewById<EditText>(edtChannelsSearch).setText("")
        liveStreamChannelsViewModel.getCategoryTitleSubject().setValue("")
    }
}
