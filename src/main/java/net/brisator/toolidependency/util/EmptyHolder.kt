/*
 * A class with no members, state or behaviour of its own.
 */
package net.brisator.toolidependency.util

class EmptyHolder
