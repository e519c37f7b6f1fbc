/*
 * Serializable description of one module: display texts such as name, label, caption, title and
 * icon, a type, image and link fields, counters and ordering, visibility switches and a list of
 * record items. Instances are built either empty and filled by setters, or with the five-argument
 * constructor that sets the key, url, path, order and items in one step. No method computes
 * anything; each getter returns what was last stored.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

public class BizModule implements Serializable {
    private String name;
    private String slug;
    private String code;
    private String label;
    private String icon;
    private String caption;
    private String title;
    /**
     * count has no initializer, so it reads 0 until setCount is called; name, slug, code and the
     * other text fields above it read null.
     */
    private int count;
    private String type;
    private String image;
    /**
     * ratio and order default to 0, and summary, description and hint to empty text, so these
     * getters never return null on a fresh instance.
     */
    private float ratio = 0;
    private int order = 0;
    private String summary = "";
    private String description = "";
    private String hint = "";
    /**
     * A new module starts visible, not selected and not hidden; visible and hidden are stored
     * separately, so setting one leaves the other unchanged.
     */
    private boolean visible = true;
    private boolean selected = false;

    private boolean hidden = false;

    /**
     * Starts as an empty list; both the five-argument constructor and setItems swap in the
     * caller's list reference without copying it.
     */
    private ArrayList<RecordItem> items = new ArrayList<>();

    private String key;
    private String url;
    private String path;

    /**
     * Field initializers run before this body, so items is first the empty list and then replaced;
     * passing null for items makes getItems return null. Fields not given as parameters keep their
     * defaults, for example visible stays true and count stays 0.
     */
    public BizModule(String key, String url, String path, int order, ArrayList<RecordItem> items) {
        this.key = key;
        this.order = order;
        this.items = items;
        this.url = url;
        this.path = path;
    }

    /**
     * Leaves key, url and path null and items as an empty list until setters are called.
     */
    public BizModule() {
    }

    public int getOrder() {
        return this.order;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }

    public void setOrder(int value) {
        this.order = value;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public String getKey() {
        return this.key;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getPath() {
        return this.path;
    }

    public String getImage() {
        return this.image;
    }

    public String getDescription() {
        return this.description;
    }

    public String getHint() {
        return this.hint;
    }

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public float getRatio() {
        return this.ratio;
    }

    public String getUrl() {
        return this.url;
    }

    public String getType() {
        return this.type;
    }

    public void setItems(ArrayList<RecordItem> items) {
        this.items = items;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Returns the live list, so changes made through the result affect this module.
     */
    public ArrayList<RecordItem> getItems() {
        return this.items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSlug() {
        return this.slug;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
