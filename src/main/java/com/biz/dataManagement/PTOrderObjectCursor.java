package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "PTOrderObject".
 */
public final class PTOrderObjectCursor extends Cursor<PTOrderObject> {

    /**
     * Looked up once for the class; a() reads every entity id through this getter.
     */
    private static final PTOrderObjectEntityInfo.PTOrderObjectIdGetter idGetter = PTOrderObjectEntityInfo.idGetter;
    // Property ids of the PTOrderObject columns
    private final static int originalCartPriceColumn = PTOrderObjectEntityInfo.orderIdProperty.c;
    private final static int bizIdColumn = PTOrderObjectEntityInfo.bizIdProperty.c;
    private final static int parentIdColumn = PTOrderObjectEntityInfo.orderServerIdProperty.c;
    private final static int originalPriceColumn = PTOrderObjectEntityInfo.orderLongIdProperty.c;
    private final static int multiUseItemTypeColumn = PTOrderObjectEntityInfo.orderDateProperty.c;
    private final static int needsShipmentColumn = PTOrderObjectEntityInfo.orderDueDateProperty.c;
    private final static int priceColumn = PTOrderObjectEntityInfo.orderStatusProperty.c;
    private final static int productImageUrlColumn = PTOrderObjectEntityInfo.orderStatusNameProperty.c;
    private final static int productNameColumn = PTOrderObjectEntityInfo.orderTitleProperty.c;
    private final static int productSkuColumn = PTOrderObjectEntityInfo.orderTypeProperty.c;
    private final static int itemTypeColumn = PTOrderObjectEntityInfo.lastStatusDateProperty.c;
    private final static int subTotalColumn = PTOrderObjectEntityInfo.subTotalProperty.c;
    private final static int orderVatColumn = PTOrderObjectEntityInfo.vatProperty.c;
    private final static int totalColumn = PTOrderObjectEntityInfo.totalProperty.c;
    private final static int orderCurrencyColumn = PTOrderObjectEntityInfo.currencyProperty.c;
    private final static int recordIdColumn = PTOrderObjectEntityInfo.paymentMethodTypeProperty.c;
    private final static int quantityColumn = PTOrderObjectEntityInfo.paymentMethodTokenProperty.c;
    private final static int rewardIdColumn = PTOrderObjectEntityInfo.paymentTokenProperty.c;
    private final static int enddateColumn = PTOrderObjectEntityInfo.cvvProperty.c;
    private final static int productTypeColumn = PTOrderObjectEntityInfo.paymentMethodLast4DigitsProperty.c;
    private final static int redeemCodeColumn = PTOrderObjectEntityInfo.paymentStatusProperty.c;
    private final static int redeemDateColumn = PTOrderObjectEntityInfo.paymentStatusIdProperty.c;
    private final static int discountAmountColumn = PTOrderObjectEntityInfo.custOrBizIdProperty.c;
    private final static int disclaimerColumn = PTOrderObjectEntityInfo.custNameProperty.c;
    private final static int dateColumn = PTOrderObjectEntityInfo.custEmailProperty.c;
    private final static int discountTypeColumn = PTOrderObjectEntityInfo.custPhoneProperty.c;
    private final static int vatColumn = PTOrderObjectEntityInfo.shipNameProperty.c;
    private final static int totalPriceColumn = PTOrderObjectEntityInfo.shipAddress1Property.c;
    private final static int usedRewardQtyColumn = PTOrderObjectEntityInfo.shipAddress2Property.c;
    private final static int variantsColumn = PTOrderObjectEntityInfo.shipCityProperty.c;
    private final static int connectedToCatColumn = PTOrderObjectEntityInfo.shipZipProperty.c;
    private final static int weightUnitsColumn = PTOrderObjectEntityInfo.shipStateProperty.c;
    private final static int variationValuesColumn = PTOrderObjectEntityInfo.shipCountryProperty.c;
    private final static int shipPhoneColumn = PTOrderObjectEntityInfo.shipPhoneProperty.c;
    private final static int curencyColumn = PTOrderObjectEntityInfo.commentsProperty.c;
    private final static int isFeaturedColumn = PTOrderObjectEntityInfo.shippingPriceProperty.c;
    private final static int isVisibleColumn = PTOrderObjectEntityInfo.shippingTypeIdProperty.c;
    private final static int shippingTypeNameColumn = PTOrderObjectEntityInfo.shippingTypeNameProperty.c;
    private final static int hasDiscountColumn = PTOrderObjectEntityInfo.extraFieldProperty.c;
    private final static int termsLinkColumn = PTOrderObjectEntityInfo.productsAsStringProperty.c;
    private final static int attributesColumn = PTOrderObjectEntityInfo.additionalDetailsProperty.c;
    private final static int hoursColumn = PTOrderObjectEntityInfo.invoiceIdProperty.c;
    private final static int fulldescriptionColumn = PTOrderObjectEntityInfo.invoiceAditionalDataProperty.c;
    private final static int shortDescriptionColumn = PTOrderObjectEntityInfo.processorReferenceIdProperty.c;
    private final static int captureCodeColumn = PTOrderObjectEntityInfo.captureCodeProperty.c;
    private final static int timeLeftColumn = PTOrderObjectEntityInfo.reconciliationIdProperty.c;
    private final static int multiUseItemIdColumn = PTOrderObjectEntityInfo.memberShipDiscountAmountProperty.c;
    private final static int cartBenefitRedeemCodeColumn = PTOrderObjectEntityInfo.cartBenefitRedeemCodeProperty.c;
    private final static int categoriesColumn = PTOrderObjectEntityInfo.cartBenefitDiscountProperty.c;
    private final static int categoriesCountColumn = PTOrderObjectEntityInfo.cartBenefitNameProperty.c;
    private final static int couponTypeColumn = PTOrderObjectEntityInfo.cartBenefitValueProperty.c;
    private final static int couponClaimedColumn = PTOrderObjectEntityInfo.cartBenefitTypeProperty.c;
    private final static int cartTypeColumn = PTOrderObjectEntityInfo.isPaymentRequestProperty.c;
    private final static int itemIdColumn = PTOrderObjectEntityInfo.ipProperty.c;


