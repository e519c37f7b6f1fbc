/*
 * Writes BizModStructData into ObjectBox. Ten string fields are read straight from the entity's
 * public fields and sent in three native calls of four, four and two strings, after which the
 * returned id is stored back on the entity. The calls must run in that order on one cursor: first
 * with PUT_FLAG_FIRST, then one with no flag, then the last with PUT_FLAG_COMPLETE. Property ids
 * are copied from BizModStructDataEntityInfo into static fields when the class loads.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BizModStructData".
 */
public final class BizModStructDataCursor extends Cursor<BizModStructData> {
    /**
     * Shared id getter; getId below only delegates to it.
     */
    private final static BizModStructDataEntityInfo.BizModStructDataIdGetter idGetter = BizModStructDataEntityInfo.__ID_GETTER;
    private final static int msBizIdId = BizModStructDataEntityInfo.msBizId.id;
    private final static int msModIdId = BizModStructDataEntityInfo.msModId.id;
    private final static int msLevelNoId = BizModStructDataEntityInfo.msLevelNo.id;
    private final static int msViewTypeId = BizModStructDataEntityInfo.msViewType.id;
    private final static int msNibNameId = BizModStructDataEntityInfo.msNibName.id;
    private final static int msFontId = BizModStructDataEntityInfo.msFont.id;
    private final static int msFontColorId = BizModStructDataEntityInfo.msFontColor.id;
    private final static int msHeaderFontSizeId = BizModStructDataEntityInfo.msHeaderFontSize.id;
    private final static int msDescFontSizeId = BizModStructDataEntityInfo.msDescFontSize.id;
    private final static int msBtnImageId = BizModStructDataEntityInfo.msBtnImage.id;

    public BizModStructDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BizModStructDataEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BizModStructData entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(BizModStructData entity) {
        String ms_biz_id = entity.ms_biz_id;
        // A null field is sent with id 0, as the unused slots are, so nothing is written for it.
        int msBizIdIndex = ms_biz_id != null ? msBizIdId : 0;
        String ms_mod_id = entity.ms_mod_id;
        int msModIdIndex = ms_mod_id != null ? msModIdId : 0;
        String ms_level_no = entity.ms_level_no;
        int msLevelNoIndex = ms_level_no != null ? msLevelNoId : 0;
        String ms_view_type = entity.ms_view_type;
        int msViewTypeIndex = ms_view_type != null ? msViewTypeId : 0;
        // Opening call with the first four strings; the key is 0L since only the completing call
        // uses one.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                msBizIdIndex, ms_biz_id, msModIdIndex, ms_mod_id, msLevelNoIndex, ms_level_no, msViewTypeIndex, ms_view_type);

        String ms_nib_name = entity.ms_nib_name;
        int msNibNameIndex = ms_nib_name != null ? msNibNameId : 0;
        String ms_font = entity.ms_font;
        int msFontIndex = ms_font != null ? msFontId : 0;
        String ms_font_color = entity.ms_font_color;
        int msFontColorIndex = ms_font_color != null ? msFontColorId : 0;
        String ms_header_font_size = entity.ms_header_font_size;
        int msHeaderFontSizeIndex = ms_header_font_size != null ? msHeaderFontSizeId : 0;
        // A flag of 0 continues the put opened above without finishing it, adding the next four
        // strings; the key is still ignored here.
        collect400000(cursor, 0L, 0,
                msNibNameIndex, ms_nib_name, msFontIndex, ms_font, msFontColorIndex, ms_font_color, msHeaderFontSizeIndex, ms_header_font_size);

        String ms_desc_font_size = entity.ms_desc_font_size;
        int msDescFontSizeIndex = ms_desc_font_size != null ? msDescFontSizeId : 0;
        String ms_btn_image = entity.ms_btn_image;
        int msBtnImageIndex = ms_btn_image != null ? msBtnImageId : 0;
        // The last two strings complete the put, and every other slot, numeric ones included,
        // carries id 0 because the entity has no other properties to write. The key is
        // entity.getId(), so an id of 0 gets a freshly assigned one.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                msDescFontSizeIndex, ms_desc_font_size, msBtnImageIndex, ms_btn_image, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
                // Storing the returned id on the entity turns the next put of it into an update.
                entity.setId(id);
        return id;
    }

    static final class BizModStructDataCursorFactory implements CursorFactory<BizModStructData> {
        @Override
        public Cursor<BizModStructData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the native cursor handle for the given transaction and store.
            return new BizModStructDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
