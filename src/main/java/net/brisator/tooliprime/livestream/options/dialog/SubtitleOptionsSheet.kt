/*
 * Shows subtitle tracks in a bottom sheet list and reports choices through a callback. The sheet
 * must be built with create so that the callback is set; otherwise setupRecycler dismisses it.
 * onCreateView inflates the layout and hooks the dialog's show listener. onActivityCreated then
 * sets the title, mirrors the arrow for right-to-left layouts and attaches the adapter. Tracks
 * arrive through setSubtitles, which refills the list the adapter already holds, and the show
 * listener expands the sheet fully.
 */
package net.brisator.tooliprime.livestream.options.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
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
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel
import net.brisator.tooliprime.livestream.audio.adapter.SubtitleOptionsAdapter

class SubtitleOptionsSheet : BottomSheetDialogFragment(){

    companion object Factory {
        /**
         * This is the only place the callback gets set. A sheet made by the no-arg constructor, as
         * when the system recreates it, has no callback and closes itself.
         */
        fun create(
            subtitleOptionsCallback: SubtitleOptionsCallback): SubtitleOptionsSheet {
            return SubtitleOptionsSheet().apply {
                this.subtitleOptionsCallback = subtitleOptionsCallback
            }
        }
    }

    private var adapter: SubtitleOptionsAdapter? = null
    private lateinit var subtitleOptionsCallback : SubtitleOptionsCallback
    /**
     * The adapter gets this same list instance, so it is only ever cleared and refilled, never
     * replaced.
     */
    private val subtitles: ArrayList<PlayerTrackUiModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates its dialog before onCreateView, so the show listener can be
        // attached here.
        attachShowListener()
        return inflater.inflate(
            R.layout.dialog_bottom_sheet_select_player_option, container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.findViewById<View>(R.id.titleText) as TextView).apply {
            text = getString(R.string.stream_settings_screen_title_subtitle)
        }

        if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL){
            (view?.findViewById<View>(R.id.arrowImageView) as ImageView).scaleX = -1f;
        }
        setupRecycler()
        (view?.findViewById<View>(R.id.doneLayout) as LinearLayout).setOnClickListener(::onOptionClicked)
    }

    /**
     * Adds the sheet with a plain commit. If that throws IllegalStateException, the error is
     * logged and the sheet is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().run {
                add(this@SubtitleOptionsSheet, tag)
                commit()
            }
        } catch (e: IllegalStateException) {
            Log.d("DialogFragment", "Exception", e)
        }
    }

    private fun attachShowListener() {
        (dialog)?.setOnShowListener(::onShowDialog)
    }

    private fun setupRecycler() {
        if (!::subtitleOptionsCallback.isInitialized) {
            dismiss()
            return
        }
        (view?.findViewById<View>(R.id.optionsRecyclerView) as RecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // context!! throws if the fragment is detached.
        adapter = SubtitleOptionsAdapter(context!!, subtitles, subtitleOptionsCallback)
        (view?.findViewById<View>(R.id.optionsRecyclerView) as RecyclerView).adapter = adapter
    }

    /**
     * The done row reports subtitles as disabled rather than choosing a track, then closes the
     * sheet.
     */
    private fun onOptionClicked(v: View) {
        subtitleOptionsCallback.onSubtitlesDisabled()
        dismiss()
    }

    private fun onShowDialog(dialog: DialogInterface?) {
        // Shown here when the dialog opens without subtitles; setSubtitles updates it later.
        subtitles.size.takeIf { it == 0 }?.let {
            (view?.findViewById<View>(R.id.emptyTextView) as TextView).visibility = View.VISIBLE
        }
        // Casts and smart-casts the dialog; any other dialog type throws ClassCastException.
        dialog as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!!).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the
            // collapsed height.
            skipCollapsed = true
        }
    }

    /**
     * Before the view and adapter exist, only the list changes, and onShowDialog later sets the
     * empty text.
     */
    fun setSubtitles(subtitles: ArrayList<PlayerTrackUiModel>) {
        this.subtitles.clear()
        this.subtitles.addAll(subtitles)
        adapter?.apply {
            notifyDataSetChanged()
        }
        view?.findViewById<View>(R.id.emptyTextView)?.visibility =
            if (this.subtitles.isEmpty()) View.VISIBLE else View.GONE
    }

    fun getSubtitleCount() : Int {
        return subtitles.size
    }

    interface SubtitleOptionsCallback {
        fun onSubtitlesDisabled()
        fun onSubtitleSelected(track: PlayerTrackUiModel)

    }

}
