package net.brisator.toolidependency.chat.factories

import net.brisator.toolidependency.d.livedata.ObservableResource as ObservableResource2

object BooleanSubjectFactory {
    fun create(): ObservableResource2<Boolean> {
        return ObservableResource2()
    }
}
