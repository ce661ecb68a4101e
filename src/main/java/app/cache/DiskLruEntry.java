/*
 * Describes one cache entry: its key, two value lengths, and the clean and temporary file paths
 * for its two values. It also tracks readability, the active editor, the number of open snapshots
 * and whether the entry is a zombie. newSnapshot returns a snapshot only when the entry is
 * readable, not being edited, not a zombie, and all its clean files exist. If a clean file is
 * missing, it removes the entry from the cache instead.
 */
package app.cache;

import com.google.firebase.messaging.p_2;

import files.Path;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskLruEntry {
    public final DiskLruCache cache;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles = new ArrayList(2);
    public final ArrayList dirtyFiles = new ArrayList(2);
    public boolean readable;
    public p_2 currentEditor;
    /**
     * Counts open snapshots on this entry; DiskLruSnapshot.close decrements it and removes a
     * zombie entry when the count reaches zero.
     */
    public int lockingSnapshotCount;
    public boolean zombie;

    public DiskLruEntry(DiskLruCache diskLruCache, String str) {
        this.cache = diskLruCache;
        this.key = str;
        // Each entry has exactly two values; for key "k" the loop yields clean files k.0 and k.1
        // and temporary files k.0.tmp and k.1.tmp in the cache directory.
        this.lengths = new long[2];
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append('.');
        int length = sb2.length();
        for (int i = 0; i < 2; i++) {
            sb2.append(i);
            this.cleanFiles.add(this.cache.directory.resolve(sb2.toString()));
            sb2.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(sb2.toString()));
            // Truncating back to "key." lets the next index reuse the shared prefix.
            sb2.setLength(length);
        }
    }

    public final DiskLruSnapshot newSnapshot() {
        // Returns null while the entry is not yet readable, has an editor open, or is a zombie.
        if (!this.readable || this.currentEditor != null || this.zombie) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            DiskLruCache diskLruCache = this.cache;
            if (i < size) {
                // A single missing clean file makes the entry unusable, so the entry is dropped
                // and no snapshot is handed out.
                if (!diskLruCache.fileSystem.exists((Path) arrayList.get(i))) {
                    try {
                        // lets the IOException that removeEntry may throw be caught
                        if (false) {
                            throw (IOException) null;
                        }
                        // Any IOException from removal is swallowed, and the caller still receives
                        // null.
                        diskLruCache.removeEntry(this);
                    } catch (IOException unused) {
                    }
                    return null;
                }
                i++;
            } else {
                // The count is incremented only after every file has been confirmed present, so it
                // matches the snapshots actually returned.
                this.lockingSnapshotCount++;
                return new DiskLruSnapshot(diskLruCache, this);
            }
        }
    }
}
