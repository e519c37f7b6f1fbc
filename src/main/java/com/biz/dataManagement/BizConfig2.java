/*
 * Serializable settings record holding a version, name, code, limit, enabled and flagged switches,
 * a tag, a scale, a duration text, contact fields and three lists of modules, extras and rules.
 * Every field starts with a non-null default, so a fresh instance can be read without null checks.
 * Setters overwrite fields and getters hand back the stored values directly, with nothing computed
 * or checked between them.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

public class BizConfig2 implements Serializable {
    /**
     * The defaults here are what a reader gets for any field never set: version text 0, empty name
     * and code, limit 10, enabled true, empty tag and scale 0.
     */
    private String version = "0";
    private String name = "";
    private String code = "";
    private int limit = 10;
    private boolean enabled = true;
    private String tag = "";
    private float scale = 0;
    /**
     * Duration is kept as colon-separated text, not a number; nothing here parses or checks its
     * form, so any string passed to setDuration is stored and returned as is.
     */
    private String duration = "0:0:0";

    /**
     * Contact fields start as empty text rather than null; a setter given null stores null, so the
     * non-null default only holds until then.
     */
    private String address = "";
    private String phone = "";
    private String email = "";
    private String website = "";
    private String note = "";

    /**
     * The three lists start empty and non-null; setModules, setExtras and setRules store the
     * caller's list reference without copying, so later changes made through either reference are
     * seen by both.
     */
    private ArrayList<BizModule> modules = new ArrayList<>();
    private ArrayList<BBBookingSettings> extras = new ArrayList<>();
    private ArrayList<EmployeeListData> rules = new ArrayList<>();

    /**
     * Starts false and changes only through setFlagged.
     */
    private boolean flagged = false;

    public BizConfig2() {
    }

    public void setModules(ArrayList<BizModule> modules) {
        this.modules = modules;
    }

    public void setExtras(ArrayList<BBBookingSettings> extras) {
        this.extras = extras;
    }

    public void setRules(ArrayList<EmployeeListData> rules) {
        this.rules = rules;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * configuration; the same holds for getExtras and getRules.
     */
    public ArrayList<BizModule> getModules() {
        return this.modules;
    }

    public String getAddress() {
        return this.address;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getEmail() {
        return this.email;
    }

    public String getNote() {
        return this.note;
    }

    public ArrayList<BBBookingSettings> getExtras() {
        return this.extras;
    }

    public String getVersion() {
        return this.version;
    }

    public String getTag() {
        return this.tag;
    }

    public float getScale() {
        return this.scale;
    }

    public ArrayList<EmployeeListData> getRules() {
        return this.rules;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public String getCode() {
        return this.code;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;
    }

    public String getName() {
        return this.name;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
