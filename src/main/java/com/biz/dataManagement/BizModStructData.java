package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * Layout settings of one module of the business (ms_* fields of the server's data).
 */
@Entity
public class BizModStructData {
    long id;
    String ms_biz_id;
    String ms_mod_id;
    String ms_level_no;
    String ms_view_type;
    String ms_nib_name;
    String ms_font;
    String ms_font_color;
    String ms_header_font_size;
    String ms_desc_font_size;
    String ms_btn_image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsBizId() {
        return ms_biz_id;
    }

    public void setMsBizId(String ms_biz_id) {
        this.ms_biz_id = ms_biz_id;
    }

    public String getMsModId() {
        return ms_mod_id;
    }

    public void setMsModId(String ms_mod_id) {
        this.ms_mod_id = ms_mod_id;
    }

    public String getMsLevelNo() {
        return ms_level_no;
    }

    public void setMsLevelNo(String ms_level_no) {
        this.ms_level_no = ms_level_no;
    }

    public String getMsViewType() {
        return ms_view_type;
    }

    public void setMsViewType(String ms_view_type) {
        this.ms_view_type = ms_view_type;
    }

    public String getMsNibName() {
        return ms_nib_name;
    }

    public void setMsNibName(String ms_nib_name) {
        this.ms_nib_name = ms_nib_name;
    }

    public String getMsFont() {
        return ms_font;
    }

    public void setMsFont(String ms_font) {
        this.ms_font = ms_font;
    }

    public String getMsFontColor() {
        return ms_font_color;
    }

    public void setMsFontColor(String ms_font_color) {
        this.ms_font_color = ms_font_color;
    }

    public String getMsHeaderFontSize() {
        return ms_header_font_size;
    }

    public void setMsHeaderFontSize(String ms_header_font_size) {
        this.ms_header_font_size = ms_header_font_size;
    }

    public String getMsDescFontSize() {
        return ms_desc_font_size;
    }

    public void setMsDescFontSize(String ms_desc_font_size) {
        this.ms_desc_font_size = ms_desc_font_size;
    }

    public String getMsBtnImage() {
        return ms_btn_image;
    }

    public void setMsBtnImage(String ms_btn_image) {
        this.ms_btn_image = ms_btn_image;
    }
}

