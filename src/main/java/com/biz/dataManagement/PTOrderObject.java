/*
 * Holds one order's data as a flat set of string fields (identifiers, dates, status, totals,
 * payment details, customer and shipping data, cart-benefit data) plus a product relation. Objects
 * of this class can be stored by ObjectBox, passed between Android components as a Parcelable, and
 * Java-serialized. Values come in through the all-field constructor, the setters or the Parcel
 * constructor, and leave through getters or writeToParcel. writeToParcel and the Parcel
 * constructor share one fixed field order, so a change to one must be mirrored in the other. No
 * value is parsed or validated here; amounts, dates and status ids stay as strings chosen by
 * callers.
 */
package com.biz.dataManagement;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Marks the class as an ObjectBox entity, so its fields are persisted by the ObjectBox store and
 * the products relation is resolved through it.
 */
@Entity
public class PTOrderObject implements Serializable, Parcelable {

    // Set by ObjectBox so the relation below can be resolved
    transient BoxStore __boxStore;

    /**
     * Numeric long id kept apart from the string order ids; the all-field and Parcel constructors
     * both fill it, and setBoxId replaces it.
     */
    private long  boxId;
    /**
     * Relation created against this instance with the relation info from PTOrderObjectEntityInfo,
     * so it exists before any constructor body runs. The Parcel constructor fills it with addAll,
     * and getProducts hands out this same object.
     */
    private ToMany<PTProductObject> products = new ToMany<>(this, PTOrderObjectEntityInfo.products);

    /**
     * These string fields start as an empty string or as a fixed text, so a no-arg instance
     * returns non-null values from their getters until a setter or constructor stores null.
     */
    private String orderID = "";
    private String orderServerID = "";
    private String orderLongID = "";
    private String orderDate = "";
    private String orderDueDate = "";
    private String orderStatus = "";
    private String orderStatusName = "";
    private String orderTitle = "";
    /**
     * Default order type for an order built with the no-arg constructor; the other constructors
     * overwrite it with whatever they receive, including null.
     */
    private String orderType = "eCommerce";
    private String lastStatusDate = "";

    /**
     * Money fields are held as text, not numbers; nothing here parses or sums them, so SubTotal,
     * vat, shippingPrice and Total can disagree unless the caller keeps them in step.
     */
    private String SubTotal = "";
    private String vat = "";//Tax
    /**
     * Total starts as "0" rather than empty, as shippingPrice and paymentStatusId do, so a fresh
     * order reads as a zero amount and a zero status id.
     */
    private String Total = "0";
    private String Currency = "";

    private String paymentMethodType = "";
    private String paymentMethodToken = "";
    private String paymentToken = "";
    private String cvv = "";
    private String paymentMethodLast4Digits = "";
    private String paymentStatus = "";
    private String paymentStatusId = "0";

    private String CustOrBizId = "";
    private String CustName = "";
    private String CustEmail = "";
    private String CustPhone = "";

    private String ShipName = "";
    private String ShipAddress1 = "";
    private String ShipAddress2 = "";
    private String ShipCity = "";
    private String ShipZip = "";
    private String ShipState = "";
    private String ShipCountry = "";
    private String ShipPhone = "";
    private String comments = "";
    private String shippingPrice = "0";
    private String ShippingTypeID = "";
    private String ShippingTypeName = "";
    private String ShippingTypeDays = "";
    /**
     * Text form of the products kept beside the relation and productsObject; nothing here derives
     * it from them, so setProductsAsString must be called separately to keep it current.
     */
    private String productsAsString = "";
    private String additionalDetails = "";
    private String invoiceID = "";
    private String invoiceAditionalData = "";
    private String processorReferenceId = "";
    private String captureCode = "";
    private String reconciliationId = "";
    private String memberShipDiscountAmount = "";
    private String cartBenefitRedeemCode = "";
    private String cartBenefitDiscount = "";
    private String ip = "";

    /**
     * Plain product list separate from the ObjectBox relation; it stays null until
     * setProductsObject or the Parcel constructor assigns it, and the all-field constructor does
     * not touch it.
     */
    private ArrayList<PTProductObject> productsObject = null;
    /**
     * Unlike the fields above, bizid and the cart-benefit name, value and type fields have no
     * initializer, so they are null on a no-arg instance until set.
     */
    private String bizid;

