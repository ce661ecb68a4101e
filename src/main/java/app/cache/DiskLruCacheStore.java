/*
 * Adapts a DiskLruCache to the CacheStore interface. Keys are hashed with SHA-256 and hex-encoded
 * before they reach the cache. The editor or snapshot the cache returns is wrapped in
 * DiskLruEditor or DiskLruSnapshotReader, and null is passed through when the cache returns none.
 */
package app.cache;

import bytes.ByteString;

import com.google.firebase.messaging.p_2;

import files.FileSystem;
import files.Path;
import files.PathFactory;

public final class DiskLruCacheStore implements CacheStore {
    public final DiskLruCache cache;
    public final FileSystem fileSystem;

    public DiskLruCacheStore(long j, FileSystem fileSystem, Path path) {
        this.fileSystem = fileSystem;
        // Each store builds its own DiskLruCache over the given file system and path, passing the
        // long argument straight through.
        this.cache = new DiskLruCache(j, fileSystem, path);
    }

    @Override // app.cache.CacheStore
    public final DiskLruEditor edit(String str) {
        PathFactory pathFactory = PathFactory.INSTANCE;
        // Hashing turns any key string into a fixed 64-character hex name, so callers' keys never
        // appear as file names directly.
        p_2 editorStateOpenEditor = this.cache.openEditor(ByteString.encodeUtf8(str).digest("SHA-256").hex());
        // A null editor from the cache reaches the caller as null rather than as an exception.
        if (editorStateOpenEditor != null) {
            return new DiskLruEditor(editorStateOpenEditor);
        }
        return null;
    }

    @Override // app.cache.CacheStore
    public final DiskLruSnapshotReader get(String str) {
        PathFactory pathFactory = PathFactory.INSTANCE;
        // The lookup uses the same hash as edit, so a value written under a key is read back under
        // that key.
        DiskLruSnapshot snapshot = this.cache.getSnapshot(ByteString.encodeUtf8(str).digest("SHA-256").hex());
        if (snapshot != null) {
            return new DiskLruSnapshotReader(snapshot);
        }
        return null;
    }

    @Override // app.cache.CacheStore
    public final FileSystem getFileSystem() {
        // Returns the file system given at construction, which is also the one the cache uses.
        return this.fileSystem;
    }
}
