/*
 * Serializable sealed set of row states whose subclasses don't override equals, so two instances
 * are equal only when they are the same object.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.state

import java.io.Serializable

sealed class DiscoveryRowsSealed : Serializable {

    class FilteredRows(dynamicContentFilter: String?) : DiscoveryRowsSealed()
    class LoadingRows : DiscoveryRowsSealed()
    class EmptyRows : DiscoveryRowsSealed()
    class ContentRows : DiscoveryRowsSealed()
    class RefreshingRows : DiscoveryRowsSealed()
    class IdleRows : DiscoveryRowsSealed()
}
