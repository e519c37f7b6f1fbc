/*
 * Holds one category as a serializable tree node with an int id, a name, a sort order, a selection
 * flag and a list of child categories; the children are Category objects too, so serializing a
 * root carries its whole subtree.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable{
    private int id = 0;
    private String name = "";
    private boolean selected;
    private int sortOrder = 0;
    /**
     * Starts as an empty list rather than null; getChildren returns this same list, so adding to
     * it changes the node, and setChildren replaces the reference without copying.
     */
    private ArrayList<Category> children = new ArrayList<>();

    public Category(){
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Category> children) {
        this.children = children;
    }
}
