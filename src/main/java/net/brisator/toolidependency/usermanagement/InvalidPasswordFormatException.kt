/*
 * IllegalArgumentException for a password outside the expected format, with an overridable
 * message.
 */
package net.brisator.toolidependency.usermanagement

class InvalidPasswordFormatException(msg: String = "this password dosen't follow the correct password format") : IllegalArgumentException(msg)
