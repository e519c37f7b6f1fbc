package com.biz.dataManagement;

import io.objectbox.BoxStoreBuilder;

/**
 * Entry point to the object store: a builder that knows every entity of the app. The in-memory
 * store needs no serialized model, so the builder gets an empty one.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BBCountryObjectInfo.instance);
        builder.entity(BBEngagementParamsEntityInfo.INSTANCE);
        builder.entity(BBFieldsObjectEntityInfo.INSTANCE);
        builder.entity(BBFilesObjectEntityInfo.INSTANCE);
        builder.entity(BBLangObjectEntityInfo.INSTANCE);
        builder.entity(BBMultiUseObjectInfo.instance);
        builder.entity(BBPZPunchPassObjectInfo.instance);
        builder.entity(BBStateObjectInfo.instance);
        builder.entity(BBSubscriptionObjectInfo.instance);
        builder.entity(BBUtilsObjectEntityInfo.INSTANCE);
        builder.entity(BadgeObjectEntityInfo.instance);
        builder.entity(BizModStructDataEntityInfo.__INSTANCE);
        builder.entity(BizNavigationObjectEntityInfo.__INSTANCE);
        builder.entity(BizObjectEntityInfo.INSTANCE);
        builder.entity(BizPersonalZoneObjectEntityInfo.__INSTANCE);
        builder.entity(BizRegistrationFieldsDataInfo.ins);
        builder.entity(CartBenefitEntityInfo.INSTANCE);
        builder.entity(CustomerObjectInfo.instance);
        builder.entity(FriendObjectInfo.entityInfo);
        builder.entity(MembershipObjectInfo.INSTANCE);
        builder.entity(MessagesDataInfo.INSTANCE);
        builder.entity(OneButtonConfigurationDataInfo.INSTANCE);
        builder.entity(PTBenefitObjectInfo.instance);
        builder.entity(PTBizModDataInfo.instance);
        builder.entity(PTBizThemeInfo.instance);
        builder.entity(PTCouponObjectInfo.instance);
        builder.entity(PTDocumentObjectEntityInfo.INSTANCE);
        builder.entity(PTLoyaltyObjectInfo.instance);
        builder.entity(PTMeetingObjectEntityInfo.INSTANCE);
        builder.entity(PTNotificationObjectEntityInfo.INSTANCE);
        builder.entity(PTOrderObjectEntityInfo.__INSTANCE);
        builder.entity(PTProductObjectInfo.instance);
        builder.entity(PaymentSourceObjectInfo.instance);
        builder.entity(PunchPassObjectInfo.INSTANCE);
        builder.entity(SubscriptionEntityInfo.instance);
        builder.entity(ValueObjectInfo.INSTANCE);
        builder.entity(WishListEntityInfo.instance);
        return builder;
    }

    private static byte[] getModel() {
        return new byte[0];
    }
}
