/*
 * Domain contract for storing the push token, implemented in the data layer.
 */
package net.brisator.toolidependency.pushnotifications.domain.repository

interface RegisterPNRepository {
    fun saveToken(token: String)
}
