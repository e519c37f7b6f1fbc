/*
 * Writes BizNavigationObject into ObjectBox: eight string properties, read through getters, go out
 * in two collect400000 calls of four each. The second call finishes the put and returns the id,
 * which is written back to the entity. Every property written is a string, so no numeric slots are
 * needed.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BizNavigationObject".
 */
public final class BizNavigationObjectCursor extends Cursor<BizNavigationObject> {
    /**
     * Shared id getter; getId below only delegates to it.
     */
    private final static BizNavigationObjectEntityInfo.BizNavigationObjectIdGetter idGetter = BizNavigationObjectEntityInfo.__ID_GETTER;
    private final static int bizIdId = BizNavigationObjectEntityInfo.bizId.id;
    private final static int nameId = BizNavigationObjectEntityInfo.name.id;
    private final static int iconNameId = BizNavigationObjectEntityInfo.iconName.id;
    private final static int indexId = BizNavigationObjectEntityInfo.index.id;
    private final static int modIdId = BizNavigationObjectEntityInfo.modId.id;
    private final static int selectorId = BizNavigationObjectEntityInfo.selector.id;
    private final static int viewTypeId = BizNavigationObjectEntityInfo.viewType.id;
    private final static int navExternalIdId = BizNavigationObjectEntityInfo.navExternalId.id;

    public BizNavigationObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BizNavigationObjectEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BizNavigationObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(BizNavigationObject entity) {
        String bizId = entity.getBizId();
        // A null value is sent with id 0, so no value is written for that property.
        int bizIdIndex = bizId != null ? bizIdId : 0;
        String name = entity.getName();
        int nameIndex = name != null ? nameId : 0;
        String iconName = entity.getIconName();
        int iconNameIndex = iconName != null ? iconNameId : 0;
        String index = entity.getIndex();
        int indexIndex = index != null ? indexId : 0;
        // Opening call with PUT_FLAG_FIRST and the first four strings; its key 0L is ignored.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                bizIdIndex, bizId, nameIndex, name, iconNameIndex, iconName, indexIndex, index);

        String modId = entity.getModId();
        int modIdIndex = modId != null ? modIdId : 0;
        String selector = entity.getSelector();
        int selectorIndex = selector != null ? selectorId : 0;
        String viewType = entity.getViewType();
        int viewTypeIndex = viewType != null ? viewTypeId : 0;
        String navExternalId = entity.getNavExternalId();
        int navExternalIdIndex = navExternalId != null ? navExternalIdId : 0;
        // Completing call with the other four strings. It uses entity.getId() as the key, so an
        // entity with id 0 gets a new id, say 5. That id is stored on the entity, and a later put
        // of the same entity uses key 5 and overwrites that row.
        long id = collect400000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                modIdIndex, modId, selectorIndex, selector, viewTypeIndex, viewType, navExternalIdIndex, navExternalId);
                entity.setId(id);
        return id;
    }

    static final class BizNavigationObjectCursorFactory implements CursorFactory<BizNavigationObject> {
        @Override
        public Cursor<BizNavigationObject> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the native cursor handle for the given transaction and store.
            return new BizNavigationObjectCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
