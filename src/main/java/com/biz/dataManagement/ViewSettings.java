/*
 * Holds a float alpha and six strings on top of whatever BizRecord carries, each set and read
 * through plain accessors with no checks or conversion.
 */
package com.biz.dataManagement;

public class ViewSettings extends BizRecord{

    /**
     * alpha reads as 0.0f until setAlpha is called, and each string reads as null until its setter
     * runs.
     */
    private float alpha;
    /**
     * colorHex is stored exactly as given; no parsing or format check happens here.
     */
    private String headerText, footerText, colorHex, iconName, detail2, subtitle;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setColorHex(String colorHex){
        this.colorHex = colorHex;
    }

    public void setDetail2(String detail2) {this.detail2 = detail2;}

    public void setIconName(String iconName) {this.iconName = iconName;}

    public void setSubtitle(String subtitle) { this.subtitle = subtitle;}

    public String getHeaderText() {
        return this.headerText;
    }

    public String getFooterText() {
        return this.footerText;
    }

    public String getColorHex() {
        return this.colorHex;
    }

    public String getDetail2() {
        return this.detail2;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public float getAlpha() {
        return this.alpha;
    }
}
