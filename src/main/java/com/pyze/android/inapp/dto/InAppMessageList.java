package com.pyze.android.inapp.dto;

import java.util.ArrayList;
import java.util.Collection;

/** The in-app messages kept in the cache file. */
public class InAppMessageList extends ArrayList<InAppMessage> {
    public InAppMessageList() {
    }

    public InAppMessageList(Collection<InAppMessage> messages) {
        super(messages);
    }
}
