// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb;

import com.facebook.login.DefaultAudience;

public class SimpleFacebookConfiguration {
    private final String appId;
    private final String namespace;
    private final Permission[] permissions;
    private final boolean askForAllPermissionsAtOnce;
    private final DefaultAudience defaultAudience;

    private SimpleFacebookConfiguration(Builder builder) {
        appId = builder.appId;
        namespace = builder.namespace;
        permissions = builder.permissions;
        askForAllPermissionsAtOnce = builder.askForAllPermissionsAtOnce;
        defaultAudience = builder.defaultAudience;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        String appId;
        String namespace;
        Permission[] permissions = new Permission[0];
        boolean askForAllPermissionsAtOnce;
        DefaultAudience defaultAudience = DefaultAudience.FRIENDS;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setAskForAllPermissionsAtOnce(boolean askForAllPermissionsAtOnce) {
            this.askForAllPermissionsAtOnce = askForAllPermissionsAtOnce;
            return this;
        }

        public Builder setDefaultAudience(DefaultAudience defaultAudience) {
            this.defaultAudience = defaultAudience;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
