/*
 * Builds a list of BBUtilsObject entries from the visible settings, storing the map on the
 * fragment as objectMap and adding the values for keys "0" to size-1 in that order.
 */
package com.jaltaTix;

import com.biz.dataManagement.BBUtilsObject;
import com.biz.dataManagement.BizDataManager;

import java.util.ArrayList;

class BizUtilsList extends ArrayList<BBUtilsObject> {
    
    final PackMenuFragment fragment;
    
    BizUtilsList(final PackMenuFragment fragment) {
        this.fragment = fragment;
        this.fragment.objectMap = BizDataManager.getVisibleSettings(this.fragment.activity);
        for (int size = this.fragment.objectMap.size(), i = 0; i < size; ++i) {
            this.add((BBUtilsObject)this.fragment.objectMap.get(String.valueOf(i)));
        }
    }
}
