/*
 * Closable handle that holds a cache entry open. Closing it releases that hold, and when it is the
 * last open handle on a zombie entry, closing also removes the entry from the cache.
 */
package app.cache;

public final class DiskLruSnapshot implements AutoCloseable {
    public final DiskLruCache cache;
    public final DiskLruEntry entry;
    public boolean closed;

    public DiskLruSnapshot(DiskLruCache diskLruCache, DiskLruEntry diskLruEntry) {
        this.cache = diskLruCache;
        this.entry = diskLruEntry;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // The closed flag makes repeated closes harmless, so the shared count drops only once per
        // snapshot.
        if (!this.closed) {
            this.closed = true;
            DiskLruCache diskLruCache = this.cache;
            synchronized (diskLruCache.lock) {
                int i = this.entry.lockingSnapshotCount - 1;
                this.entry.lockingSnapshotCount = i;
                // Only the last close on a zombie entry triggers removal; with two snapshots open,
                // the first close leaves the count at 1 and removes nothing.
                if (i == 0) {
                    DiskLruEntry diskLruEntry = this.entry;
                    if (diskLruEntry.zombie) {
                        diskLruCache.removeEntry(diskLruEntry);
                    }
                }
            }
        }
    }
}
