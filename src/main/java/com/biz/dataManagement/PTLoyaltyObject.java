/*
 * Holds loyalty program data as an ObjectBox entity that can also be handled as Serializable or
 * Parcelable. Most state is plain strings with defaults, read and written through getters and
 * setters, and setBizid returns this for chaining. Four setters parse a pair of comma-separated id
 * and name strings into ValueObject items and refill the ToMany relation lists in place; two more
 * setters build plain lists that replace the old ones outright. Two nested PropertyConverter
 * classes turn a string list and a JSONObject into JSON text and back, falling back to empty
 * values when the text is null or unreadable.
 */
package com.biz.dataManagement;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.ToMany;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ObjectBox entity. The four relation lists start as ToMany bound to this object. The set…(ids,
 * names) methods refill them in place.
 */
@Entity
public class PTLoyaltyObject extends PTBizLevelData  implements Serializable, Parcelable {

    /**
     * Leaves every field at its initializer value, so for example stamp_number stays "10" and
     * reward_number stays "1".
     */
    public PTLoyaltyObject(){
        super();
    }

    /**
     * Each of the four lists is a ToMany over its own relation from PTLoyaltyObjectInfo. The
     * getters hand out these same instances, so callers see later refills.
     */
    private List<ValueObject> arrayRewardService = new ToMany<>(this, PTLoyaltyObjectInfo.valueObjectRelation4);

    private List<ValueObject> arrayRewardProduct = new ToMany<>(this, PTLoyaltyObjectInfo.valueObjectRelation3);

    private List<ValueObject> arrayStampsService = new ToMany<>(this, PTLoyaltyObjectInfo.valueObjectRelation2);

    private List<ValueObject> arrayStampsProducts = new ToMany<>(this, PTLoyaltyObjectInfo.valueObjectRelation1);

    /**
     * The keys of the items the reward is tied to; empty for a cart-level reward.
     */
    private ArrayList<String> rewardListArray = new ArrayList<>();

    /**
     * Appends in call order and keeps duplicates. If the list is null, a new empty one is created
     * before the add.
     */
    public void addReward(String reward) {
        if(rewardListArray == null) {
            rewardListArray = new ArrayList<>();
        }
        rewardListArray.add(reward);
    }

    /**
     * Marked transient, so Java serialization leaves it out.
     */
    transient BoxStore __boxStore;

    private long card_id;

    private String bizid ;

    private String image = "";

    private String header = "";

    private String description = "";

    /**
     * Counts and kinds here are kept as text. These defaults survive the no-argument and Parcel
     * constructors but are overwritten by the all-argument one.
     */
    private String program_type = "plus";

    private String stamp_type = "other";

    private String stamp_number = "10";

    private String stamp_entry = "Gift";

    private String reward_entry = "Gift";

    private String reward_type = "";

    private String reward_number = "1";

    private String valid_from = "";

    private String valid_to = "";

    private String disclaimer= "";

    private String customer_card_id= "";

    private String stamps= "";

    private String benefit_id = "";

    private String customer_card_redeemed= "";

    private String customer_card_code= "";

    public String getCustomerCardRedeemDate() {
        return customerCardRedeemDate;
    }

    private String customerCardRedeemDate = "";

    private String benefit_date= "";

    private String benefit_type= "";

    /**
     * The only count held as an int; stamp_number, reward_number and stamps are strings.
     */
    private int active_customers= 0;

    private String redeemedCode = "";

    private String typeItem= "";

    private boolean isSelected = false;

    private String externalId;


    public String getBizid() {
        return bizid;
    }

    public void setBenefitDate(String benefit_date) {
        this.benefit_date = benefit_date;
    }

    public long getCardId() {
        return card_id;
    }

    public void setBenefitId(String benefit_id) {
        this.benefit_id = benefit_id;
    }

    public void setBenefitType(String benefit_type) {
        this.benefit_type = benefit_type;
    }

    public String getCustomerCardCode() {
        return customer_card_code;
    }

    /**
     * The only setter here that returns this, so it can start a chain of calls.
     */
    public PTLoyaltyObject setBizid(String bizid) {
        this.bizid = bizid;
        return this;
    }

    public String getCustomerCardId() {
        return customer_card_id;
    }

    public void setCustomerCardRedeemDate(String customerCardRedeemDate) {
        this.customerCardRedeemDate = customerCardRedeemDate;
    }

    public String getCustomerCardRedeemed() {
        return customer_card_redeemed;
    }

