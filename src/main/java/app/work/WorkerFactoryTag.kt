/*
 * Holds the WorkerFactory log tag, computed once on first access.
 */
package app.work

public object WorkerFactoryTag {
    public val TAG: String = androidx.work.Logger.tagWithPrefix("WorkerFactory")
}
