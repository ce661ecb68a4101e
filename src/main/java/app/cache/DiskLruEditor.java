/*
 * Wraps the editor state for one cache edit so a caller can commit it or abort it. Commit
 * completes the edit with a true flag and then reads a fresh snapshot of the entry. Abort
 * completes it with false.
 */
package app.cache;

import com.google.firebase.messaging.p_2;

public final class DiskLruEditor implements CacheStore.Editor {
    public final p_2 entry;

    public DiskLruEditor(p_2 editorState) {
        this.entry = editorState;
    }

    @Override // app.cache.CacheStore.Editor
    public final DiskLruSnapshotReader commit() {
        DiskLruSnapshot snapshot;
        p_2 editorState = this.entry;
        DiskLruCache diskLruCache = (DiskLruCache) editorState.d;
        // Completing the edit and reading the snapshot both happen under the cache lock, so other
        // code holding that lock cannot act between the two steps.
        synchronized (diskLruCache.lock) {
            editorState.a(true);
            snapshot = diskLruCache.getSnapshot(((DiskLruEntry) editorState.b).key);
        }
        // If no snapshot can be made after the commit, null is returned instead of a reader.
        if (snapshot != null) {
            return new DiskLruSnapshotReader(snapshot);
        }
        return null;
    }

    @Override // app.cache.CacheStore.Editor
    public final void abort() {
        this.entry.a(false);
    }
}
