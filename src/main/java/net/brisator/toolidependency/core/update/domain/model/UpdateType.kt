/*
 * Kinds of update result; AppUpdate parcels them by name, so renames break reading.
 */
package net.brisator.toolidependency.core.update.domain.model

enum class UpdateType {
    FORCE,
    OPTIONAL,
    CANCELED,
    UP_TO_DATE
}
