/*
 * Readiness stage that decides which links DeepLinkHandler may deliver.
 */
package net.brisator.toolidependency.deeplink.model

enum class DeepLinkReadyStatus {
    NOT_READY,
    NOT_AUTHENTICATED_ONLY,
    AUTHENTICATED_ONLY
}
