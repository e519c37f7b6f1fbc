/*
 * ObjectBox entity for one button's configuration: display strings, selectors, a target entity
 * type and id, coupon and calendar flags, an external id and a to-many link to BBEngagementParams.
 * OneButtonConfigurationDataCursor.put writes the string and boolean fields and the link; the JSON
 * params list and selectedCoupon are not among the values it sends. An instance can be filled
 * field by field through the no-arg constructor and setters, or all at once through the long
 * constructor.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import java.util.ArrayList;

import org.json.JSONObject;

@Entity
public class OneButtonConfigurationData {

    /**
     * Row id in the store. OneButtonConfigurationDataCursor.put sends it as the id and writes back
     * the id the store returns, so after the first put it holds the assigned id.
     */
    private long boxId;

    /**
     * Set by the cursor's attachBoxStore during put; transient keeps it out of Java serialization.
     */
    transient BoxStore __boxStore;

    private String engId;
    private String bizId;
    private String symbol;
    private String title;
    private String text;
    private String type;
    private String regularSelector;
    private String regularTitle;
    private String regularText;
    private String actionSeclector;
    /**
     * Starts empty so addParam works on a no-arg instance. The long constructor replaces it with
     * the caller's list, and a null passed there makes addParam throw NullPointerException.
     */
    private ArrayList<JSONObject> params = new ArrayList<>();
    private String isPressed;
    private String size;
    private String entityType;
    private String entityId;
    private boolean hasCoupon;
    private boolean hasCalendar;

    /**
     * Created in the field initializer, which runs before either constructor body, so every
     * instance has the relation with this object as its source.
     */
    private ToMany<BBEngagementParams> paramsObjects = new ToMany<>(this, OneButtonConfigurationDataInfo.engagementParamsRelation);

    public PTCouponObject getSelectedCoupon() {
        return selectedCoupon;
    }

    public void setSelectedCoupon(PTCouponObject selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    /**
     * Assigns every field except paramsObjects and __boxStore and keeps the list reference it is
     * given. It is the only member that sets isPressed, which has no setter.
     */
    public OneButtonConfigurationData(long boxId, String engId, String bizId, String symbol, String title, String text, String type, String regularSelector, String regularTitle, String regularText, String actionSeclector, ArrayList<JSONObject> params, String isPressed, String size, String entityType, String entityId, boolean hasCoupon, boolean hasCalendar, PTCouponObject selectedCoupon, String externalId) {
        this.boxId = boxId;
        this.engId = engId;
        this.bizId = bizId;
        this.symbol = symbol;
        this.title = title;
        this.text = text;
        this.type = type;
        this.regularSelector = regularSelector;
        this.regularTitle = regularTitle;
        this.regularText = regularText;
        this.actionSeclector = actionSeclector;
        this.params = params;
        this.isPressed = isPressed;
        this.size = size;
        this.entityType = entityType;
        this.entityId = entityId;
        this.hasCoupon = hasCoupon;
        this.hasCalendar = hasCalendar;
        this.selectedCoupon = selectedCoupon;
        this.externalId = externalId;
    }

    private PTCouponObject selectedCoupon;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    private String externalId;

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public String getEngId() {
        return engId;
    }

    public void setEngId(String engId) {
        this.engId = engId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegularSelector() {
        return regularSelector;
    }

    public void setRegularSelector(String regularSelector) {
        this.regularSelector = regularSelector;
    }

    public String getRegularTitle() {
        return regularTitle;
    }

    public void setRegularTitle(String regularTitle) {
        this.regularTitle = regularTitle;
    }

    public String getRegularText() {
        return regularText;
    }

    public void setRegularText(String regularText) {
        this.regularText = regularText;
    }

    public String getActionSeclector() {
        return actionSeclector;
    }

    public void setActionSeclector(String actionSeclector) {
        this.actionSeclector = actionSeclector;
    }

    public String getIsPressed() {
        return isPressed;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public boolean getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean getHasCalendar() {
        return hasCalendar;
    }

    public void setHasCalendar(boolean hasCalendar) {
        this.hasCalendar = hasCalendar;
    }

    /**
     * Returns the live relation; additions and removals are written when the cursor's put applies
     * it to the store.
     */
    public ToMany<BBEngagementParams> getParamsObjects() {
        return paramsObjects;
    }

    public void addParam(JSONObject param){
        params.add(param);
    }

    /**
     * Leaves every string null. The cursor's put skips null strings, so such fields are not
     * written.
     */
    public OneButtonConfigurationData() {
    }
}
