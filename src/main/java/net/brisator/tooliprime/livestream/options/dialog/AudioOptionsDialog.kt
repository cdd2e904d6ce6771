/*
 * A bottom sheet that lists the player's audio tracks and reports the choice through a callback
 * given to create(). The title, Done button, arrow direction and list are set up once the activity
 * is created. setAudioTracks can run before or after the list exists, because it refills the same
 * list object that the adapter is given. The empty-text label is shown when the sheet appears with
 * no tracks, and it is updated on every later refill.
 */
package net.brisator.tooliprime.livestream.options.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R

import net.brisator.tooliprime.livestream.audio.adapter.AudioOptionsAdapter
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel

class AudioOptionsDialog : BottomSheetDialogFragment() {

    /**
     * This is set only through create(). setupRecycler checks it and closes the sheet when an
     * instance lacks it, such as one built through the no-argument constructor.
     */
    private lateinit var audioOptionsCallback: AudioOptionsCallback
    private var adapter: AudioOptionsAdapter? = null
    /**
     * One instance is kept for the dialog's life. It is cleared and refilled, never replaced,
     * because the adapter holds a reference to it.
     */
    private val audioTracks: ArrayList<PlayerTrackUiModel> = arrayListOf()

    companion object AudioOptionsFactory {
        fun create(audioOptionsCallback: AudioOptionsCallback): AudioOptionsDialog {
            return AudioOptionsDialog().apply { this.audioOptionsCallback = audioOptionsCallback }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs before the view exists, but the listener reads the view only later, when the
        // dialog shows.
        attachShowListener()
        return inflater.inflate(
            R.layout.dialog_bottom_sheet_select_player_option,
            container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<TextView>(R.id.titleText)!!.apply {
            text = getString(R.string.stream_settings_screen_title_audio_language)
        }
        view?.findViewById<LinearLayout>(R.id.doneLayout)!!.apply {
            setOnClickListener {
                // The callback runs before dismiss, while the sheet is still attached.
                audioOptionsCallback.onDone()
                dismiss()
            }
        }
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Mirrors the arrow horizontally so it points the right way in right-to-left layouts.
            view?.findViewById<ImageView>(R.id.arrowImageView)!!.scaleX = -1.0f
        }

        setupRecycler()
    }

    /**
     * attachShowListener function
     * When the dialog is shown, shows the empty text if there are no tracks
     * and opens the bottom sheet fully expanded.
     */
    private fun attachShowListener() {
        // The empty text is made visible here, when the dialog is shown. Tracks set
        // afterwards update it in setAudioTracks.
        dialog?.let {
            it.setOnShowListener { dialog ->
                if (audioTracks.size == 0) {
                    view?.findViewById<TextView>(R.id.emptyTextView)!!
                        .apply {
                            visibility = View.VISIBLE
                        }
                }

                val bottomSheet =
                    (dialog as BottomSheetDialog).findViewById<View>(com.sacaps.toolitv.R.id.design_bottom_sheet)!!
                // The sheet opens fully, and with skipCollapsed a downward drag hides it instead
                // of stopping at the collapsed height.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss lets the sheet be added even after the host has saved its state.
            // An IllegalStateException from the transaction is ignored, and then nothing is shown.
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    private fun setupRecycler() {
        if (!this::audioOptionsCallback.isInitialized) {
            dismiss()
            return
        }
        view?.findViewById<RecyclerView>(R.id.optionsRecyclerView)!!.apply {
            val layoutManager =
                LinearLayoutManager(this@AudioOptionsDialog.context, LinearLayoutManager.VERTICAL, false)
            setLayoutManager(layoutManager)
        }
        val context = requireContext()
        adapter = AudioOptionsAdapter(context, audioTracks, audioOptionsCallback)
        view?.findViewById<RecyclerView>(R.id.optionsRecyclerView)!!.apply {
            this.adapter = this@AudioOptionsDialog.adapter
        }
    }

    fun setAudioTracks(audios: ArrayList<PlayerTrackUiModel>) {
        audioTracks.clear()
        audioTracks.addAll(audios)

        // Before setupRecycler runs, the adapter is null and the tracks wait in the list for it.
        adapter?.notifyDataSetChanged()
        view?.findViewById<TextView>(R.id.emptyTextView)?.visibility =
            if (audioTracks.isEmpty()) View.VISIBLE else View.GONE

    }

    fun getAudioCount(): Int = audioTracks.size

    interface AudioOptionsCallback {
        fun onTrackSelected(track: PlayerTrackUiModel)

        fun onDone()
    }
}
