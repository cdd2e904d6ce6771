package net.brisator.toolidependency.core.extensions.collections

object ListUtils {


    /**
     * Splits into the items of [other] that are not in [first],
     * and the items of [first] that are not in [other].
     */
    fun <T> separateUnique(first: List<T>, other: List<T>): Pair<List<T>, List<T>> {
        return when {
            other.isEmpty() -> Pair(other, first)
            first.isEmpty() -> Pair(other, first)
            else -> {
                val uniqueItemFirst = mutableListOf<T>()

                // Keys keep the order of first, and duplicates in first collapse into one key.
                // Each value starts unmarked.
                val hashOld = first.map { Pair(it, "") }.toMap().toMutableMap()

                // Duplicates in other that are missing from first are all kept in the first
                // result.
                other.forEach { newItem ->
                    if (!hashOld.keys.contains(newItem)) {
                        uniqueItemFirst.add(newItem)
                    } else {
                        hashOld[newItem] = newItem.toString()
                    }
                }

                // Keys still unmarked never appeared in other, so they are the items of first
                // missing from other.
                val secondList= hashOld.filterValues { it.isEmpty()}
                return Pair(uniqueItemFirst, secondList.keys.toList())
            }
        }
    }
}

/**
 * Extension form of [ListUtils.separateUnique] with this list as the first one: the items of
 * [other] missing from this list, then the items of this list missing from [other].
 */
fun <T> List<T>.getDifferenceBetweenTwoLists(other: List<T>): Pair<List<T>, List<T>> =
    ListUtils.separateUnique(this, other)
