/*
 * Fixed set of three platform identifiers, held as enum constants.
 */
package net.brisator.toolidependency.vod.model

enum class Platform {
    STARZPLAY,
    SPI,
    H_PLUS
}
