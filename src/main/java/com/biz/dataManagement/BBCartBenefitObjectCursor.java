package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes BBCartBenefitObject rows with two native collect calls.
 */
public final class BBCartBenefitObjectCursor extends Cursor<BBCartBenefitObject> {
    static final class BBCartBenefitObjectCursorFactory implements io.objectbox.a.b_2<BBCartBenefitObject> {
        @Override
        public Cursor<BBCartBenefitObject> a(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BBCartBenefitObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BBCartBenefitObjectEntityInfo.CartBenefitIdGetter ID_GETTER = BBCartBenefitObjectEntityInfo.idGetter;

    private static final int __ID_rewardType = BBCartBenefitObjectEntityInfo.rewardTypeProperty.c;
    private static final int __ID_benefitType = BBCartBenefitObjectEntityInfo.benefitTypeProperty.c;
    private static final int __ID_rewardId = BBCartBenefitObjectEntityInfo.rewardIdProperty.c;
    private static final int __ID_cartType = BBCartBenefitObjectEntityInfo.cartTypeProperty.c;
    private static final int __ID_name = BBCartBenefitObjectEntityInfo.nameProperty.c;
    private static final int __ID_value = BBCartBenefitObjectEntityInfo.valueProperty.c;
    private static final int __ID_rewardTable = BBCartBenefitObjectEntityInfo.rewardTableProperty.c;
    private static final int __ID_minimumOrderSum = BBCartBenefitObjectEntityInfo.minimumOrderSumProperty.c;
    private static final int __ID_redeemCode = BBCartBenefitObjectEntityInfo.redeemCodeProperty.c;

    public BBCartBenefitObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BBCartBenefitObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long a(BBCartBenefitObject entity) {
        return ID_GETTER.a(entity);
    }

    /**
     * Puts one benefit and returns its id. Seven strings do not fit one call, so they go four then
     * three. The first call carries PUT_FLAG_FIRST with no key, and the second carries
     * PUT_FLAG_COMPLETE with the entity's id.
     */
    @Override
    public final long b(BBCartBenefitObject entity) {

        String rewardType = entity.getRewardType();
        int __id_rewardType = rewardType != null ? __ID_rewardType : 0;
        String benefitType = entity.getBenefitType();
        int __id_benefitType = benefitType != null ? __ID_benefitType : 0;
        String cartType = entity.getCartType();
        int __id_cartType = cartType != null ? __ID_cartType : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;

        // Strings that are null are passed with id 0 and are not written.
        collect400000(d, 0, PUT_FLAG_FIRST,
                __id_rewardType, rewardType, __id_benefitType, benefitType, __id_cartType, cartType, __id_name, name);

        // collect313311 holds three strings, so value, rewardTable and redeemCode take those
        // slots, and its byte array slot is left as id 0.
        String value = entity.getValue();
        int __id_value = value != null ? __ID_value : 0;
        String rewardTable = entity.getRewardTable();
        int __id_rewardTable = rewardTable != null ? __ID_rewardTable : 0;
        String redeemCode = entity.getRedeemCode();
        int __id_redeemCode = redeemCode != null ? __ID_redeemCode : 0;

        // rewardId and minimumOrderSum are always written, so a 0 is stored as a value, not
        // skipped like a null string.
        long __id_rewardId = entity.getRewardId();
        float __id_minimumOrderSum = entity.getMinimumOrderSum();
        // The minimum order sum goes into the float slot.
        long pk = collect313311(d, entity.getId(), PUT_FLAG_COMPLETE,
                __id_value, value, __id_rewardTable, rewardTable, __id_redeemCode, redeemCode,
                0, null, __ID_rewardId, __id_rewardId, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                __ID_minimumOrderSum, __id_minimumOrderSum, 0, 0);
        // The returned id replaces the entity's id, which matters when it was 0 and a new id was
        // assigned.
        entity.setId(pk);
        return pk;
    }
}