    private String cartBenefitName;
    private String cartBenefitValue;
    private String cartBenefitType;
    /**
     * Carried in the parcel as an int, 1 for true and 0 for false, since the writer and reader use
     * writeInt and readInt for it.
     */
    private boolean isPaymentRequest;

    /**
     * Copies every argument into the matching field without checks or defaults, so a null argument
     * replaces the field's initializer value with null. The parameter order differs from the
     * parcel order (bizid comes near the end here but right after orderID in the parcel), so
     * callers must follow this signature, not the parcel layout. The product relation is already
     * built by its field initializer, and productsObject is left null.
     */
    public PTOrderObject( long  boxId,String orderID,String orderServerID,String orderLongID,String orderDate,String orderDueDate,String orderStatus,String orderStatusName,String orderTitle,String orderType,String lastStatusDate, String SubTotal,
                          String vat,String Total,String Currency, String paymentMethodType,String paymentMethodToken,String paymentToken,String cvv,String paymentMethodLast4Digits,String paymentStatus,String paymentStatusId,
                          String CustOrBizId, String CustName, String CustEmail, String CustPhone, String ShipName, String ShipAddress1,String ShipAddress2,String ShipCity, String ShipZip,String ShipState, String ShipCountry, String ShipPhone,String comments
            ,String shippingPrice,String ShippingTypeID,String ShippingTypeName,String ShippingTypeDays,
                           String productsAsString,String additionalDetails,String invoiceID,String invoiceAditionalData,String processorReferenceId,String captureCode,String  reconciliationId,String memberShipDiscountAmount,String cartBenefitRedeemCode,String cartBenefitDiscount,
                           String cartBenefitName,String cartBenefitValue,String cartBenefitType,String ip,String bizid,boolean isPaymentRequest){
        this.boxId=boxId;
        this.orderID=orderID;
        this.orderServerID=orderServerID;
        this.orderLongID=orderLongID;
        this.orderDate=orderDate;
        this.orderDueDate=orderDueDate;
        this.orderStatus=orderStatus;
        this.orderStatusName = orderStatusName;
        this.orderTitle=orderTitle;
        this.orderType=orderType;
        this.lastStatusDate=lastStatusDate;

        this.SubTotal=SubTotal;
        this.vat=vat;
        this.Total=Total;
        this.Currency=Currency;

        this.paymentMethodType=paymentMethodType;
        this.paymentMethodToken =paymentMethodToken;
        this.paymentToken =paymentToken;
        this.cvv = cvv;
        this.paymentMethodLast4Digits=paymentMethodLast4Digits;
        this.paymentStatus=paymentStatus;
        this.paymentStatusId = paymentStatusId;
        this.CustOrBizId =CustOrBizId;
        this.CustName=CustName;
        this.CustEmail=CustEmail;
        this.CustPhone=CustPhone;

        this.ShipName=ShipName;
        this.ShipAddress1=ShipAddress1;
        this.ShipAddress2=ShipAddress2;
        this.ShipCity=ShipCity;
        this.ShipZip=ShipZip;
        this.ShipState=ShipState;
        this.ShipCountry=ShipCountry;
        this.ShipPhone=ShipPhone;
        this.comments = comments;
        this.shippingPrice=shippingPrice;
        this.ShippingTypeID=ShippingTypeID;
        this.ShippingTypeName=ShippingTypeName;
        this.ShippingTypeDays=ShippingTypeDays;
        this.productsAsString=productsAsString;
        this.additionalDetails=additionalDetails;
        this.invoiceID=invoiceID;
        this.invoiceAditionalData=invoiceAditionalData;

        this.processorReferenceId=processorReferenceId;
        this.captureCode=captureCode;
        this.reconciliationId=reconciliationId;
        this.memberShipDiscountAmount=memberShipDiscountAmount;
        this.cartBenefitRedeemCode=cartBenefitRedeemCode;
        this.cartBenefitDiscount=cartBenefitDiscount;
        this.cartBenefitName=cartBenefitName;
        this.cartBenefitValue=cartBenefitValue;
        this.cartBenefitType=cartBenefitType;
        this.ip=ip;
        this.bizid=bizid;
        this.isPaymentRequest=isPaymentRequest;

    }
    /**
     * Rebuilds an order from a Parcel written by writeToParcel, reading values in exactly the
     * order they were written; one skipped or reordered read shifts every later value into the
     * wrong field. Field initializers run before this body, which is why products already exists
     * for the addAll below.
     */
    public PTOrderObject(Parcel in) {
        // The first list in the parcel is the relation's contents, added to the relation made by
        // the field initializer; the class loader of PTProductObject is passed so the list's
        // elements can be recreated.
        products.addAll(in.readArrayList(PTProductObject.class.getClassLoader()));
        // The second list becomes productsObject; if writeToParcel wrote a null list here,
        // readArrayList gives null back, matching the field's null default.
        productsObject = in.readArrayList(PTProductObject.class.getClassLoader());
        // Scalar values start here, in the same sequence writeToParcel uses: boxId, orderID, then
        // bizid before orderServerID.
        boxId=in .readLong();
        orderID=in .readString();
        bizid=in.readString();
        orderServerID=in .readString();
        orderLongID=in .readString();
        orderDate=in .readString();
        orderDueDate=in .readString();
        orderStatus=in .readString();
        orderStatusName = in .readString();
        orderTitle=in .readString();
        orderType=in .readString();
        lastStatusDate=in .readString();
        SubTotal=in .readString();
        vat=in .readString();
        Total=in .readString();
        Currency=in .readString();
        paymentMethodType=in .readString();
        paymentMethodToken =in .readString();
        paymentToken =in .readString();
        cvv = in .readString();
        paymentMethodLast4Digits=in .readString();
        paymentStatus=in .readString();
        paymentStatusId = in .readString();
        CustOrBizId =in .readString();
        CustName=in .readString();
        CustEmail=in .readString();
        CustPhone=in .readString();

        ShipName=in .readString();
        ShipAddress1=in .readString();
        ShipAddress2=in .readString();
        ShipCity=in .readString();
        ShipZip=in .readString();
        ShipState=in .readString();
        ShipCountry=in .readString();
        ShipPhone=in .readString();
        comments = in.readString();
        shippingPrice=in .readString();
        ShippingTypeID=in .readString();
        ShippingTypeName=in .readString();
        ShippingTypeDays=in .readString();
        productsAsString=in .readString();
        additionalDetails=in .readString();
        invoiceID=in .readString();
        invoiceAditionalData=in .readString();
        processorReferenceId=in .readString();
        captureCode=in .readString();
        reconciliationId=in .readString();
        memberShipDiscountAmount=in .readString();
        cartBenefitRedeemCode=in .readString();
        cartBenefitDiscount=in .readString();
        cartBenefitName=in .readString();
        cartBenefitValue=in .readString();
        cartBenefitType=in .readString();
        // Any int other than 1 is read as false, so only the 1 written for true restores
        // isPaymentRequest as true.
        isPaymentRequest =in .readInt()==1;
    }

