/*
 * Holds a contact's address, phone, heading and a list of item maps. Only the address and the item
 * list can be read back; phone and heading have setters only.
 */
package com.biz.dataManagement;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactEntry
{
    private  String address;
    private  String phone;
    private String heading;
    /**
     * getItems returns this list itself, so callers fill it in place. It starts empty, and this
     * class never replaces it.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

    public void setHeading(String heading)
    {
       this.heading = heading;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address)
    {
       this.address = address;
    }
    public ArrayList<HashMap<String, Object>> getItems()
    {
        return items;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
