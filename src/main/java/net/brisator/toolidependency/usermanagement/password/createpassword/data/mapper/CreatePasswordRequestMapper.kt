package net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper

import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams

/**
 * Only the language field of the use case params goes into the request body.
 */
internal fun CreatePasswordUseCaseParams.toBody() = CreatePasswordBody(language)
