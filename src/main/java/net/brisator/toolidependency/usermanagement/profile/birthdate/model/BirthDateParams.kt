package net.brisator.toolidependency.usermanagement.profile.birthdate.model

/**
 * The birth date the user picked, as year-month-day.
 */
data class BirthDateParams(
    val birthDate: String
)
