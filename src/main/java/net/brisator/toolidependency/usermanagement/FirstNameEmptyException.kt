/*
 * Signals an empty first name as an IllegalArgumentException with an overridable message.
 */
package net.brisator.toolidependency.usermanagement

class FirstNameEmptyException(msg: String = "first name can't be empty") : IllegalArgumentException(msg)