    /**
     * The transaction and native cursor handle come from the store, normally through Factory. The
     * entity info ties this cursor to PTOrderObject's properties.
     */
    public PTOrderObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTOrderObjectEntityInfo.instance, boxStore);
    }

    /**
     * Relations declared on the entity reach the store through this field, so it must be set
     * before they are used.
     */
    private void attachBoxStore(PTOrderObject entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long a(PTOrderObject entity) {
        return idGetter.a(entity);
    }

    @Override
    public final long b(PTOrderObject entity) {
        String orderId = entity.getOrderId();
        // Property id 0 marks an unused slot, so a null string is simply not written. An empty
        // string keeps its real property id and is stored as a value.
        int originalCartPriceIndex = orderId != null ? originalCartPriceColumn : 0;
        String bizId = entity.getBizId();
        int bizIdIndex = bizId != null ? PTOrderObjectCursor.bizIdColumn : 0;
        String parentId = entity.getOrderServerId();
        int parentIdIndex = parentId != null ? parentIdColumn : 0;
        String originalPrice = entity.getOrderLongId();
        int originalPriceIndex = originalPrice != null ? originalPriceColumn : 0;
        // Flag 1 opens the record. Every later collect400000 passes 0 to append to it, so only
        // this first call may carry 1. Moving a property into another chunk is fine as long as it
        // stays between the opening and closing calls.
        Cursor.collect400000(cursor, 0, 1,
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

        String isVisible = entity.getShippingTypeId();
        int isVisibleIndex = isVisible != null ? isVisibleColumn : 0;
        String shippingTypeName = entity.getShippingTypeName();
        int shippingTypeNameIndex = shippingTypeName != null ? shippingTypeNameColumn : 0;
        String hasDiscount = entity.getExtraField();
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
        String hours = entity.getInvoiceId();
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
        // Flag 2 completes the record. entity.getId() is the key: 0 asks the store for a new id,
        // and any other value overwrites the record with that id. The byte-array, second and third
        // long, int, float and double slots are unused and passed with id 0. isPaymentRequest is
        // stored as a long, 1 for true and 0 for false.
        long __id = Cursor.collect313311(cursor, entity.getId(), 2, ipIndex, ip, 0, null, 0, null, 0, null,
                cartTypeColumn, entity.isPaymentRequest() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Written back before the relation step so the order carries its final id. A new order
        // would otherwise still hold 0 while its products are linked.
        entity.setId(__id);

        // Runs after setId so the entity holds both its id and the store when its products list is
        // processed below.
        attachBoxStore(entity);
        // Store the order's to-many relation to its products
        a(entity.getProducts(), PTProductObject.class);

        return __id;
    }

    /**
     * Lets the store build this cursor for a given transaction and native cursor handle.
     */
    static final class Factory implements com.biz.dataManagement.CursorFactory<PTOrderObject> {
        @Override
        public Cursor<PTOrderObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTOrderObjectCursor(tx, cursor, boxStore);
        }
    }

}
