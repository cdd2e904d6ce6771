/*
 * Signals an empty second name as an IllegalArgumentException with an overridable message.
 */
package net.brisator.toolidependency.usermanagement

class SecondNameEmptyException(msg: String = "second name can't be empty") : IllegalArgumentException(msg)
