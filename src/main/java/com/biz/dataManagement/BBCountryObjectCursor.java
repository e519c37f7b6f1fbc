/*
 * Writes BBCountryObject records through an ObjectBox cursor. put sends the three string
 * properties in a single collect313311 call and writes the returned id back onto the entity, and
 * the nested factory creates a cursor for each transaction handle.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BBCountryObjectCursor extends Cursor<BBCountryObject> {
    static final class BBCountryObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBCountryObject> {
        @Override
        public Cursor<BBCountryObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BBCountryObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BBCountryObjectInfo.BBCountryObjectIdGetter ID_GETTER = BBCountryObjectInfo.idGetter;

    /**
     * The entity's only three properties, all strings, which exactly fill the three string slots
     * of collect313311.
     */
    private static final int __ID_name = BBCountryObjectInfo.name.id;
    private static final int __ID_countryPrefix = BBCountryObjectInfo.countryPrefix.id;
    private static final int __ID_countryLang = BBCountryObjectInfo.countryLang.id;

    public BBCountryObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BBCountryObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(BBCountryObject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BBCountryObject entity) {

        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String countryPrefix = entity.getCountryPrefix();
        int __id_countryPrefix = countryPrefix != null ? __ID_countryPrefix : 0;
        String countryLang = entity.getCountryLang();
        // A null value sends id 0 in place of the property id, so that property is skipped. For
        // example, a country with no language stores only its name and prefix.
        int __id_countryLang = countryLang != null ? __ID_countryLang : 0;

        // Single call, so it is both the first and the completing one.
        long pk = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_name, name, __id_countryPrefix, countryPrefix, __id_countryLang, countryLang,
                0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // An entity put with id 0 receives the store-assigned id here. A non-zero id overwrites
        // the record with that id.
        entity.setId(pk);
        return pk;
    }
}
