/*
 * Orders RecordItems by amount, ignoring case through upper-casing, descending, so "b" precedes
 * "A". Text comparison puts "9" before "10".
 */
package com.biz.dataManagement;

import java.util.Comparator;

final class UpperNameDescComparator implements Comparator<RecordItem> {

    @Override
    public int compare(RecordItem o1, RecordItem o2) {
        String v1 = o1.getAmount().toUpperCase();
        String v2 = o2.getAmount().toUpperCase();
        return v2.compareTo(v1);
    }
}
