/*
 * Exposes a DiskLruSnapshot through CacheStore.Snapshot. Callers can read the paths of the entry's
 * two value files, close the snapshot, or turn it into an editor for the same key.
 */
package app.cache;

import com.google.firebase.messaging.p_2;

import files.Path;

public final class DiskLruSnapshotReader implements CacheStore.Snapshot {
    public final DiskLruSnapshot snapshot;

    public DiskLruSnapshotReader(DiskLruSnapshot diskLruSnapshot) {
        this.snapshot = diskLruSnapshot;
    }

    @Override // app.cache.CacheStore.Snapshot
    public final DiskLruEditor edit() {
        p_2 editorStateOpenEditor;
        DiskLruSnapshot diskLruSnapshot = this.snapshot;
        DiskLruCache diskLruCache = diskLruSnapshot.cache;
        synchronized (diskLruCache.lock) {
            // Under the cache lock the snapshot is closed first, releasing its hold on the entry,
            // and only then is an editor opened; after this call the paths from this reader can no
            // longer be read.
            diskLruSnapshot.close();
            editorStateOpenEditor = diskLruCache.openEditor(diskLruSnapshot.entry.key);
        }
        if (editorStateOpenEditor != null) {
            return new DiskLruEditor(editorStateOpenEditor);
        }
        return null;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.snapshot.close();
    }

    @Override // app.cache.CacheStore.Snapshot
    public final Path getSource0() {
        // Paths are refused after close, because a closed snapshot no longer holds the entry open.
        if (this.snapshot.closed) {
            throw new IllegalStateException("snapshot is closed");
        }
        return (Path) this.snapshot.entry.cleanFiles.get(0);
    }

    @Override // app.cache.CacheStore.Snapshot
    public final Path getSource1() {
        if (this.snapshot.closed) {
            throw new IllegalStateException("snapshot is closed");
        }
        // Index 1 is the second of the entry's two clean files, for example key.1.
        return (Path) this.snapshot.entry.cleanFiles.get(1);
    }
}
