/*
 * Signals an empty username as an IllegalArgumentException with an overridable message.
 */
package net.brisator.toolidependency.usermanagement

class UsernameEmptyException(msg: String = "username can't be empty") : IllegalArgumentException(msg)
