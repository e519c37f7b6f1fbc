/*
 * Table indexed by in-app message type ordinal, giving 1, 2 or 3 for Read, Unread and All; any
 * other ordinal stays 0.
 */
package analytics.core;

import app.constants.AgentConstants;

class InAppTypeMapping {

    // Maps each in-app type ordinal to its case index.
    static final int[] IN_APP_TYPE_CASES = new int[AgentConstants.InAppMessageType.values().length];

    static {
        // Each slot is set in its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            IN_APP_TYPE_CASES[AgentConstants.InAppMessageType.PyzeInAppTypeRead.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            IN_APP_TYPE_CASES[AgentConstants.InAppMessageType.PyzeInAppTypeUnread.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            IN_APP_TYPE_CASES[AgentConstants.InAppMessageType.PyzeInAppTypeAll.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
