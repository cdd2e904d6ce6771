/*
 * Injectable class that holds the channels repository and user preferences as private properties;
 * its body declares no methods.
 */
package net.brisator.toolidependency.livestream.channels.domain

import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class LiveTVChannelsUseCaseBase @Inject constructor(
    private val liveTVChannelsRepository: LiveTVChannelsRepository,
    private val userPreference: UserPreferences
) {

}
