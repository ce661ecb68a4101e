/*
 * Builds a space-separated string of name/version tokens. The versions passed at construction are
 * joined once and kept. On each request, any versions currently registered in the ApiClient's
 * libraryVersions set are appended after them.
 */
package app.dispatch;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfoProvider implements ViewHost {
    public final String versions;
    public final ApiClient store;

    public VersionInfoProvider(Set<LibraryVersion> currentVersions, ApiClient store) {
        this.versions = joinVersions(currentVersions);
        this.store = store;
    }

    /**
     * Writes each entry as name/version, with one space between entries and none at the end. For
     * example, entries a 1.0 and b 2.0 give "a/1.0 b/2.0", and an empty set gives an empty string.
     * The order follows the set's iterator.
     */
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            sb.append(version.libraryName).append('/').append(version.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getVersionString() {
        String coreVersions = this.versions;
        ApiClient client = this.store;
        Set<LibraryVersion> registered;
        // Locks the shared set while wrapping it. The unmodifiable wrapper is a read-only view,
        // not a copy.
        synchronized ((HashSet) client.libraryVersions) {
            registered = Collections.unmodifiableSet((HashSet) client.libraryVersions);
        }
        // When nothing is registered, the core string is returned as-is, with no trailing space.
        if (registered.isEmpty()) {
            return coreVersions;
        }
        StringBuilder append = new StringBuilder().append(coreVersions).append(' ');
        Set<LibraryVersion> current;
        // Takes the lock again to read the registered set, which is then joined after the core
        // versions and the separating space.
        synchronized ((HashSet) client.libraryVersions) {
            current = Collections.unmodifiableSet((HashSet) client.libraryVersions);
        }
        return append.append(joinVersions(current)).toString();
    }
}
