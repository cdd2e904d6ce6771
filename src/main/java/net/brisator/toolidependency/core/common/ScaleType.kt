/*
 * Ways of scaling content: fit width, fit, or fill.
 */
package net.brisator.toolidependency.core.common

enum class ScaleType {
    FIT_WIDTH,
    FIT,
    FILL,
}
