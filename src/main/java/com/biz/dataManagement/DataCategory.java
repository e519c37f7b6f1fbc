/*
 * Holds a category, made of an int id, a name and a type, with a ValueObject list parsed from
 * JSON. Fields start as 0, empty strings and an empty list rather than null.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

import devTools.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCategory implements Serializable {

    private int id = 0;
    private String type = "";
    private String name = "";
    private ArrayList<ValueObject> values = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Assigns a new list instead of emptying the old one, so a list obtained earlier from
     * getValues keeps its entries.
     */
    public void clearValues() {
        values = new ArrayList<>();
    }

    public ArrayList<ValueObject> getValues() {
        return this.values;
    }

    /**
     * Each object needs an int id plus name and data strings; one missing any of them is printed
     * and skipped, and the finished list replaces values.
     */
    public void parseValues(JSONArray values) {
        ArrayList<ValueObject> list = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            ValueObject x = new ValueObject();

            try {
                JSONObject c = (JSONObject) values.get(i);

                //for data structure - id, name, data
                x.setValId(c.getInt("id"));
                x.setValName(AppUtils.decodeString(c.getString("name")));
                x.setValData(AppUtils.decodeString(c.getString("data")));

                list.add(x);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.values = list;
    }

}
