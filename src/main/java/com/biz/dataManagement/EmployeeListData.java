/*
 * Holds one named group entry for a list screen: display values such as name, avatar URL, sort
 * key, a "0:0:0" time and a hex color, three status flags, and a list of BBBookingSettings decoded
 * from a JSON array by parseEmployees. Apart from parseEmployees, each method reads or writes one
 * field.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

import devTools.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeListData implements Serializable{

    private String name = "";
    private String avatarUrl;
    private String sortKey = "";
    private String time = "0:0:0";
    private String color = "#1875d2";
    /**
     * Stays null until parseEmployees runs; after that it refers to the list that call built.
     */
    private ArrayList<BBBookingSettings> employees;
    private boolean connected;
    private boolean active;
    private boolean pending;
    private int style = 0;
    private int count = 0;
    private int index = 0;

    /**
     * Builds a fresh list with one BBBookingSettings per array element and swaps it in only after
     * the loop. An element missing any of the eight keys throws JSONException, which is logged;
     * that element is dropped and the rest are kept. An empty array gives an empty list, and a
     * null array throws before any field changes.
     */
    public void parseEmployees(JSONArray employes){
        ArrayList<BBBookingSettings> employees = new ArrayList<>();
        for(int i = 0; i < employes.length(); i++){
            BBBookingSettings employee = new BBBookingSettings();
            try {
                // The cast sits outside the JSONException handling, so a non-object element throws
                // ClassCastException out of the method and the field keeps its old list.
                JSONObject rawEmployee = (JSONObject) employes.get(i);

                employee.setStatus(rawEmployee.getString("be_id"));
                employee.setName(AppUtils.decodeString(rawEmployee.getString("be_name")));
                employee.setCode(AppUtils.decodeString(rawEmployee.getString("be_pic")));
                employee.setLabel(AppUtils.decodeString(rawEmployee.getString("be_mail")));
                employee.setPosition(AppUtils.decodeString(rawEmployee.getString("be_job")));
                // be_active is compared without decoding and is true only for the exact text "1";
                // connected_to_service below is decoded before its comparison.
                employee.setEnabled(rawEmployee.getString("be_active").equals("1"));
                employee.setDescription(AppUtils.decodeString(rawEmployee.getString("be_phone")));
                employee.setOpen(AppUtils.decodeString(rawEmployee.getString("connected_to_service")).equals("1"));
                employees.add(employee);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.employees = employees;
    }

    public void setPending(boolean pending){
        this.pending = pending;
    }

    public void setConnected(boolean connected){
        this.connected = connected;
    }

    public int getCount(){return count;}

    public void setName(String name){
        this.name = name;
    }

    public void setAvatarUrl(String avatarUrl){
        this.avatarUrl = avatarUrl;
    }

    public String getName(){
        return name;
    }

    public ArrayList<BBBookingSettings> getEmployees(){
        return employees;
    }

    public String getAvatarUrl(){
        return avatarUrl;
    }

    public boolean isActive(){
        return active;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isConnected(){
        return connected;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setSortKey(String sortKey){
        this.sortKey = sortKey;
    }

    public void setTime(String time){
        this.time = time;
    }

    public String getSortKey(){
        return sortKey;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setColor(String color){
        this.color = color;
    }

    public String getTime(){
        return time;
    }

    public void setActive(boolean active){
        this.active = active;
    }

    public String getColor(){
        return color;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
