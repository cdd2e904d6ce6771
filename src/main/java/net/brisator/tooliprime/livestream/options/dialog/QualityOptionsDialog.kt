/*
 * A bottom sheet that lists stream quality choices and passes the picked one to a callback set by
 * create(). It follows the same flow as the audio sheet. The show listener handles the empty label
 * and full expansion, onActivityCreated wires the title, Done button, arrow and list, and
 * setQualityTracks refills the one list object the adapter reads. Unlike there, the title and list
 * lookups use safe calls, so a missing view is skipped instead of throwing.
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

import net.brisator.tooliprime.livestream.audio.adapter.QualityOptionAdapter
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerQualityUIModel as PlayerQualityUiModel

class QualityOptionsDialog : BottomSheetDialogFragment() {

    private lateinit var qualityOptionsCallback: QualityOptionsCallback
    private var adapter: QualityOptionAdapter? = null
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled.
     */
    private val qualityTracks: ArrayList<PlayerQualityUiModel> = arrayListOf()

    companion object QualityOptionsFactory {
        fun create(qualityOptionsCallback: QualityOptionsCallback): QualityOptionsDialog {
            return QualityOptionsDialog().apply { this.qualityOptionsCallback = qualityOptionsCallback }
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
        // Registered here so the empty label and the expansion are applied whenever the dialog is
        // shown.
        attachShowListener()
        return inflater.inflate(
            R.layout.dialog_bottom_sheet_select_player_option,
            container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<TextView>(R.id.titleText)?.apply {
            text = getString(R.string.stream_settings_screen_title_quality)
        }
        view?.findViewById<LinearLayout>(R.id.doneLayout)!!.apply {
            setOnClickListener {
                qualityOptionsCallback.onDone()
                dismiss()
            }
        }
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            view?.findViewById<ImageView>(R.id.arrowImageView)!!.scaleX = -1.0f
        }

        setupRecycler()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // As in the audio sheet, the add is committed while allowing state loss, and an
            // IllegalStateException is dropped, so this call never throws it.
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    private fun attachShowListener() {
        dialog?.let {
            it.setOnShowListener { dialog ->
                if (qualityTracks.size == 0) {
                    // This only turns the label on; setQualityTracks hides it again once tracks
                    // arrive.
                    view?.findViewById<TextView>(R.id.emptyTextView)!!
                        .apply {
                            visibility = View.VISIBLE
                        }
                }

                val bottomSheet =
                    (dialog as BottomSheetDialog).findViewById<View>(com.sacaps.toolitv.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                // The sheet is taken from the dialog's design_bottom_sheet container. Opening it
                // expanded with skipCollapsed means it shows at full height and closes without a
                // half state.
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            }
        }
    }


    private fun setupRecycler() {
        // Without a callback the adapter could not report picks, so the sheet closes before
        // building the list.
        if (!this::qualityOptionsCallback.isInitialized) {
            dismiss()
            return
        }
        view?.findViewById<RecyclerView>(R.id.optionsRecyclerView)?.apply {
            val layoutManager =
                LinearLayoutManager(this@QualityOptionsDialog.context, LinearLayoutManager.VERTICAL, false)
            setLayoutManager(layoutManager)
        }
        val context = requireContext()
        // The adapter gets qualityTracks itself, so tracks set earlier appear, and later refills
        // show after notifyDataSetChanged.
        adapter = QualityOptionAdapter(context, qualityTracks, qualityOptionsCallback)
        view?.findViewById<RecyclerView>(R.id.optionsRecyclerView)?.apply {
            this.adapter = this@QualityOptionsDialog.adapter
        }
    }

    fun setQualityTracks(qualities: ArrayList<PlayerQualityUiModel>) {
        qualityTracks.clear()
        qualityTracks.addAll(qualities)

        adapter?.notifyDataSetChanged()
        // The label is hidden with GONE when there are tracks, so it takes no space.
        view?.findViewById<TextView>(R.id.emptyTextView)?.visibility =
            if (qualityTracks.isEmpty()) View.VISIBLE else View.GONE

    }

    fun getQualityCount(): Int = qualityTracks.size

    interface QualityOptionsCallback {
        fun onTrackSelected(quality: PlayerQualityUiModel)

        fun onDone()
    }
}
