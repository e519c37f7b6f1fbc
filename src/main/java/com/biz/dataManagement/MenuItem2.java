/*
 * Plain menu entry holding an id, name, description, enabled and visible flags, and a list of
 * AccountInfo children, each stored exactly as given. A new instance has id 0, both flags false
 * and null name, description and children, so the children list must be set before it is iterated.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem2 implements Serializable, Cloneable {

    private int id;
    private String name;
    private String description;
    private boolean enabled;
    private boolean visible;
    private ArrayList<AccountInfo> children;

    public MenuItem2() {
    }

    public ArrayList<AccountInfo> getChildren() {
        return this.children;
    }

    public void setChildren(ArrayList<AccountInfo> children) {
        this.children = children;
    }


    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
