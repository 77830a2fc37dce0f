// Stand-in for the CCB pay SDK's bank (app or H5) channel (billing): see Platform.
package com.ccb.ccbnetpay.platform;

public class CcbPayPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayPlatform());
        }

        public Builder setPayStyle(PayStyle payStyle) {
            platform.payStyle = payStyle;
            return this;
        }
    }
}
