/*
 * Writes BBCartBenefitObject records through an ObjectBox cursor. put sends four strings in an
 * opening collect400000 batch. It then sends the other three strings, the reward id and the
 * minimum order sum in one completing collect313311 call, which returns the stored id. A null
 * string is sent with property id 0 so its slot stays empty, and the factory builds a cursor for
 * each transaction handle.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BBCartBenefitObjectCursor extends Cursor<BBCartBenefitObject> {
    static final class BBCartBenefitObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBCartBenefitObject> {
        @Override
        public Cursor<BBCartBenefitObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BBCartBenefitObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final CartBenefitEntityInfo.CartBenefitIdGetter ID_GETTER = CartBenefitEntityInfo.idGetter;

    /**
     * Property ids cached from the entity info. rewardId is the only long and minimumOrderSum the
     * only float; the others are all strings.
     */
    private static final int __ID_rewardType = CartBenefitEntityInfo.rewardTypeProperty.id;
    private static final int __ID_benefitType = CartBenefitEntityInfo.benefitTypeProperty.id;
    private static final int __ID_rewardId = CartBenefitEntityInfo.rewardIdProperty.id;
    private static final int __ID_cartType = CartBenefitEntityInfo.cartTypeProperty.id;
    private static final int __ID_name = CartBenefitEntityInfo.nameProperty.id;
    private static final int __ID_value = CartBenefitEntityInfo.valueProperty.id;
    private static final int __ID_rewardTable = CartBenefitEntityInfo.rewardTableProperty.id;
    private static final int __ID_minimumOrderSum = CartBenefitEntityInfo.minimumOrderSumProperty.id;
    private static final int __ID_redeemCode = CartBenefitEntityInfo.redeemCodeProperty.id;

    public BBCartBenefitObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CartBenefitEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBCartBenefitObject entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Two calls form one put. The first opens it with PUT_FLAG_FIRST and key 0, and the second
     * carries the entity id and PUT_FLAG_COMPLETE and returns the id, which is written back. An
     * entity with id 0 receives a new id.
     */
    @Override
    public final long put(BBCartBenefitObject entity) {

        String rewardType = entity.getRewardType();
        int __id_rewardType = rewardType != null ? __ID_rewardType : 0;
        String benefitType = entity.getBenefitType();
        int __id_benefitType = benefitType != null ? __ID_benefitType : 0;
        String cartType = entity.getCartType();
        int __id_cartType = cartType != null ? __ID_cartType : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_rewardType, rewardType, __id_benefitType, benefitType, __id_cartType, cartType, __id_name, name);

        String value = entity.getValue();
        int __id_value = value != null ? __ID_value : 0;
        String rewardTable = entity.getRewardTable();
        int __id_rewardTable = rewardTable != null ? __ID_rewardTable : 0;
        String redeemCode = entity.getRedeemCode();
        int __id_redeemCode = redeemCode != null ? __ID_redeemCode : 0;

        // The reward id fills the first long slot. The other two long slots, all three int slots
        // and the byte-array slot are sent with id 0 and stay empty.
        long __id_rewardId = entity.getRewardId();
        float __id_minimumOrderSum = entity.getMinimumOrderSum();
        // The minimum order sum goes into the float slot.
        long pk = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id_value, value, __id_rewardTable, rewardTable, __id_redeemCode, redeemCode,
                0, null, __ID_rewardId, __id_rewardId, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                __ID_minimumOrderSum, __id_minimumOrderSum, 0, 0);
        // Setting the id makes a later put of the same object overwrite this record instead of
        // creating another.
        entity.setId(pk);
        return pk;
    }
}
