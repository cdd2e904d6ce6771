package net.brisator.toolidependency.config.data.mapper.update

import javax.inject.Inject

/**
 * Maps the remote update configuration (UpdateConfig) for UpdateViewModel, which holds one but
 * calls none of its members yet.
 */
class UpdateConfigMapper @Inject constructor()
