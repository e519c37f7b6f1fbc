/*
 * Accepts file names that begin with the given prefix, case-sensitively; readAndDeleteByPrefix
 * uses it to pick files out of the storage folder.
 */
package app.storage;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFileFilter implements FilenameFilter {
        final String prefix;

        PrefixFileFilter(String _prefix) {
            prefix = _prefix;
        }

        @Override
        public boolean accept(File dir, String name) {
            if (name.startsWith(prefix)) {
                return true;
            }
            return false;
        }
    }
