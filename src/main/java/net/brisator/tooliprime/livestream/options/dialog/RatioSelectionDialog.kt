/*
 * Shows a bottom sheet for choosing one of three ScaleType modes. In onCreate, the starting mode
 * is replaced by the player config from a StreamViewModel shared at activity scope, and once the
 * view exists the check marks reflect it. Tapping a mode row moves the check mark, records the
 * mode, notifies the RatioOptionsCallback and dismisses. The back row dismisses and then reports
 * onCanceled.
 */
package net.brisator.tooliprime.livestream.options.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.tooliprime.livestream.settings.StreamViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.ScaleType

class RatioSelectionDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The selectedRatio stored here is overwritten in onCreate by viewModel.getPlayerConfig()
         * before any view exists.
         */
        fun create(ratioOptionsCallback: RatioOptionsCallback, selectedRatio: ScaleType): RatioSelectionDialog {
            val ratioSelectionDialog = RatioSelectionDialog()
            ratioSelectionDialog.ratioOptionsCallback = ratioOptionsCallback
            ratioSelectionDialog.scaleMode = selectedRatio
            return ratioSelectionDialog
        }
    }

    @Inject
    lateinit var channelInfoStateViewModelFactory: ViewModelFactory<StreamViewModel>

    /**
     * The lazy delegate defers the lookup until after injection has set the factory; the activity
     * scope gives the instance the activity holds rather than a dialog-only one.
     */
    private val viewModel: StreamViewModel by lazy {
        ViewModelProviders.of(requireActivity(), channelInfoStateViewModelFactory).get(StreamViewModel::class.java)
    }

    private lateinit var ratioOptionsCallback: RatioOptionsCallback

    private var scaleMode = ScaleType.FIT_WIDTH

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the viewModel read below, so the
        // factory is set by the time the lazy block runs.
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        scaleMode = viewModel.getPlayerConfig()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogShowListener()
        return inflater.inflate(R.layout.dialog_bottom_sheet_screen_ratio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()

        applyScaleMode()

        // In right-to-left layouts the back arrow is mirrored horizontally so it points the right
        // way.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            view.findViewById<ImageView>(R.id.ratioBackArrow).scaleX = -1f
    }

    private fun bindClickListeners() {
        view?.findViewById<LinearLayout>(R.id.ratioFillLayout)!!.setOnClickListener { onFillClicked(it) }
        view?.findViewById<LinearLayout>(R.id.ratioFitLayout)!!.setOnClickListener { onFitClicked(it) }
        view?.findViewById<LinearLayout>(R.id.ratioFitWidthLayout)!!.setOnClickListener { onFitWidthClicked(it) }
        view?.findViewById<LinearLayout>(R.id.ratioBackLayout)!!.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * The check mark moves and the callback fires before dismiss, whereas onCloseClicked dismisses
     * first and then calls onCanceled.
     */
    private fun onFillClicked(view: View) {
        showFillState()

        if (::ratioOptionsCallback.isInitialized) ratioOptionsCallback.onFillSelected()
        dismiss()
    }

    private fun onFitClicked(view: View) {
        showFitState()

        if (::ratioOptionsCallback.isInitialized) ratioOptionsCallback.onFitSelected()
        dismiss()
    }

    private fun onFitWidthClicked(view: View) {
        showFitWidthState()

        if (::ratioOptionsCallback.isInitialized) ratioOptionsCallback.onFitWidthSelected()
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        if (::ratioOptionsCallback.isInitialized) ratioOptionsCallback.onCanceled()
    }

    /**
     * Each show*State method also reassigns scaleMode, so this leaves the mode unchanged and only
     * syncs the check marks.
     */
    private fun applyScaleMode() {
        when (scaleMode) {
            ScaleType.FIT_WIDTH -> showFitWidthState()
            ScaleType.FILL -> showFillState()
            ScaleType.FIT -> showFitState()
        }
    }

    /**
     * Exactly one check becomes VISIBLE; the others are INVISIBLE rather than GONE, so the rows
     * keep their layout space.
     */
    private fun showFillState() {
        view?.findViewById<ImageView>(R.id.ratioFillCheck)!!.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.ratioFitCheck)!!.visibility = View.INVISIBLE
        view?.findViewById<ImageView>(R.id.ratioFitWidthCheck)!!.visibility = View.INVISIBLE

        scaleMode = ScaleType.FILL
    }

    private fun showFitState() {
        view?.findViewById<ImageView>(R.id.ratioFillCheck)!!.visibility = View.INVISIBLE
        view?.findViewById<ImageView>(R.id.ratioFitCheck)!!.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.ratioFitWidthCheck)!!.visibility = View.INVISIBLE

        scaleMode = ScaleType.FIT
    }

    private fun showFitWidthState() {
        view?.findViewById<ImageView>(R.id.ratioFillCheck)!!.visibility = View.INVISIBLE
        view?.findViewById<ImageView>(R.id.ratioFitCheck)!!.visibility = View.INVISIBLE
        view?.findViewById<ImageView>(R.id.ratioFitWidthCheck)!!.visibility = View.VISIBLE

        scaleMode = ScaleType.FIT_WIDTH
    }

    private fun setupDialogShowListener() {
        dialog?.setOnShowListener { expandBottomSheet(it) }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
    }

    /**
     * An IllegalStateException is swallowed without logging, so the dialog simply does not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * The host implements this; exactly one method is called for each tap on a mode or back row.
     */
    interface RatioOptionsCallback {
        fun onFitSelected()
        fun onFillSelected()
        fun onFitWidthSelected()
        fun onCanceled()
    }
}
