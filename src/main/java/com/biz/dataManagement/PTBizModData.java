/*
 * Holds one business module's settings as an ObjectBox entity that is also Java Serializable.
 * PTBizModDataCursor.put reads its getters to write each stored field, then calls setId with the
 * id the store returns. The fourteen-argument constructor covers exactly the fields that put
 * writes. fromUtilsMenu, handler and description are outside both.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class PTBizModData implements Serializable {

    /**
     * Starts at zero from the no-argument constructor. PTBizModDataCursor.put passes it to the
     * store and overwrites it with the id the store returns.
     */
    private long id;
    private int row_id = 0;
    /**
     * The module strings from here to biz_mod_tmpl_back start as null. PTBizModDataCursor.put
     * gives a null string property id 0, so that value is left out of the write.
     */
    private String biz_mod_id;
    private String biz_mod_name;
    private String biz_mod_mobile_name;
    private String biz_mod_pic;
    /**
     * Has no setter, so only the full constructor sets it. Otherwise it stays null and the cursor
     * does not write it.
     */
    private String biz_mod_tmpl_back;
    private boolean includesStructure;
    private boolean active;
    /**
     * Starts as an empty string rather than null, so the cursor writes it even when setViewType is
     * never called.
     */
    private String viewType = "";
    /**
     * Kept as text with default "1". Like defaultImage below, it has no setter, so only the full
     * constructor can change either one.
     */
    private String level = "1";
    private int defaultImage = 0x1;
    private boolean hasReviews = false;
    private int biz_mod_instance_id;
    /** Set by the side menu for the modules it opens; nothing reads them back. */
    private boolean fromUtilsMenu;
    /**
     * The full constructor does not take handler or description, and PTBizModDataCursor.put does
     * not write them. They exist only on the object in memory and in its Java serialized form.
     */
    private String handler;
    private String description;

    public PTBizModData() {

    }

    public void setFromUtilsMenu(boolean fromUtilsMenu) {
        this.fromUtilsMenu = fromUtilsMenu;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBizModMobileName() {
        return biz_mod_mobile_name;
    }

    public String getBizModName() {
        return biz_mod_name;
    }

    public void setBizModPic(String biz_mod_pic) {
        this.biz_mod_pic = biz_mod_pic;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getBizModPic() {
        return biz_mod_pic;
    }

    public String getBizModTmplBack() {
        return biz_mod_tmpl_back;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public String getLevel() {
        return level;
    }

    public int getRowId() {
        return row_id;
    }

    public String getViewType() {
        return viewType;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isHasReviews() {
        return hasReviews;
    }

    public boolean isIncludesStructure() {
        return includesStructure;
    }

    public void setBizModInstanceId(int biz_mod_instance_id) {
        this.biz_mod_instance_id = biz_mod_instance_id;
    }

    public void setHasReviews(boolean hasReviews) {
        this.hasReviews = hasReviews;
    }

    public void setBizModMobileName(String biz_mod_mobile_name) {
        this.biz_mod_mobile_name = biz_mod_mobile_name;
    }

    public void setBizModName(String biz_mod_name) {
        this.biz_mod_name = biz_mod_name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRowId(int row_id) {
        this.row_id = row_id;
    }

    public int getBizModInstanceId() {
        return biz_mod_instance_id;
    }

    public long getId() {
        return id;
    }

    public void setIncludesStructure(boolean includesStructure) {
        this.includesStructure = includesStructure;
    }

    public String getBizModId() {
        return biz_mod_id;
    }

    public void setBizModId(String biz_mod_id) {
        this.biz_mod_id = biz_mod_id;
    }

    /**
     * Sets every field the cursor writes, id included, in one call. The fields it leaves out keep
     * their defaults: fromUtilsMenu is false, and handler and description are null.
     */
    public PTBizModData(long id, int row_id, String biz_mod_id, String biz_mod_name, String biz_mod_mobile_name, String biz_mod_pic, String biz_mod_tmpl_back, boolean includesStructure, boolean active, String viewType, String level, int defaultImage, boolean hasReviews, int biz_mod_instance_id) {
        this.id = id;
        this.row_id = row_id;
        this.biz_mod_id = biz_mod_id;
        this.biz_mod_name = biz_mod_name;
        this.biz_mod_mobile_name = biz_mod_mobile_name;
        this.biz_mod_pic = biz_mod_pic;
        this.biz_mod_tmpl_back = biz_mod_tmpl_back;
        this.includesStructure = includesStructure;
        this.active = active;
        this.viewType = viewType;
        this.level = level;
        this.defaultImage = defaultImage;
        this.hasReviews = hasReviews;
        this.biz_mod_instance_id = biz_mod_instance_id;
    }
}
