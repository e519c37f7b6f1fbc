/*
 * Holds one set of booking settings. Most fields are plain text and flags set one at a time, and
 * two lists are built from server JSON. parseHours turns an array of day objects into Contact
 * entries that carry the start time, end time, day name, day number and active flag.
 * parseBookingTypes turns an array of type objects into EmployeeListData entries. Each parse
 * builds a new list and then replaces the field, so a second call discards the earlier result.
 * Until a parse or setHours runs, both list fields are null, while status starts at "0" and the
 * other strings start empty.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBBookingSettings implements Serializable {
    private String name = "";
    private String position = "";
    private String status = "0";
    private String code = "";
    private String description = "";
    private String label= "";
    private boolean open;
    private boolean enabled;
    /**
     * Stays null until parseHours or setHours runs; each Contact's fields hold schedule data in
     * the way parseHours maps them.
     */
    private ArrayList<Contact> hours;
    private ArrayList<EmployeeListData> bookingTypes;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public ArrayList<EmployeeListData> getBookingTypes() {
        return bookingTypes;
    }

    public ArrayList<Contact> getHours() {
        return hours;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOpen() {
        return open;
    }

    public String getLabel() {
        return label;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setHours(ArrayList<Contact> hours) {
        this.hours = hours;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Expects a non-null array whose elements are JSON objects. If an element is missing a key, or
     * bmt_id, bmt_size or bmt_capacity is not an integer, that element throws JSONException, which
     * is logged and the element left out, so the result can be shorter than the input.
     */
    public void parseBookingTypes(JSONArray data){
        ArrayList<EmployeeListData> w= new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject widgetData;
            EmployeeListData question = new EmployeeListData();
            try {
                widgetData = (JSONObject) data.get(i);
                question.setCount(widgetData.getInt("bmt_id"));
                question.setName(devTools.AppUtils.decodeString(widgetData.getString("bmt_name")));
                question.setSortKey(devTools.AppUtils.decodeString(widgetData.getString("bmt_desc")));
                question.setIndex(widgetData.getInt("bmt_size"));
                question.setTime(devTools.AppUtils.decodeString(widgetData.getString("bmt_duration")));
                // The mobile flag is compared without decoding and the active flag after decoding;
                // in both only the exact string "1" gives true, so "true" or " 1" give false.
                question.setPending(widgetData.getString("bmt_mobile_active").equals("1"));
                question.setStyle(widgetData.getInt("bmt_capacity"));
                question.setColor(devTools.AppUtils.decodeString(widgetData.getString("bmt_color")));
                question.setConnected(devTools.AppUtils.decodeString(widgetData.getString("active")).equals("1"));
                w.add(question);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The field is replaced only after the loop ends; an empty input array leaves an empty
        // list, not null.
        bookingTypes = w;
    }

    public void parseHours(JSONArray data){
        ArrayList<Contact> w = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            Contact c;
            JSONObject widgetData;

            c = new Contact();
            try {
                widgetData = (JSONObject) data.get(i);
               String startTime= devTools.AppUtils.decodeString(widgetData.getString("day_start_hour"));
                String endTime= devTools.AppUtils.decodeString(widgetData.getString("day_end_hour"));
                // Converts the 24-hour times to 12-hour display format when enabled
                if (AppConfig.JsonUtils.timeFormat.equals("1")) {
                    // For example, "14:30" parses as 14:30 and prints as "02:30 PM", and "00:05"
                    // prints as "12:05 AM"; Locale.ENGLISH keeps the AM/PM markers in English
                    // whatever the device locale.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                    // If either time fails to parse, the ParseException is caught below and the
                    // whole day is dropped, rather than kept with its raw times.
                    Date st = parseFormat.parse(startTime);
                    startTime = displayFormat.format(st);
                    Date ee = parseFormat.parse(endTime);
                    endTime = displayFormat.format(ee);
                }
                // The start time goes in phone and the end time in address, so code that reads
                // hours has to use this mapping.
                c.setPhone(startTime);
                c.setAddress(endTime);
                c.setEmail(devTools.AppUtils.decodeString(widgetData.getString("day_name")));
                c.setName(devTools.AppUtils.decodeString(widgetData.getString("day_no")));
                c.setNote(devTools.AppUtils.decodeString(widgetData.getString("day_is_active")));
                w.add(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hours = w;
    }
}
