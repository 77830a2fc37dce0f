// Stand-in for the CCB pay SDK's Alipay channel (billing): see Platform.
package com.ccb.ccbnetpay.platform;

public class CcbPayAliPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayAliPlatform());
        }
    }
}
