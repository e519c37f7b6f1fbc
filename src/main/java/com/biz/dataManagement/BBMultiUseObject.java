/*
 * Defines a stored entity holding a titled, priced offer with display fields, usage-period and
 * usage-rule strings, and a list of connected CardInfo items. Plain getters and setters expose
 * each field, and the full constructor fills all of them except the list. The nested converter
 * turns that list into a JSON array string for the database and parses it back. It writes extra
 * keys for ItemDetails entries and uses the presence of a price key to rebuild them as
 * ItemDetails. The cursors in this package read the fields directly and call the converter only
 * for a non-null list.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;
import io.objectbox.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity
public class BBMultiUseObject implements Serializable {

    /**
     * Starts at 0 with the no-arg constructor; the cursors overwrite it with the id the store
     * returns on each put.
     */
    protected long boxId;
    protected String title;
    protected String disclaimer;
    /**
     * Written to its float slot on every put, even when 0, unlike the String fields, which are
     * omitted when null.
     */
    protected float price;
    protected String createdDate;
    protected int backgroundImageNumber;
    protected String description;
    protected String color;
    protected String connectedItemType;
    protected String startUsagePeriodTimestamp;
    /**
     * Spelled endUSagePeriodTimestamp; setEndUsagePeriodTimestamp and getEndUsagePeriodTimestamp
     * map to it, and the cursors read it by this exact name.
     */
    protected String endUSagePeriodTimestamp;
    protected String nextViewType;

    protected String usagePeriodNumber;
    protected String usagePeriodUnit;
    protected String usagePeriod;
    protected String usageRuleCapacity;
    protected String usageRulePeriodUnit;
    protected String usageRuleType;
    protected String imageUrl;

    /**
     * Not stored as a plain column: it is saved as the JSON string built by
     * connectedItemsConverter, and it can hold ItemDetails objects alongside plain CardInfo ones.
     */
    protected ArrayList<CardInfo> connectedItems;

    public void setPrice(float price) {
        this.price = price;
    }


    public String getConnectedItemType() {
        return connectedItemType;
    }

    public void setConnectedItemType(String connectedItemType) {
        this.connectedItemType = connectedItemType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setEndUsagePeriodTimestamp(String endUsagePeriodTimestamp) {
        this.endUSagePeriodTimestamp = endUsagePeriodTimestamp;
    }

    public String getDescription() {
        return description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNextViewType(String nextViewType) {
        this.nextViewType = nextViewType;
    }

    public void setStartUsagePeriodTimestamp(String startUsagePeriodTimestamp) {
        this.startUsagePeriodTimestamp = startUsagePeriodTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsagePeriod(String usagePeriod) {
        this.usagePeriod = usagePeriod;
    }

    public void setUsagePeriodNumber(String usagePeriodNumber) {
        this.usagePeriodNumber = usagePeriodNumber;
    }

    public void setUsagePeriodUnit(String usagePeriodUnit) {
        this.usagePeriodUnit = usagePeriodUnit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUsageRulePeriodUnit(String usageRulePeriodUnit) {
        this.usageRulePeriodUnit = usageRulePeriodUnit;
    }

    public void setUsageRuleType(String usageRuleType) {
        this.usageRuleType = usageRuleType;
    }

    public String getStartUsagePeriodTimestamp() {
        return startUsagePeriodTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUsagePeriod() {
        return usagePeriod;
    }

    public String getUsagePeriodNumber() {
        return usagePeriodNumber;
    }

    public String getUsagePeriodUnit() {
        return usagePeriodUnit;
    }

    public String getUsageRuleCapacity() {
        return usageRuleCapacity;
    }

    public String getUsageRulePeriodUnit() {
        return usageRulePeriodUnit;
    }

    public String getUsageRuleType() {
        return usageRuleType;
    }

    public BBMultiUseObject() {
    }

    /**
     * Assigns every field from the matching argument in order except connectedItems, which stays
     * null until setConnectedItems is called; a null list is then skipped by the cursors.
     */
    public BBMultiUseObject(long bbMultiUseObjectBoxId, String bbMultiUseObjectTitle, String bbMultiUseObjectDisclaimer, float bbMultiUseObjectPrice, String bbMultiUseCreateDate, int bbMultiUseObjectBackgroundImageNumber, String bbMultiUseObjectDescription, String bbMultiUseObjectColor, String bbMultiUseObjectConnectedItemType, String bbMultiUseObjectStartusagePeriod, String bbMultiUseObjectEndUsagePeriod, String bbMultiUseObjectNextViewType, String bbMultiUseObjectUsagePeriodNumber, String bbMultiUseObjectUsagePeriodUnit, String bbMultiUseObjectUsagePeriod, String bbMultiUseObjectUsageRuleCapacity, String bbMultiUseObjectUsageRulePeriodUnit, String bbMultiUseObjectUsageRuleType, String bbMultiUseObjectImageUrl ) {
        this.boxId=bbMultiUseObjectBoxId;
        this.title=bbMultiUseObjectTitle;
        this.disclaimer= bbMultiUseObjectDisclaimer;
        this.price=bbMultiUseObjectPrice;
        this.createdDate=bbMultiUseCreateDate;
        this.backgroundImageNumber=bbMultiUseObjectBackgroundImageNumber;
        this.description=bbMultiUseObjectDescription;
        this.color=bbMultiUseObjectColor;
        this.connectedItemType=bbMultiUseObjectConnectedItemType;
        this.startUsagePeriodTimestamp=bbMultiUseObjectStartusagePeriod;
        this.endUSagePeriodTimestamp=bbMultiUseObjectEndUsagePeriod;
        this.nextViewType=bbMultiUseObjectNextViewType;
        this.usagePeriodNumber=bbMultiUseObjectUsagePeriodNumber;
        this.usagePeriodUnit=bbMultiUseObjectUsagePeriodUnit;
        this.usagePeriod=bbMultiUseObjectUsagePeriod;
        this.usageRuleCapacity=bbMultiUseObjectUsageRuleCapacity;
        this.usageRulePeriodUnit=bbMultiUseObjectUsageRulePeriodUnit;
        this.usageRuleType=bbMultiUseObjectUsageRuleType;
        this.imageUrl=bbMultiUseObjectImageUrl;

    }

    public int getBackgroundImageNumber() {
        return backgroundImageNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }



    /**
     * Returns the held list itself, so changes to it affect this entity; it may be null.
     */
    public ArrayList<CardInfo> getConnectedItems() {
        return connectedItems;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getEndUsagePeriodTimestamp() {
        return endUSagePeriodTimestamp;
    }

    public void setUsageRuleCapacity(String usageRuleCapacity) {
        this.usageRuleCapacity = usageRuleCapacity;
    }


    public String getNextViewType() {
        return nextViewType;
    }

    public float getPrice() {
        return price;
    }

    public void setBackgroundImageNumber(int backgroundImageNumber) {
        this.backgroundImageNumber = backgroundImageNumber;
    }


    /**
     * Keeps the given list reference; the next put serializes whatever the list holds at that
     * moment.
     */
    public void setConnectedItems(ArrayList<CardInfo> connectedItems) {
        this.connectedItems = connectedItems;
    }



    /**
     * Maps the connected item list to a JSON array string and back. ItemDetails items also
     * carry price, description and duration keys, and a price key decides the type when reading.
     */
    public static class connectedItemsConverter implements PropertyConverter<ArrayList<CardInfo>, String> {


        /**
         * Rebuilds the list from a JSON array string. For example,
         * [{"title":"A","price":"5"},{"title":"B"}] gives an ItemDetails with title A and title2
         * 5, then a CardInfo with title B, with every other field set to "".
         */
        @Override
        public ArrayList<CardInfo> convertToEntityProperty (String databaseValue) {
            ArrayList<CardInfo> connectedItems = new ArrayList<>();
            // The catch sits outside the loop, so malformed JSON gives an empty list; a missing
            // key is read back as "", and an entry that is not an object is skipped.
            try {
                // The whole array is parsed here, so this is the step that can throw; the JSON
                // reads below use opt, has and isNull calls, which do not.
                JSONArray connectedItemJSONArray = new JSONArray(databaseValue);
                int listSize = connectedItemJSONArray.length();
                for (int i = 0; i < listSize; i++) {
                    JSONObject connectedItemJSONObj = connectedItemJSONArray.optJSONObject(i);
                    if (connectedItemJSONObj == null) continue;
                    // Entries carrying a price were stored from a ItemDetails
                    if(connectedItemJSONObj.has("price")){
                        // The keys map onto differently named setters: externalId to subtitle,
                        // itemType to summary, bizId to icon and modId to url.
                        // convertToDatabaseValue uses the same pairs, so both must change
                        // together.
                        ItemDetails moduleObj = new ItemDetails();
                        moduleObj.setTitle(readString(connectedItemJSONObj, "title"));
                        moduleObj.setSubtitle(readString(connectedItemJSONObj, "externalId"));
                        moduleObj.setSummary(readString(connectedItemJSONObj, "itemType"));
                        moduleObj.setIcon(readString(connectedItemJSONObj, "bizId"));
                        moduleObj.setUrl(readString(connectedItemJSONObj, "modId"));
                        // The price value lands in title2 and duration in disclaimer, mirroring
                        // the getters used when writing.
                        moduleObj.setTitle2(readString(connectedItemJSONObj, "price"));
                        moduleObj.setDescription(readString(connectedItemJSONObj, "description"));
                        moduleObj.setDisclaimer(readString(connectedItemJSONObj, "duration"));
                        connectedItems.add(moduleObj);
                    }else{
                        CardInfo connectedItemObj = new CardInfo();
                        connectedItemObj.setTitle(readString(connectedItemJSONObj, "title"));
                        connectedItemObj.setSubtitle(readString(connectedItemJSONObj, "externalId"));
                        connectedItemObj.setSummary(readString(connectedItemJSONObj, "itemType"));
                        connectedItemObj.setIcon(readString(connectedItemJSONObj, "bizId"));
                        connectedItemObj.setUrl(readString(connectedItemJSONObj, "modId"));
                        connectedItems.add(connectedItemObj);
                    }

                }
            } catch (JSONException e) {
                // The exception is printed rather than rethrown, so callers never see a parse
                // failure.
                e.printStackTrace();
            }
            return connectedItems;
        }

        /**
         * isNull is true for both a missing key and a JSON null, and either becomes "". Any other
         * value goes through optString, so a numeric price such as 5 comes back as "5".
         */
        private static String readString(JSONObject obj, String key) {
            return obj.isNull(key) ? "" : obj.optString(key);
        }

        /**
         * Serializes each item, in list order, to one JSON object. The list must be non-null,
         * since size is called on it; both cursors check for null first. Example: one CardInfo
         * with title A, summary x and the rest null gives [{"title":"A","itemType":"x"}].
         */
        @Override
        public String convertToDatabaseValue(ArrayList<CardInfo> entityProperty) {
            JSONArray connectedItemsJSONArray = new JSONArray();
            int listSize = entityProperty.size();
            for (int i = 0; i < listSize; i++) {
                JSONObject connectedItemJSONObj = new JSONObject();
                CardInfo connectedItemObj = entityProperty.get(i);
                try {
                    // JSONObject.put with a null value removes the key, so a null title here is
                    // read back as "".
                    connectedItemJSONObj.put("title", connectedItemObj.getTitle());
                    connectedItemJSONObj.put("externalId", connectedItemObj.getSubtitle());
                    connectedItemJSONObj.put("itemType", connectedItemObj.getSummary());
                    connectedItemJSONObj.put("bizId", connectedItemObj.getIcon());
                    connectedItemJSONObj.put("modId", connectedItemObj.getUrl());

                    // An ItemDetails is also a CardInfo, so it already has the five shared keys
                    // above and adds three more here.
                    if(connectedItemObj instanceof ItemDetails){
                        // If getTitle2 is null no price key is written, and the item reads back as
                        // a plain CardInfo.
                        connectedItemJSONObj.put("price", ((ItemDetails) connectedItemObj).getTitle2());
                        connectedItemJSONObj.put("description", ((ItemDetails) connectedItemObj).getDescription());
                        connectedItemJSONObj.put("duration", ((ItemDetails) connectedItemObj).getDisclaimer());
                    }

                } catch (JSONException e) {
                    // A failure is printed and the loop goes on; the object is still appended with
                    // whatever keys were set before it.
                    e.printStackTrace();
                }
                connectedItemsJSONArray.put(connectedItemJSONObj);
            }
            // An empty list yields "[]", which reads back as an empty list.
            return connectedItemsJSONArray.toString();
        }
    }
}
