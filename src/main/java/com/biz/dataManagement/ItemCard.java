/*
 * Serializable card with a position, several text fields and a Bitmap image. Its getters return
 * the stored values as they are, so text is non-null unless a setter was given null.
 */
package com.biz.dataManagement;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ItemCard implements Serializable
{
    private int position;
    private String name;
    private String caption;
    private String text;
    /**
     * Transient, so Java serialization skips the Bitmap. A deserialized card has a null image
     * until setImage is called again.
     */
    private transient Bitmap image;
    private String description;
    private String label;
    private String tag;

    /**
     * Sets every string to "" and position to 0. Java deserialization does not run this
     * constructor, so these defaults apply only to cards built with new.
     */
    public ItemCard()
    {
        position = 0;
        name = "";
        caption = "";
        text = "";
        description="";
        label = "";
        tag = "";
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public void setTag(String tag) { this.tag = tag; }

    public void setText(String text) {
        this.text = text;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getText() {
        return text;
    }

    public String getTag() { return tag; }

    public String getCaption() {
        return caption;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
