/*
 * A bottom sheet of actions for one title: add it to or remove it from the watchlist, share it, or
 * close the sheet in one of two ways. newInstance stores the VodUiModel in the arguments, onCreate
 * reads it back, and onViewCreated binds the clicks and fills in the name and watchlist state. A
 * watchlist tap publishes the model through uiModelState before flipping its isAddedToWatchList
 * flag, then closes the sheet. show commits its own add transaction and gives up without showing
 * when the commit throws.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Title
import net.brisator.tooliprime.vod.discovery.main.presentation.state.ShareHelper

class VodOptionsSheet<T: Title>: BottomSheetDialogFragment() {

    /**
     * Read in onCreate from the arguments that newInstance sets, which the system keeps when it
     * rebuilds the sheet (a rotation).
     */
    lateinit var vodUiModel: VodUiModel<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unchecked cast. The arguments must have been set by newInstance, or requireArguments
        // throws.
        vodUiModel = requireArguments().getSerializable(VOD_UI_MODEL_KEY) as VodUiModel<T>
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    companion object {
       private const val VOD_UI_MODEL_KEY = "vod_ui_model"

       /**
        * Passing the model through a Bundle requires VodUiModel to be Serializable.
        */
       fun <T: Title> newInstance(vodUiModel: VodUiModel<T>): VodOptionsSheet<T> {
            val sheet = VodOptionsSheet<T>()
            sheet.arguments = Bundle().apply { putSerializable(VOD_UI_MODEL_KEY, vodUiModel) }
            return sheet
        }
    }

    /**
     * Written only in onWatchlistClick.
     */
    val uiModelState = MutableLiveData<VodUiModel<T>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_sheet_vod_options, container, false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        bindViewData()
    }

    private fun bindViewData() {
        // Only the added state changes the icon and the label; otherwise the defaults from the
        // layout stay.
        if (vodUiModel.isAddedToWatchList) {
            view?.findViewById<ImageView>(R.id.ivWatchlistIcon)!!.setImageDrawable(context?.getDrawable(R.drawable.ic_saved_vod))
            view?.findViewById<TextView>(R.id.tvWatchlistLabel)!!.text = getString(R.string.vod_screen_btn_remove_from_watchlist)
        }

        view?.findViewById<TextView>(R.id.tvVodName)!!.text = vodUiModel.vod.commercialName
    }

    /**
     * Runs from onViewCreated, after view is set, so the !! calls hold as long as the layout has
     * these ids.
     */
    private fun bindClickListeners() {
        view?.findViewById<LinearLayout>(R.id.llDismiss)!!.setOnClickListener(::onDismissClick)
        view?.findViewById<LinearLayout>(R.id.llWatchlist)!!.setOnClickListener(::onWatchlistClick)
        view?.findViewById<LinearLayout>(R.id.llShare)!!.setOnClickListener(::onShareClick)
        view?.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(::onCloseClick)
    }

    private fun onDismissClick(clicked: View) {
        dismiss()
    }

    private fun onWatchlistClick(clicked: View) {
        uiModelState.value = vodUiModel
        vodUiModel.isAddedToWatchList = !vodUiModel.isAddedToWatchList
        dismiss()
    }

    private fun onShareClick(clicked: View) {
        // For example, a base of B and a posterPath of /p.jpg give B/titles/poster/w185/p.jpg.
        val posterUrl = Environment.environment.getMiddlewareMediaBaseURL() + "/titles/poster/w185" + vodUiModel.vod.posterPath
        ShareHelper.share(requireContext(), posterUrl, vodUiModel.vod.commercialName ?: "")
        dismiss()
    }

    private fun onCloseClick(clicked: View) {
        dismiss()
    }

    /**
     * commit throws IllegalStateException once the manager has saved its state, which is the case
     * caught below.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this as Fragment, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            // the sheet is not shown when the transaction cannot be committed
        }

    }

}
