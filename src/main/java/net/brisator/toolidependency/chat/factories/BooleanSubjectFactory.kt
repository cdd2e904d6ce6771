/*
 * Each call returns a new, separate ObservableResource for Boolean values.
 */
package net.brisator.toolidependency.chat.factories

import net.brisator.toolidependency.livedata.ObservableResource

object BooleanSubjectFactory {
    fun create(): ObservableResource<Boolean> {
        return ObservableResource()
    }
}
