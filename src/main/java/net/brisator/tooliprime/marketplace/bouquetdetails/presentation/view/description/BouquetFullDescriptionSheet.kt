/*
 * Shows a bottom sheet with the full name and overview of the bouquet already held by the
 * activity's view model, plus a close button that dismisses the sheet. The sheet reads its data
 * from that shared view model and takes no arguments of its own. onViewCreated runs populateViews
 * and then bindCloseButton, and both look up child views of the inflated layout.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.viewmodel.BouquetDetailsViewModel as BouquetDetailsMainViewModel

class BouquetFullDescriptionSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to requireActivity(), so the sheet gets the same view model instance the hosting
     * activity filled. Lazy delays the lookup until first use, which is after the fragment is
     * attached.
     */
    private val viewModel: BouquetDetailsMainViewModel by lazy { ViewModelProvider(requireActivity()).get(BouquetDetailsMainViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_bouquet_full_description_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
        bindCloseButton()
    }

    private fun bindCloseButton() {
        (view?.findViewById<View>(R.id.closeButton) as ImageView).setOnClickListener { dismiss() }
    }

    private fun populateViews() {
        // The bouquet is read once, when the view is created, so later changes to the view model
        // are not shown while the sheet is open.
        val bouquet = viewModel.bouquetAddOnUIModel
        (view?.findViewById<View>(R.id.nameText) as TextView).text = bouquet.name
        (view?.findViewById<View>(R.id.descriptionText) as TextView).text = bouquet.overview
        (view?.findViewById<View>(R.id.descriptionContainer) as ConstraintLayout).requestLayout()
    }
}
