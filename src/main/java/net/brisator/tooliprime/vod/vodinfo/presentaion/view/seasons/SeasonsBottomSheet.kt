/*
 * Bottom sheet that shows a series' poster, name, season count and a vertical list of its seasons,
 * and hands the chosen season to the host activity. newInstance stores the series and a callBack
 * code in the arguments. onViewCreated reads the series, fills the header, and then builds the
 * list from its seasons. A tap posts the season to one of two events on an activity-scoped
 * CastViewModel, chosen by callBack, and then closes the sheet.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.seasons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import net.brisator.toolidependency.vod.model.Season
import net.brisator.toolidependency.vod.model.Series
import com.sacaps.toolitv.R.id.imgVodSheetPoster
import com.sacaps.toolitv.R.id.rvVodSeasons
import com.sacaps.toolitv.R.id.tvVodSheetSeasons
import com.sacaps.toolitv.R.id.tvVodSheetTitle
import net.brisator.tooliprime.activityutils.loadPosterWithSkeleton
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.SeasonAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel.CastViewModel

class SeasonsBottomSheet : BottomSheetDialogFragment() {

    private var seasons: List<Season>? = null

    /**
     * Taken from the activity's ViewModelProvider, so observers in the host activity receive the
     * events posted here.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(CastViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_vod_seasons_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "SERIES" argument must be present, which newInstance always provides.
        val vodActionSheetItem = arguments?.getSerializable("SERIES") as Series

        bindSeries(vodActionSheetItem)

        // Must be set before setupSeasonList, which reads it; a null list becomes an empty
        // adapter.
        this.seasons = vodActionSheetItem.seasons

        setupSeasonList()
    }

    private fun setupSeasonList() {
        val context = requireContext()

        val seasonAdapter = SeasonAdapter(context, seasons ?: ArrayList())

        view?.findViewById<RecyclerView>(rvVodSeasons)!!.layoutManager =
            LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        view?.findViewById<RecyclerView>(rvVodSeasons)!!.adapter = seasonAdapter

        // Tied to the view lifecycle so a tap after the view is destroyed is not delivered.
        seasonAdapter.subject.observe(viewLifecycleOwner, Observer {
            deliverSelection(it)
        })
    }

    private fun deliverSelection(item: Season) {
        // The "callBack" argument selects which view model event receives the chosen season
        val callBack = arguments?.getInt("callBack")
        // For example, callBack 2 posts to navigateEvents; a missing argument reads as 0 and posts
        // to neither event.
        if (callBack == 2) {
            viewModel.navigateEvents.postValue(item)
        } else if (callBack == 1) {
            viewModel.dismissEvents.postValue(item)
        }
        // The sheet closes after every tap, whichever event was posted.
        dismiss()
    }

    private fun bindSeries(vodActionSheetItem: Series) {
        view?.findViewById<ImageView>(imgVodSheetPoster)!!.loadPosterWithSkeleton(vodActionSheetItem.posterPath)
        view?.findViewById<TextView>(tvVodSheetTitle)!!.text = vodActionSheetItem.commercialName

        // The text is the season count followed by the season label, for example 3 seasons gives
        // "3 " plus that label.
        view?.findViewById<TextView>(tvVodSheetSeasons)!!.text =
            "${vodActionSheetItem.seasons?.size} ${getString(R.string.vod_info_screen_title_filter_season)}"

        // Hidden only for an empty list; INVISIBLE keeps the view's space in the layout.
        if (vodActionSheetItem.seasons?.size == 0) view?.findViewById<TextView>(tvVodSheetSeasons)!!.visibility =
            View.INVISIBLE
    }

    companion object {

        /**
         * callBack chooses the event later used in deliverSelection: 2 for navigation, 1 for
         * dismissal.
         */
        fun newInstance(vodActionSheet: Series, callBack: Int): SeasonsBottomSheet {
            val bottomSheet =
                SeasonsBottomSheet()
            val args = Bundle()
            args.putSerializable("SERIES", vodActionSheet)
            args.putInt("callBack", callBack)
            bottomSheet.arguments = args
            return bottomSheet
        }
    }
}
