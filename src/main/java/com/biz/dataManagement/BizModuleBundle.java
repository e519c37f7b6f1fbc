/*
 * Groups a list of modules with a status, label, ratio, duration text and count, extending
 * BaseItem and adding only plain setters and getters.
 */
package com.biz.dataManagement;

import java.util.ArrayList;

public class BizModuleBundle extends BaseItem {
    private String status;
    private String label;
    /**
     * setModules replaces this reference and getModules returns it directly, so caller and bundle
     * share one list.
     */
    private ArrayList<BizModule> modules = new ArrayList<>();

    /**
     * ratio starts at 0, duration at 0:0:0 and count at 10, while status and label start null.
     */
    private float ratio = 0;

    private String duration = "0:0:0";
    private int count = 10;

    public BizModuleBundle() {

    }

    public void setModules(ArrayList<BizModule> modules) {
        this.modules = modules;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return this.status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDuration() {
        return this.duration;
    }

    public int getCount() {
        return this.count;
    }

    public ArrayList<BizModule> getModules() {
        return this.modules;
    }

    public String getLabel() {
        return this.label;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
