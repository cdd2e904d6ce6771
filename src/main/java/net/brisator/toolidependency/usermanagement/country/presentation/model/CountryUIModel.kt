/*
 * One country row for display. By default it has no flag and is not marked as a section.
 */
package net.brisator.toolidependency.usermanagement.country.presentation.model

data class CountryUIModel(
    val displayName: String,
    val country: String,
    val code: Int,
    val flag: CharSequence? = null,
    val isSection: Boolean = false,
    val sectionHeader: String? = null,
)
