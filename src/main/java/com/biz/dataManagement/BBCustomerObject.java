/*
 * Holds one customer's profile, contact, address and shipping details as strings, plus a badge map
 * and three single-target relations, as an ObjectBox entity. BBCustomerObjectCursor reads every
 * field through the getters when it stores the object, turns the badges into JSON text with the
 * nested badgesConvertor, and writes the id the store returns back into boxid. getProperty and
 * setProperty let callers read or write most text fields by a snake_case key instead of calling
 * each accessor. The relation fields exist from construction, so the constructors only set target
 * ids, and the cursor stores any unsaved targets before the customer itself.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.ToOne;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity
public class BBCustomerObject {

    /**
     * Store reference that BBCustomerObjectCursor sets after each put; being transient keeps it
     * out of the stored properties, and it gives the ToOne relations a store to load their targets
     * from after the object was written.
     */
    transient BoxStore __boxStore;

    /**
     * Database id: the cursor passes it as the key of the final put call and assigns the returned
     * id back here, so an object that was stored once is updated, not inserted again, on its next
     * put; the no-argument constructor leaves it at 0.
     */
    long boxid;

    private String custId;

    private String custBizId;

    /**
     * Starts as an empty string, so getCustStatus and getProperty("cust_status") return "" rather
     * than null on a fresh object; setCustStatus can still set it to null, and the cursor then
     * leaves the column unset.
     */
    private String custStatus = "";

    private String custFirstName;

    public String getCustZip() {
        return custZip;
    }

    public void setCustZip(String custZip) {
        this.custZip = custZip;
    }

    private String custRegDate;

    /**
     * Also defaults to "", unlike the other picture field custBigPic, which starts as null.
     */
    private String custPic = "";

    private String custBigPic;

    private String custEmail;

    private String custBirthDate;

    private String custWeddingDate;

    private String custAddress;

    private String custCity;

    private String custCountry;

    public String getCustState() {
        return custState;
    }

    public void setCustState(String custState) {
        this.custState = custState;
    }

    private String custState;

    private String custZip;

    private String custGender;

    private String custPhone1;

    private String custPhone2;

    private String custLastSeen;

    private String custValidPhone;

    private String custLongt;

    private String custLati;

    public androidx.collection.ArrayMap<String, String> getBadges() {
        return badges;
    }

    public void setBadges(androidx.collection.ArrayMap<String, String> badges) {
        this.badges = badges;
    }

    /**
     * Stored as one JSON text column through badgesConvertor; when it is null the cursor writes
     * nothing for it and the converter is not called.
     */
    private androidx.collection.ArrayMap<String, String> badges;

    private String custSendEmail;

    private String custShipName;

    private String custShipEmail;

    private String custShipAddress1;

    private String custShipAddress2;

    private String custShipCountry;

    private String custShipState;

    private String custShipZip;

    private String custShipPhone;

    private String custShipCity;

    /**
     * Built during field initialization, which runs before any constructor body, so both full
     * constructors can call setTargetId on it; the cursor stores only its target id as a long
     * property.
     */
    private ToOne<MembershipObject> membership = new ToOne<>(this, CustomerObjectInfo.membershipRelation); //can only have one membership object

    /**
     * Same pattern as membership: created with the object, target id set by the constructors,
     * target object stored first by the cursor if it needs it.
     */
    private ToOne<BBDeafaultPaymentSource> deafaultPaymentSource = new ToOne<>(this, CustomerObjectInfo.paymentSourceRelation); //can only have one

    /**
     * Third relation handled the same way; the cursor writes its target id in the same final call
     * as the other two.
     */
    private ToOne<BBPZSubscriptionObejct> defaultSubObject = new ToOne<>(this, CustomerObjectInfo.multiUseRelation); //can only have one

    public String getCustShipState() {
        return custShipState;
    }

    public void setCustShipState(String custShipState) {
        this.custShipState = custShipState;
    }

    public String getCustShipZip() {
        return custShipZip;
    }

    public void setCustShipZip(String custShipZip) {
        this.custShipZip = custShipZip;
    }

    public ToOne getDefaultSubObject() {
        return defaultSubObject;
    }

    public ToOne<BBDeafaultPaymentSource> getDeafaultPaymentSource() {
        return deafaultPaymentSource;
    }

    public ToOne<MembershipObject> getMembership() {
        return membership;
    }

    public String getCustAddress() {
        return custAddress;
    }

    public String getCustBigPic() {
        return custBigPic;
    }

    public String getCustBirthDate() {
        return custBirthDate;
    }

    public String getCustBizId() {
        return custBizId;
    }

    public String getCustCity() {
        return custCity;
    }

    public String getCustCountry() {
        return custCountry;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public String getCustFirstName() {
        return custFirstName;
    }

    public String getCustGender() {
        return custGender;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustLastSeen() {
        return custLastSeen;
    }

    public String getCustLati() {
        return custLati;
    }

    public String getCustLongt() {
        return custLongt;
    }

    public String getCustPhone1() {
        return custPhone1;
    }

    public String getCustPhone2() {
        return custPhone2;
    }

    public String getCustPic() {
        return custPic;
    }

    public String getCustRegDate() {
        return custRegDate;
    }

    public String getCustSendEmail() {
        return custSendEmail;
    }

    public String getCustShipAddress1() {
        return custShipAddress1;
    }

    public String getCustShipAddress2() {
        return custShipAddress2;
    }

    public String getCustShipCity() {
        return custShipCity;
    }

    public String getCustShipCountry() {
        return custShipCountry;
    }

    public String getCustShipEmail() {
        return custShipEmail;
    }

    public String getCustShipName() {
        return custShipName;
    }

    public String getCustShipPhone() {
        return custShipPhone;
    }

    public String getCustStatus() {
        return custStatus;
    }

    public String getCustValidPhone() {
        return custValidPhone;
    }

    public String getCustWeddingDate() {
        return custWeddingDate;
    }

    public void setCustAddress(String custAddress) {
        this.custAddress = custAddress;
    }

    public void setCustBigPic(String custBigPic) {
        this.custBigPic = custBigPic;
    }

    public void setCustBirthDate(String custBirthDate) {
        this.custBirthDate = custBirthDate;
    }

    public void setCustBizId(String custBizId) {
        this.custBizId = custBizId;
    }

    public void setCustCity(String custCity) {
        this.custCity = custCity;
    }

    public void setCustCountry(String custCountry) {
        this.custCountry = custCountry;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public void setCustFirstName(String custFirstName) {
        this.custFirstName = custFirstName;
    }

    public void setCustGender(String custGender) {
        this.custGender = custGender;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustLastSeen(String custLastSeen) {
        this.custLastSeen = custLastSeen;
    }

    public void setCustLati(String custLati) {
        this.custLati = custLati;
    }

    public void setCustLongt(String custLongt) {
        this.custLongt = custLongt;
    }

    public void setCustPhone1(String custPhone1) {
        this.custPhone1 = custPhone1;
    }

    public void setCustPhone2(String custPhone2) {
        this.custPhone2 = custPhone2;
    }

    public void setCustPic(String custPic) {
        this.custPic = custPic;
    }

    public void setCustRegDate(String custRegDate) {
        this.custRegDate = custRegDate;
    }

    public void setCustSendEmail(String custSendEmail) {
        this.custSendEmail = custSendEmail;
    }

    public void setCustShipAddress1(String custShipAddress1) {
        this.custShipAddress1 = custShipAddress1;
    }

    public void setCustShipAddress2(String custShipAddress2) {
        this.custShipAddress2 = custShipAddress2;
    }

    public void setCustShipCity(String custShipCity) {
        this.custShipCity = custShipCity;
    }

    public void setCustShipCountry(String custShipCountry) {
        this.custShipCountry = custShipCountry;
    }

    public void setCustShipEmail(String custShipEmail) {
        this.custShipEmail = custShipEmail;
    }

    public void setCustShipName(String custShipName) {
        this.custShipName = custShipName;
    }

    public void setCustShipPhone(String custShipPhone) {
        this.custShipPhone = custShipPhone;
    }

    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }

    public void setCustValidPhone(String custValidPhone) {
        this.custValidPhone = custValidPhone;
    }

    public void setCustWeddingDate(String custWeddingDate) {
        this.custWeddingDate = custWeddingDate;
    }



    /**
     * Looks up the matching getter for a snake_case key and returns its value, so a known key can
     * still give null if that field is null. Example: getProperty("cust_zip") returns custZip,
     * while getProperty("cust_id") matches no case and returns "". The id, business id,
     * registration date, big picture, coordinates and badges have no key here. A null key throws
     * NullPointerException, as any switch on a null String does.
     */
    public String getProperty(String property) {
        // Fallback returned only when no case matches; each matching case returns directly.
        String p = "";
        switch (property) {
            case "cust_first_name":
                return this.getCustFirstName();
            case "cust_pic":
                return this.getCustPic();
            case "cust_email":
                return this.getCustEmail();
            case "cust_birth_date":
                return this.getCustBirthDate();
            case "cust_wedding_date":
                return this.getCustWeddingDate();
            case "cust_address":
                return this.getCustAddress();
            case "cust_city":
                return this.getCustCity();
            case "cust_country":
                return this.getCustCountry();
            case "cust_state":
                return this.getCustState();
            case "cust_zip":
                return this.getCustZip();
            case "cust_gender":
                return this.getCustGender();
            case "cust_send_email":
                return this.getCustSendEmail();
            case "cust_phone1":
                return this.getCustPhone1();
            case "cust_phone2":
                return this.getCustPhone2();
            case "cust_ship_name":
                return this.getCustShipName();
            case "cust_ship_email":
                return this.getCustShipEmail();
            case "cust_ship_address1":
                return this.getCustShipAddress1();
            case "cust_ship_address2":
                return this.getCustShipAddress2();
            case "cust_ship_country":
                return this.getCustShipCountry();
            case "cust_ship_state":
                return this.getCustShipState();
            case "cust_ship_zip":
                return this.getCustShipZip();
            case "cust_ship_phone":
                return this.getCustShipPhone();
            case "cust_ship_city":
                return this.getCustShipCity();
            case "cust_last_seen":
                return this.getCustLastSeen();
            case "cust_valid_phone":
                return this.getCustValidPhone();
            case "cust_status":
                return this.getCustStatus();
        }
        // Reached only for keys not listed above, giving "" rather than null so callers can tell
        // nothing apart from an unknown name only by checking the key themselves.
        return p;
    }

    /**
     * Writes value through the setter that matches the key; it accepts the same keys as
     * getProperty, and an unknown key changes nothing and reports nothing. value may be null and
     * is stored as is; a null key throws NullPointerException.
     */
    public void setProperty(String property, String value) {
        switch(property) {
            case "cust_first_name":
                this.setCustFirstName(value);
                break;
            case "cust_pic":
                this.setCustPic(value);
                break;
            case "cust_email":
                this.setCustEmail(value);
                break;
            case "cust_birth_date":
                this.setCustBirthDate(value);
                break;
            case "cust_wedding_date":
                this.setCustWeddingDate(value);
                break;
            case "cust_address":
                this.setCustAddress(value);
                break;
            case "cust_city":
                this.setCustCity(value);
                break;
            case "cust_country":
                this.setCustCountry(value);
                break;
            case "cust_state":
                this.setCustState(value);
                break;
            case "cust_zip":
                this.setCustZip(value);
                break;
            case "cust_gender":
                this.setCustGender(value);
                break;
            case "cust_send_email":
                this.setCustSendEmail(value);
                break;
            case "cust_phone1":
                this.setCustPhone1(value);
                break;
            case "cust_phone2":
                this.setCustPhone2(value);
                break;
            case "cust_ship_name":
                this.setCustShipName(value);
                break;
            case "cust_ship_email":
                this.setCustShipEmail(value);
                break;
            case "cust_ship_address1":
                this.setCustShipAddress1(value);
                break;
            case "cust_ship_address2":
                this.setCustShipAddress2(value);
                break;
            case "cust_ship_country":
                this.setCustShipCountry(value);
                break;
            case "cust_ship_state":
                this.setCustShipState(value);
                break;
            case "cust_ship_zip":
                this.setCustShipZip(value);
                break;
            case "cust_ship_phone":
                this.setCustShipPhone(value);
                break;
            case "cust_ship_city":
                this.setCustShipCity(value);
                break;
            case "cust_last_seen":
                this.setCustLastSeen(value);
                break;
            case "cust_valid_phone":
                this.setCustValidPhone(value);
                break;
            case "cust_status":
                this.setCustStatus(value);
                break;
        }
    }

    /**
     * Leaves boxid at 0, every relation without a target id, custStatus and custPic as "" and all
     * other fields null.
     */
    public BBCustomerObject() {

    }

    /**
     * Sets every field except the nine shipping fields, which stay null; note that custSendEmail
     * comes last, after the three relation ids. Because most parameters are Strings, a call with
     * arguments in the wrong order still compiles and silently fills the wrong fields.
     */
    public BBCustomerObject(long boxid, String custId, String custBizId, String custStatus, String custRegDate, String custFirstName, String custPic, String custBigPic, String custEmail, String custBirthDate, String custWeddingDate, String custAddress, String custCity, String custCountry, String custState, String custZip, String custGender, String custPhone1, String custPhone2, String custLastSeen, String custValidPhone, String custLongt, String custLati, androidx.collection.ArrayMap<String, String> badges, long membershipId, long paymentSourceId, long defaultSubObjectId, String custSendEmail) {
        this.boxid = boxid;
        this.custId = custId;
        this.custBizId = custBizId;
        this.custStatus = custStatus;
        this.custRegDate = custRegDate;
        this.custFirstName = custFirstName;
        this.custPic = custPic;
        this.custBigPic = custBigPic;
        this.custEmail = custEmail;
        this.custBirthDate = custBirthDate;
        this.custWeddingDate = custWeddingDate;
        this.custAddress = custAddress;
        this.custCity = custCity;
        this.custCountry = custCountry;
        this.custState = custState;
        this.custZip = custZip;
        this.custGender = custGender;
        this.custPhone1 = custPhone1;
        this.custPhone2 = custPhone2;
        this.custLastSeen = custLastSeen;
        this.custValidPhone = custValidPhone;
        this.custLongt = custLongt;
        this.custLati = custLati;
        this.badges = badges;

        // Links the relation by id alone; no target object is loaded or stored here, and the
        // cursor later writes this id as it is.
        this.membership.setTargetId(membershipId);

        this.deafaultPaymentSource.setTargetId(paymentSourceId);

        this.defaultSubObject.setTargetId(defaultSubObjectId);

        this.custSendEmail = custSendEmail;
    }

    /**
     * Sets every field including shipping; here custSendEmail comes right after custLati and
     * before the shipping fields, and badges sits after them, just before the relation ids, so
     * argument positions differ from the shorter constructor.
     */
    public BBCustomerObject(long boxid, String custId, String custBizId, String custStatus, String custRegDate, String custFirstName, String custPic, String custBigPic, String custEmail, String custBirthDate, String custWeddingDate, String custAddress, String custCity, String custCountry, String custState, String custZip, String custGender, String custPhone1, String custPhone2, String custLastSeen, String custValidPhone, String custLongt, String custLati, String custSendEmail, String custShipName, String custShipEmail, String custShipAddress1, String custShipAddress2, String custShipCountry, String custShipState, String custShipZip, String custShipPhone, String custShipCity, androidx.collection.ArrayMap<String, String> badges, long membershipId, long paymentSourceId, long defaultSubObjectId) {
        this.boxid = boxid;
        this.custId = custId;
        this.custBizId = custBizId;
        this.custStatus = custStatus;
        this.custRegDate = custRegDate;
        this.custFirstName = custFirstName;
        this.custPic = custPic;
        this.custBigPic = custBigPic;
        this.custEmail = custEmail;
        this.custBirthDate = custBirthDate;
        this.custWeddingDate = custWeddingDate;
        this.custAddress = custAddress;
        this.custCity = custCity;
        this.custCountry = custCountry;
        this.custState = custState;
        this.custZip = custZip;
        this.custGender = custGender;
        this.custPhone1 = custPhone1;
        this.custPhone2 = custPhone2;
        this.custLastSeen = custLastSeen;
        this.custValidPhone = custValidPhone;
        this.custLongt = custLongt;
        this.custLati = custLati;

        this.membership.setTargetId(membershipId);

        this.deafaultPaymentSource.setTargetId(paymentSourceId);
        this.defaultSubObject.setTargetId(defaultSubObjectId);

        this.custSendEmail = custSendEmail;
        this.custShipName = custShipName;
        this.custShipEmail = custShipEmail;
        this.custShipAddress1 = custShipAddress1;
        this.custShipAddress2 = custShipAddress2;
        this.custShipCountry = custShipCountry;
        this.custShipState = custShipState;
        this.custShipZip = custShipZip;
        this.custShipPhone = custShipPhone;
        this.custShipCity = custShipCity;
        this.badges = badges;
    }

    /**
     * Converts the badges map to and from the JSON object text kept in the database, one JSON key
     * per map key with string values; the cursor calls convertToDatabaseValue when storing, and
     * convertToEntityProperty turns stored text back into a map.
     */
    public static class badgesConvertor implements PropertyConverter<androidx.collection.ArrayMap<String,String>, String> {
        @Override
        public androidx.collection.ArrayMap<String,String> convertToEntityProperty(String databaseValue) {

            // A new map is built on every call, so the returned map never shares state with an
            // earlier one.
            androidx.collection.ArrayMap <String, String> itemFeatures = new androidx.collection.ArrayMap<String, String>();
            try {
                JSONObject data = new JSONObject(databaseValue);

                // names() gives null for an object with no keys, so "{}" skips the loop and
                // returns an empty map.
                JSONArray keys = data.names();

                if (keys != null) {
                    int index = 0;
                    for (; index < keys.length(); ++index) {
                        String key = null;
                        // A failure on one key only drops that entry; the loop continues with the
                        // next key, so one bad entry does not lose the others.
                        try {
                            key = keys.getString(index);
                            String value = data.getString(key);
                            // Example: the text {"gold":"1","vip":"yes"} yields a map with gold=1
                            // and vip=yes.
                            itemFeatures.put(key, value);
                        } catch (JSONException e) {
                            continue;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }

            return itemFeatures;
        }
        @Override
        public String convertToDatabaseValue(androidx.collection.ArrayMap<String,String> entityProperty) {

            // Needs a non-null map, since keySet() on null throws; the cursor only calls this when
            // badges is not null.
            JSONObject data = new JSONObject();
            // Copies the keys into an array first, so the loop reads a snapshot of the key set
            // rather than iterating the map's live view.
            Object[] keys = entityProperty.keySet().toArray();
            if (keys != null) {
                for (Object key : keys) {
                    String sk = key.toString();
                    try {
                        // Each key's value is looked up again by its string form and added; a put
                        // that fails is printed and that key is left out of the result.
                        data.put(sk, entityProperty.get(sk));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Example: a map with gold=1 becomes {"gold":"1"}; key order in the text follows
            // JSONObject, not the map.
            return data.toString();
        }
    }

}
