/*
 * Domain contract for updating a user's full name from header, body and query maps, yielding one
 * FullNameResponse through a Single.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.domain.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse

interface FullNameRepository {
    fun updateFullName(
        headers: HashMap<String, String>,
        body: HashMap<String, String>,
        queryParams: HashMap<String, String>
    ): Single<FullNameResponse>
}
