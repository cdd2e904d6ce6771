/*
 * Builds the series discovery screen from dynamic content: refreshList asks the view model for
 * SERIES rows on mobile and observes two subjects, one carrying errors and one carrying the row
 * list. When rows arrive, the loading view is hidden, the featured fragment is put in place, and
 * addData sorts the rows by order and hands each known display type to a helper. Every helper
 * follows the same steps: it appends a new full-width FrameLayout with id position + 1 to the rows
 * container, then places a row fragment into it. All these steps read the fragment's view, so they
 * need it to have been created.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.replaceChildFragment
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.views.injection.VodMainFragment
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentSection
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.ScreenType

class VodDiscoveryFragment : VodMainFragment() {
  /**
   * Sets the inherited selectedIndex as soon as the object is constructed, before any lifecycle
   * callback runs.
   */
  init {
    selectedIndex = 2
  }

  /**
   * Wraps the genre under the key vod_filter_genre_key and shows a fresh VodFeaturedFragment in
   * clVodFeaturedLayout. It runs on each row-list emission, so the featured area is replaced each
   * time rows arrive.
   */
  fun getVodItemViewModel() {
    val bundle: Bundle = Bundle()
    bundle.putParcelable(
      "vod_filter_genre_key",
      getGenre() as Parcelable?,
    )

    replaceChildFragment(
      VodFeaturedFragment.newInstance(bundle),
      R.id.clVodFeaturedLayout,
      false,
    )
  }

  override fun refreshList() {
    // Starts the load; results arrive later through the two subjects observed below, whose
    // observers are tied to this fragment's lifecycle.
    dynamicContentViewModel.loadDynamicContent(
      ScreenType.SERIES,
      DeviceType.ANDROID_MOBILE,
    )
    // Each value from this subject is shown to the user as an ExceptionError.
    dynamicContentViewModel.getConnectedSubject().observe(this) {
      showErrorKind(
        VodsErrorSealed.ExceptionError(it),
      )
    }

    dynamicContentViewModel.getConnectivitySubject().observe(this) {
      // The list has arrived, so the loading view is hidden before any rows are built; view!!
      // throws if the view does not exist.
      view!!.findViewById<View>(R.id.vodLoadingView).setVisibility(
        View.GONE,
      )

      getVodItemViewModel()

      addData(
        it,
      )
    }
  }

  // region private methods
  private fun addData(vodContentScreenRow: List<DynamicContentScreenRow>) {
    // Publishes the raw row count, which includes rows of display types that the loop below skips.
    vodMainErrorViewModel.connectivitySubject.setValue(
      vodContentScreenRow.size,
    )

    // sortedWith is stable, so rows with equal order keep their incoming order.
    val sortedRows: List<DynamicContentScreenRow> =
      vodContentScreenRow.sortedWith(
        SortKeyComparator(),
      )

    // i is the row's place in the sorted list, not a count of rows shown: for sorted types
    // standard, unknown, my-list, the two frames get ids 1 and 3.
    for (i in sortedRows.indices) {
      val vodScreenRow: DynamicContentScreenRow =
        sortedRows[i]

      when (vodScreenRow.displayType) {
        DynamicContentSection.VOD_STANDARD_TITLES ->
          addHeader(
            title = vodScreenRow.title,
            url = vodScreenRow.filter,
            position = i,
          )

        DynamicContentSection.VOD_CONTINUE_WATCHING_TITLES ->
          addContinueWatching(
            title = vodScreenRow.title,
            url = vodScreenRow.filter,
            position = i,
          )

        DynamicContentSection.VOD_UNLOCKED_TITLES ->
          addUnLocked(
            title = vodScreenRow.title,
            url = vodScreenRow.filter,
            position = i,
          )

        DynamicContentSection.VOD_MY_LIST_TITLES ->
          addMyList(
            title = vodScreenRow.title,
            url = vodScreenRow.filter,
            position = i,
          )

        else -> {}
      }
    } // end for
  }

  // region addHeader

  /**
   * Add header to the view
   *
   * @param title => String: title of the header
   * @param url => String: filter of the row, passed to the row fragment
   * @param position => Int: position of the current header within the Layout.
   */
  private fun addHeader(
    title: String?,
    url: String?,
    position: Int,
  ) {
    // Each row gets its own container so that its child fragment has a distinct view to be placed
    // into.
    val frameLayout: FrameLayout =
      FrameLayout(
        requireContext(),
      )

    val layoutParam: LinearLayout.LayoutParams =
      LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
      )

    // Ids start at 1 because position is zero-based; position 0 gives id 1.
    frameLayout.setId(
      position + 1,
    )

    frameLayout.setLayoutParams(layoutParam)

    // Appended at the end of the container before the fragment is placed, so a view with this id
    // exists when the transaction runs and rows appear in sorted order.
    view!!.findViewById<LinearLayout>(R.id.llVodRowsContainer).addView(
      frameLayout,
    )

    // Standard rows pass the filter string on as url, so the row fragment can load that row's
    // titles.
    val seriesRowFragment: SeriesRowFragment =
      SeriesRowFragment.newInstance(getGenre(), url, title)

    replaceChildFragment(
      seriesRowFragment,
      frameLayout.id,
      false,
    )
  }

  // endregion addHeader

  // region addContinueWatching
  private fun addContinueWatching(
    title: String?,
    url: String?,
    position: Int,
  ) {
    val frameLayout: FrameLayout =
      FrameLayout(
        requireContext(),
      )

    val layoutParam: LinearLayout.LayoutParams =
      LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
      )

    frameLayout.setId(
      position + 1,
    )

    frameLayout.setLayoutParams(
      layoutParam,
    )

    view!!.findViewById<LinearLayout>(R.id.llVodRowsContainer).addView(
      frameLayout,
    )

    // Continue-watching rows are built from genre and title only.
    val continueWatchingFragment: ContinueWatchingFragment =
      ContinueWatchingFragment.newInstance(getGenre(), title)

    replaceChildFragment(
      continueWatchingFragment,
      frameLayout.id,
      false,
    )
  }

  // endregion addContinueWatching

  // region addUnLocked
  private fun addUnLocked(
    title: String?,
    url: String?,
    position: Int,
  ) {
    val frameLayout: FrameLayout =
      FrameLayout(
        requireContext(),
      )

    val layoutParam: LinearLayout.LayoutParams =
      LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
      )

    frameLayout.setId(
      position + 1,
    )

    frameLayout.setLayoutParams(
      layoutParam,
    )

    view!!.findViewById<LinearLayout>(R.id.llVodRowsContainer).addView(
      frameLayout,
    )

    // Unlocked rows are shown with MyVodsFragment.
    val myVodsFragment: MyVodsFragment =
      MyVodsFragment.newInstance(getGenre(), title)

    replaceChildFragment(
      myVodsFragment,
      frameLayout.id,
      false,
    )
  }

  // endregion addUnLocked

  // region addMyList
  private fun addMyList(
    title: String?,
    url: String?,
    position: Int,
  ) {
    val frameLayout: FrameLayout =
      FrameLayout(
        requireContext(),
      )

    val layoutParam: LinearLayout.LayoutParams =
      LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
      )

    frameLayout.setId(
      position + 1,
    )

    frameLayout.setLayoutParams(
      layoutParam,
    )

    view!!.findViewById<LinearLayout>(
      R.id.llVodRowsContainer,
    ).addView(
      frameLayout,
    )

    // My-list rows use SeriesWatchListFragment with genre and title.
    val myListFragment: SeriesWatchListFragment =
      SeriesWatchListFragment.newInstance(
        getGenre(),
        title,
      )

    replaceChildFragment(
      myListFragment,
      frameLayout.id,
      false,
    )
  }

  // endregion addMyList

  companion object {
    /**
     * Creates the fragment with no arguments; the genre it uses comes from getGenre.
     */
    fun newInstance(): VodDiscoveryFragment {
      return VodDiscoveryFragment()
    }
  }
}
