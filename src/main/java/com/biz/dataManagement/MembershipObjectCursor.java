package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import org.json.JSONArray;

/**
 * Writes a MembershipObject in three calls: eight strings in two groups of four, then the id and
 * five numeric values.
 */
public final class MembershipObjectCursor extends Cursor<MembershipObject> {
    static final class MembershipObjectCursorFactory implements CursorFactory<MembershipObject> {

        @Override
        public Cursor<MembershipObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MembershipObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Turns the benefits JSONArray into its stored value.
     */
    private final MembershipObject.membershipBenefitsConvertor membershipbenefitsconverter;
    private static final MembershipObjectInfo.MembershipIdGetter idGetter = MembershipObjectInfo.idGetterFactory;

    /**
     * Read once at class load from MembershipObjectInfo's properties.
     */
    private static final int membershipColumnId1 = MembershipObjectInfo.totalPointsProperty.id;

    private static final int membershipColumnId2 = MembershipObjectInfo.currentPointsProperty.id;

    private static final int membershipColumnId3 = MembershipObjectInfo.currentLevelProperty.id;

    private static final int membershipColumnId4 = MembershipObjectInfo.membershipNameProperty.id;

    private static final int membershipColumnId5 = MembershipObjectInfo.membershipColorProperty.id;

    private static final int membershipColumnId6 = MembershipObjectInfo.membershipTextColorProperty.id;

    private static final int membershipColumnId7 = MembershipObjectInfo.membershipBenefitsProperty.id;

    private static final int membershipColumnId8 = MembershipObjectInfo.nextMembershipNameProperty.id;

    private static final int membershipColumnId9 = MembershipObjectInfo.nextMembershipPointLeftProperty.id;

    private static final int membershipColumnId10 = MembershipObjectInfo.membershipNotesProperty.id;

    private static final int membershipColumnId11 = MembershipObjectInfo.membershipDiscountProperty.id;

    private static final int membershipColumnId12 = MembershipObjectInfo.pointsForNextMembershipProperty.id;

    private static final int membershipColumnId13 = MembershipObjectInfo.nextMembershipBackColorProperty.id;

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
        // A null string goes with column 0, so its slot writes nothing and the value is left out.
        int membershipNameOffset = membershipName != null ? membershipColumnId4 : 0;
        String membershipColor = entity.getMembershipColor();
        int membershipColorOffset = membershipColor != null ? membershipColumnId5 : 0;
        String membershipTextColor = entity.getMembershipTextColor();
        int membershipTextColorOffset = membershipTextColor != null ? membershipColumnId6 : 0;
        JSONArray membershipbenefits = entity.getMembershipBenefits();
        int membershipbenefitsOffset = membershipbenefits != null ? membershipColumnId7 : 0;
        // Flag 1 opens a multi-call put. The id is sent only in the final call, hence 0L here.
        collect400000(cursor, 0L, PUT_FLAG_FIRST, membershipNameOffset, membershipName, membershipColorOffset, membershipColor,
                membershipTextColorOffset, membershipTextColor, membershipbenefitsOffset,
                membershipbenefitsOffset != 0 ? membershipbenefitsconverter.convertToDatabaseValue(membershipbenefits) : null);
        String nextMembershipName = entity.getNextMembershipName();
        int nextMembershipNameOffset = nextMembershipName != null ? membershipColumnId8 : 0;
        String membershipNotes = entity.getMembershipNotes();
        int membershipNotesOffset = membershipNotes != null ? membershipColumnId10 : 0;
        String pointsForNextMembership = entity.getPointsForNextMembership();
        int pointsForNextMembershipOffset = pointsForNextMembership != null ? membershipColumnId12 : 0;
        String nextMembershipBackColor = entity.getNextMembershipBackColor();
        int nextMembershipBackColorOffset = nextMembershipBackColor != null ? membershipColumnId13 : 0;
        // Flag 0 marks a middle call, with more values to follow.
        collect400000(cursor, 0L, 0, nextMembershipNameOffset, nextMembershipName, membershipNotesOffset, membershipNotes,
                pointsForNextMembershipOffset, pointsForNextMembership, nextMembershipBackColorOffset, nextMembershipBackColor);
        // Flag 2 completes the put and returns the id. All four string slots are empty because the
        // eight strings went earlier, so a new string column can fit here. An entity id of 0 gets
        // a new id.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                membershipColumnId1, entity.getTotalPoints(), membershipColumnId2, entity.getCurrentPoints(),
                membershipColumnId3, entity.getCurrentLevel(), membershipColumnId9, entity.getNextMembershipPointLeft(),
                membershipColumnId11, entity.getMembershipDiscount(), 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back makes the next put of this object update its row instead of
        // inserting another.
        entity.setId(id);
        return id;
    }
}
