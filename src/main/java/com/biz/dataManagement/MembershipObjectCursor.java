/*
 * Writes MembershipObject entities into ObjectBox through the native collect calls of the Cursor
 * base class. A factory creates a cursor for each transaction, and each cursor keeps its own
 * converter that turns the benefits JSONArray into a stored value. The column constants are the
 * property ids from MembershipObjectInfo, read once when the class loads. put sends the fields in
 * three calls that build a single record, then writes the returned id back onto the entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import org.json.JSONArray;

public final class MembershipObjectCursor extends Cursor<MembershipObject> {
    /**
     * Creates a MembershipObjectCursor bound to the given transaction and native cursor handle
     * each time the store asks for one.
     */
    static final class MembershipObjectCursorFactory implements CursorFactory<MembershipObject> {

        @Override
        public Cursor<MembershipObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MembershipObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Created in the constructor, one per cursor, and used only when the benefits array is
     * non-null.
     */
    private final MembershipObject.membershipBenefitsConvertor membershipbenefitsconverter;
    private static final MembershipObjectInfo.MembershipIdGetter idGetter = MembershipObjectInfo.idGetterFactory;

    /**
     * The collect calls take property ids, not positions, as column numbers; a column of 0 tells a
     * call to skip that slot.
     */
    private static final int totalPointsColumn = MembershipObjectInfo.totalPointsProperty.id;

    private static final int currentPointsColumn = MembershipObjectInfo.currentPointsProperty.id;

    private static final int currentLevelColumn = MembershipObjectInfo.currentLevelProperty.id;

    private static final int membershipNameColumn = MembershipObjectInfo.membershipNameProperty.id;

    private static final int membershipColorColumn = MembershipObjectInfo.membershipColorProperty.id;

    private static final int membershipTextColorColumn = MembershipObjectInfo.membershipTextColorProperty.id;

    private static final int membershipBenefitsColumn = MembershipObjectInfo.membershipBenefitsProperty.id;

    private static final int nextMembershipNameColumn = MembershipObjectInfo.nextMembershipNameProperty.id;

    private static final int nextMembershipPointLeftColumn = MembershipObjectInfo.nextMembershipPointLeftProperty.id;

    private static final int membershipNotesColumn = MembershipObjectInfo.membershipNotesProperty.id;

    private static final int membershipDiscountColumn = MembershipObjectInfo.membershipDiscountProperty.id;

    private static final int pointsForNextMembershipColumn = MembershipObjectInfo.pointsForNextMembershipProperty.id;

    private static final int nextMembershipBackColorColumn = MembershipObjectInfo.nextMembershipBackColorProperty.id;

    public MembershipObjectCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MembershipObjectInfo.INSTANCE, boxStoreForEntities);
        membershipbenefitsconverter = new MembershipObject.membershipBenefitsConvertor();
    }

    @Override
    public final long getId(MembershipObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MembershipObject entity) {
        // Strings go in two batches of four; the last call writes the scalar values and completes the put
        String membershipName = entity.getMembershipName();
        // A null string gets column 0, so its slot is skipped and nothing is written for that
        // field.
        int membershipNameOffset = membershipName != null ? membershipNameColumn : 0;
        String membershipColor = entity.getMembershipColor();
        int membershipColorOffset = membershipColor != null ? membershipColorColumn : 0;
        String membershipTextColor = entity.getMembershipTextColor();
        int membershipTextColorOffset = membershipTextColor != null ? membershipTextColorColumn : 0;
        JSONArray membershipbenefits = entity.getMembershipBenefits();
        int membershipbenefitsOffset = membershipbenefits != null ? membershipBenefitsColumn : 0;
        // The id argument is 0 here because only the final call, with PUT_FLAG_COMPLETE, carries
        // the entity id and returns the stored one.
        collect400000(cursor, 0L, PUT_FLAG_FIRST, membershipNameOffset, membershipName, membershipColorOffset, membershipColor,
                membershipTextColorOffset, membershipTextColor, membershipbenefitsOffset,
                membershipbenefitsOffset != 0 ? membershipbenefitsconverter.convertToDatabaseValue(membershipbenefits) : null);
        String nextMembershipName = entity.getNextMembershipName();
        int nextMembershipNameOffset = nextMembershipName != null ? nextMembershipNameColumn : 0;
        String membershipNotes = entity.getMembershipNotes();
        int membershipNotesOffset = membershipNotes != null ? membershipNotesColumn : 0;
        String pointsForNextMembership = entity.getPointsForNextMembership();
        int pointsForNextMembershipOffset = pointsForNextMembership != null ? pointsForNextMembershipColumn : 0;
        String nextMembershipBackColor = entity.getNextMembershipBackColor();
        int nextMembershipBackColorOffset = nextMembershipBackColor != null ? nextMembershipBackColorColumn : 0;
        // Middle call: flag 0 neither starts nor completes the put, so it only adds these four
        // strings to the record opened above.
        collect400000(cursor, 0L, 0, nextMembershipNameOffset, nextMembershipName, membershipNotesOffset, membershipNotes,
                pointsForNextMembershipOffset, pointsForNextMembership, nextMembershipBackColorOffset, nextMembershipBackColor);
        // Scalar slots in order: three longs (total points, current points, current level), three
        // ints (points left for the next level, discount, and one unused), then an unused float
        // and double; an entity id of 0 lets ObjectBox assign a new id.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                totalPointsColumn, entity.getTotalPoints(), currentPointsColumn, entity.getCurrentPoints(),
                currentLevelColumn, entity.getCurrentLevel(), nextMembershipPointLeftColumn, entity.getNextMembershipPointLeft(),
                membershipDiscountColumn, entity.getMembershipDiscount(), 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back means a later put of the same object updates this record instead of
        // adding another.
        entity.setId(id);
        return id;
    }
}
