/*
 * Signals an empty password as an IllegalArgumentException with an overridable message.
 */
package net.brisator.toolidependency.usermanagement

class PasswordEmptyException(msg: String = "password can't be empty") : IllegalArgumentException(msg)
