/*
 * Languages the app offers; their constant names serve as language strings.
 */
package net.brisator.toolidependency.core.common

enum class Language{
    en,ar,fr
}
