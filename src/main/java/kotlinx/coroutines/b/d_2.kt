/*
 * Runs each dispatched Runnable on one scheduler built at construction from the pool sizes,
 * keep-alive time and name, and passes the block to am.b when that scheduler throws
 * RejectedExecutionException. Both dispatch overloads share the field b, which close() and
 * toString() also use.
 */
package kotlinx.coroutines.b

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.am
import kotlinx.coroutines.bd

open class d_2(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : bd() {
    /**
     * Secondary constructor: the keep-alive time always comes from l.e, and the other three values
     * default to l.c, l.d and "DefaultDispatcher".
     */
    constructor(
        corePoolSize: Int = l.c,
        maxPoolSize: Int = l.d,
        schedulerName: String = "DefaultDispatcher"
    ) : this(
        corePoolSize,
        maxPoolSize,
        l.e,
        schedulerName
    )

    private var b = a()

    override fun a(context: CoroutineContext, block: Runnable) {
        // Rejection is caught, not rethrown, and the block goes to am.b.a with the same context.
        try {
            b.a(block)
        } catch (e: RejectedExecutionException) {
            am.b.a(context, block)
        }
    }

    override fun close() = b.close()

    override fun toString(): String = super.toString() + "[scheduler = " + b + "]"

    fun a(
        block: Runnable,
        context: j,
        tailCall: Boolean
    ) {
        try {
            b.a(block, context, tailCall)
        } catch (e: RejectedExecutionException) {
            // The scheduler refused the task, so it is queued on the default executor instead
            am.b.a(b.a(block, context))
        }
    }

    private fun a(): a_2 {
        return a_2(
            corePoolSize,
            maxPoolSize,
            idleWorkerKeepAliveNs,
            schedulerName
        )
    }
}
