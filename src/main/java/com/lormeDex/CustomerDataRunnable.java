/*
 * When run, takes the customer_data array from the first element of rows in the stored JSON and
 * passes it to BizDataHelper.parseCustomers. Any failure, such as a missing key or an empty rows
 * array, is only printed.
 */
package com.lormeDex;

import app.forms.BizDataHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class CustomerDataRunnable implements Runnable {
    final CustomerListFragment2 owner;
    final JSONObject json;

    CustomerDataRunnable(CustomerListFragment2 owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject row = json.getJSONArray("rows").getJSONObject(0);
            JSONArray childNodes = row.getJSONArray("customer_data");
            BizDataHelper.parseCustomers(childNodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
