/*
 * Serializable holder for one level item: header and description text, six big-info strings,
 * prices, media counts and links, parent and level numbers, external references, two integer flags
 * and selection state. Almost every member reads or writes one field. initSubImages fills the
 * sub-image map with eleven empty slots, and the nested jsonConvertor lets ObjectBox store a
 * JSONObject as its JSON text. Most string fields start as empty strings or "0", so their getters
 * return non-null values unless a setter stores null.
 */
package com.biz.dataManagement;

import io.objectbox.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PTBizLevelData implements Serializable, Cloneable{

    private int ld_index;
    private int ld_row_id = 0;
    private int ld_element_id;
    private int ld_biz_id;
    private int ld_mod_id;

    /**
     * Text fields start as empty strings, so callers can use them without a null check unless a
     * setter has passed null.
     */
    private String ld_sku = "";
    private String ld_icon = "";
    private String ld_header = "";
    private String ld_desc = "";
    private String ld_big_info = "";
    private String ld_big_info1 = "";
    private String ld_big_info2 = "";
    private String ld_big_info3 = "";
    private String ld_big_info4 = "";
    private String ld_big_info5 = "";
    private String ld_country = "";
    private String ld_score = "";
    private String ld_location = "";
    private String ld_date = "";
    /**
     * Prices are kept as text and default to "0" rather than an empty string; nothing here parses
     * them.
     */
    private String ld_price = "0";
    private String ld_old_price = "0";
    private String ld_currency = "";

    private String md_first_img = "";
    /**
     * Unlike the fields around it, md_pic has no default and stays null until setMdPic runs.
     */
    private String md_pic;

    private String md_link = "";

    /**
     * Media counts default to 0 and are stored as given; negative values are not rejected.
     */
    private int md_videos;
    private int md_photos;
    private int md_albums;
    private int md_folders;

    private String ld_type = "";

    private String ld_nextViewType = "";

    /**
     * Created empty with the object and never replaced. There is no setter, so callers fill it
     * through the reference getAttributesValuesArray returns.
     */
    private ArrayList<ValueObject> attributesValuesArray = new ArrayList<>();

    private int md_content = 0;
    /**
     * Level number and parent id are plain ints that default to 0; nothing here checks that the
     * parent exists.
     */
    private int ld_level_no;
    private int ld_parent;

    /**
     * A separate counter set by setAtributesCount; nothing here keeps it equal to the size of
     * attributesValuesArray.
     */
    private int atributesCount;
    private boolean inSub;
    /**
     * The only protected field, so subclasses and classes in this package can reach it without
     * setVisible or isVisible.
     */
    protected boolean visible;
    private String external_type = "";

    private int external_id = 0;
    private int external_sub_id = 0;

    private int ld_int1 = 0;
    private int ld_int2 = 0;
    private int ld_int3 = 0;

    private int ld_item_type;

    /**
     * Stored as given; nothing here derives it from other items.
     */
    private int ld_childCount;

    /**
     * Integer flags exposed through getFlagOne/setFlagOne and getFlagTwo/setFlagTwo. Any int is
     * accepted, not only 0 or 1.
     */
    private int bool1;
    private int bool2;

    private boolean selected = false;
    /**
     * toDelete and selected only record state; this class does nothing with them beyond the
     * accessors.
     */
    private boolean toDelete;

    /**
     * Null until initSubImages or setLdSubImages runs, so getLdSubImages can return null on a
     * fresh object.
     */
    private JSONObject ld_sub_images;

    /**
     * Review score is text that defaults to "0", like the prices.
     */
    private String md_review_score = "0";

    private String labelKey = "";
    /** A service card's duration "d:h:m", its row's bmt_duration. The level list reads reviewCount, which no row carries, so it stays 0. */
    private String duration = "0:0:0";
    private int reviewCount;

    public PTBizLevelData() {
    }

    public String getLdBigInfo5() {
        return ld_big_info5;
    }

    public int getLdBizId() {
        return ld_biz_id;
    }

    public int getLdChildCount() {
        return ld_childCount;
    }

    public String getLdCountry() {
        return ld_country;
    }

    public String getLdCurrency() {
        return ld_currency;
    }

    public String getLdDate() {
        return ld_date;
    }

    public String getLdDesc() {
        return ld_desc;
    }

    public int getLdElementId() {
        return ld_element_id;
    }

    public String getLdHeader() {
        return ld_header;
    }

    public String getLdIcon() {
        return ld_icon;
    }

    public int getLdIndex() {
        return ld_index;
    }

    public int getLdInt1() {
        return ld_int1;
    }

    public int getLdInt2() {
        return ld_int2;
    }

    public int getLdInt3() {
        return ld_int3;
    }

    public int getLdItemType() {
        return ld_item_type;
    }

    public int getLdLevelNo() {
        return ld_level_no;
    }

    public String getLdLocation() {
        return ld_location;
    }

    public int getLdModId() {
        return ld_mod_id;
    }

    public String getLdNextViewType() {
        return ld_nextViewType;
    }

    public String getLdOldPrice() {
        return ld_old_price;
    }

    public int getLdParent() {
        return ld_parent;
    }

    public String getLdPrice() {
        return ld_price;
    }

    public int getLdRowId() {
        return ld_row_id;
    }

    public void setInSub(boolean inSub) {
        this.inSub = inSub;
    }

    public String getLdScore() {
        return ld_score;
    }

    public void setExternalType(String external_type) {
        this.external_type = external_type;
    }

    public String getLdSku() {
        return ld_sku;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public JSONObject getLdSubImages() {
        return ld_sub_images;
    }

    public void setExternalId(int external_id) {
        this.external_id = external_id;
    }

    public String getLdType() {
        return ld_type;
    }

    public void setExternalSubId(int external_sub_id) {
        this.external_sub_id = external_sub_id;
    }

    public int getMdAlbums() {
        return md_albums;
    }

    public void setLdBigInfo2(String ld_big_info2) {
        this.ld_big_info2 = ld_big_info2;
    }

    public int getMdContent() {
        return md_content;
    }

    public void setLdBigInfo3(String ld_big_info3) {
        this.ld_big_info3 = ld_big_info3;
    }

    public String getMdFirstImg() {
        return md_first_img;
    }

    public void setLdElementId(int ld_element_id) {
        this.ld_element_id = ld_element_id;
    }

    public int getMdFolders() {
        return md_folders;
    }

    public void setLdBigInfo5(String ld_big_info5) {
        this.ld_big_info5 = ld_big_info5;
    }

    public String getMdLink() {
        return md_link;
    }

    public void setLdInt1(int ld_int1) {
        this.ld_int1 = ld_int1;
    }

    public int getMdPhotos() {
        return md_photos;
    }

    public void setLdInt2(int ld_int2) {
        this.ld_int2 = ld_int2;
    }

    public String getMdPic() {
        return md_pic;
    }

    public void setLdInt3(int ld_int3) {
        this.ld_int3 = ld_int3;
    }

    public String getMdReviewScore() {
        return md_review_score;
    }

    public void setLdItemType(int ld_item_type) {
        this.ld_item_type = ld_item_type;
    }

    public int getMdVideos() {
        return md_videos;
    }

    public void setLdLevelNo(int ld_level_no) {
        this.ld_level_no = ld_level_no;
    }

    public boolean isInSub() {
        return inSub;
    }

    public void setLdModId(int ld_mod_id) {
        this.ld_mod_id = ld_mod_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLdParent(int ld_parent) {
        this.ld_parent = ld_parent;
    }

    public boolean isToDelete() {
        return toDelete;
    }

    public int getExternalId() {
        return external_id;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getExternalSubId() {
        return external_sub_id;
    }

    /**
     * Builds a new JSON object with keys "1" through "11", each mapped to an empty string, and
     * replaces ld_sub_images with it, which discards any images set earlier. The assignment comes
     * after the catch, so if a put threw, the partly filled object would still be stored.
     */
    public void initSubImages(){
        JSONObject subImages = new JSONObject();
        try {
            subImages.put("1", "");
            subImages.put("2", "");
            subImages.put("3", "");
            subImages.put("4", "");
            subImages.put("5", "");
            subImages.put("6", "");
            subImages.put("7", "");
            subImages.put("8", "");
            subImages.put("9", "");
            subImages.put("10", "");
            subImages.put("11", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ld_sub_images = subImages;
    }
    public String getExternalType() {
        return external_type;
    }

    public void setMdFolders(int md_folders) {
        this.md_folders = md_folders;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public String getLdBigInfo() {
        return ld_big_info;
    }

    public String getLdBigInfo1() {
        return ld_big_info1;
    }

    public String getLdBigInfo2() {
        return ld_big_info2;
    }

    public void setMdPic(String md_pic) {
        this.md_pic = md_pic;
    }

    public void setMdReviewScore(String md_review_score) {
        this.md_review_score = md_review_score;
    }

    public int getAtributesCount() {
        return atributesCount;
    }

    /**
     * Writes bool1, the field getFlagOne returns.
     */
    public void setFlagOne(int bool1) {
        this.bool1 = bool1;
    }

    /**
     * Sets the protected visible field, which subclasses may also write directly.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLdBigInfo(String ld_big_info) {
        this.ld_big_info = ld_big_info;
    }

    public void setLdBigInfo1(String ld_big_info1) {
        this.ld_big_info1 = ld_big_info1;
    }

    public void setLdBizId(int ld_biz_id) {
        this.ld_biz_id = ld_biz_id;
    }

    public void setLdChildCount(int ld_childCount) {
        this.ld_childCount = ld_childCount;
    }

    public void setLdBigInfo4(String ld_big_info4) {
        this.ld_big_info4 = ld_big_info4;
    }

    public void setLdIndex(int ld_index) {
        this.ld_index = ld_index;
    }

    public void setLdCountry(String ld_country) {
        this.ld_country = ld_country;
    }

    public void setLdCurrency(String ld_currency) {
        this.ld_currency = ld_currency;
    }

    public void setLdDate(String ld_date) {
        this.ld_date = ld_date;
    }

    public void setLdDesc(String ld_desc) {
        this.ld_desc = ld_desc;
    }

    public void setLdHeader(String ld_header) {
        this.ld_header = ld_header;
    }

    public void setLdIcon(String ld_icon) {
        this.ld_icon = ld_icon;
    }

    public void setLdLocation(String ld_location) {
        this.ld_location = ld_location;
    }

    public void setLdRowId(int ld_row_id) {
        this.ld_row_id = ld_row_id;
    }

    public void setLdOldPrice(String ld_old_price) {
        this.ld_old_price = ld_old_price;
    }

    public void setMdContent(int md_content) {
        this.md_content = md_content;
    }

    public void setLdScore(String ld_score) {
        this.ld_score = ld_score;
    }

    public void setMdPhotos(int md_photos) {
        this.md_photos = md_photos;
    }

    public void setMdVideos(int md_videos) {
        this.md_videos = md_videos;
    }

    public void setMdFirstImg(String md_first_img) {
        this.md_first_img = md_first_img;
    }

    public void setMdLink(String md_link) {
        this.md_link = md_link;
    }

    public String getLdBigInfo3() {
        return ld_big_info3;
    }

    public String getLdBigInfo4() {
        return ld_big_info4;
    }

    public void setAtributesCount(int atributesCount) {
        this.atributesCount = atributesCount;
    }

    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
    }

    public void setFlagTwo(int bool2) {
        this.bool2 = bool2;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up in this object.
     */
    public ArrayList<ValueObject> getAttributesValuesArray() {
        return attributesValuesArray;
    }

    public int getFlagOne() {
        return bool1;
    }

    public int getFlagTwo() {
        return bool2;
    }

    public void setLdNextViewType(String ld_nextViewType) {
        this.ld_nextViewType = ld_nextViewType;
    }

    public void setMdAlbums(int md_albums) {
        this.md_albums = md_albums;
    }

    public void setLdPrice(String ld_price) {
        this.ld_price = ld_price;
    }

    public void setLdSku(String ld_sku) {
        this.ld_sku = ld_sku;
    }

    public void setLdType(String ld_type) {
        this.ld_type = ld_type;
    }

    /**
     * Accepts null, which undoes an earlier initSubImages.
     */
    public void setLdSubImages(JSONObject ld_sub_images) {
        this.ld_sub_images = ld_sub_images;
    }

    /**
     * Returns "0:0:0" until setDuration runs.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    /**
     * ObjectBox property converter that stores a JSONObject as its JSON text and parses that text
     * back when loading.
     */
    public static class jsonConvertor implements PropertyConverter<JSONObject, String> {

        @Override
        public JSONObject convertToEntityProperty(String databaseValue) {
            // Parse failures never reach ObjectBox. A JSONException or any other exception is
            // logged, and the method falls through to an empty object.
            try {

                // For example, the stored text {"1":"a"} loads as an object whose key "1" maps to
                // "a".
                return new JSONObject(databaseValue);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fallback for unreadable input, so a corrupt value loads as an empty object rather
            // than as null.
            return new JSONObject();

        }

        @Override
        public String convertToDatabaseValue(JSONObject entityProperty) {
            // Writes the object's compact JSON text, which convertToEntityProperty can parse back;
            // a null property throws NullPointerException here.
            return entityProperty.toString();
        }

    }
}
