// Stand-in for the sign-in SDK's settings (com.zoho.accounts.zohoaccounts.IAMConfig).
package com.zoho.accounts.zohoaccounts;

public class IAMConfig {
    private static boolean skipSendingScopes;

    public static boolean isSkipSendingScopes() {
        return skipSendingScopes;
    }

    public static class Builder {
        private static final Builder builder = new Builder();

        public static Builder getBuilder() {
            return builder;
        }

        public Builder skipSendingScopes(boolean skip) {
            skipSendingScopes = skip;
            return this;
        }
    }
}
