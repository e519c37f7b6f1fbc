/*
 * Orders RecordItems by startDate text, descending, so "3" sorts before "20". A null startDate
 * throws NullPointerException.
 */
package com.biz.dataManagement;

import java.util.Comparator;

final class KeyDescComparator implements Comparator<RecordItem> {

    @Override
    public int compare(RecordItem o1, RecordItem o2) {
        String v1 = o1.getStartDate();
        String v2 = o2.getStartDate();
        return v2.compareTo(v1);
    }
}
