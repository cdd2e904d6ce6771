/*
 * Loads news feed pages for the UI and publishes each reply, a loading flag and any error through
 * one shared ObservableResource. A call to loadNewsFeed starts a request only when no load is
 * running, runs it on the io scheduler and delivers the outcome on the main thread. The result
 * handler then updates the two paging flags, which the UI can read to tell whether any news exists
 * and whether to stop asking for pages. The subscription is registered with the base class so it
 * can be disposed with the view model.
 */
package net.brisator.toolidependency.newsfeed.viewmodel

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retryObservableOnNetworkError
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.domain.model.NewsFeedParam
import net.brisator.toolidependency.newsfeed.domain.usecase.GetNewsFeedUseCase
import javax.inject.Inject

class NewsFeedViewModel @Inject constructor(private val newsFeedUseCase : GetNewsFeedUseCase) : DisposableViewModel() {

  /**
   * Created on first access; every loadNewsFeed call returns this same instance, so observers
   * attached once see every page.
   */
  val newsFeedObservableResource : ObservableResource<NewsFeedResponse> by lazy { ObservableResource<NewsFeedResponse>()}
  /**
   * Turns true once any page has had items and is never reset here.
   */
  var isNewsData : Boolean = false
  /**
   * Turns true once a page comes back smaller than the requested size, and nothing here clears it.
   */
  var noMoreData : Boolean = false

  fun loadNewsFeed(page: Int, pageSize: Int) : ObservableResource<NewsFeedResponse> {
    // A null loading value means no load has started yet. While a load is running, further calls
    // start nothing and just return the resource.
    if(newsFeedObservableResource.loading.value == null || newsFeedObservableResource.loading.value == false) {
        newsFeedObservableResource.loading.value = true
        // Registering the subscription with the base class keeps it from outliving the view model.
        addDisposable(
            newsFeedUseCase.getNewsFeed(NewsFeedParam(page, pageSize))
                .subscribeOn(Schedulers.io()) // "work" on io thread
                .observeOn(AndroidSchedulers.mainThread()) // "listen" on UIThread
                .retryObservableOnNetworkError()
                .subscribe({ response -> onNewsFeedResult(pageSize, response) },{ error -> onNewsFeedError(error)})
        )
    }
    return newsFeedObservableResource
  }

  /**
   * Runs on the main thread, where the resource's values are written.
   */
  private fun onNewsFeedResult(pageSize: Int, response: NewsFeedResponse?) {
      // The reply is published before loading turns false, so observers see the data by the time
      // the loading flag drops.
      newsFeedObservableResource.value = response
      response?.let {
          it.result?.let {
              if(it.isNotEmpty() && !isNewsData) isNewsData = true
              // For example, pageSize 20 with 12 items returned sets noMoreData; exactly 20 leaves
              // it false, so one more, possibly empty, page is requested.
              if(it.size < pageSize) noMoreData = true
          }
      }
      newsFeedObservableResource.loading.value = false
  }

  private fun onNewsFeedError(error: Throwable?) {
      error?.let {
          // Clearing loading lets the next loadNewsFeed call try again.
          newsFeedObservableResource.loading.value = false
          newsFeedObservableResource.error.value = it.toAppException()
      }
  }
}
