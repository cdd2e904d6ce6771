/*
 * Domain-side contract exposing the base URL that channel deep links extend.
 */
package net.brisator.toolidependency.core.deeplinking.domain.repository

interface DeepLinkRepository {
    val deepLinkUrl: String
}
