/*
 * Carries one configuration record for a business screen: many plain string, number and flag
 * properties set one at a time, plus lists that the parse methods build from JSON arrays. Each
 * parse method walks its array, reads fixed keys from every object, and replaces the whole list;
 * an object missing a key is printed and dropped while the others are kept. Most parse methods
 * pass strings through AppUtils.decodeString, while parseBizMods strips backslash-apostrophe pairs
 * instead. A few setters derive other state (setShareText fills fullUrl, setRowCount fills
 * visible, setPageName renames one page), and copyDayHours and findBizMod read lists that must
 * already be filled.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import AppConfig.JsonUtils;
import devTools.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizConfig implements Serializable, Cloneable {

    private int index = 0;
    private String lang;
    private String label;
    private String pageName;
    private String pageUrl;
    private String iconColor;
    private String sku;
    private String tagLine;
    private String hint;
    private String fullUrl;
    /**
     * Selection starts off with selectedId "0", a string rather than null; setSelected and
     * setSelectedId change the two separately and neither updates the other.
     */
    private boolean selected = false;
    private String selectedId = "0";
    private ArrayList<NameTriple> platformRecords;
    private ArrayList<LabelSet> dateRecords;
    private String csds;
    private String buildNumber;
    private ArrayList<KeyValue> cityRecords;
    private String note;
    private String rank;
    private ArrayList<TitleBody> modRecords;
    /**
     * No setter writes this field directly; setRowCount derives it, so it stays false until a
     * nonzero count is set.
     */
    private boolean visible = false;
    private ArrayList<Contact> dayHours;
    private int rowCount = 0;
    /**
     * Starts as an empty string, unlike most string fields here, which start as null.
     */
    private String imgInstruction = "";

    private String tag;
    private String response;
    private String summary;
    private String description;
    private String website;
    private String email;
    private String shareText;
    private String shareSubject;
    private String type;
    private String label_text;
    private String label_color;
    private String displayName;
    private String authorDisplayName;
    private String author;
    private String authorImageName;
    private String platform;
    private String timestamp;
    private String startDate;
    private String thumbnail;
    private String rangeOfEntries;

    private String item_id_arr;
    private String quantity_arr;
    private String status;
    private String regionId;
    private String sortOrder;
    private String xSubject;
    private String xSubject2;

    private String wishTag;
    private String code;
    private String extraInfo;

    private int level = 0;

    private int mode = 0;

    private String name;

    private String contact_number;

    private String activity_title;

    private String code2;


    public void setItem_id_arr(String item_id_arr) {
        this.item_id_arr = item_id_arr;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this config;
     * it is null until parsePlatformRecords runs.
     */
    public ArrayList<NameTriple> getPlatformRecords() {
        return this.platformRecords;
    }

    /**
     * Builds a new list and swaps it in when the loop ends, so earlier records are replaced, never
     * merged. An object missing xAxis, Android or iOS makes getString throw JSONException, which
     * is printed and skips only that entry; the decoded values land in first, middle and last in
     * that order.
     */
    public void parsePlatformRecords(JSONArray array) {
        ArrayList<NameTriple> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            NameTriple record = new NameTriple();
            try {
                JSONObject object = (JSONObject) array.get(i);
                record.setFirst(AppUtils.decodeString(object.getString("xAxis")));
                record.setMiddle(AppUtils.decodeString(object.getString("Android")));
                record.setLast(AppUtils.decodeString(object.getString("iOS")));
                // Reached only after all three reads succeed, so a half-filled record never enters
                // the list.
                list.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With an empty array the field becomes an empty list, not null, and the previous list
        // object is left unchanged for anyone still holding it.
        this.platformRecords = list;
    }

    public ArrayList<LabelSet> getDateRecords() {
        return this.dateRecords;
    }

    /**
     * Follows the same replace-and-skip pattern with five keys, and the mapping is not by name:
     * dDate fills code, Android title, iOS subtitle, monthNo description and yearNo iconUrl, all
     * decoded.
     */
    public void parseDateRecords(JSONArray array) {
        ArrayList<LabelSet> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            LabelSet record = new LabelSet();
            try {
                JSONObject object = (JSONObject) array.get(i);
                record.setCode(AppUtils.decodeString(object.getString("dDate")));
                record.setTitle(AppUtils.decodeString(object.getString("Android")));
                record.setSubtitle(AppUtils.decodeString(object.getString("iOS")));
                record.setDescription(AppUtils.decodeString(object.getString("monthNo")));
                record.setIconUrl(AppUtils.decodeString(object.getString("yearNo")));
                list.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.dateRecords = list;
    }

    public ArrayList<TitleBody> getModRecords() {
        return this.modRecords;
    }

    /**
     * mod_name becomes the title and vol the body, both decoded; an object lacking either key is
     * printed and skipped, and the new list replaces modRecords.
     */
    public void parseModRecords(JSONArray array) {
        ArrayList<TitleBody> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            TitleBody record = new TitleBody();
            try {
                JSONObject object = (JSONObject) array.get(i);
                record.setTitle(AppUtils.decodeString(object.getString("mod_name")));
                record.setBody(AppUtils.decodeString(object.getString("vol")));
                list.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.modRecords = list;
    }

    /**
     * Returns the live dayHours list, which stays null until parseDayHours has run.
     */
    public ArrayList<Contact> getDayHourList() {
        return this.dayHours;
    }

    /**
     * Replaces dayHours. Times are converted from "HH:mm" only when JsonUtils.timeFormat is "1";
     * otherwise they are stored as decoded.
     */
    public void parseDayHours(JSONArray array) {
        // Each Contact is used as a day-hours row: phone holds the start time, address the end
        // time, email the day name, name the day number and note the active flag, all as strings.
        ArrayList<Contact> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Contact dayHour = new Contact();
            try {
                JSONObject object = (JSONObject) array.get(i);
                // Both times are decoded first so the optional HH:mm parse below works on the
                // plain text.
                String startHour = AppUtils.decodeString(object.getString("day_start_hour"));
                String endHour = AppUtils.decodeString(object.getString("day_end_hour"));
                // convert the 24-hour times to 12-hour format
                if (JsonUtils.timeFormat.equals("1")) {
                    // Parsed with the 24-hour pattern and printed with the 12-hour one: "14:30"
                    // becomes "02:30 PM" and "09:05" becomes "09:05 AM"; Locale.ENGLISH fixes the
                    // AM/PM text whatever the device language.
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                    // Text that SimpleDateFormat cannot parse throws ParseException here, before
                    // any setter runs, so that day is dropped instead of being stored in its
                    // unconverted form.
                    startHour = format.format(format1.parse(startHour));
                    endHour = format.format(format1.parse(endHour));
                }
                dayHour.setPhone(startHour);
                dayHour.setAddress(endHour);
                dayHour.setEmail(AppUtils.decodeString(object.getString("day_name")));
                dayHour.setName(AppUtils.decodeString(object.getString("day_no")));
                dayHour.setNote(AppUtils.decodeString(object.getString("day_is_active")));
                list.add(dayHour);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dayHours = list;
    }

    /**
     * False for a new instance, and afterwards reflects the most recent setRowCount call.
     */
    public boolean isVisible() {
        return this.visible;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIconColor() {
        return this.iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getSku() {
        return this.sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTagLine() {
        return this.tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSelectedId() {
        return this.selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public ArrayList<KeyValue> getCityRecords() {
        return this.cityRecords;
    }

    /**
     * city_name becomes the key and vol the value, both decoded; an object lacking either is
     * printed and skipped, and the new list replaces cityRecords.
     */
    public void parseCityRecords(JSONArray array) {
        ArrayList<KeyValue> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            KeyValue record = new KeyValue();
            try {
                JSONObject object = (JSONObject) array.get(i);
                record.setKey(AppUtils.decodeString(object.getString("city_name")));
                record.setValue(AppUtils.decodeString(object.getString("vol")));
                list.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.cityRecords = list;
    }

    public String getRank() {
        return this.rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


    /**
     * Null until parseBizMods or setBizMods stores a list; findBizMod depends on this being
     * non-null.
     */
    public ArrayList<PTBizModData> getBizMods() {
        return this.bizMods;
    }

    public void setBizMods(ArrayList<PTBizModData> bizMods) {
        this.bizMods = bizMods;
    }

    /**
     * Reads raw strings with no AppUtils.decodeString step, unlike the other parse methods. row_id
     * and biz_mod_active are read with getInt, so each must be a JSON number or a numeric string;
     * otherwise getInt throws and that module is skipped. As elsewhere, the finished list replaces
     * bizMods.
     */
    public void parseBizMods(JSONArray array) {
        ArrayList<PTBizModData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            PTBizModData data = new PTBizModData();
            try {
                JSONObject object = (JSONObject) array.get(i);
                data.setRowId(object.getInt("row_id"));
                data.setBizModId(object.getString("biz_mod_mod_id"));
                // The pattern matches a literal backslash followed by an apostrophe and removes
                // the pair, so the text Joe\'s Cafe becomes Joes Cafe; an apostrophe with no
                // backslash before it is left in place.
                data.setBizModName(object.getString("biz_mod_mod_name").replaceAll("\\\\'", ""));
                data.setBizModMobileName(object.getString("biz_mod_mobile_name").replaceAll("\\\\'", ""));
                data.setBizModPic(object.getString("biz_mod_mod_pic"));
                // Only the value 1 marks the module active; 0, 2 and -1 all give false.
                data.setActive(object.getInt("biz_mod_active") == 1);
                list.add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.bizMods = list;
    }

    private ArrayList<PTBizModData> bizMods;

    /**
     * Leaves every field at its declared default: null for most strings and for the lists, 0 for
     * counts, false for flags except defaultEnabled, and the preset hex colours.
     */
    public BizConfig() {
    }

    public boolean isPremium() {
        return this.premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    private boolean premium;

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private boolean active;

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel_text() {
        return this.label_text;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    public String getLabel_color() {
        return this.label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getShareText() {
        return shareText;
    }

    /**
     * Calls setFullUrl with the same value before storing it, so right after this call fullUrl is
     * shareText plus "/android": a shareText of "abc" gives "abc/android". A later setFullUrl call
     * changes fullUrl alone and leaves shareText as it was.
     */
    public void setShareText(String shareText) {
        //auto-set related property(ies)
        this.setFullUrl(shareText);

        this.shareText = shareText;
    }


    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getphone() {
        return this.phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public String getCsds() {
        return this.csds;
    }

    public void setCsds(String csds) {
        this.csds = csds;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShareSubject() {
        return this.shareSubject;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public String getAuthorDisplayName() {
        return this.authorDisplayName;
    }

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorImageName() {
        return this.authorImageName;
    }

    public void setAuthorImageName(String authorImageName) {
        this.authorImageName = authorImageName;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    private String phone;

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;

    public String getPageName() {
        return this.pageName;
    }

    /**
     * equals is called on the argument, so a null pageName throws NullPointerException; every
     * value other than "Add_Event", such as "Gallery", is stored unchanged.
     */
    public void setPageName(String pageName) {
        // "Add_Event" is shown as the calendar page
        this.pageName = pageName.equals("Add_Event") ? "Calendar" : pageName;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setQuantity_arr(String quantity_arr) {
        this.quantity_arr = quantity_arr;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getxSubject() {
        return this.xSubject;
    }

    public void setxSubject(String xSubject) {
        this.xSubject = xSubject;
    }

    public String getxSubject2() {
        return this.xSubject2;
    }

    public void setxSubject2(String xSubject2) {
        this.xSubject2 = xSubject2;
    }

    public String getWishTag() {
        return this.wishTag;
    }

    public void setWishTag(String wishTag) {
        this.wishTag = wishTag;
    }

    /**
     * visible is recomputed on every call from the new count: 0 gives false, while 5 or -1 give
     * true, since only zero counts as no rows.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;

        this.visible = (this.rowCount != 0);
    }

    /**
     * Builds a new list, so adding to or removing from the result leaves dayHours as it was; each
     * element is a new Contact made by passing the matching entry to the Contact(Contact)
     * constructor. dayHours must have been filled by parseDayHours first, because size() is called
     * on it directly and a null list throws.
     */
    public ArrayList<Contact> copyDayHours() {
        ArrayList<Contact> list = new ArrayList<>();
        int n = this.dayHours.size();
        for (int i = 0; i < n; i++) {
            Contact x = new Contact(this.dayHours.get(i));
            list.add(x);
        }
        return list;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Like the other colour fields below, holds a hex string with a preset value, so its getter
     * returns the preset until a setter replaces it.
     */
    private String textColor = "#4d4d4d";

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    private String backgroundColor = "#f9f9f9";

    public String getAccentColor() {
        return this.accentColor;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    private String accentColor = "#2196f3";

    public String getHeaderTextColor() {
        return this.headerTextColor;
    }

    public void setHeaderTextColor(String headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    private String headerTextColor = "#ffffff";

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    private String highlightColor = "#fad317";

    public String getBuildNumber() {
        return this.buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getRangeOfEntries() {
        return this.rangeOfEntries;
    }

    public void setRangeOfEntries(String rangeOfEntries) {
        this.rangeOfEntries = rangeOfEntries;
    }


    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    private String deepLink;

    public String getBgImageUrl() {
        return this.bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    private String bgImageUrl;

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private String linkUrl;

    public String getImgInstruction() {
        return this.imgInstruction;
    }

    public void setImgInstruction(String imgInstruction) {
        this.imgInstruction = imgInstruction;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String path;

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    private String localPath;

    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    /**
     * Checks every module without stopping early, so when several share the id the last match is
     * returned. When none matches the result is a new PTBizModData rather than null, so callers
     * get an object either way. bizMods must be non-null, and each module's id must be non-null
     * because equals is called on it.
     */
    public PTBizModData findBizMod(String sought) {
        PTBizModData selBizMod = new PTBizModData();
        for (PTBizModData modData : this.getBizMods()) {
            if (modData.getBizModId().equals(sought)) {
                selBizMod = modData;
            }
        }

        return selBizMod;
    }

    /**
     * Object.clone makes a shallow copy: scalar and string fields are copied, but the clone shares
     * the same ArrayList objects, such as dayHours and bizMods, with the original. It stays
     * protected, so only this package and subclasses can call it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Joins the argument and the fixed platform segment with a slash: "base" becomes
     * "base/android". String.format prints a null argument as the text null, giving
     * "null/android".
     */
    public void setFullUrl(String url_default) {
        String jsonPlatform = "android";
        String fullUrl = String.format("%s/%s", url_default, jsonPlatform);
        this.fullUrl = fullUrl;
    }

    public String getFullUrl() {
        return this.fullUrl;
    }

    // Settings read and written by the admin screens (plan, payment card, profile, layout).
    private String bizFirstId;
    private String bizLayout;
    private String bizNumMod;
    private String bundleName;
    private String caption;
    private String cardCvv;
    private String lang2;
    private String lastFourDigits;
    private String lastSyncTime;
    private String layoutId;
    private String msViewType;
    private String parentName;
    private String paymentMethodToken;
    private String paymentMethodType;
    private String shareLink;
    private String subtitle;
    private String userId;
    private String version;
    private String addressNo;
    private String bizShortName;
    private String copyRight;
    private String countryId;
    private String endDate;
    private String facebookId;
    private String googlePlusUrl;
    private String instagramUrl;
    private String keyword;
    private String lastModified;
    private String mobilePhone;
    private String moduleName;
    private String officePhone;
    private String ownerId;
    private String parentId;
    private String paymentPending;
    private String planName;
    private String postalCode;
    private String sectionName;
    private String shortName;
    private String stateId;
    private String street;
    private String structureData;
    private String themeId;
    private String themeName;
    private String town;
    private String twitterUrl;
    private String yelpId;

    public String getBizFirstId() {
        return bizFirstId;
    }

    public void setBizFirstId(String bizFirstId) {
        this.bizFirstId = bizFirstId;
    }

    public String getBizLayout() {
        return bizLayout;
    }

    public void setBizLayout(String bizLayout) {
        this.bizLayout = bizLayout;
    }

    public String getBizNumMod() {
        return bizNumMod;
    }

    public void setBizNumMod(String bizNumMod) {
        this.bizNumMod = bizNumMod;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCardCvv() {
        return cardCvv;
    }

    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    public String getLang2() {
        return lang2;
    }

    public void setLang2(String lang2) {
        this.lang2 = lang2;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getMsViewType() {
        return msViewType;
    }

    public void setMsViewType(String msViewType) {
        this.msViewType = msViewType;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPaymentMethodToken() {
        return paymentMethodToken;
    }

    public void setPaymentMethodToken(String paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public void setBizShortName(String bizShortName) {
        this.bizShortName = bizShortName;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGooglePlusUrl(String googlePlusUrl) {
        this.googlePlusUrl = googlePlusUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPaymentPending(String paymentPending) {
        this.paymentPending = paymentPending;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    // The app-wide default of a new employee's enabled flag (EmployeeFormFragment): new ones start enabled.
    private boolean defaultEnabled = true;

    /**
     * No code in this class writes defaultEnabled after its declaration, so this returns true for
     * every instance.
     */
    public boolean getDefaultEnabled() {
        return defaultEnabled;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStructureData(String structureData) {
        this.structureData = structureData;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setYelpId(String yelpId) {
        this.yelpId = yelpId;
    }
}
