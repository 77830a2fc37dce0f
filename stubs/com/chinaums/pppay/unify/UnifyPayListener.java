// Stand-in for the Chinaums unified pay plugin's result listener (payment).
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
