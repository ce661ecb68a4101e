/*
 * Value object that pairs a library name with its version string. Equality and hashing use both
 * fields, and toString prints it as LibraryVersion{libraryName=..., version=...}.
 */
package app.dispatch;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is checked here. A null version fails at construction with
        // NullPointerException.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) obj;
        return this.libraryName.equals(other.libraryName) && this.version.equals(other.version);
    }

    public int hashCode() {
        // Mixes both field hashes using 1000003, so two objects with the same name and version
        // always get the same hash, as equals requires.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        return new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version=").append(this.version).append("}").toString();
    }
}
