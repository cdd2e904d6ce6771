/*
 * One measured rate, in bytes per second, kilobits and megabits.
 */
package net.brisator.toolidependency.speedtest

class SpeedInfo {
    var kilobits: Double = 0.0
    var megabits: Double = 0.0
    var bytesPerSecond: Double = 0.0

}
