package com.pyze.android.inapp.dto;

import java.io.Serializable;

/** One in-app message: its texts, template, look and metadata. */
public class InAppMessage implements Serializable {
    public String title;
    public String message;
    public String templateId;
    public TemplateData content;
    public Metadata metadata;
}
