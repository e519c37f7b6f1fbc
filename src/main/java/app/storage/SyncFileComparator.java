/*
 * Orders pending files by the timestamp part of their names, the text between the first and second
 * ---, for pruneAndListFiles.
 */
package app.storage;

import java.io.File;
import java.util.Comparator;

final class SyncFileComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            return compareFiles((File)first, (File)second);
        }

        public int compareFiles(File _one, File _two) {

            String[] t1 = _one.getName().split("---");
            String[] t2 = _two.getName().split("---");
            // Names without --- sort first; timestamps compare as text, which matches numeric
            // order when digit counts are equal.
            if(t1.length<2){
                return t2.length<2 ? 0 : -1;
            }
            if(t2.length<2){
                return 1;
            }
            return t1[1].compareToIgnoreCase(t2[1]);
        }
    }
