/*
 * Orders dynamic content rows ascending by their order value using compareValues, which puts a
 * null before any value.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow

class SortKeyComparator : Comparator<DynamicContentScreenRow> {
  override fun compare(o1: DynamicContentScreenRow, o2: DynamicContentScreenRow): Int {
    return compareValues(o1.order, o2.order)
  }
}
