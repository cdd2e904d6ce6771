/*
 * Holds the category-selection state for a channel screen: the category list, the selected and
 * pending category ids, a sync-status observable and several subjects that screens observe. A
 * main-looper style Handler runs closeTimerCallback after a delay, and every timer method reads
 * that lateinit callback, so setCloseTimerCallback must run before any of them. The extension
 * functions below the class read and write the same public state. indexOfSelectedCategory turns
 * the stored id into a list position.
 */
package net.brisator.tooliprime.livestream.categories

import javax.inject.Inject
import android.os.Handler
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.livestream.channels.model.GenreItem
import net.brisator.toolidependency.livestream.channels.sync.SyncStatus

class CategoryChannelViewModel @Inject constructor() : DisposableViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * startCloseTimer and cancelCloseTimer both do.
     */
    lateinit var closeTimerCallback: Runnable
    lateinit var categories: List<GenreItem.Genre>
    lateinit var channelSyncStatusObservable: Observable<SyncStatus>
    /**
     * An empty string means no selection, and indexOfSelectedCategory then returns 0.
     */
    var selectedCategoryId: String = ""
    var pendingSelection: String? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view model,
     * and the timer callback runs on that thread.
     */
    private val handler = Handler()
    val syncStatusSubject: PublishSubject<Boolean> by lazy { PublishSubject.create() }
    val selectedCategorySubject: ObservableResource<String> by lazy { ObservableResource<String>() }
    val categoryTitleSubject: ObservableResource<String> by lazy {  ObservableResource<String>() }

    // The channel screens name the state above by what they do with it: the sync-status subject
    // carries whether the keyboard is to show, and the selected category id is compared and
    // highlighted under connectivitySubject.
    val showHideKeyboardRx get() = syncStatusSubject
    val connectivitySubject get() = selectedCategoryId
    val channelSubject get() = selectedCategorySubject

    // Runs closeTimerCallback after one minute
    private fun startCloseTimer() {
        handler.postDelayed(closeTimerCallback, 60000)
    }

     /**
      * removeCallbacks drops only pending posts of the Runnable instance currently held in
      * closeTimerCallback.
      */
     fun cancelCloseTimer() {
        handler.removeCallbacks(closeTimerCallback)
    }
    /**
     * Cancelling first keeps at most one countdown pending, so each call moves the deadline to one
     * minute after the latest call.
     */
    fun restartCloseTimer() {
        cancelCloseTimer()
        startCloseTimer()
    }

    /**
     * Searches the list passed in, not the categories field. For example, with ids [a, b, c], "b"
     * gives 1, while "z" or "" gives 0.
     */
    fun indexOfSelectedCategory(categories: List<GenreItem.Genre>): Int {
        if (selectedCategoryId.isEmpty()) return 0
        val selectedCategory = categories.firstOrNull { it.genre.id == selectedCategoryId }
        return if (selectedCategory == null) 0
        else categories.indexOf(selectedCategory)


    }

    companion object {
    }
}

fun CategoryChannelViewModel.getConnectivitySubject() = selectedCategoryId

/**
 * The id is stored without checking it against categories; an unknown id only makes
 * indexOfSelectedCategory fall back to 0.
 */
fun CategoryChannelViewModel.setSelectedCategoryId(categoryId: String) {
    selectedCategoryId = categoryId
}

fun CategoryChannelViewModel.setPendingSelection(pendingSelection: String?) {
    this.pendingSelection = pendingSelection
}

fun CategoryChannelViewModel.setChannelSyncStatusObservable(channelSyncStatusObservable: Observable<SyncStatus>) {
    this.channelSyncStatusObservable = channelSyncStatusObservable
}

fun CategoryChannelViewModel.setCloseTimerCallback(closeTimerCallback: Runnable) {
    this.closeTimerCallback = closeTimerCallback
}

fun CategoryChannelViewModel.setCategories(categories: List<GenreItem.Genre>) {
    this.categories = categories
}

fun CategoryChannelViewModel.getCategoryTitleSubject() = categoryTitleSubject

fun CategoryChannelViewModel.getSelectedCategorySubject() = selectedCategorySubject
