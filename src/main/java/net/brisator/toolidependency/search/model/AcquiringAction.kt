/*
 * Values for MovieSearchFilter's acquiringAction, which Gson writes under their constant names.
 */
package net.brisator.toolidependency.search.model

enum class AcquiringAction {
    RENT,
    UNLOCK
}
