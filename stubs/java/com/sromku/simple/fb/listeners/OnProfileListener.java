// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb.listeners;

public abstract class OnProfileListener extends OnActionListener<com.sromku.simple.fb.entities.Profile> {
}
