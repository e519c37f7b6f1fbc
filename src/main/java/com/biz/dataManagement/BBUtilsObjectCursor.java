/*
 * Writes BBUtilsObject instances into ObjectBox. put spreads the entity's six strings and four
 * booleans across two native collect calls: the first opens the put, and the second completes it
 * and returns the id, which is then written back to the entity. Property ids are copied once from
 * BBUtilsObjectEntityInfo into static fields, and the nested factory builds a cursor for a given
 * transaction.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BBUtilsObject".
 */
public final class BBUtilsObjectCursor extends Cursor<BBUtilsObject> {
    /**
     * Shared getter from BBUtilsObjectEntityInfo; getId below only delegates to it.
     */
    private final static BBUtilsObjectEntityInfo.BBUtilsObjectIdGetter idGetter = BBUtilsObjectEntityInfo.idGetter;
    private final static int fuIdId = BBUtilsObjectEntityInfo.fuId.id;
    private final static int fuLabelId = BBUtilsObjectEntityInfo.fuLabel.id;
    private final static int fuIconId = BBUtilsObjectEntityInfo.fuIcon.id;
    private final static int fuIndexId = BBUtilsObjectEntityInfo.fuIndex.id;
    private final static int fuSelectorId = BBUtilsObjectEntityInfo.fuSelector.id;
    private final static int fuInfoId = BBUtilsObjectEntityInfo.fuInfo.id;
    private final static int fuBool1Id = BBUtilsObjectEntityInfo.fuBool1.id;
    private final static int fuBool2Id = BBUtilsObjectEntityInfo.fuBool2.id;
    private final static int fuBool3Id = BBUtilsObjectEntityInfo.fuBool3.id;
    private final static int fuBool4Id = BBUtilsObjectEntityInfo.fuBool4.id;

    public BBUtilsObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BBUtilsObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBUtilsObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(BBUtilsObject entity) {
        String fuId = entity.getFuId();
        // A null string is sent with id 0, the same id the unused slots carry, so no value is
        // written for it; otherwise the model property id tags the value.
        int fuIdIndex = fuId != null ? fuIdId : 0;
        String fuLabel = entity.getFuLabel();
        int fuLabelIndex = fuLabel != null ? fuLabelId : 0;
        String fuIcon = entity.getFuIcon();
        int fuIconIndex = fuIcon != null ? fuIconId : 0;
        String fuIndex = entity.getFuIndex();
        int fuIndexIndex = fuIndex != null ? fuIndexId : 0;
        // Opening call: PUT_FLAG_FIRST starts the put and carries four strings, the most
        // collect400000 takes; the key is 0L because only the completing call uses one.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                fuIdIndex, fuId, fuLabelIndex, fuLabel, fuIconIndex, fuIcon, fuIndexIndex, fuIndex);

        String fuSelector = entity.getFuSelector();
        int fuSelectorIndex = fuSelector != null ? fuSelectorId : 0;
        String fuInfo = entity.getFuInfo();
        int fuInfoIndex = fuInfo != null ? fuInfoId : 0;
        // Completing call: two strings fill two of the three string slots, and the four booleans
        // go in as 1 or 0 in numeric slots, three long pairs and one int pair. Every other slot
        // has id 0. The key is entity.getId(), and a key of 0 makes ObjectBox assign a new id.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                fuSelectorIndex, fuSelector, fuInfoIndex, fuInfo, 0, null, 0, null, fuBool1Id, entity.isFuBool1() ? 1 : 0, fuBool2Id, entity.isFuBool2() ? 1 : 0, fuBool3Id, entity.isFuBool3() ? 1 : 0, BBUtilsObjectCursor.fuBool4Id, entity.isFuBool4() ? 1 : 0,
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back makes a later put of the same object update that row instead of
        // adding another.
        entity.setId(id);
        return id;
    }

    static final class BBUtilsObjectCursorFactory implements CursorFactory<BBUtilsObject> {
        @Override
        public Cursor<BBUtilsObject> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the native cursor handle for the given transaction and store.
            return new BBUtilsObjectCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
