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
    private final static int originalCartPriceColumn = PTOrderObjectEntityInfo.orderId.id;
    private final static int bizIdColumn = PTOrderObjectEntityInfo.bizId.id;
    private final static int parentIdColumn = PTOrderObjectEntityInfo.orderServerId.id;
    private final static int originalPriceColumn = PTOrderObjectEntityInfo.orderLongId.id;
    private final static int multiUseItemTypeColumn = PTOrderObjectEntityInfo.orderDate.id;
    private final static int needsShipmentColumn = PTOrderObjectEntityInfo.orderDueDate.id;
    private final static int priceColumn = PTOrderObjectEntityInfo.orderStatus.id;
    private final static int productImageUrlColumn = PTOrderObjectEntityInfo.orderStatusName.id;
    private final static int productNameColumn = PTOrderObjectEntityInfo.orderTitle.id;
    private final static int productSkuColumn = PTOrderObjectEntityInfo.orderType.id;
    private final static int itemTypeColumn = PTOrderObjectEntityInfo.lastStatusDate.id;
    private final static int subTotalColumn = PTOrderObjectEntityInfo.subTotal.id;
    private final static int orderVatColumn = PTOrderObjectEntityInfo.vat.id;
    private final static int totalColumn = PTOrderObjectEntityInfo.total.id;
    private final static int orderCurrencyColumn = PTOrderObjectEntityInfo.currency.id;
    private final static int recordIdColumn = PTOrderObjectEntityInfo.paymentMethodType.id;
    private final static int quantityColumn = PTOrderObjectEntityInfo.paymentMethodToken.id;
    private final static int rewardIdColumn = PTOrderObjectEntityInfo.paymentToken.id;
    private final static int enddateColumn = PTOrderObjectEntityInfo.cvv.id;
    private final static int productTypeColumn = PTOrderObjectEntityInfo.paymentMethodLast4Digits.id;
    private final static int redeemCodeColumn = PTOrderObjectEntityInfo.paymentStatus.id;
    private final static int redeemDateColumn = PTOrderObjectEntityInfo.paymentStatusId.id;
    private final static int discountAmountColumn = PTOrderObjectEntityInfo.custOrBizId.id;
    private final static int disclaimerColumn = PTOrderObjectEntityInfo.custName.id;
    private final static int dateColumn = PTOrderObjectEntityInfo.custEmail.id;
    private final static int discountTypeColumn = PTOrderObjectEntityInfo.custPhone.id;
    private final static int vatColumn = PTOrderObjectEntityInfo.shipName.id;
    private final static int totalPriceColumn = PTOrderObjectEntityInfo.shipAddress1.id;
    private final static int usedRewardQtyColumn = PTOrderObjectEntityInfo.shipAddress2.id;
    private final static int variantsColumn = PTOrderObjectEntityInfo.shipCity.id;
    private final static int connectedToCatColumn = PTOrderObjectEntityInfo.shipZip.id;
    private final static int weightUnitsColumn = PTOrderObjectEntityInfo.shipState.id;
    private final static int variationValuesColumn = PTOrderObjectEntityInfo.shipCountry.id;
    private final static int shipPhoneColumn = PTOrderObjectEntityInfo.shipPhone.id;
    private final static int curencyColumn = PTOrderObjectEntityInfo.comments.id;
    private final static int isFeaturedColumn = PTOrderObjectEntityInfo.shippingPrice.id;
    private final static int isVisibleColumn = PTOrderObjectEntityInfo.shippingTypeId.id;
    private final static int shippingTypeNameColumn = PTOrderObjectEntityInfo.shippingTypeName.id;
    private final static int hasDiscountColumn = PTOrderObjectEntityInfo.shippingTypeDays.id;
    private final static int termsLinkColumn = PTOrderObjectEntityInfo.productsAsString.id;
    private final static int attributesColumn = PTOrderObjectEntityInfo.additionalDetails.id;
    private final static int hoursColumn = PTOrderObjectEntityInfo.invoiceId.id;
    private final static int fulldescriptionColumn = PTOrderObjectEntityInfo.invoiceAditionalData.id;
    private final static int shortDescriptionColumn = PTOrderObjectEntityInfo.processorReferenceId.id;
    private final static int captureCodeColumn = PTOrderObjectEntityInfo.captureCode.id;
    private final static int timeLeftColumn = PTOrderObjectEntityInfo.reconciliationId.id;
    private final static int multiUseItemIdColumn = PTOrderObjectEntityInfo.memberShipDiscountAmount.id;
    private final static int cartBenefitRedeemCodeColumn = PTOrderObjectEntityInfo.cartBenefitRedeemCode.id;
    private final static int categoriesColumn = PTOrderObjectEntityInfo.cartBenefitDiscount.id;
    private final static int categoriesCountColumn = PTOrderObjectEntityInfo.cartBenefitName.id;
    private final static int couponTypeColumn = PTOrderObjectEntityInfo.cartBenefitValue.id;
    private final static int couponClaimedColumn = PTOrderObjectEntityInfo.cartBenefitType.id;
    private final static int cartTypeColumn = PTOrderObjectEntityInfo.isPaymentRequest.id;
    private final static int itemIdColumn = PTOrderObjectEntityInfo.ip.id;


    /**
     * The transaction and native cursor handle come from the store, normally through Factory. The
     * entity info ties this cursor to PTOrderObject's properties.
     */
    public PTOrderObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTOrderObjectEntityInfo.__INSTANCE, boxStore);
    }

    /**
     * Relations declared on the entity reach the store through this field, so it must be set
     * before they are used.
     */
    private void attachBoxStore(PTOrderObject entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(PTOrderObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(PTOrderObject entity) {
        String orderId = entity.getOrderID();
        // Property id 0 marks an unused slot, so a null string is simply not written. An empty
        // string keeps its real property id and is stored as a value.
        int originalCartPriceIndex = orderId != null ? originalCartPriceColumn : 0;
        String bizId = entity.getBizid();
        int bizIdIndex = bizId != null ? PTOrderObjectCursor.bizIdColumn : 0;
        String parentId = entity.getOrderServerID();
        int parentIdIndex = parentId != null ? parentIdColumn : 0;
        String originalPrice = entity.getOrderLongID();
        int originalPriceIndex = originalPrice != null ? originalPriceColumn : 0;
        // Flag 1 opens the record. Every later collect400000 passes 0 to append to it, so only
        // this first call may carry 1. Moving a property into another chunk is fine as long as it
        // stays between the opening and closing calls.
        Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST,
                originalCartPriceIndex, orderId,
                bizIdIndex, bizId,
                parentIdIndex, parentId,
                originalPriceIndex, originalPrice);

        String multiUseItemType = entity.getOrderDate();
        int multiUseItemTypeIndex = multiUseItemType != null ? multiUseItemTypeColumn : 0;
        String needsShipment = entity.getOrderDueDate();
        int needsShipmentIndex = needsShipment != null ? needsShipmentColumn : 0;
        String price = entity.getOrderStatus();
        int priceIndex = price != null ? priceColumn : 0;
        String productImageUrl = entity.getOrderStatusName();
        int productImageUrlIndex = productImageUrl != null ? productImageUrlColumn : 0;
        // Middle chunk with flag 0. Within a call, the slots only need each property id to sit
        // next to its own value; their order across chunks does not matter.
        Cursor.collect400000(cursor, 0, 0,
                multiUseItemTypeIndex, multiUseItemType,
                needsShipmentIndex, needsShipment,
                priceIndex, price,
                productImageUrlIndex, productImageUrl);

        String productName = entity.getOrderTitle();
        int productNameIndex = productName != null ? PTOrderObjectCursor.productNameColumn : 0;
        String productSku = entity.getOrderType();
        int productSkuIndex = productSku != null ? productSkuColumn : 0;
        String itemType = entity.getLastStatusDate();
        int itemTypeIndex = itemType != null ? itemTypeColumn : 0;
        String subTotal = entity.getSubTotal();
        int subTotalIndex = subTotal != null ? subTotalColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                productNameIndex, productName,
                productSkuIndex, productSku,
                itemTypeIndex, itemType,
                subTotalIndex, subTotal);

        String orderVat = entity.getVat();
        int orderVatIndex = orderVat != null ? orderVatColumn : 0;
        String total = entity.getTotal();
        int totalIndex = total != null ? totalColumn : 0;
        String orderCurrency = entity.getCurrency();
        int orderCurrencyIndex = orderCurrency != null ? orderCurrencyColumn : 0;
        String recordId = entity.getPaymentMethodType();
        int recordIdIndex = recordId != null ? PTOrderObjectCursor.recordIdColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                orderVatIndex, orderVat,
                totalIndex, total,
                orderCurrencyIndex, orderCurrency,
                recordIdIndex, recordId);

        String quantity = entity.getPaymentMethodToken();
        int quantityIndex = quantity != null ? PTOrderObjectCursor.quantityColumn : 0;
        String rewardId = entity.getPaymentToken();
        int rewardIdIndex = rewardId != null ? rewardIdColumn : 0;
        String enddate = entity.getCvv();
        int enddateIndex = enddate != null ? PTOrderObjectCursor.enddateColumn : 0;
        String productType = entity.getPaymentMethodLast4Digits();
        int productTypeIndex = productType != null ? productTypeColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                quantityIndex, quantity,
                rewardIdIndex, rewardId,
                enddateIndex, enddate,
                productTypeIndex, productType);

        String redeemCode = entity.getPaymentStatus();
        int redeemCodeIndex = redeemCode != null ? redeemCodeColumn : 0;
        String redeemDate = entity.getPaymentStatusId();
        int redeemDateIndex = redeemDate != null ? redeemDateColumn : 0;
        String discountAmount = entity.getCustOrBizId();
        int discountAmountIndex = discountAmount != null ? PTOrderObjectCursor.discountAmountColumn : 0;
        String disclaimer = entity.getCustName();
        int disclaimerIndex = disclaimer != null ? PTOrderObjectCursor.disclaimerColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                redeemCodeIndex, redeemCode,
                redeemDateIndex, redeemDate,
                discountAmountIndex, discountAmount,
                disclaimerIndex, disclaimer);

        String date = entity.getCustEmail();
        int dateIndex = date != null ? dateColumn : 0;
        String discountType = entity.getCustPhone();
        int discountTypeIndex = discountType != null ? PTOrderObjectCursor.discountTypeColumn : 0;
        String vat = entity.getShipName();
        int vatIndex = vat != null ? PTOrderObjectCursor.vatColumn : 0;
        String totalPrice = entity.getShipAddress1();
        int totalPriceIndex = totalPrice != null ? PTOrderObjectCursor.totalPriceColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                dateIndex, date,
                discountTypeIndex, discountType,
                vatIndex, vat,
                totalPriceIndex, totalPrice);

        String usedRewardQty = entity.getShipAddress2();
        int usedRewardQtyIndex = usedRewardQty != null ? usedRewardQtyColumn : 0;
        String variants = entity.getShipCity();
        int variantsIndex = variants != null ? PTOrderObjectCursor.variantsColumn : 0;
        String connectedToCat = entity.getShipZip();
        int connectedToCatIndex = connectedToCat != null ? connectedToCatColumn : 0;
        String weightUnits = entity.getShipState();
        int weightUnitsIndex = weightUnits != null ? weightUnitsColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                usedRewardQtyIndex, usedRewardQty,
                variantsIndex, variants,
                connectedToCatIndex, connectedToCat,
                weightUnitsIndex, weightUnits);

        String shipCountry = entity.getShipCountry();
        int shipCountryIndex = shipCountry != null ? variationValuesColumn : 0;
        String shipPhone = entity.getShipPhone();
        int shipPhoneIndex = shipPhone != null ? PTOrderObjectCursor.shipPhoneColumn : 0;
        String curency = entity.getComments();
        int curencyIndex = curency != null ? curencyColumn : 0;
        String isFeatured = entity.getShippingPrice();
        int isFeaturedIndex = isFeatured != null ? isFeaturedColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                shipCountryIndex, shipCountry,
                shipPhoneIndex, shipPhone,
                curencyIndex, curency,
                isFeaturedIndex, isFeatured);

        String isVisible = entity.getShippingTypeID();
        int isVisibleIndex = isVisible != null ? isVisibleColumn : 0;
        String shippingTypeName = entity.getShippingTypeName();
        int shippingTypeNameIndex = shippingTypeName != null ? shippingTypeNameColumn : 0;
        String hasDiscount = entity.getShippingTypeDays();
        int hasDiscountIndex = hasDiscount != null ? hasDiscountColumn : 0;
        String termsLink = entity.getProductsAsString();
        int termsLinkIndex = termsLink != null ? PTOrderObjectCursor.termsLinkColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                isVisibleIndex, isVisible,
                shippingTypeNameIndex, shippingTypeName,
                hasDiscountIndex, hasDiscount,
                termsLinkIndex, termsLink);

        String attributes = entity.getAdditionalDetails();
        int attributesIndex = attributes != null ? PTOrderObjectCursor.attributesColumn : 0;
        String hours = entity.getInvoiceID();
        int hoursIndex = hours != null ? PTOrderObjectCursor.hoursColumn : 0;
        String fulldescription = entity.getInvoiceAditionalData();
        int fulldescriptionIndex = fulldescription != null ? PTOrderObjectCursor.fulldescriptionColumn : 0;
        String shortDescription = entity.getProcessorReferenceId();
        int shortDescriptionIndex = shortDescription != null ? PTOrderObjectCursor.shortDescriptionColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                attributesIndex, attributes,
                hoursIndex, hours,
                fulldescriptionIndex, fulldescription,
                shortDescriptionIndex, shortDescription);

        String captureCode = entity.getCaptureCode();
        int captureCodeIndex = captureCode != null ? PTOrderObjectCursor.captureCodeColumn : 0;
        String timeLeft = entity.getReconciliationId();
        int timeLeftIndex = timeLeft != null ? timeLeftColumn : 0;
        String multiUseItemId = entity.getMemberShipDiscountAmount();
        int multiUseItemIdIndex = multiUseItemId != null ? multiUseItemIdColumn : 0;
        String cartBenefitRedeemCode = entity.getCartBenefitRedeemCode();
        int cartBenefitRedeemCodeIndex = cartBenefitRedeemCode != null ? PTOrderObjectCursor.cartBenefitRedeemCodeColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                captureCodeIndex, captureCode,
                timeLeftIndex, timeLeft,
                multiUseItemIdIndex, multiUseItemId,
                cartBenefitRedeemCodeIndex, cartBenefitRedeemCode);

        String categories = entity.getCartBenefitDiscount();
        int categoriesIndex = categories != null ? categoriesColumn : 0;
        String categoriesCount = entity.getCartBenefitName();
        int categoriesCountIndex = categoriesCount != null ? PTOrderObjectCursor.categoriesCountColumn : 0;
        String couponType = entity.getCartBenefitValue();
        int couponTypeIndex = couponType != null ? PTOrderObjectCursor.couponTypeColumn : 0;
        String couponClaimed = entity.getCartBenefitType();
        int couponClaimedIndex = couponClaimed != null ? PTOrderObjectCursor.couponClaimedColumn : 0;
        Cursor.collect400000(cursor, 0, 0,
                categoriesIndex, categories,
                categoriesCountIndex, categoriesCount,
                couponTypeIndex, couponType,
                couponClaimedIndex, couponClaimed);

        String ip = entity.getIp();
        // getIp() is paired with itemIdColumn, which holds ipProperty's id.
        int ipIndex = ip != null ? PTOrderObjectCursor.itemIdColumn : 0;
        // Flag 2 completes the record. entity.getBoxId() is the key: 0 asks the store for a new id,
        // and any other value overwrites the record with that id. The byte-array, second and third
        // long, int, float and double slots are unused and passed with id 0. isPaymentRequest is
        // stored as a long, 1 for true and 0 for false.
        long __id = Cursor.collect313311(cursor, entity.getBoxId(), PUT_FLAG_COMPLETE, ipIndex, ip, 0, null, 0, null, 0, null,
                cartTypeColumn, entity.isPaymentRequest() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Written back before the relation step so the order carries its final id. A new order
        // would otherwise still hold 0 while its products are linked.
        entity.setBoxId(__id);

        // Runs after setId so the entity holds both its id and the store when its products list is
        // processed below.
        attachBoxStore(entity);
        // Store the order's to-many relation to its products
        checkApplyToManyToDb(entity.getProducts(), PTProductObject.class);

        return __id;
    }

    /**
     * Lets the store build this cursor for a given transaction and native cursor handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<PTOrderObject> {
        @Override
        public Cursor<PTOrderObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTOrderObjectCursor(tx, cursor, boxStore);
        }
    }

}
