/*
 * Each call returns a new ObservableResource carrying pairs of a String and a Message2.
 */
package net.brisator.toolidependency.chat.factories

import net.brisator.toolidependency.chat.base.data.source.remote.model.Message2
import net.brisator.toolidependency.livedata.ObservableResource

object PairSubjectFactory {
    fun create(): ObservableResource<Pair<String, Message2>> {
        return ObservableResource()
    }
}
