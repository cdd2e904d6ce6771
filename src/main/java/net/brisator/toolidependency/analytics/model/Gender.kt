/*
 * Lists the two gender values a user attribute record can carry.
 */
package net.brisator.toolidependency.analytics.model

enum class Gender {
    MALE, FEMALE
}
