package com.pyze.android.inapp.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** How an in-app message looks: its colours, image and buttons. */
public class TemplateData implements Serializable {
    public String titleColor;
    public String messageColor;
    public String backgroundColor;
    public String imageUrl;
    public ArrayList<InAppButton> buttons;
}
