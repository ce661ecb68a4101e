/*
 * Unchecked exception that carries a DatabaseError alongside the throwable given to super;
 * getCause returns that throwable from its own field.
 */
package app.db;

public final class DatabaseException extends RuntimeException {
    public final DatabaseError helper;
    public final Throwable error;

    public DatabaseException(DatabaseError databaseError, Throwable th) {
        super(th);
        this.helper = databaseError;
        this.error = th;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.error;
    }
}
