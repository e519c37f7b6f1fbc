/*
 * Carries the settings for one display item: its type, key, value and text, layout numbers such as
 * width, height, span, weight, ratio and order, visibility and required or selected flags, and
 * attached lists of sub items and options, a schedule and a detail record. It has no logic beyond
 * getters and setters; callers fill it and read it back. It can be serialized, and any live
 * ImageView it points to is left out of that.
 */
package com.biz.dataManagement;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class BBViewItem implements Serializable {
    private boolean required;
    /**
     * selected, key "0", order 0 and text "" have set starting values; the other strings start
     * null, and the numbers and remaining flags start at zero or false.
     */
    private boolean selected = false;
    private String key = "0";
    private String type;
    private String value;
    private String title;
    private int width;
    private int height;
    private String caption;
    private int span;
    private int order = 0;
    private float weight;
    private float ratio;
    private String hint;
    private String text = "";
    private boolean visible;
    /**
     * Both lists start empty, but their setters accept any list, including null, and the getters
     * return the held list itself, so a caller's changes show up here.
     */
    private ArrayList<AccountInfo> subItems = new ArrayList<>();
    private ArrayList<BizRecord> options = new ArrayList<>();
    /**
     * Serializing an item also writes these lists and the schedule and detail objects, so
     * AccountInfo, BizRecord and Contact need to be serializable or writeObject fails.
     */
    private Contact schedule;
    private BizRecord detail;
    /**
     * Transient because ImageView is not Serializable; it is skipped when the item is written and
     * is null on any deserialized copy, so it must be set again before use.
     */
    private transient ImageView imageView;

    public boolean isRequired() {
        return required;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDetail(BizRecord detail) {
        this.detail = detail;
    }
    public BizRecord getDetail() {
        return detail;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrder() {
        return order;
    }

    public String getCaption() {
        return caption;
    }

    public int getSpan() {
        return span;
    }

    public Contact getSchedule() {
        return schedule;
    }

    public String getHint() {
        return hint;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public float getWeight() {
        return weight;
    }

    public float getRatio() {
        return ratio;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    public ArrayList<AccountInfo> getSubItems() {
        return subItems;
    }

    public void setOptions(ArrayList<BizRecord> options) {
        this.options = options;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public void setSubItems(ArrayList<AccountInfo> subItems) {
        this.subItems = subItems;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public ArrayList<BizRecord> getOptions() {
        return options;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSchedule(Contact schedule) {
        this.schedule = schedule;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
