/*
 * Signals an invalid first name as an IllegalArgumentException with an overridable message.
 */
package net.brisator.toolidependency.usermanagement

class InvalidFirstNameException(msg: String = "Invalid first name") : IllegalArgumentException(msg)
