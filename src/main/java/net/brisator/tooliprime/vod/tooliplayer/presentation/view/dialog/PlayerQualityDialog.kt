/*
 * Shows a full-screen, immersive dialog listing the player's video qualities and applies the one
 * the user taps. It reads the track list and the preferred track from the activity-scoped
 * presenter once, when the view is created, and builds the list adapter from them. It then listens
 * to that adapter's selection. An allowed track goes to the presenter and becomes the preferred
 * one, any other track brings up the account alert, and the dialog closes in both cases.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.tooliplayer.analytics.PlayerViewModel
import net.brisator.tooliprime.activityutils.showManageAccountAlert
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.adapter.VODPlayerQualitiesAdapter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity

class PlayerQualityDialog : DialogFragment() {

    // The player screen's presenter, from its activity: a dialog that the system restores finds it there too.
    private val viewModel: PlayerViewModel by lazy { ViewModelProvider(requireActivity())[CastVodPresenter::class.java] }

    override fun getTheme() = R.style.CustomTransparentDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vod_player_quality, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSystemUi()
        toggleWindowFlag()
        bindCloseButton()
        setupQualityList()
    }

    /**
     * Sets FLAG_NOT_FOCUSABLE and clears it straight after, so the window ends with the flag
     * cleared and stays focusable.
     */
    private fun toggleWindowFlag() {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun hideSystemUi() {
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        // Re-applies the immersive flags whenever the system UI visibility changes
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener {
            dialog?.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    private fun bindCloseButton() {
        // The !! throws if the layout has no view with this id; the fragment's view itself is
        // present because this runs from onViewCreated.
        view?.findViewById<ImageView>(R.id.iv_close_quality)!!.setOnClickListener { dismiss() }
    }

    private fun setupQualityList() {
        view!!.let {
            val tracks = viewModel.videoTracksLiveData.value
            val selectedVideoTrackId = viewModel.preferredQualityTrackLiveData.value

            // The adapter is made only when both values are present; if either is null the list
            // stays empty, and observeQualitySelection finds no adapter and registers nothing.
            if (tracks != null && selectedVideoTrackId != null) {
                it.findViewById<RecyclerView>(R.id.rv_qualities).adapter = VODPlayerQualitiesAdapter(tracks, selectedVideoTrackId)
            }

            it.findViewById<RecyclerView>(R.id.rv_qualities).layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false)

            // Must follow the adapter assignment above, since the observer attaches to that
            // adapter's selection.
            observeQualitySelection()
        }
    }

    /**
     * Observes with viewLifecycleOwner, so the subscription ends when this dialog's view is
     * destroyed; the as? cast yields null when no adapter was set.
     */
    private fun observeQualitySelection() {
        (view?.findViewById<RecyclerView>(R.id.rv_qualities)?.adapter as? VODPlayerQualitiesAdapter)?.selectionSubject?.observe(
            viewLifecycleOwner,
            {
                // The track is applied with the localized automatic label, then written back as
                // the preferred track, which setupQualityList reads to mark it the next time this
                // dialog opens.
                if (viewModel.isTrackAllowed(it)) {

                    val tracks = resources.getString(R.string.all_auto_btn_title)
                    viewModel.selectVideoTrack(it, tracks)
                    viewModel.preferredQualityTrackLiveData.value = it
                } else {
                    // The cast throws unless the host activity is a VODPlayerActivity.
                    showManageAccountAlert(activity as VODPlayerActivity)
                }
                // Runs after either branch, so one tap always closes the dialog.
                dismiss()
            }
        )
    }
}
