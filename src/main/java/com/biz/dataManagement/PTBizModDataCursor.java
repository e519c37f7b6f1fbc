/*
 * Turns a PTBizModData into a stored ObjectBox record and gives back its id. Property ids are read
 * once from PTBizModDataInfo into static fields. put passes each getter's value beside its id to
 * native collect calls. The nested factory builds one cursor for each transaction and native
 * cursor handle of the store. Within put the call order is fixed: the PUT_FLAG_FIRST call opens
 * the record and the PUT_FLAG_COMPLETE call finishes it.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PTBizModDataCursor extends Cursor<PTBizModData> {
    private static final int bizModInstanceIdProperty = PTBizModDataInfo.bizModInstanceIdProperty.id;
    private static final int rowIdProperty = PTBizModDataInfo.rowIdProperty.id;
    private static final int bizModIdProperty = PTBizModDataInfo.bizModIdProperty.id;
    private static final int bizModNameProperty = PTBizModDataInfo.bizModNameProperty.id;
    private static final int bizModMobileNameProperty = PTBizModDataInfo.bizModMobileNameProperty.id;
    private static final int bizModPicProperty = PTBizModDataInfo.bizModPicProperty.id;
    private static final int bizModTmplBackProperty = PTBizModDataInfo.bizModTmplBackProperty.id;
    private static final int includesStructureProperty = PTBizModDataInfo.includesStructureProperty.id;
    private static final int activeProperty = PTBizModDataInfo.activeProperty.id;
    private static final int viewTypeProperty = PTBizModDataInfo.viewTypeProperty.id;
    private static final int levelProperty = PTBizModDataInfo.levelProperty.id;
    private static final int defaultImageProperty = PTBizModDataInfo.defaultImageProperty.id;
    private static final int hasReviewsProperty = PTBizModDataInfo.hasReviewsProperty.id;

    public PTBizModDataCursor(Transaction transaction, long cursorHandle, BoxStore store) {
        super(transaction, cursorHandle, PTBizModDataInfo.instance, store);
    }

    /**
     * Delegates to idExtractor, the id getter shared from PTBizModDataInfo.
     */
    @Override
    public final long getId(PTBizModData data) {
        return idExtractor.getId(data);
    }

    // Writes the string properties in a first batch, then the remaining values in a final call that returns the stored id.
    @Override
    public final long put(PTBizModData data) {
        String bizModId = data.getBizModId();
        // A null string sends property id 0 in place of the real id, which marks the slot as
        // unused. For example, a module with no picture leaves bizModPic out of the record.
        int bizModIdProperty_ = bizModId != null ? bizModIdProperty : 0;
        String bizModName = data.getBizModName();
        int bizModNameProperty_ = bizModName != null ? bizModNameProperty : 0;
        String bizModMobileName = data.getBizModMobileName();
        int bizModMobileNameProperty_ = bizModMobileName != null ? bizModMobileNameProperty : 0;
        String bizModPic = data.getBizModPic();
        int bizModPicProperty_ = bizModPic != null ? bizModPicProperty : 0;
        // The opening batch passes 0L as the key because only the completing call carries the
        // entity id.
        Cursor.collect400000(cursor, 0L, PUT_FLAG_FIRST, bizModIdProperty_, bizModId, bizModNameProperty_, bizModName, bizModMobileNameProperty_, bizModMobileName, bizModPicProperty_, bizModPic);
        String bizModTmplBack = data.getBizModTmplBack();
        int bizModTmplBackProperty_ = bizModTmplBack != null ? bizModTmplBackProperty : 0;
        String viewType = data.getViewType();
        int viewTypeProperty_ = viewType != null ? viewTypeProperty : 0;
        String level = data.getLevel();
        int levelProperty_ = level != null ? levelProperty : 0;
        // The three ints take number slots and the three booleans are sent as 1 or 0. Every slot
        // paired with id 0 is unused: the 0, null pair, the 0, 0.0F pair and the trailing 0, 0.0
        // pair.
        long collect313311 = Cursor.collect313311(cursor, data.getId(), PUT_FLAG_COMPLETE, bizModTmplBackProperty_, bizModTmplBack, viewTypeProperty_, viewType, levelProperty_, level, 0, null, rowIdProperty, data.getRowId(), defaultImageProperty, data.getDefaultImage(), bizModInstanceIdProperty, data.getBizModInstanceId(), includesStructureProperty, data.isIncludesStructure() ? 1 : 0, activeProperty, data.isActive() ? 1 : 0, hasReviewsProperty, data.isHasReviews() ? 1 : 0, 0, 0.0F, 0, 0.0);
        // Writing the returned id back means a second put of the same object passes a non-zero id
        // and targets the same record.
        data.setId(collect313311);

        return collect313311;
    }

    /**
     * Hands new PTBizModDataCursor instances to ObjectBox for a given transaction and native
     * cursor handle.
     */
    static final class PTBizModDataCursorFactory implements io.objectbox.internal.CursorFactory<PTBizModData> {

        @Override
        public Cursor<PTBizModData> createCursor(Transaction transaction, long cursorHandle, BoxStore store) {
            return new PTBizModDataCursor(transaction, cursorHandle, store);
        }
    }

    /**
     * Declared after the methods but static, so it is set when the class loads, before any getId
     * call.
     */
    private static final PTBizModDataInfo.PTBizModDataIdGetter idExtractor = PTBizModDataInfo.idGetter;
}
