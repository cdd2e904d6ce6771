/*
 * Marker interface with no members, bound to ThreadExecutor by AppModule.
 */
package net.brisator.toolidependency.base.domain.executor

interface Executor {

}
