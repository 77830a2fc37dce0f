// Stand-in for the CCB pay SDK's WeChat channel (billing): see Platform.
package com.ccb.ccbnetpay.platform;

public class CcbPayWechatPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayWechatPlatform());
        }
    }
}
