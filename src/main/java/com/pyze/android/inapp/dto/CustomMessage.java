package com.pyze.android.inapp.dto;

import java.io.Serializable;

/** The app's own look for the in-app dialog: its accent colour. */
public class CustomMessage implements Serializable {
    public String color;
}
