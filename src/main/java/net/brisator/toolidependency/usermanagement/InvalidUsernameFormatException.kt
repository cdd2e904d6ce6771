/*
 * IllegalArgumentException for a username outside the expected format, with an overridable
 * message.
 */
package net.brisator.toolidependency.usermanagement

class InvalidUsernameFormatException(msg: String = "this username dosen't follow the correct username format") : IllegalArgumentException(msg)
