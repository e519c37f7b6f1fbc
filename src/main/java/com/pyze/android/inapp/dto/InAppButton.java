package com.pyze.android.inapp.dto;

import java.io.Serializable;

/** A button of an in-app message; its text stays white unless the message says otherwise. */
public class InAppButton implements Serializable {
    public String text;
    public String action;
    public String target;
    public String textColor = "#FFFFFF";
    public String backgroundColor;
}
