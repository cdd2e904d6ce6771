/*
 * Declares four strength levels, with ordinals running from STRONG down to INVALID.
 */
package net.brisator.toolidependency.core.text

enum class StrengthLevel {
    STRONG,
    MEDIUM,
    WEAK,
    INVALID
}
