/*
 * Shows a settings screen with two switches, chat preview and photos, each paired with a progress
 * bar, and saves every flip through the activity-scoped ChatSettingsViewModel. Starting values
 * come from the fragment arguments, are written to the switches before the change listeners are
 * attached, and are kept in isPreviewOn and isShowImageOn as the last confirmed state. A flip
 * hides the switch behind its progress bar and calls the matching save method. The two result
 * streams then record the switch's new state on success, or on any error roll the switch back to
 * the recorded state and show a snackbar. In every success and error case the switch is shown
 * again.
 */
package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.tooliprime.activityutils.showDismissableSnackbar

/**
 * Must be attached to an AppCompatActivity whose layout holds tbChatSettings, since setupToolbar
 * casts the activity and looks the toolbar up there.
 */
class ChatSettingsFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection in onCreate; because it is lateinit, reading viewModel before
     * injection throws.
     */
    @Inject
    lateinit var factoryChatSettingsViewModel: ViewModelFactory<ChatSettingsViewModel>

    /**
     * Scoped to the activity, so other fragments of the same activity that ask this provider get
     * the same instance. Lazy, so the factory is read only at first use, after injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), factoryChatSettingsViewModel)
            .get(ChatSettingsViewModel::class.java)
    }


    // Instance variables
    private var isPreviewOn = true
    /**
     * Like isPreviewOn above, this is the last photos state treated as saved: taken from the
     * arguments, replaced by the switch's state on each successful save, and used by the error
     * handlers to roll the switch back.
     */
    private var isShowImageOn = true

    /**
     * Constants + Initialization
     */
    companion object factory {
        /**
         * Bundle keys written by newInstance and read back by readArguments.
         */
        private const val KEY_IS_PREVIEW_ON: String = "isPreviewOn"
        private const val KEY_IS_SHOW_PHOTOS_ON: String = "isShowImageOn"

        /**
         * Use this rather than the bare constructor so the starting states travel in the arguments
         * bundle, which survives fragment recreation; a fragment built without them starts with
         * both switches on.
         */
        fun newInstance(isPreviewOn: Boolean, isShowImageOn: Boolean): ChatSettingsFragment {
            val args = Bundle()
            args.putBoolean(KEY_IS_PREVIEW_ON, isPreviewOn)
            args.putBoolean(KEY_IS_SHOW_PHOTOS_ON, isShowImageOn)
            val fragment = ChatSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     *  Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the factory field is set before anything in the lifecycle
        // can touch viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_chat_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the state fields must be read before setupViews writes them to the
        // switches, and the switches and listeners must be in place before results start arriving.
        readArguments()
        setupViews()
        observeViewModel()
    }

    /**
     * Helper Methods.
     */
    private fun readArguments() {
        // Falls back to true when arguments is null or the key is absent; for example
        // newInstance(false, true) gives isPreviewOn false and isShowImageOn true.
        isPreviewOn = arguments?.getBoolean(KEY_IS_PREVIEW_ON, true)?: true
        isShowImageOn = arguments?.getBoolean(KEY_IS_SHOW_PHOTOS_ON, true)?: true
    }

    private fun observeViewModel() {

        observePreviewState()
        observePhotosState()
    }

    private fun observePreviewState() {
        // The named arguments onNoConnection, onServerDown and onTimeOut belong to the
        // file-private overload at the end of this file, which forwards them as onNoInternet,
        // onServerError and onTimeout. The second observer receives loading updates and ignores
        // them, so the progress bar shown by the switch listener stays until a success or error
        // arrives.
        viewModel.saveChatSettingsPreviewResult.observe(this,
            //Success
            {
                updatePreviewSwitch(it)
                showPreviewSwitch()
            },
            //Idle state
            {ignorePreviewUpdate(it)},
            //FatalServerDown error
            {
                // Roll back first, with listeners detached, then report the error, then swap the
                // progress bar back for the switch.
                syncPreviewSwitch()
                showPreviewServerDownError()
                showPreviewSwitch()
            },
            //Network error
            onNoConnection = {
                syncPreviewSwitch()
                showNoConnectionError()
                showPreviewSwitch()
            },
            //Server down error
            onServerDown = {
                syncPreviewSwitch()
                showServerDownError()
                showPreviewSwitch()
            },
            //Time-out error
            onTimeOut = {
                syncPreviewSwitch()
                showTimeOutError()
                showPreviewSwitch()
            }
        )
    }

    private fun observePhotosState() {
        viewModel.saveChatSettingsImageResult.observe(this,
            //Success
            {
                updatePhotosSwitch(it)
                showPhotosSwitch()
            },
            //Idle state
            {ignorePhotosUpdate(it)},
            //FatalServerDown error
            {
                syncPhotosSwitch()
                // Photos errors of this kind reuse the preview's server-down message, which has
                // the same text as showServerDownError.
                showPreviewServerDownError()
                showPhotosSwitch()
            },
            //Network error
            onNoConnection = {
                syncPhotosSwitch()
                showNoConnectionError()
                showPhotosSwitch()
            },
            //Server down error
            onServerDown = {
                syncPhotosSwitch()
                showServerDownError()
                showPhotosSwitch()
            },
            //Time-out error
            onTimeOut = {
                syncPhotosSwitch()
                showTimeOutError()
                showPhotosSwitch()
            }
        )
    }

    private fun showTimeOutError() {
        showDismissableSnackbar(requireActivity(), requireView(), getString(R.string.all_error_msg_time_out))
    }

    private fun showServerDownError() {
        showDismissableSnackbar(requireActivity(), requireView(), getString(R.string.all_error_msg_server_down))
    }

    private fun showNoConnectionError() {
        showDismissableSnackbar(requireActivity(), requireView(), getString(R.string.all_error_msg_no_internet_connection))
    }

    private fun showPreviewServerDownError() {
        showDismissableSnackbar(requireActivity(), requireView(), getString(R.string.all_error_msg_server_down))
    }

    private fun showPreviewSwitch() {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the switch and bar trade
        // places without moving other views.
        view!!.findViewById<ProgressBar>(R.id.pbPreview).visibility = View.INVISIBLE
        view!!.findViewById<SwitchCompat>(R.id.swPreview).visibility = View.VISIBLE
    }

    private fun showPhotosSwitch() {
        view!!.findViewById<ProgressBar>(R.id.pbPhotos).visibility = View.INVISIBLE
        view!!.findViewById<SwitchCompat>(R.id.swPhotos).visibility = View.VISIBLE
    }

    /**
     * On a non-null result, a true value sets the description text; whatever the value, the
     * switch's own checked state becomes the new isPreviewOn, and the preview state is saved as
     * MAXIMIZED. A null result changes nothing here, though the caller still shows the switch
     * again.
     */
    private fun updatePreviewSwitch(value: Boolean?) {
        value?.let {
            if (it) {
                view!!.findViewById<TextView>(R.id.tvPreviewDescription).text = getString(R.string.public_chat_screen_label_enable_live_preview_description)
            }
            isPreviewOn = view!!.findViewById<SwitchCompat>(R.id.swPreview).isChecked
            viewModel.saveChatPreviewExpandingState(ChatPreviewStateEntity.MAXIMIZED)
        }
    }

    /**
     * Same as updatePreviewSwitch for photos, without touching the preview state: a true value
     * sets the description, and the switch's checked state becomes isShowImageOn.
     */
    private fun updatePhotosSwitch(value: Boolean?) {
        value?.let {
            if (it) {
                view!!.findViewById<TextView>(R.id.tvPhotosDescription).text = getString(R.string.public_chat_screen_label_enable_photos_description)
            }
            isShowImageOn = view!!.findViewById<SwitchCompat>(R.id.swPhotos).isChecked
        }
    }

    private fun ignorePreviewUpdate(value: Boolean?) { /* Ignore - idle state */ }
    private fun ignorePhotosUpdate(value: Boolean?) { /* Ignore - idle state */ }

    private fun syncPreviewSwitch() {
        // Rolls the switch back to the last saved value, or the starting argument if no save has
        // succeeded yet. The listeners are detached meanwhile, so the rollback does not send a save.
        val swPreview = view!!.findViewById<SwitchCompat>(R.id.swPreview)
        swPreview.setOnCheckedChangeListener(null)
        swPreview.isChecked = isPreviewOn
        bindSwitchListeners()
    }

    /**
     * Photos counterpart of syncPreviewSwitch; bindSwitchListeners reattaches listeners on both
     * switches, so the preview switch also gets a new listener with the same behaviour.
     */
    private fun syncPhotosSwitch() {
        val swPhotos = view!!.findViewById<SwitchCompat>(R.id.swPhotos)
        swPhotos.setOnCheckedChangeListener(null)
        swPhotos.isChecked = isShowImageOn
        bindSwitchListeners()
    }

    private fun setupViews() {
        setupToolbar()
        // Checked states are set before the listeners are bound, so these starting values do not
        // trigger a save.
        view!!.findViewById<SwitchCompat>(R.id.swPreview).isChecked = isPreviewOn
        view!!.findViewById<SwitchCompat>(R.id.swPhotos).isChecked = isShowImageOn

        bindSwitchListeners()
    }

    /**
     * Called at setup and after each rollback; each call replaces the previous listener on both
     * switches. Each user flip sends its own save request.
     */
    private fun bindSwitchListeners() {
        view!!.findViewById<SwitchCompat>(R.id.swPreview).setOnCheckedChangeListener { _, isChecked ->
                //Show progressbar
                showPreviewProgress()
                //Save updated state
                setPreviewEnabled(isChecked)
            }
        view!!.findViewById<SwitchCompat>(R.id.swPhotos).setOnCheckedChangeListener { _, isChecked ->
                //Show progressbar
                showPhotosProgress()
                //Save updated state
                setPhotosEnabled(isChecked)
            }
    }

    private fun showPhotosProgress() {
        view!!.findViewById<SwitchCompat>(R.id.swPhotos).visibility = View.INVISIBLE
        view!!.findViewById<ProgressBar>(R.id.pbPhotos).visibility = View.VISIBLE
    }

    private fun showPreviewProgress() {
        view!!.findViewById<SwitchCompat>(R.id.swPreview).visibility = View.INVISIBLE
        view!!.findViewById<ProgressBar>(R.id.pbPreview).visibility = View.VISIBLE
    }

    private fun setPreviewEnabled(isChecked: Boolean) {
        viewModel.saveChatPreviewEnabled(isChecked)
    }

    private fun setPhotosEnabled(isChecked: Boolean) {
        viewModel.saveShowPhotosEnabled(isChecked)
    }

    private fun setupToolbar() {

        // The toolbar lives in the activity's layout, not this fragment's; the cast throws if that
        // view is missing.
        val toolbar = requireActivity().findViewById<View>(R.id.tbChatSettings) as Toolbar

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)

        // Up navigation closes the whole activity rather than popping a back stack entry.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        requireActivity().title = ""
    }
}

/**
 * The settings screen names the error observers by what went wrong; the third observer takes every
 * other error.
 */
private fun <T> ObservableResource<T>.observe(
    owner: LifecycleOwner,
    onSuccess: Observer<in T>,
    onLoading: Observer<in Boolean>?,
    onError: Observer<in TooliException>?,
    onNoConnection: Observer<in TooliException>?,
    onServerDown: Observer<in TooliException>?,
    onTimeOut: Observer<in TooliException>?
) = observe(owner, onSuccess, onLoading, onError, onServerError = onServerDown, onNoInternet = onNoConnection, onTimeout = onTimeOut)