    public void setCustomerCardCode(String customer_card_code) {
        this.customer_card_code = customer_card_code;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setCustomerCardId(String customer_card_id) {
        this.customer_card_id = customer_card_id;
    }

    /**
     * Reads the externalId field that setExternalId writes; the all-argument constructor is the
     * only other place that sets it.
     */
    public String getExternalId2(){
        return externalId;
    }

    public void setCustomerCardRedeemed(String customer_card_redeemed) {
        this.customer_card_redeemed = customer_card_redeemed;
    }

    public String getHeader() {
        return header;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * Has no initializer, so it stays null after the no-argument constructor until setLevelData is
     * called.
     */
    private JSONObject levelData;

    public JSONObject getLevelData() {
        return levelData;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getProgramType() {
        return program_type;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getRedeemedCode(){
        return redeemedCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String rewardItems;

    public String getRewardItems(){
        return rewardItems;
    }
    public void setProgramType(String program_type) {
        this.program_type = program_type;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change this object.
     */
    public ArrayList<String> getRewardListArray(){
        return rewardListArray;
    }

    public void setRedeemedCode(String redeemedCode){
        this.redeemedCode = redeemedCode;
    }

    public String getRewardEntry() {
        return reward_entry;
    }

    public void setRewardItems(String rewardItems){
        this.rewardItems = rewardItems;
    }

    public String getRewardNumber() {
        return reward_number;
    }

    public void setRewardEntry(String reward_entry) {
        this.reward_entry = reward_entry;
    }

    public String getRewardType() {
        return reward_type;
    }

    public void setRewardNumber(String reward_number) {
        this.reward_number = reward_number;
    }

    private String stampItems;

    public String getStampItems(){
        return stampItems;
    }

    public void setRewardType(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getStampEntry() {
        return stamp_entry;
    }

    public void setStampItems(String stampItems) {
        this.stampItems = stampItems;
    }

    public String getStampNumber() {
        return stamp_number;
    }

    public void setStampEntry(String stamp_entry) {
        this.stamp_entry = stamp_entry;
    }

    public String getStampType() {
        return stamp_type;
    }

    public void setStampNumber(String stamp_number) {
        this.stamp_number = stamp_number;
    }

    /**
     * An empty stamps string reads as "0". equals is called on the field itself, so the field must
     * not be null.
     */
    public String getStamps() {
        return stamps.equals("") ? "0" : stamps	;
    }

    public void setStampType(String stamp_type) {
        this.stamp_type = stamp_type;
    }

    public String getTypeItem() {
        return typeItem;
    }

    public void setStamps(String stamps) {
        this.stamps = stamps;
    }

    public String getValidFrom() {
        return valid_from;
    }

    public void setTypeItem(String typeItem) {
        this.typeItem = typeItem;
    }

    public String getValidTo() {
        return valid_to;
    }

    public boolean isExpired() {
        return expired;
    }

    // ids and names are comma-separated lists matched by position
    public void setRewardProducts(String ids, String names) {
        // For example, ids "3, 7" and names "A, B" are split on commas and trimmed, giving
        // ValueObjects (3, "A") and (7, "B").
        List<ValueObject> data = new ArrayList<>();
        // An empty ids string skips parsing, so the relation is simply emptied. A null ids throws
        // here, before the try, and leaves the relation unchanged.
        if(!ids.isEmpty()) {
            try {
                String[] id = ids.split(",");
                String[] name = names.split(",");


                int i = 0;
                for(String one : id) {
                    ValueObject daO = new ValueObject();
                    // A non-integer id, or a names list shorter than ids, throws here. The catch
                    // keeps the items already built, so ids "1,2,3" with names "a,b" keeps two
                    // items.
                    daO.setValId(Integer.parseInt(one.trim()));
                    daO.setValName(name[i].trim());

                    data.add(daO);
                    i += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The ToMany created at construction is refilled with this list, even when parsing
        // failed part way.
        arrayRewardProduct.clear();
        arrayRewardProduct.addAll(data);
    }

    public void setValidFrom(String valid_from) {
        this.valid_from = valid_from;
    }

    public void setLevelData(JSONObject levelData) {
        this.levelData = levelData;
    }

    public void setValidTo(String valid_to) {
        this.valid_to = valid_to;
    }

    public void setStampProducts(String ids, String names) {
        // Uses the same parsing and partial-failure rules as setRewardProducts, but refills the
        // stamp products relation.
        List<ValueObject> data = new ArrayList<>();
        if(!ids.isEmpty()) {
            try {
                String[] id = ids.split(",");
                String[] name = names.split(",");


                int i = 0;
                for(String one : id) {
                    ValueObject daO = new ValueObject();
                    daO.setValId(Integer.parseInt(one.trim()));
                    daO.setValName(name[i].trim());

                    data.add(daO);
                    i += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        arrayStampsProducts.clear();
        arrayStampsProducts.addAll(data);
    }

    public void setStampServices(String ids, String names) {
        // Uses the same parsing and partial-failure rules as setRewardProducts, but refills the
        // stamp services relation.
        List<ValueObject> data = new ArrayList<>();
        if(!ids.isEmpty()) {
            try {
                String[] id = ids.split(",");
                String[] name = names.split(",");


                int i = 0;
                for(String one : id) {
                    ValueObject daO = new ValueObject();
                    daO.setValId(Integer.parseInt(one.trim()));
                    daO.setValName(name[i].trim());

                    data.add(daO);
                    i += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        arrayStampsService.clear();
        arrayStampsService.addAll(data);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Backed by the local isSelected field, which setSelected and the all-argument constructor
     * write.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    private boolean expired;

    /**
     * Reads the visible field declared in the supertype, because this class declares none.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    public int getActiveCustomers() {
        return active_customers;
    }

    public List<ValueObject> getRewardProducts() {
        return arrayRewardProduct;
    }

    public List<ValueObject> getRewardServices() {
        return arrayRewardService;
    }

    public List<ValueObject> getStampProducts() {
        return arrayStampsProducts;
    }

    public void setActiveCustomers(int activeCustomers) {
        active_customers = activeCustomers;
    }

    public List<ValueObject> getStampServices() {
        return arrayStampsService;
    }

    public String getBenefitDate() {
        return benefit_date;
    }

    public String getBenefitId() {
        return benefit_id;
    }

    public String getBenefitType() {
        return benefit_type;
    }

    public void setRewardServices(String ids, String names) {
        // Uses the same parsing and partial-failure rules as setRewardProducts, but refills the
        // reward services relation.
        List<ValueObject> data = new ArrayList<>();
        if(!ids.isEmpty()) {
            try {
                String[] id = ids.split(",");
                String[] name = names.split(",");


                int i = 0;
                for(String one : id) {
                    ValueObject daO = new ValueObject();
                    daO.setValId(Integer.parseInt(one.trim()));
                    daO.setValName(name[i].trim());

                    data.add(daO);
                    i += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        arrayRewardService.clear();
        arrayRewardService.addAll(data);
    }

    /**
     * The services a stamp or the reward is limited to, chosen in the admin's rule editor
     * (comma-separated ids, and the same ids paired with names as with setRewardProducts).
     */
    private String stampEmployeeIds = "";
    private String rewardEmployeeIds = "";
    /**
     * These are plain ArrayLists, not ToMany relations, so none of the relation machinery applies
     * to them.
     */
    private List<ValueObject> stampEmployees = new ArrayList<>();
    private List<ValueObject> rewardEmployees = new ArrayList<>();

    public String getStampEmployeeIds() {
        return stampEmployeeIds;
    }

    /**
     * The ids strings and the matching lists are set independently; setting the ids does not
     * rebuild stampEmployees or rewardEmployees.
     */
    public void setStampEmployeeIds(String ids) {
        stampEmployeeIds = ids;
    }

    public String getRewardEmployeeIds() {
        return rewardEmployeeIds;
    }

    public void setRewardEmployeeIds(String ids) {
        rewardEmployeeIds = ids;
    }

    public List<ValueObject> getStampEmployees() {
        return stampEmployees;
    }

    public List<ValueObject> getRewardEmployees() {
        return rewardEmployees;
    }

    public void setStampEmployees(String ids, String names) {
        // Replaces the list object instead of refilling it, so a list fetched earlier from
        // getStampEmployees keeps its old contents.
        stampEmployees = toValues(ids, names);
    }

    public void setRewardEmployees(String ids, String names) {
        // Replaces the list object in the same way, so earlier references from getRewardEmployees
        // become stale.
        rewardEmployees = toValues(ids, names);
    }

    /** ids and names are comma-separated lists matched by position. */
    private static List<ValueObject> toValues(String ids, String names) {
        List<ValueObject> data = new ArrayList<>();
        // Empty ids give an empty list. A null names string, a non-integer id, or a names list
        // shorter than ids throws inside the try; the exception is caught and the entries built
        // before it are returned.
        if (!ids.isEmpty()) {
            try {
                String[] id = ids.split(",");
                String[] name = names.split(",");
                // Both arrays are indexed by i, so any names beyond the number of ids are ignored.
                for (int i = 0; i < id.length; i++) {
                    ValueObject value = new ValueObject();
                    value.setValId(Integer.parseInt(id[i].trim()));
                    value.setValName(name[i].trim());
                    data.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }


    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setCardId(long card_id) {
        this.card_id = card_id;
    }

    /**
     * Assigns every scalar field with no null checks, so any string default can become null here.
     * Field initializers run first: the relation lists remain fresh ToMany instances and
     * rewardListArray remains empty.
     */
    public PTLoyaltyObject(long card_id, String bizid, String image, String header, String description, String program_type, String stamp_type, String stamp_number, String stamp_entry, String reward_entry, String reward_type, String reward_number, String valid_from, String valid_to, String disclaimer, String customer_card_id, String stamps, String benefit_id, String customer_card_redeemed, String customer_card_code, String customerCardRedeemDate, String benefit_date, String benefit_type, int active_customers, String redeemedCode, String typeItem, boolean isSelected, String externalId, String stampItems, String rewardItems, boolean visible, boolean expired, JSONObject levelData) {
        this.card_id = card_id;
        this.bizid = bizid;
        this.image = image;
        this.header = header;
        this.description = description;
        this.program_type = program_type;
        this.stamp_type = stamp_type;
        this.stamp_number = stamp_number;
        this.stamp_entry = stamp_entry;
        this.reward_entry = reward_entry;
        this.reward_type = reward_type;
        this.reward_number = reward_number;
        this.valid_from = valid_from;
        this.valid_to = valid_to;
        this.disclaimer = disclaimer;
        this.customer_card_id = customer_card_id;
        this.stamps = stamps;
        this.benefit_id = benefit_id;
        this.customer_card_redeemed = customer_card_redeemed;
        this.customer_card_code = customer_card_code;
        this.customerCardRedeemDate = customerCardRedeemDate;
        this.benefit_date = benefit_date;
        this.benefit_type = benefit_type;
        this.active_customers = active_customers;
        this.redeemedCode = redeemedCode;
        this.typeItem = typeItem;
        this.isSelected = isSelected;
        this.externalId = externalId;
        this.stampItems = stampItems;
        this.rewardItems = rewardItems;
        // Assigns the visible field inherited from the supertype.
        this.visible = visible;
        this.expired = expired;
        this.levelData = levelData;
    }

    /**
     * Stores a string list as JSON array text; for example, a list of "a" and "b" becomes
     * ["a","b"].
     */
    public static class rewardListConvertor implements PropertyConverter<ArrayList<String>, String> {
        @Override
        public String convertToDatabaseValue(ArrayList<String> entityProperty) {

            // The list must not be null, since size() is called on it directly.
            int i, len = entityProperty.size();
            JSONArray rewardsDb = new JSONArray();
            for (i = 0; i < len; i++) {
                rewardsDb.put(entityProperty.get(i));
            }
            return rewardsDb.toString();
        }

        @Override
        public ArrayList<String> convertToEntityProperty(String databaseValue) {
            ArrayList<String> rewards = new ArrayList<>();
            // A null stored value yields an empty list rather than null.
            if (databaseValue != null) {
                try {
                    // Text that is not a JSON array throws here. Nothing has been added yet, so
                    // the empty list is returned.
                    JSONArray jsonListReward = new JSONArray(databaseValue);
                    int lenRewards = jsonListReward.length();
                    for (int i = 0; i < lenRewards; i++) {
                        try {
                            // An element that getString rejects is skipped, and the remaining
                            // elements are still read.
                            rewards.add(jsonListReward.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return rewards;
        }
    }

    /**
     * Stores a JSONObject as its JSON text and parses that text back into an object.
     */
    public static class levelDataConvertor implements PropertyConverter<JSONObject, String> {
        @Override
        public String convertToDatabaseValue(JSONObject entityProperty) {
            // The object must not be null, since toString() is called on it directly.
            return entityProperty.toString();
        }

        @Override
        public JSONObject convertToEntityProperty(String databaseValue) {
            // Starts from an empty object, so null or malformed stored text gives {} instead of
            // null.
            JSONObject jsonObject = new JSONObject();
            if (databaseValue != null) {
                try {
                    jsonObject = new JSONObject(databaseValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonObject;
        }
    }

    @Override
    public int describeContents() {
        // The parceled contents hold no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<PTLoyaltyObject> CREATOR = new PTLoyaltyObjectCreator();

    public PTLoyaltyObject(Parcel in) {

    }
}
