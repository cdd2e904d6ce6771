// Stand-in for androidx.room.EmptyResultSetException from androidx.room:room-rxjava2 2.3.0,
// which no registry here serves.
package androidx.room;

/** Thrown by a Single query that finds no row. */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