    /**
     * Parcelable factory that Android looks up by the name CREATOR when unparcelling this type; it
     * is an instance of PTOrderObjectCreator.
     */
    public static final Creator<PTOrderObject> CREATOR = new PTOrderObjectCreator();

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getInvoiceAditionalData() {
        return invoiceAditionalData;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public String getIp() {
        return ip;
    }

    public String getLastStatusDate() {
        return lastStatusDate;
    }

    public String getMemberShipDiscountAmount() {
        return memberShipDiscountAmount;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public String getOrderDueDate() {
        return orderDueDate;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderLongID() {
        return orderLongID;
    }

    public String getOrderServerID() {
        return orderServerID;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentMethodLast4Digits() {
        return paymentMethodLast4Digits;
    }

    public String getPaymentMethodToken() {
        return paymentMethodToken;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusId() {
        return paymentStatusId;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public String getProcessorReferenceId() {
        return processorReferenceId;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public String getProductsAsString() {
        return productsAsString;
    }

    public String getReconciliationId() {
        return reconciliationId;
    }

    public String getShipAddress1() {
        return ShipAddress1;
    }

    /**
     * Setter for the isPaymentRequest field; the matching getter is isPaymentRequest().
     */
    public void setPaymentRequest(boolean paymentRequest) {
        isPaymentRequest = paymentRequest;
    }

    public String getShipAddress2() {
        return ShipAddress2;
    }

    public void setAdditionalDetails(String additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public String getShipCity() {
        return ShipCity;
    }

    /**
     * Changes the numeric id only; the products relation was bound to this instance when the field
     * was initialized and is not touched here.
     */
    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public String getShipCountry() {
        return ShipCountry;
    }

    public void setCartBenefitDiscount(String cartBenefitDiscount) {
        this.cartBenefitDiscount = cartBenefitDiscount;
    }


    public String getShipName() {
        return ShipName;
    }

    /**
     * Returns 0, which tells Parcelable consumers that no special contents flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setCartBenefitName(String name) {
        cartBenefitName=name;

    }

    public String getShipPhone() {
        return ShipPhone;
    }

    public void setCartBenefitRedeemCode(String cartBenefitRedeemCode) {
        this.cartBenefitRedeemCode = cartBenefitRedeemCode;
    }

    public String getShipState() {
        return ShipState;
    }

    public void setCartBenefitType(String type) {
        cartBenefitType=type;
    }

    public String getShipZip() {
        return ShipZip;
    }

    public void setCartBenefitValue(String value) {
        cartBenefitValue=value;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getShippingTypeDays() {
        return ShippingTypeDays;
    }

    public void setCurrency(String getCurrency) {
        Currency=getCurrency;
    }

    public String getShippingTypeID() {
        return ShippingTypeID;
    }

    public void setCustEmail(String text) {
        CustEmail=text;
    }

    public String getShippingTypeName() {
        return ShippingTypeName;
    }

    public void setCustName(String text) {
        CustName=text;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public String getBizid() {
        return bizid;
    }

    public String getTotal() {
        return Total;
    }

    public long getBoxId() {
        return boxId;
    }

    public String getVat() {
        return vat;
    }

    public String getCaptureCode() {
        return captureCode;
    }

    public boolean isPaymentRequest() {
        return isPaymentRequest;
    }

    /**
     * No-arg constructor for orders filled afterwards by setters; every field keeps its declared
     * initializer, so orderType is "eCommerce", Total, shippingPrice and paymentStatusId are "0",
     * bizid and the cart-benefit name, value and type are null, and isPaymentRequest is false.
     */
    public PTOrderObject() {

    }


    public String getCartBenefitDiscount() {
        return cartBenefitDiscount;
    }

    public String getCartBenefitName() {
        return cartBenefitName;
    }

    public String getCartBenefitRedeemCode() {
        return cartBenefitRedeemCode;
    }

    public void setMemberShipDiscountAmount(String discount) {
        memberShipDiscountAmount=discount;
    }

    public String getCartBenefitValue() {
        return cartBenefitValue;
    }

    public void setOrderDueDate(String removeTimeZone) {
        this.orderDueDate=removeTimeZone;

    }

    public void setOrderID(String userId) {
        orderID=userId;
    }

    public void setOrderLongID(String orderIDLong) {
        this.orderLongID=orderIDLong;
    }

    /**
     * Writes the order in the layout the Parcel constructor reads: two product lists, then boxId,
     * then the strings, then the flag as an int. A field added, removed or moved here must be
     * handled the same way in the Parcel constructor, or every value after it lands in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the relation's current elements as a plain list; writeList needs each element to
        // be a type Parcel can write, such as a Parcelable or Serializable object.
        dest.writeList(products);
        // productsObject may be null here; writeList then records a null marker that readArrayList
        // turns back into null.
        dest.writeList(productsObject);

        dest.writeLong(boxId);
        dest.writeString(orderID);
        // bizid sits right after orderID in the parcel, unlike its place in the all-field
        // constructor; the reader keeps the same position.
        dest.writeString(bizid);
        dest.writeString(orderServerID);
        dest.writeString(orderLongID);
        dest.writeString(orderDate);
        dest.writeString(orderDueDate);
        dest.writeString(orderStatus);
        dest.writeString(orderStatusName);
        dest.writeString(orderTitle);
        dest.writeString(orderType);
        dest.writeString(lastStatusDate);
        dest.writeString(SubTotal);
        dest.writeString(vat);
        dest.writeString(Total);
        dest.writeString(Currency);
        dest.writeString(paymentMethodType);
        dest.writeString(paymentMethodToken);
        dest.writeString(paymentToken );
        dest.writeString(cvv);
        dest.writeString(paymentMethodLast4Digits);
        dest.writeString(paymentStatus);
        dest.writeString(paymentStatusId);
        dest.writeString(CustOrBizId);
        dest.writeString(CustName);
        dest.writeString(CustEmail);
        dest.writeString(CustPhone);
        dest.writeString(ShipName);
        dest.writeString(ShipAddress1);
        dest.writeString(ShipAddress2);
        dest.writeString(ShipCity);
        dest.writeString(ShipZip);
        dest.writeString(ShipState);
        dest.writeString(ShipCountry);
        dest.writeString(ShipPhone);
        dest.writeString(comments);
        dest.writeString(shippingPrice);
        dest.writeString(ShippingTypeID);
        dest.writeString(ShippingTypeName);
        dest.writeString(ShippingTypeDays);
        dest.writeString(productsAsString);
        dest.writeString(additionalDetails);
        dest.writeString(invoiceID);
        dest.writeString(invoiceAditionalData);
        dest.writeString(processorReferenceId);
        dest.writeString(captureCode);
        dest.writeString(reconciliationId);
        dest.writeString(memberShipDiscountAmount);
        dest.writeString(cartBenefitRedeemCode);
        dest.writeString(cartBenefitDiscount);
        dest.writeString(cartBenefitName);
        dest.writeString(cartBenefitValue);
        dest.writeString(cartBenefitType);
        // Last value in the parcel, so the Parcel constructor must read it last.
        dest.writeInt(isPaymentRequest?1:0);
    }

    public void setOrderServerID(String orderServerID) {
        this.orderServerID=orderServerID;
    }

    public String getCustOrBizId() {
        return CustOrBizId;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName=orderStatusName;
    }

    public String getCvv() {
        return cvv;
    }

    public void setPaymentMethodLast4Digits(String paymentMethodLast4Digits) {
        this.paymentMethodLast4Digits=paymentMethodLast4Digits;

    }

    public void setPaymentMethodToken(String paymentMethodToken) {
        this.paymentMethodToken=paymentMethodToken;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        this.paymentMethodType=paymentMethodType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus=paymentStatus;
    }

    public void setPaymentStatusId(String paymentStatusId) {
        this.paymentStatusId=paymentStatusId;
    }



    public String getOrderDate() {
        return orderDate;
    }

    public void setProductsAsString(String productsAsString) {
        this.productsAsString=productsAsString;
    }

    public void setShipAddress1(String text) {
        ShipAddress1=text;
    }

    public void setShipAddress2(String text) {
        ShipAddress2=text;
    }

    public void setShipCity(String text) {
        ShipCity=text;
    }

    public void setShipCountry(String text) {
        ShipCountry=text;
    }

    public void setShipName(String text) {
        ShipName=text;
    }

    public void setShipPhone(String text) {
        ShipPhone=text;
    }

    public void setShipState(String text) {
        ShipState=text;
    }

    public void setShipZip(String text) {
        ShipZip=text;
    }

    public void setShippingPrice(String price) {
        this.shippingPrice=price;
    }

    public void setShippingTypeDays(String days) {
        ShippingTypeDays=days;
    }

    public void setShippingTypeID(String userId) {
        ShippingTypeID=userId;
    }

    public void setShippingTypeName(String name) {
        ShippingTypeName=name;
    }

    public void setSubTotal(String Subtotal) {
        SubTotal=Subtotal;
    }

    public void setTotal(String total) {
        Total=total;
    }



    /**
     * Returns the relation object itself, so adding or removing products through it changes this
     * order's relation directly.
     */
    public ToMany<PTProductObject >getProducts() {
        return products;
    }
    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public void setBizid(String bizID) {
        bizid=bizID;
    }

    public void setCustOrBizId(String userId) {
        CustOrBizId=userId;

    }

    public void setCustPhone(String text) {
        CustPhone=text;
    }

    public void setCvv(String CVV) {
        cvv=CVV;
    }

    public void setInvoiceID(String userId) {
        invoiceID=userId;

    }

    public void setIp(String ip) {
        this.ip=ip;
    }

    public void setLastStatusDate(String time) {
        this.lastStatusDate=time;
    }


    public String getCartBenefitType() {
        return cartBenefitType;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate=orderDate;
    }

    public String getComments() {
        return comments;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getCustEmail() {
        return CustEmail;
    }

    public String getCustName() {
        return CustName;
    }

    public void setOrderStatus(String status) {
        orderStatus=status;
    }

    public String getCustPhone() {
        return CustPhone;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * in this order and in the next writeToParcel; passing null returns the field to its
     * fresh-order state.
     */
    public void setProductsObject(ArrayList<PTProductObject> allProducts) {
        productsObject=allProducts;

    }

}
