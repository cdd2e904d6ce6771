/*
 * Lists the sign-in methods stored as a user's registration way.
 */
package net.brisator.toolidependency.analytics.model

enum class SignInMethod {
    EMAIL, MOBILE,
    GOOGLE, FACEBOOK, APPLE
}
