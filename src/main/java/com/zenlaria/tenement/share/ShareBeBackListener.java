/*
 * Callback through which a share reports its target platform code, a status word and the
 * platform's action code.
 */
package com.zenlaria.tenement.share;

/**
 * 分享回调 接口
 */

public interface ShareBeBackListener {

    void beBack(int platFormName, String status, int statusCode);

}
