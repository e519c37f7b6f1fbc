/*
 * Writes PTOrderObject entities into an ObjectBox store through the library's Cursor API and reads
 * their ids back. put reads each string property from the entity and streams the values to the
 * native cursor in a fixed sequence of calls. That sequence is thirteen four-string batches opened
 * by PUT_FLAG_FIRST, then one final call with PUT_FLAG_COMPLETE that carries the last string, the
 * boolean flag and the record key. The id returned by that final call is written back into the
 * entity, the entity gets the store reference, and its products relation is applied last. The
 * nested Factory gives the store a way to build a cursor for a transaction and native cursor
 * handle.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "PTOrderObject".
 */
public final class PTOrderObjectCursor extends Cursor<PTOrderObject> {

    /**
     * Looked up once for the class; getId() reads every entity id through this getter.
     */
    private static final PTOrderObjectEntityInfo.PTOrderObjectIdGetter idGetter = PTOrderObjectEntityInfo.__ID_GETTER;
    // Property ids of the PTOrderObject columns
    private final static int orderIdColumn = PTOrderObjectEntityInfo.orderId.id;
    /**
     * Each constant is resolved once, when the class loads, from the entity metadata. put pairs
     * these ids with the matching values so the native cursor places every value under the right
     * property; a wrong id here stores a value under another property.
     */
    private final static int bizIdColumn = PTOrderObjectEntityInfo.bizId.id;
    private final static int orderServerIdColumn = PTOrderObjectEntityInfo.orderServerId.id;
    private final static int orderLongIdColumn = PTOrderObjectEntityInfo.orderLongId.id;
    private final static int orderDateColumn = PTOrderObjectEntityInfo.orderDate.id;
    private final static int orderDueDateColumn = PTOrderObjectEntityInfo.orderDueDate.id;
    private final static int orderStatusColumn = PTOrderObjectEntityInfo.orderStatus.id;
    private final static int orderStatusNameColumn = PTOrderObjectEntityInfo.orderStatusName.id;
    private final static int orderTitleColumn = PTOrderObjectEntityInfo.orderTitle.id;
    private final static int orderTypeColumn = PTOrderObjectEntityInfo.orderType.id;
    private final static int lastStatusDateColumn = PTOrderObjectEntityInfo.lastStatusDate.id;
    private final static int subTotalColumn = PTOrderObjectEntityInfo.subTotal.id;
    /**
     * The field is named orderVatColumn but holds the id of the vat property; put pairs it with
     * the value from getVat().
     */
    private final static int orderVatColumn = PTOrderObjectEntityInfo.vat.id;
    private final static int totalColumn = PTOrderObjectEntityInfo.total.id;
    private final static int orderCurrencyColumn = PTOrderObjectEntityInfo.currency.id;
    private final static int paymentMethodTypeColumn = PTOrderObjectEntityInfo.paymentMethodType.id;
    private final static int paymentMethodTokenColumn = PTOrderObjectEntityInfo.paymentMethodToken.id;
    private final static int paymentTokenColumn = PTOrderObjectEntityInfo.paymentToken.id;
    private final static int cvvColumn = PTOrderObjectEntityInfo.cvv.id;
    private final static int paymentMethodLast4DigitsColumn = PTOrderObjectEntityInfo.paymentMethodLast4Digits.id;
    private final static int paymentStatusColumn = PTOrderObjectEntityInfo.paymentStatus.id;
    private final static int paymentStatusIdColumn = PTOrderObjectEntityInfo.paymentStatusId.id;
    private final static int custOrBizIdColumn = PTOrderObjectEntityInfo.custOrBizId.id;
    private final static int custNameColumn = PTOrderObjectEntityInfo.custName.id;
    private final static int custEmailColumn = PTOrderObjectEntityInfo.custEmail.id;
    private final static int custPhoneColumn = PTOrderObjectEntityInfo.custPhone.id;
    private final static int shipNameColumn = PTOrderObjectEntityInfo.shipName.id;
    private final static int shipAddress1Column = PTOrderObjectEntityInfo.shipAddress1.id;
    private final static int shipAddress2Column = PTOrderObjectEntityInfo.shipAddress2.id;
    private final static int shipCityColumn = PTOrderObjectEntityInfo.shipCity.id;
    private final static int shipZipColumn = PTOrderObjectEntityInfo.shipZip.id;
    private final static int shipStateColumn = PTOrderObjectEntityInfo.shipState.id;
    private final static int shipCountryColumn = PTOrderObjectEntityInfo.shipCountry.id;
    private final static int shipPhoneColumn = PTOrderObjectEntityInfo.shipPhone.id;
    private final static int commentsColumn = PTOrderObjectEntityInfo.comments.id;
    private final static int shippingPriceColumn = PTOrderObjectEntityInfo.shippingPrice.id;
    private final static int shippingTypeIdColumn = PTOrderObjectEntityInfo.shippingTypeId.id;
    private final static int shippingTypeNameColumn = PTOrderObjectEntityInfo.shippingTypeName.id;
    private final static int shippingTypeDaysColumn = PTOrderObjectEntityInfo.shippingTypeDays.id;
    private final static int productsAsStringColumn = PTOrderObjectEntityInfo.productsAsString.id;
    private final static int additionalDetailsColumn = PTOrderObjectEntityInfo.additionalDetails.id;
    private final static int invoiceIdColumn = PTOrderObjectEntityInfo.invoiceId.id;
    private final static int invoiceAditionalDataColumn = PTOrderObjectEntityInfo.invoiceAditionalData.id;
    private final static int processorReferenceIdColumn = PTOrderObjectEntityInfo.processorReferenceId.id;
    private final static int captureCodeColumn = PTOrderObjectEntityInfo.captureCode.id;
    private final static int reconciliationIdColumn = PTOrderObjectEntityInfo.reconciliationId.id;
    private final static int memberShipDiscountAmountColumn = PTOrderObjectEntityInfo.memberShipDiscountAmount.id;
    private final static int cartBenefitRedeemCodeColumn = PTOrderObjectEntityInfo.cartBenefitRedeemCode.id;
    private final static int cartBenefitDiscountColumn = PTOrderObjectEntityInfo.cartBenefitDiscount.id;
    private final static int cartBenefitNameColumn = PTOrderObjectEntityInfo.cartBenefitName.id;
    private final static int cartBenefitValueColumn = PTOrderObjectEntityInfo.cartBenefitValue.id;
    private final static int cartBenefitTypeColumn = PTOrderObjectEntityInfo.cartBenefitType.id;
    /**
     * This is the only non-string property in the list, so put sends it through a long slot of the
     * final call instead of a four-string batch.
     */
    private final static int isPaymentRequestColumn = PTOrderObjectEntityInfo.isPaymentRequest.id;
    private final static int ipColumn = PTOrderObjectEntityInfo.ip.id;


