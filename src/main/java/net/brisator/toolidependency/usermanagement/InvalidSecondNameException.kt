/*
 * Signals an invalid second name as an IllegalArgumentException with an overridable message.
 */
package net.brisator.toolidependency.usermanagement

class InvalidSecondNameException(msg: String = "Invalid second name") : IllegalArgumentException(msg)
