package com.pyze.android.inapp.dto;

import java.util.ArrayList;

/** The metadata of the in-app messages handed to the app. */
public class MetadataList extends ArrayList<Metadata> {
}
