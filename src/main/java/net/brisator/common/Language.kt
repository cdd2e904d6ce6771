/*
 * Pairs each language constant with the raw string written to requests.
 */
package net.brisator.common

enum class Language (val rawValue: String) {
    EN("en"), AR("ar"), FR("fr"), UNKNOWN__("UNKNOWN__");

    companion object
}
