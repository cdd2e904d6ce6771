/*
 * Converts country models into UI models by copying display name, country, code and flag.
 */
package net.brisator.toolidependency.usermanagement.country.mapper

import net.brisator.toolidependency.usermanagement.country.ui.CountryModel
import net.brisator.toolidependency.usermanagement.country.presentation.model.CountryUIModel as CountryUiModel

/**
 * Null entries stay null in the same positions, so the output list always has the input's size.
 */
fun List<CountryModel?>.toCountryCodeItems(): List<CountryUiModel?> =
    map { it?.toCountryCodeItem() }

fun CountryModel.toCountryCodeItem(): CountryUiModel =
    CountryUiModel(
        displayName =   displayName,
        country =       country,
        code =          code,
        flag =          flag
    )
