// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
