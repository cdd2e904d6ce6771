/*
 * Shows a full-screen dialog with two lists, audio tracks and subtitles, and passes the user's
 * choice to the activity-scoped presenter. While the dialog is up it turns the presenter's ad
 * controls off, and onDismiss turns them back on. Each list is built from its own presenter
 * LiveData, at once if a value is already held and otherwise when one arrives. Building a list
 * also registers an observer on the new adapter's selection, and a pick sets the presenter's audio
 * or subtitle language and dismisses the dialog.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.tooliplayer.analytics.PlayerViewModel
import net.brisator.toolidependency.tooliplayer.analytics.selectedAudio
import net.brisator.toolidependency.tooliplayer.analytics.selectedSubtitle
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.adapter.VODPlayerAudiosAdapter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.adapter.VODPlayerSubtitlesAdapter

class PlayerSettingsDialog : DialogFragment() {

    // The player screen's presenter, from its activity: a dialog that the system restores finds it there too.
    private val viewModel: PlayerViewModel by lazy { ViewModelProvider(requireActivity())[CastVodPresenter::class.java] }

    override fun getTheme() = R.style.CustomTransparentDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vod_player_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onDismiss, which sets the flag back to true when the dialog closes.
        viewModel.adsControlsEnabledLiveData.value = false
        hideSystemUi()
        toggleWindowFlag()
        bindCloseButton()
        setupTrackLists()
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.adsControlsEnabledLiveData.value = true
        super.onDismiss(dialog)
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
            // The re-applied set also carries SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, which the
            // first call above leaves out.
            dialog?.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    private fun bindCloseButton() {
        view?.findViewById<ImageView>(R.id.iv_close_settings)!!.setOnClickListener { dismiss() }
    }

    private fun setupTrackLists() {
        // connectivitySubject feeds the audio list and connectedSubject the subtitle list.
        // hasValue treats a held null as no value, so that case also waits for an emission.
        if (viewModel.connectivitySubject.hasValue()) {
            viewModel.connectivitySubject.value?.let { playerTracks ->
                bindAudioList(playerTracks)
            }
        } else {
            // Observes with the fragment as lifecycle owner, not its view; each emission rebuilds
            // the adapter and adds another selection observer for it.
            viewModel.connectivitySubject.observe(this,
                { playerTracks ->
                    bindAudioList(playerTracks)
                }
            )
        }

        if (viewModel.connectedSubject.hasValue()) {
            viewModel.connectedSubject.value?.let { playerTracks ->
                bindSubtitleList(playerTracks)
            }
        } else {
            viewModel.connectedSubject.observe(this,
                { playerTracks ->
                    bindSubtitleList(playerTracks)
                }
            )
        }
    }

    private fun bindSubtitleList(value: ArrayList<PlayerTrack>) {
        view!!.let {
            // The preferred entry is selectedSubtitleId, falling back to
            // selectedSubtitle.language: with no id and a language of "fr", the adapter receives
            // "fr".
            it.findViewById<RecyclerView>(R.id.rv_subtitles).adapter = VODPlayerSubtitlesAdapter(
                requireContext(),
                subtitles = value,
                preferredSubtitle = viewModel.selectedSubtitleId ?: viewModel.selectedSubtitle.language)

            it.findViewById<RecyclerView>(R.id.rv_subtitles).layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false)

            // Must run after the adapter is set, because it casts that adapter with a plain as,
            // which fails when there is none.
            observeSubtitleSelection()
        }
    }

    private fun bindAudioList(trackList: ArrayList<PlayerTrack>) {
        view!!.let {
            // Same fallback as the subtitle list: selectedAudioId first, then
            // selectedAudio.language.
            it.findViewById<RecyclerView>(R.id.rv_audios).adapter = VODPlayerAudiosAdapter(
                requireContext(),
                audios = trackList,
                preferredAudio = viewModel.selectedAudioId ?: viewModel.selectedAudio.language)

            it.findViewById<RecyclerView>(R.id.rv_audios).layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false)

            observeAudioSelection()
        }
    }

    private fun observeAudioSelection() {
        (view?.findViewById<RecyclerView>(R.id.rv_audios)?.adapter as VODPlayerAudiosAdapter).audioSubject.observe(
            this,
            {
                // A track without a language leaves the presenter unchanged, yet the dialog still
                // closes.
                it.language?.let {
                    viewModel.setAudioLanguage(it)
                }
                dismiss()
            }
        )
    }

    private fun observeSubtitleSelection() {
        (view?.findViewById<RecyclerView>(R.id.rv_subtitles)?.adapter as VODPlayerSubtitlesAdapter).selection.observe(
            this,
            {
                // A null language is passed on as null and any other language as it is; the dialog
                // closes after either.
                if (it.language == null) {
                    viewModel.setSubtitleLanguage(null)
                } else {
                    viewModel.setSubtitleLanguage(it.language)
                }
                dismiss()
            }
        )
    }
}

/**
 * True once a value other than null is held.
 */
private fun <T> LiveData<T>.hasValue() = value != null
