/*
 * Writes a OneButtonConfigurationData into ObjectBox through the native collect calls of Cursor.
 * put sends seventeen properties: three collect400000 calls of four strings each, then one
 * collect313311 call with the last three strings and the two boolean flags, which ends the put and
 * returns the row id. It then stores that id on the entity, hands the entity the store and applies
 * the paramsObjects relation. The nested factory creates one cursor per transaction, and getId
 * reads ids through the shared id getter.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "OneButtonConfigurationData".
 */
public final class OneButtonConfigurationDataCursor extends Cursor<OneButtonConfigurationData> {
    /**
     * The id getter is shared by all instances. getId() uses it to read an entity's current boxId.
     */
    private final static OneButtonConfigurationDataInfo.OneButtonIdGetter converter =  OneButtonConfigurationDataInfo.idGetterFactory;
    /**
     * Despite its name, the store argument is used: the constructor passes it on to the base
     * Cursor.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<OneButtonConfigurationData> {
        @Override
        public Cursor<OneButtonConfigurationData> createCursor(Transaction tx, long cursor, BoxStore boxStoreUnused) {
            return new OneButtonConfigurationDataCursor(tx, cursor, boxStoreUnused);
        }
    }

    /**
     * Property ids are read once from OneButtonConfigurationDataInfo when the class loads. A
     * property added to the entity needs a constant here as well as a slot in put().
     */
    private static final int engIdProp =  OneButtonConfigurationDataInfo.engIdProperty.id;

    private static final int bizIdProp =  OneButtonConfigurationDataInfo.bizIdProperty.id;

    private static final int symbolProp =  OneButtonConfigurationDataInfo.symbolProperty.id;

    private static final int titleProp =  OneButtonConfigurationDataInfo.titleProperty.id;

    private static final int textProp =  OneButtonConfigurationDataInfo.textProperty.id;

    private static final int typeProp =  OneButtonConfigurationDataInfo.typeProperty.id;

    private static final int regularSelectorProp =  OneButtonConfigurationDataInfo.regularSelectorProperty.id;

    private static final int regularTitleProp =  OneButtonConfigurationDataInfo.regularTitleProperty.id;

    private static final int regularTextProp =  OneButtonConfigurationDataInfo.regularTextProperty.id;

    private static final int actionSelectorProp =  OneButtonConfigurationDataInfo.actionSelectorProperty.id;

    private static final int isPressedProp =  OneButtonConfigurationDataInfo.isPressedProperty.id;

    private static final int sizeProp =  OneButtonConfigurationDataInfo.sizeProperty.id;

    private static final int entityTypeProp =  OneButtonConfigurationDataInfo.entityTypeProperty.id;

    private static final int entityIdProp =  OneButtonConfigurationDataInfo.entityIdProperty.id;

    /**
     * The two boolean properties are always sent with these ids because a boolean has no null
     * state; put encodes them as 1 or 0.
     */
    private static final int hasCouponProp =  OneButtonConfigurationDataInfo.hasCouponProperty.id;

    private static final int hasCalendarProp =  OneButtonConfigurationDataInfo.hasCalendarProperty.id;

    private static final int externalIdProp =  OneButtonConfigurationDataInfo.externalIdProperty.id;

    public OneButtonConfigurationDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds the cursor to OneButtonConfigurationDataInfo.INSTANCE, the same metadata the
        // property ids above are read from.
        super(tx, cursor,  OneButtonConfigurationDataInfo.INSTANCE, boxStore);
    }

    private void attachBoxStore(OneButtonConfigurationData object) {
        // This must run before the relation step at the end of put(), so that paramsObjects can
        // resolve against the store.
        object.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(OneButtonConfigurationData entity) {
        return converter.getId(entity);
    }

    @Override
    public final long put(OneButtonConfigurationData entity) {
        // The string properties go out in batches of four; a property id of 0 skips a null value.
        String engId = entity.getEngId();
        int engIdPropId = engId != null ? engIdProp : 0;
        String bizId = entity.getBizId();
        int bizIdPropId = bizId != null ? bizIdProp : 0;
        String symbol = entity.getSymbol();
        int symbolPropId = symbol != null ? symbolProp : 0;
        String title = entity.getTitle();
        int titlePropId = title != null ? titleProp : 0;
        // Only this first call carries PUT_FLAG_FIRST, and it passes 0L as the id; the real id
        // goes with the final call. For example, a null title gives titlePropId 0, so that slot is
        // sent but not stored.
        Cursor.collect400000(cursor, 0L, PUT_FLAG_FIRST, engIdPropId, engId, bizIdPropId, bizId, symbolPropId, symbol, titlePropId, title);

        String text = entity.getText();
        int textPropId = text != null ? textProp : 0;
        String type = entity.getType();
        int typePropId = type != null ? typeProp : 0;
        String regularSelector = entity.getRegularSelector();
        int regularSelectorPropId = regularSelector != null ? regularSelectorProp : 0;
        String regularTitle = entity.getRegularTitle();
        int regularTitlePropId = regularTitle != null ? regularTitleProp : 0;
        // Middle batches carry no flag. They only add values to the put the first call opened, so
        // they must run between the first and the final call.
        Cursor.collect400000(cursor, 0L, 0, textPropId, text, typePropId, type, regularSelectorPropId, regularSelector,
                regularTitlePropId, regularTitle);

        String regularText = entity.getRegularText();
        int regularTextPropId = regularText != null ? regularTextProp : 0;
        String actionSelector = entity.getActionSeclector();
        int actionSelectorPropId = actionSelector != null ? actionSelectorProp : 0;
        String isPressed = entity.getIsPressed();
        int isPressedPropId = isPressed != null ? isPressedProp : 0;
        String size = entity.getSize();
        int sizePropId = size != null ? sizeProp : 0;
        Cursor.collect400000(cursor, 0L, 0, regularTextPropId, regularText, actionSelectorPropId, actionSelector,
                isPressedPropId, isPressed, sizePropId, size);

        // The final call sends the entity's boxId with PUT_FLAG_COMPLETE. It carries three
        // nullable strings, one unused string slot with id 0, the two flags as longs (true gives
        // 1L, false 0L), and zero ids in every remaining slot.
        String entityType = entity.getEntityType();
        int entityTypePropId = entityType != null ? entityTypeProp : 0;
        String entityId = entity.getEntityId();
        int entityIdPropId = entityId != null ? entityIdProp : 0;
        String extId = entity.getExternalId();
        int extIdPropId = extId != null ? externalIdProp : 0;

        // last call of the put, returns the object's id
        long id = Cursor.collect313311(cursor, entity.getBoxId(), PUT_FLAG_COMPLETE, entityTypePropId, entityType, entityIdPropId, entityId,
                extIdPropId, extId, 0, null, hasCouponProp, entity.getHasCoupon() ? 1L : 0L, hasCalendarProp,
                entity.getHasCalendar() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the store's id back so the entity's next put reuses it; a new entity sent with
        // boxId 0 gets its assigned id here.
        entity.setBoxId(id);

        // Runs after the id is stored, so the relation step sees the entity with its final id.
        attachBoxStore(entity);
        // ToMany relation
        checkApplyToManyToDb(entity.getParamsObjects(),  BBEngagementParams.class);

        return id;
    }
}
