/*
 * Writes BBCustomerObject instances into the ObjectBox store. put first stores any relation
 * targets that still need writing through cursors for their own entity types, then sends the
 * customer's string fields in batches of four with collect400000, and ends with one collect313311
 * call carrying the badges JSON and the three relation target ids. The first batch opens the
 * record with PUT_FLAG_FIRST and the last call closes it with PUT_FLAG_COMPLETE, so that call
 * order must be kept. The returned id goes into boxid, and the store reference is attached to the
 * entity. A nested factory lets the store create this cursor for a transaction.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class BBCustomerObjectCursor extends Cursor<BBCustomerObject> {
    /**
     * One converter per cursor, used only in put to turn a non-null badges map into JSON text.
     */
    private final BBCustomerObject.badgesConvertor badgesConverter = new BBCustomerObject.badgesConvertor();
    /**
     * Reads the entity id for getId without the cursor knowing which field holds it.
     */
    private static final CustomerObjectInfo.CustomerIdGetter ID_GETTER = CustomerObjectInfo.idGetter;
    /**
     * Property ids looked up once from CustomerObjectInfo and reused on every put; each one is
     * sent beside its value so the store knows which column a value fills.
     */
    private static final int custIdIndex = CustomerObjectInfo.custIdProperty.id;
    private static final int custBizIdIndex = CustomerObjectInfo.custBizIdProperty.id;
    private static final int custStatusIndex = CustomerObjectInfo.custStatusProperty.id;
    private static final int custRegDateIndex = CustomerObjectInfo.custRegDateProperty.id;
    private static final int custFirstNameIndex = CustomerObjectInfo.custFirstNameProperty.id;
    private static final int custPicIndex = CustomerObjectInfo.custPicProperty.id;
    private static final int custBigPicIndex = CustomerObjectInfo.custBigPicProperty.id;
    private static final int custEmailIndex = CustomerObjectInfo.custEmailProperty.id;
    private static final int custBirthDateIndex = CustomerObjectInfo.custBirthDateProperty.id;
    private static final int custWeddingDateIndex = CustomerObjectInfo.custWeddingDateProperty.id;
    private static final int custAddressIndex = CustomerObjectInfo.custAddressProperty.id;
    private static final int custCityIndex = CustomerObjectInfo.custCityProperty.id;
    private static final int custCountryIndex = CustomerObjectInfo.custCountryProperty.id;
    private static final int custStateIndex = CustomerObjectInfo.custStateProperty.id;
    private static final int custZipIndex = CustomerObjectInfo.custZipProperty.id;
    private static final int custGenderIndex = CustomerObjectInfo.custGenderProperty.id;
    private static final int custPhone1Index = CustomerObjectInfo.custPhone1Property.id;
    private static final int custPhone2Index = CustomerObjectInfo.custPhone2Property.id;
    private static final int custLastSeenIndex = CustomerObjectInfo.custLastSeenProperty.id;
    private static final int custValidPhoneIndex = CustomerObjectInfo.custValidPhoneProperty.id;
    private static final int custLongtIndex = CustomerObjectInfo.custLongtProperty.id;
    private static final int custLatiIndex = CustomerObjectInfo.custLatiProperty.id;
    private static final int custSendEmailIndex = CustomerObjectInfo.custSendEmailProperty.id;
    private static final int custShipNameIndex = CustomerObjectInfo.custShipNameProperty.id;
    private static final int custShipEmailIndex = CustomerObjectInfo.custShipEmailProperty.id;
    private static final int custShipAddress1Index = CustomerObjectInfo.custShipAddress1Property.id;
    private static final int custShipAddress2Index = CustomerObjectInfo.custShipAddress2Property.id;
    private static final int custShipCountryIndex = CustomerObjectInfo.custShipCountryProperty.id;
    private static final int custShipStateIndex = CustomerObjectInfo.custShipStateProperty.id;
    private static final int custShipZipIndex = CustomerObjectInfo.custShipZipProperty.id;
    private static final int custShipPhoneIndex = CustomerObjectInfo.custShipPhoneProperty.id;
    private static final int custShipCityIndex = CustomerObjectInfo.custShipCityProperty.id;
    private static final int badgesIndex = CustomerObjectInfo.badgesProperty.id;
    private static final int membershipIndex = CustomerObjectInfo.membershipIdProperty.id;
    private static final int deafaultPaymentSourceIndex = CustomerObjectInfo.deafaultPaymentSourceIdProperty.id;
    private static final int defaultSubObjectIndex = CustomerObjectInfo.defaultSubObjectIdProperty.id;



    /**
     * Binds the cursor to the customer entity description and the given transaction; the store
     * creates it through the factory below.
     */
    public BBCustomerObjectCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
        super(tx, dbCursor, CustomerObjectInfo.instance, boxStore);
    }

    /**
     * Lets the just-stored entity's relations find the store later, for example to load a target
     * by the id written in put.
     */
    private void attachStore(BBCustomerObject booking) {
        booking.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(BBCustomerObject entity) {
        // Delegates to the id getter so the id is read the way CustomerObjectInfo defines it.
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BBCustomerObject entity) {
        ToOne<MembershipObject> membership = entity.getMembership();
        // Only a relation that reports its target must be stored first opens a target cursor;
        // relations set only by id are skipped and their id is used as it is.
        if (membership != null && membership.internalRequiresPutTarget()) {
            Cursor target = getRelationTargetCursor(MembershipObject.class);
            try {
                membership.internalPutTarget(target);
            } finally {
                // The target cursor is closed in finally, so it is released even when storing the
                // target throws.
                target.close();
            }
        }
        ToOne<BBDeafaultPaymentSource> defaultSource = entity.getDeafaultPaymentSource();
        if (defaultSource != null && defaultSource.internalRequiresPutTarget()) {
            Cursor target = getRelationTargetCursor(BBDeafaultPaymentSource.class);
            try {
                defaultSource.internalPutTarget(target);
            } finally {
                target.close();
            }
        }
        ToOne<BBPZSubscriptionObejct> defaultSubObject = entity.getDefaultSubObject();
        if (defaultSubObject != null && defaultSubObject.internalRequiresPutTarget()) {
            Cursor target = getRelationTargetCursor(BBPZSubscriptionObejct.class);
            try {
                defaultSubObject.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String custId = entity.getCustId();
        // A null value is paired with property id 0, which marks the slot as empty, so the column
        // stays unset instead of being written as null; the same pairing is used for every field
        // below.
        int bcustId = custId != null ? custIdIndex : 0;

        String custBizId = entity.getCustBizId();
        int bcustBizId = custBizId != null ? custBizIdIndex : 0;

        String custStatus = entity.getCustStatus();
        int bcustStatus = custStatus != null ? custStatusIndex : 0;

        String custRegDate = entity.getCustRegDate();
        int bcustRegDate = custRegDate != null ? custRegDateIndex : 0;

        // First batch: key 0 and PUT_FLAG_FIRST open a new record; all following batches pass flag
        // 0 until the last call completes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                bcustId, custId, bcustBizId, custBizId, bcustStatus, custStatus, bcustRegDate, custRegDate);

        String custFirstName = entity.getCustFirstName();
        int bcustFirstName = custFirstName != null ? custFirstNameIndex : 0;

        String custPic = entity.getCustPic();
        int bcustPic = custPic != null ? custPicIndex : 0;

        String custBigPic = entity.getCustBigPic();
        int bcustBigPic = custBigPic != null ? custBigPicIndex : 0;

        String custEmail = entity.getCustEmail();
        int bcustEmail = custEmail != null ? custEmailIndex : 0;

        // Middle batch with flag 0 adds four more string columns to the record opened above.
        collect400000(cursor, 0, 0,
                bcustFirstName, custFirstName, bcustPic, custPic, bcustBigPic, custBigPic, bcustEmail, custEmail);


        String custBirthDate = entity.getCustBirthDate();
        int bcustBirthDate = custBirthDate != null ? custBirthDateIndex : 0;

        String custWeddingDate = entity.getCustWeddingDate();
        int bcustWeddingDate = custWeddingDate != null ? custWeddingDateIndex : 0;

        String custAddress = entity.getCustAddress();
        int bcustAddress = custAddress != null ? custAddressIndex : 0;

        String custCity = entity.getCustCity();
        int bcustCity = custCity != null ? custCityIndex : 0;

        // Batch of birth date, wedding date, address and city.
        collect400000(cursor, 0, 0, bcustBirthDate, custBirthDate, bcustWeddingDate, custWeddingDate, bcustAddress, custAddress,
                bcustCity, custCity);


        String custCountry = entity.getCustCountry();
        int bcustCountry = custCountry != null ? custCountryIndex : 0;

        String custState = entity.getCustState();
        int bcustState = custState != null ? custStateIndex : 0;

        String custZip = entity.getCustZip();
        int bcustZip = custZip != null ? custZipIndex : 0;

        String custGender = entity.getCustGender();
        int bcustGender = custGender != null ? custGenderIndex : 0;

        // Batch of country, state, zip and gender.
        collect400000(cursor, 0, 0, bcustCountry, custCountry, bcustState, custState,
                bcustZip, custZip, bcustGender, custGender);

        String custPhone1 = entity.getCustPhone1();
        int bcustPhone1Id = custPhone1 != null ? custPhone1Index : 0;

        String custPhone2 = entity.getCustPhone2();
        int bcustPhone2Id = custPhone2 != null ? custPhone2Index : 0;

        String custLastSeen = entity.getCustLastSeen();
        int bcustLastSeenId = custLastSeen != null ? custLastSeenIndex : 0;

        String validPhone = entity.getCustValidPhone();
        int bvalidPhoneId = validPhone != null ? custValidPhoneIndex : 0;

        // Batch of both phones, last seen and valid phone.
        collect400000(cursor, 0, 0, bcustPhone1Id, custPhone1, bcustPhone2Id, custPhone2, bcustLastSeenId, custLastSeen,
                bvalidPhoneId, validPhone);

        String longt = entity.getCustLongt();
        int blongtId = longt != null ? custLongtIndex : 0;


        String lati = entity.getCustLati();
        int blatiId = lati != null ? custLatiIndex : 0;

        String custSendEmail = entity.getCustSendEmail();
        int bcustSendEmail = custSendEmail != null ? custSendEmailIndex : 0;

        String custShipName = entity.getCustShipName();
        int bcustShipName = custShipName != null ? custShipNameIndex : 0;

        // Coordinates are kept as strings, so they travel in a string batch with the send-email
        // and shipping-name fields.
        collect400000(cursor, 0, 0, blongtId, longt, blatiId, lati, bcustSendEmail,
                custSendEmail, bcustShipName, custShipName);

        String custShipEmail = entity.getCustShipEmail();
        int bcustShipEmail = custShipEmail != null ? custShipEmailIndex : 0;

        String custShipAddress1 = entity.getCustShipAddress1();
        int bcustShipAddress1 = custShipAddress1 != null ? custShipAddress1Index : 0;

        String custShipAddress2 = entity.getCustShipAddress2();
        int bcustShipAddress2 = custShipAddress2 != null ? custShipAddress2Index : 0;

        String custShipCountry = entity.getCustShipCountry();
        int bcustShipCountry = custShipCountry != null ? custShipCountryIndex : 0;

        // First four shipping fields.
        collect400000(cursor, 0, 0,
                bcustShipEmail,
                custShipEmail, bcustShipAddress1, custShipAddress1, bcustShipAddress2, custShipAddress2,
                bcustShipCountry, custShipCountry);

        String custShipState = entity.getCustShipState();
        int bcustShipState = custShipState != null ? custShipStateIndex : 0;

        String custShipZip = entity.getCustShipZip();
        int bcustShipZip = custShipZip != null ? custShipZipIndex : 0;

        String custShipPhone = entity.getCustShipPhone();
        int bcustShipPhone = custShipPhone != null ? custShipPhoneIndex : 0;

        String custShipCity = entity.getCustShipCity();
        int bcustShipCity = custShipCity != null ? custShipCityIndex : 0;

        // Last four shipping fields, which finish the string columns before the closing call.
        collect400000(cursor, 0, 0, bcustShipState, custShipState, bcustShipZip, custShipZip,
                bcustShipPhone, custShipPhone, bcustShipCity, custShipCity);

        androidx.collection.ArrayMap<String, String> badges = entity.getBadges();
        // A null map gets id 0 and is never passed to the converter, which would throw on null.
        int badgesA = (badges != null) ? badgesIndex : 0;
        // Closing call: the entity's boxid is the key, so 0 gets a new id and a stored id updates
        // that record; PUT_FLAG_COMPLETE finishes the record. Its slots carry the badges JSON as
        // the only string, the three relation target ids as longs, and zero or null for every
        // unused slot. The returned id is written straight into entity.boxid.
        long boxId = entity.boxid = collect313311(cursor,
                entity.boxid,
                PUT_FLAG_COMPLETE,
                badgesA,
                (badgesA != 0) ? badgesConverter.convertToDatabaseValue(badges) : null,
                0, null, 0, null, 0, null, membershipIndex,
                entity.getMembership().getTargetId(),
                deafaultPaymentSourceIndex,
                entity.getDeafaultPaymentSource().getTargetId(),
                defaultSubObjectIndex,
                entity.getDefaultSubObject().getTargetId(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Done after boxid is set, so the entity holds both its id and the store once put returns.
        attachStore(entity);
        return boxId;
    }




        /**
         * Creates one cursor per request from the store, for the given transaction and native
         * cursor handle.
         */
        static final class CustomerObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBCustomerObject> {
            @Override
            public Cursor<BBCustomerObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
                return new BBCustomerObjectCursor(tx, cursor, boxStore);
            }
        }

}
