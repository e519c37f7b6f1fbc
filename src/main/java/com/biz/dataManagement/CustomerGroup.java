/*
 * Models a customer group with an id, name, description and selection flag, plus a customer list
 * that parseCustomers fills from a JSON array. Until parseCustomers runs, getCustomers returns
 * null; each later call replaces the whole list.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

import devTools.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerGroup implements Serializable {
    private String id="";

    private String name="";

    private String description = "";

    private boolean selected = false;

    private ArrayList<RecordItem> customers;

    public ArrayList<RecordItem> getCustomers() {
        return customers;
    }

    public CustomerGroup() {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a fresh list and assigns it only at the end; an element that lacks one of the keys,
     * or has a connected_to_group that is not a number, throws JSONException, is logged, and is
     * left out, so the result can be shorter than the input.
     */
    public void parseCustomers(JSONArray jCustomersArray) {
        ArrayList<RecordItem> customers = new ArrayList<>();

        for (int i=0 ; i < jCustomersArray.length(); i++) {
            RecordItem customer = new RecordItem();
            JSONObject jCustomerObject = null;
            try {
                jCustomerObject = (JSONObject) jCustomersArray.get(i);
                // Keys map onto RecordItem fields as written: cust_number to subtitle, cust_id to
                // title, cust_first_name to category, cust_email to image URL and cust_pic to
                // name; all of them except cust_number and cust_email pass through
                // AppUtils.decodeString.
                customer.setSubtitle(jCustomerObject.getString("cust_number"));
                customer.setTitle(AppUtils.decodeString(jCustomerObject.getString("cust_id")));
                customer.setCategory(AppUtils.decodeString(jCustomerObject.getString("cust_first_name")));
                customer.setImageUrl(jCustomerObject.getString("cust_email"));
                customer.setName(AppUtils.decodeString(jCustomerObject.getString("cust_pic")));
                // Only the integer 1 marks the customer as active; 0 or any other number gives
                // false.
                customer.setActive(jCustomerObject.getInt("connected_to_group") == 1);
                customers.add(customer);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        this.customers = customers;

    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