    /**
     * Binds the cursor to a transaction, a native cursor handle and the entity metadata in
     * PTOrderObjectEntityInfo.__INSTANCE. Factory below builds instances through this constructor.
     */
    public PTOrderObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTOrderObjectEntityInfo.__INSTANCE, boxStore);
    }

    /**
     * Copies the store reference that the base Cursor holds for entities into the entity's
     * __boxStore field. The entity then carries a reference to the store it was put into.
     */
    private void attachBoxStore(PTOrderObject entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Lets the base Cursor read any entity's id without knowing the entity class, using the static
     * idGetter looked up once for the class.
     */
    @Override
    public final long getId(PTOrderObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Returns the id under which the record was stored. Each string property is paired with its
     * property id, and a null value gets id 0, which the collect calls treat as an empty slot, so
     * that property is not written. Example: with orderDueDate null and the other three set, the
     * second batch writes orderDate, orderStatus and orderStatusName and skips the due date.
     */
    @Override
    public final long put(PTOrderObject entity) {
        // Reading each getter into a local first lets one value serve both the null test and the
        // collect call, so each getter runs once per put.
        String orderId = entity.getOrderID();
        int orderIdIndex = orderId != null ? orderIdColumn : 0;
        String bizId = entity.getBizid();
        int bizIdIndex = bizId != null ? PTOrderObjectCursor.bizIdColumn : 0;
        String orderServerId = entity.getOrderServerID();
        int orderServerIdIndex = orderServerId != null ? orderServerIdColumn : 0;
        String orderLongId = entity.getOrderLongID();
        int orderLongIdIndex = orderLongId != null ? orderLongIdColumn : 0;
        // PUT_FLAG_FIRST starts a new record on the native cursor. The key is 0 here because the
        // real key is passed only in the final call. Later batches pass flag 0 and key 0 to add to
        // the same record, so this call must come first and the final call last.
        Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST,
                orderIdIndex, orderId,
                bizIdIndex, bizId,
                orderServerIdIndex, orderServerId,
                orderLongIdIndex, orderLongId);

        String orderDate = entity.getOrderDate();
        int orderDateIndex = orderDate != null ? orderDateColumn : 0;
        String orderDueDate = entity.getOrderDueDate();
        int orderDueDateIndex = orderDueDate != null ? orderDueDateColumn : 0;
        String orderStatus = entity.getOrderStatus();
        int orderStatusIndex = orderStatus != null ? orderStatusColumn : 0;
        String orderStatusName = entity.getOrderStatusName();
        int orderStatusNameIndex = orderStatusName != null ? orderStatusNameColumn : 0;
        // Flag 0 continues the record opened above. Each collect400000 call takes exactly four
        // id/value pairs, and an unneeded slot is filled with a (0, null) pair.
        Cursor.collect400000(cursor, 0, 0,
                orderDateIndex, orderDate,
                orderDueDateIndex, orderDueDate,
                orderStatusIndex, orderStatus,
                orderStatusNameIndex, orderStatusName);

        String orderTitle = entity.getOrderTitle();
        int orderTitleIndex = orderTitle != null ? PTOrderObjectCursor.orderTitleColumn : 0;
        String orderType = entity.getOrderType();
        int orderTypeIndex = orderType != null ? orderTypeColumn : 0;
        String lastStatusDate = entity.getLastStatusDate();
        int lastStatusDateIndex = lastStatusDate != null ? lastStatusDateColumn : 0;
        String subTotal = entity.getSubTotal();
        int subTotalIndex = subTotal != null ? subTotalColumn : 0;
        // Which four properties share a call does not change the stored record, since every value
        // is placed by its property id, not by its position in the batch.
        Cursor.collect400000(cursor, 0, 0,
                orderTitleIndex, orderTitle,
                orderTypeIndex, orderType,
                lastStatusDateIndex, lastStatusDate,
                subTotalIndex, subTotal);

        // The local and the column are named orderVat, but the value comes from getVat(); both
        // refer to the vat property.
        String orderVat = entity.getVat();
        int orderVatIndex = orderVat != null ? orderVatColumn : 0;
        String total = entity.getTotal();
        int totalIndex = total != null ? totalColumn : 0;
        String orderCurrency = entity.getCurrency();
        int orderCurrencyIndex = orderCurrency != null ? orderCurrencyColumn : 0;
        String paymentMethodType = entity.getPaymentMethodType();
        int paymentMethodTypeIndex = paymentMethodType != null ? PTOrderObjectCursor.paymentMethodTypeColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                orderVatIndex, orderVat,
                totalIndex, total,
                orderCurrencyIndex, orderCurrency,
                paymentMethodTypeIndex, paymentMethodType);

        String paymentMethodToken = entity.getPaymentMethodToken();
        int paymentMethodTokenIndex = paymentMethodToken != null ? PTOrderObjectCursor.paymentMethodTokenColumn : 0;
        String paymentToken = entity.getPaymentToken();
        int paymentTokenIndex = paymentToken != null ? paymentTokenColumn : 0;
        String cvv = entity.getCvv();
        int cvvIndex = cvv != null ? PTOrderObjectCursor.cvvColumn : 0;
        String paymentMethodLast4Digits = entity.getPaymentMethodLast4Digits();
        int paymentMethodLast4DigitsIndex = paymentMethodLast4Digits != null ? paymentMethodLast4DigitsColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                paymentMethodTokenIndex, paymentMethodToken,
                paymentTokenIndex, paymentToken,
                cvvIndex, cvv,
                paymentMethodLast4DigitsIndex, paymentMethodLast4Digits);

        // The test is for null only. An empty string is not null, so it keeps its property id and
        // is stored as an empty value instead of being skipped.
        String paymentStatus = entity.getPaymentStatus();
        int paymentStatusIndex = paymentStatus != null ? paymentStatusColumn : 0;
        String paymentStatusId = entity.getPaymentStatusId();
        int paymentStatusIdIndex = paymentStatusId != null ? paymentStatusIdColumn : 0;
        String custOrBizId = entity.getCustOrBizId();
        int custOrBizIdIndex = custOrBizId != null ? PTOrderObjectCursor.custOrBizIdColumn : 0;
        String custName = entity.getCustName();
        int custNameIndex = custName != null ? PTOrderObjectCursor.custNameColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                paymentStatusIndex, paymentStatus,
                paymentStatusIdIndex, paymentStatusId,
                custOrBizIdIndex, custOrBizId,
                custNameIndex, custName);

        String custEmail = entity.getCustEmail();
        int custEmailIndex = custEmail != null ? custEmailColumn : 0;
        String custPhone = entity.getCustPhone();
        int custPhoneIndex = custPhone != null ? PTOrderObjectCursor.custPhoneColumn : 0;
        String shipName = entity.getShipName();
        int shipNameIndex = shipName != null ? PTOrderObjectCursor.shipNameColumn : 0;
        String shipAddress1 = entity.getShipAddress1();
        int shipAddress1Index = shipAddress1 != null ? PTOrderObjectCursor.shipAddress1Column : 0;
        Cursor.collect400000(cursor, 0, 0,
                custEmailIndex, custEmail,
                custPhoneIndex, custPhone,
                shipNameIndex, shipName,
                shipAddress1Index, shipAddress1);

        // By this point seven batches have passed 28 strings, orderId through shipAddress1. Six
        // more batches follow before the final call.
        String shipAddress2 = entity.getShipAddress2();
        int shipAddress2Index = shipAddress2 != null ? shipAddress2Column : 0;
        String shipCity = entity.getShipCity();
        int shipCityIndex = shipCity != null ? PTOrderObjectCursor.shipCityColumn : 0;
        String shipZip = entity.getShipZip();
        int shipZipIndex = shipZip != null ? shipZipColumn : 0;
        String shipState = entity.getShipState();
        int shipStateIndex = shipState != null ? shipStateColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                shipAddress2Index, shipAddress2,
                shipCityIndex, shipCity,
                shipZipIndex, shipZip,
                shipStateIndex, shipState);

        String shipCountry = entity.getShipCountry();
        int shipCountryIndex = shipCountry != null ? shipCountryColumn : 0;
        String shipPhone = entity.getShipPhone();
        int shipPhoneIndex = shipPhone != null ? PTOrderObjectCursor.shipPhoneColumn : 0;
        String comments = entity.getComments();
        int commentsIndex = comments != null ? commentsColumn : 0;
        String shippingPrice = entity.getShippingPrice();
        int shippingPriceIndex = shippingPrice != null ? shippingPriceColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                shipCountryIndex, shipCountry,
                shipPhoneIndex, shipPhone,
                commentsIndex, comments,
                shippingPriceIndex, shippingPrice);

        // productsAsString is stored as one string column. The separate products relation is
        // applied after the final call, and put does not derive either one from the other.
        String shippingTypeId = entity.getShippingTypeID();
        int shippingTypeIdIndex = shippingTypeId != null ? shippingTypeIdColumn : 0;
        String shippingTypeName = entity.getShippingTypeName();
        int shippingTypeNameIndex = shippingTypeName != null ? shippingTypeNameColumn : 0;
        String shippingTypeDays = entity.getShippingTypeDays();
        int shippingTypeDaysIndex = shippingTypeDays != null ? shippingTypeDaysColumn : 0;
        String productsAsString = entity.getProductsAsString();
        int productsAsStringIndex = productsAsString != null ? PTOrderObjectCursor.productsAsStringColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                shippingTypeIdIndex, shippingTypeId,
                shippingTypeNameIndex, shippingTypeName,
                shippingTypeDaysIndex, shippingTypeDays,
                productsAsStringIndex, productsAsString);

        // The getter and the column both use the spelling invoiceAditionalData. Renaming the
        // property means changing the getter, the column constant and this pairing together.
        String additionalDetails = entity.getAdditionalDetails();
        int additionalDetailsIndex = additionalDetails != null ? PTOrderObjectCursor.additionalDetailsColumn : 0;
        String invoiceId = entity.getInvoiceID();
        int invoiceIdIndex = invoiceId != null ? PTOrderObjectCursor.invoiceIdColumn : 0;
        String invoiceAditionalData = entity.getInvoiceAditionalData();
        int invoiceAditionalDataIndex = invoiceAditionalData != null ? PTOrderObjectCursor.invoiceAditionalDataColumn : 0;
        String processorReferenceId = entity.getProcessorReferenceId();
        int processorReferenceIdIndex = processorReferenceId != null ? PTOrderObjectCursor.processorReferenceIdColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                additionalDetailsIndex, additionalDetails,
                invoiceIdIndex, invoiceId,
                invoiceAditionalDataIndex, invoiceAditionalData,
                processorReferenceIdIndex, processorReferenceId);

        String captureCode = entity.getCaptureCode();
        int captureCodeIndex = captureCode != null ? PTOrderObjectCursor.captureCodeColumn : 0;
        String reconciliationId = entity.getReconciliationId();
        int reconciliationIdIndex = reconciliationId != null ? reconciliationIdColumn : 0;
        String memberShipDiscountAmount = entity.getMemberShipDiscountAmount();
        int memberShipDiscountAmountIndex = memberShipDiscountAmount != null ? memberShipDiscountAmountColumn : 0;
        String cartBenefitRedeemCode = entity.getCartBenefitRedeemCode();
        int cartBenefitRedeemCodeIndex = cartBenefitRedeemCode != null ? PTOrderObjectCursor.cartBenefitRedeemCodeColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                captureCodeIndex, captureCode,
                reconciliationIdIndex, reconciliationId,
                memberShipDiscountAmountIndex, memberShipDiscountAmount,
                cartBenefitRedeemCodeIndex, cartBenefitRedeemCode);

        // This is the last four-string batch. The thirteen batches carry 52 string properties;
        // with ip in the final call that makes 53 strings, plus isPaymentRequest as the single
        // long.
        String cartBenefitDiscount = entity.getCartBenefitDiscount();
        int cartBenefitDiscountIndex = cartBenefitDiscount != null ? cartBenefitDiscountColumn : 0;
        String cartBenefitName = entity.getCartBenefitName();
        int cartBenefitNameIndex = cartBenefitName != null ? PTOrderObjectCursor.cartBenefitNameColumn : 0;
        String cartBenefitValue = entity.getCartBenefitValue();
        int cartBenefitValueIndex = cartBenefitValue != null ? PTOrderObjectCursor.cartBenefitValueColumn : 0;
        String cartBenefitType = entity.getCartBenefitType();
        int cartBenefitTypeIndex = cartBenefitType != null ? PTOrderObjectCursor.cartBenefitTypeColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                cartBenefitDiscountIndex, cartBenefitDiscount,
                cartBenefitNameIndex, cartBenefitName,
                cartBenefitValueIndex, cartBenefitValue,
                cartBenefitTypeIndex, cartBenefitType);

        // ip is the only string left after the thirteen batches. It takes the first string slot of
        // the final call, and the other three string slots pass (0, null).
        String ip = entity.getIp();
        int ipIndex = ip != null ? PTOrderObjectCursor.ipColumn : 0;
        // Flag 2 completes the record. entity.getBoxId() is the key: 0 asks the store for a new id,
        // and any other value overwrites the record with that id. The byte-array, second and third
        // long, int, float and double slots are unused and passed with id 0. isPaymentRequest is
        // stored as a long, 1 for true and 0 for false.
        long __id = Cursor.collect313311(cursor, entity.getBoxId(), PUT_FLAG_COMPLETE, ipIndex, ip, 0, null, 0, null, 0, null,
                isPaymentRequestColumn, entity.isPaymentRequest() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Example: a new order with box id 0 comes back with the id the store assigned, say 15. A
        // second put of the same object then passes 15 and replaces that record instead of
        // inserting another. This must happen before the relation step, which links products to
        // the order's id.
        entity.setBoxId(__id);

        // Placed after setBoxId and before the relation step, so the entity already holds both its
        // id and its store when its products are applied.
        attachBoxStore(entity);
        // Store the order's to-many relation to its products
        checkApplyToManyToDb(entity.getProducts(), PTProductObject.class);

        // The entity now holds the same id through setBoxId, so callers can use either the
        // returned value or the entity.
        return __id;
    }

    /**
     * Lets the store create a PTOrderObjectCursor for a given transaction and native cursor
     * handle; each call returns a new cursor.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<PTOrderObject> {
        @Override
        public Cursor<PTOrderObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTOrderObjectCursor(tx, cursor, boxStore);
        }
    }

}
