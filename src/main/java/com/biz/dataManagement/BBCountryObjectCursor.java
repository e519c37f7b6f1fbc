package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes BBCountryObject rows. All three properties are strings.
 */
public final class BBCountryObjectCursor extends Cursor<BBCountryObject> {
    static final class BBCountryObjectCursorFactory implements io.objectbox.a.b_2<BBCountryObject> {
        @Override
        public Cursor<BBCountryObject> a(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BBCountryObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BBCountryObjectEntityInfo.BBCountryObjectIdGetter ID_GETTER = BBCountryObjectEntityInfo.idGetter;

    private static final int __ID_name = BBCountryObjectEntityInfo.nameProperty.c;
    private static final int __ID_countryPrefix = BBCountryObjectEntityInfo.countryPrefixProperty.c;
    private static final int __ID_countryLang = BBCountryObjectEntityInfo.countryLangProperty.c;

    public BBCountryObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BBCountryObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long a(BBCountryObject entity) {
        return ID_GETTER.a(entity);
    }

    @Override
    public final long b(BBCountryObject entity) {

        // The three strings exactly fill the three string slots of collect313311. Every other slot
        // in that call is id 0, and a null string also goes in with id 0.
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String countryPrefix = entity.getCountryPrefix();
        int __id_countryPrefix = countryPrefix != null ? __ID_countryPrefix : 0;
        String countryLang = entity.getCountryLang();
        int __id_countryLang = countryLang != null ? __ID_countryLang : 0;

        // Single call, so it is both the first and the completing one.
        long pk = collect313311(d, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_name, name, __id_countryPrefix, countryPrefix, __id_countryLang, countryLang,
                0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // The stored id is written back so an object inserted with id 0 keeps the id the store
        // assigned.
        entity.setId(pk);
        return pk;
    }
}
