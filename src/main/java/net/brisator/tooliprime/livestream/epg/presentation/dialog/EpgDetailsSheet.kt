package net.brisator.tooliprime.livestream.epg.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.formatByClockStyle
import net.brisator.tooliprime.livestream.epg.presentation.model.EpgItemUI

/**
 * Bottom sheet with the details of one programme of the EPG: its name, start time and overview.
 * Closing it tells the listener to go back.
 */
class EpgDetailsSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun goBack()
    }

    private var item: EpgItemUI? = null
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Shows the sheet over the activity for the given programme; without one the sheet stays empty.
     */
    fun showDetails(activity: FragmentActivity, item: EpgItemUI?) {
        this.item = item
        show(activity.supportFragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_sheet_epg_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        item?.let { programme ->
            view.findViewById<TextView>(R.id.tvEpgDetailsName).text = programme.showName ?: ""
            view.findViewById<TextView>(R.id.tvEpgDetailsTime).text =
                programme.startDate?.let { startDate -> startDate.formatByClockStyle(view.context) } ?: ""
            view.findViewById<TextView>(R.id.tvEpgDetailsOverview).text = programme.overview ?: ""
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.goBack()
    }

    companion object {
        private const val TAG = "EpgDetailsSheet"
    }
}
