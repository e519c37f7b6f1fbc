/*
 * Wraps a ContactEntry list; getItems returns that live list, not a copy.
 */
package com.biz.dataManagement;

import java.util.ArrayList;

public class ItemHolder {

    ArrayList<ContactEntry> items = new ArrayList<>();

    public ArrayList<ContactEntry> getItems() {
        return this.items;
    }

}
