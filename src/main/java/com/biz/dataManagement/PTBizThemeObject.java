/*
 * Holds one app theme's look-and-feel settings as an ObjectBox entity: font, colors, bar and
 * background types, two live-effect flags and a list of preview images. Every string setting
 * starts non-null, either empty or a hex color for the first five color slots.
 * PTBizThemeObjectCursor.put therefore writes each one unless a caller sets it to null. Most
 * settings have no setter and can only be filled by the full constructor. The name changes only
 * through that constructor or setNameFromOrigin, which derives it from the origin name.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;

@Entity
public class PTBizThemeObject {

    /**
     * Zero on an object from the no-argument constructor. PTBizThemeObjectCursor.put replaces it
     * with the id the store returns.
     */
    private long id;
    private String biz_theme_id = "";
    private String biz_theme_name = "";
    /**
     * Kept beside biz_theme_name. setNameFromOrigin fills both, but setNameOrigin changes only
     * this one, so the two can differ.
     */
    private String biz_theme_name_origin = "";
    private String biz_theme_transparent = "";
    private String biz_theme_font = "";
    private String biz_theme_font_color = "";
    private String biz_theme_head_color = "";
    private String biz_theme_feel = "";
    private String biz_theme_bckg_type = "";
    private String biz_theme_tabbar_type = "";
    private String biz_theme_shade_type = "";
    private String biz_theme_navbar_type = "";
    private String biz_theme_sidebar_type = "";
    private String biz_theme_magic_type = "";
    private String biz_theme_shadow_alpha = "";
    private String biz_theme_icon_type = "";
    /**
     * The first five colors default to #RRGGBB strings, so a theme with no colors set still has
     * values to write. color6 and color7 start empty.
     */
    private String biz_theme_color1 = "#f4f4f4";
    private String biz_theme_color2 = "#000000";
    private String biz_theme_color3 = "#2196f3";
    private String biz_theme_color4 = "#ffffff";
    private String biz_theme_color5 = "#e2f321";
    private String biz_theme_color6 = "";
    private String biz_theme_color7 = "";
    /**
     * Starts as an empty list, so it is never null on a new object. PTBizThemeObjectCursor.put has
     * no slot for it, so these images are not saved by that cursor.
     */
    private ArrayList<String> previewImages = new ArrayList<>();
    private boolean biz_theme_live_background = false;
    private boolean biz_theme_live_magic = false;

    /**
     * Leaves every field at its declared default: the strings are empty or the default colors, and
     * both live flags are false.
     */
    public PTBizThemeObject() {

    }

    public boolean isLiveMagic() {
        return biz_theme_live_magic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLiveMagic(boolean biz_theme_live_magic) {
        this.biz_theme_live_magic = biz_theme_live_magic;
    }

    public String getColor2() {
        return biz_theme_color2;
    }

    public String getColor3() {
        return biz_theme_color3;
    }

    public String getColor4() {
        return biz_theme_color4;
    }

    public void setFont(String biz_theme_font) {
        this.biz_theme_font = biz_theme_font;
    }

    public void setBizThemeId(String biz_theme_id) {
        this.biz_theme_id = biz_theme_id;
    }

    // Keeps the given name as the origin and stores the Android variant as the name.
    public void setNameFromOrigin(String nameFromOrigin) {
        setNameOrigin(nameFromOrigin);
        // For example, an origin of "Classic" gives the name "Classic/android". Passing null gives
        // "null/android", because String.format prints null as text.
        biz_theme_name = String.format("%s/android", nameFromOrigin);
    }

    public void setNameOrigin(String biz_theme_name_origin) {
        this.biz_theme_name_origin = biz_theme_name_origin;
    }

    public String getFont() {
        return biz_theme_font;
    }

    public String getFontColor() {
        return biz_theme_font_color;
    }

    public String getHeadColor() {
        return biz_theme_head_color;
    }

    public String getIconType() {
        return biz_theme_icon_type;
    }

    public String getBizThemeId() {
        return biz_theme_id;
    }

    public String getMagicType() {
        return biz_theme_magic_type;
    }

    public String getName() {
        return biz_theme_name;
    }

    public String getNameOrigin() {
        return biz_theme_name_origin;
    }

    public String getNavbarType() {
        return biz_theme_navbar_type;
    }

    public String getShadeType() {
        return biz_theme_shade_type;
    }

    public String getShadowAlpha() {
        return biz_theme_shadow_alpha;
    }

    public String getSidebarType() {
        return biz_theme_sidebar_type;
    }

    public String getTabbarType() {
        return biz_theme_tabbar_type;
    }

    public String getTransparent() {
        return biz_theme_transparent;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<String> getPreviewImages() {
        return previewImages;
    }

    public boolean isLiveBackground() {
        return biz_theme_live_background;
    }

    public void setLiveBackground(boolean biz_theme_live_background) {
        this.biz_theme_live_background = biz_theme_live_background;
    }

    public String getColor1() {
        return biz_theme_color1;
    }

    public void setColor3(String biz_theme_color3) {
        this.biz_theme_color3 = biz_theme_color3;
    }

    public void setColor4(String biz_theme_color4) {
        this.biz_theme_color4 = biz_theme_color4;
    }

    public void setColor5(String biz_theme_color5) {
        this.biz_theme_color5 = biz_theme_color5;
    }

    public String getColor5() {
        return biz_theme_color5;
    }

    public String getColor6() {
        return biz_theme_color6;
    }

    public String getFeel() {
        return biz_theme_feel;
    }

    /**
     * Stores the given reference as it is. Passing null replaces the default empty list.
     */
    public void setPreviewImages(ArrayList<String> previewImages) {
        this.previewImages = previewImages;
    }

    public void setColor2(String biz_theme_color2) {
        this.biz_theme_color2 = biz_theme_color2;
    }

    public String getColor7() {
        return biz_theme_color7;
    }

    public String getBackgroundType() {
        return biz_theme_bckg_type;
    }

    public void setColor1(String biz_theme_color1) {
        this.biz_theme_color1 = biz_theme_color1;
    }

    /**
     * Sets every field, including previewImages by reference. A null string passed here stays null
     * and is then skipped by the cursor's put, unlike the empty defaults of the no-argument
     * constructor.
     */
    public PTBizThemeObject(long id, String biz_theme_id, String biz_theme_name, String biz_theme_name_origin, String biz_theme_transparent, String biz_theme_font, String biz_theme_font_color, String biz_theme_head_color, String biz_theme_feel, String biz_theme_bckg_type, String biz_theme_tabbar_type, String biz_theme_shade_type, String biz_theme_navbar_type, String biz_theme_sidebar_type, String biz_theme_magic_type, String biz_theme_shadow_alpha, String biz_theme_icon_type, String biz_theme_color1, String biz_theme_color2, String biz_theme_color3, String biz_theme_color4, String biz_theme_color5, String biz_theme_color6, String biz_theme_color7, ArrayList<String> previewImages, boolean biz_theme_live_background, boolean biz_theme_live_magic) {
        this.id = id;
        this.biz_theme_id = biz_theme_id;
        this.biz_theme_name = biz_theme_name;
        this.biz_theme_name_origin = biz_theme_name_origin;
        this.biz_theme_transparent = biz_theme_transparent;
        this.biz_theme_font = biz_theme_font;
        this.biz_theme_font_color = biz_theme_font_color;
        this.biz_theme_head_color = biz_theme_head_color;
        this.biz_theme_feel = biz_theme_feel;
        this.biz_theme_bckg_type = biz_theme_bckg_type;
        this.biz_theme_tabbar_type = biz_theme_tabbar_type;
        this.biz_theme_shade_type = biz_theme_shade_type;
        this.biz_theme_navbar_type = biz_theme_navbar_type;
        this.biz_theme_sidebar_type = biz_theme_sidebar_type;
        this.biz_theme_magic_type = biz_theme_magic_type;
        this.biz_theme_shadow_alpha = biz_theme_shadow_alpha;
        this.biz_theme_icon_type = biz_theme_icon_type;
        this.biz_theme_color1 = biz_theme_color1;
        this.biz_theme_color2 = biz_theme_color2;
        this.biz_theme_color3 = biz_theme_color3;
        this.biz_theme_color4 = biz_theme_color4;
        this.biz_theme_color5 = biz_theme_color5;
        this.biz_theme_color6 = biz_theme_color6;
        this.biz_theme_color7 = biz_theme_color7;
        this.previewImages = previewImages;
        this.biz_theme_live_background = biz_theme_live_background;
        this.biz_theme_live_magic = biz_theme_live_magic;
    }
}
