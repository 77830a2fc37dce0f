/*
 * Turns the JSON text of an unlock-code response into a LoadUnlockCodeRsp, collecting the
 * encryptEstateHouse string of each element of the data array. The result is marked successful,
 * with msg and codes filled, only when status is true and at least one code was read; otherwise a
 * default response is returned, and a JSONException yields null instead.
 */
package com.welbefen.opendoor;

import com.welbefen.opendoor.bean.LoadUnlockCodeRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UnlockCodeParser implements ResponseParser {
    @Override
    public LoadUnlockCodeRsp parser(String rspStr) {
        LoadUnlockCodeRsp loadRsp = new LoadUnlockCodeRsp();
        try {
            JSONObject object = (JSONObject) new JSONTokener(rspStr).nextValue();
            // getBoolean throws JSONException when status is missing or not a boolean, so such
            // input ends in the null return.
            boolean status = object.getBoolean("status");
            if (status) {
                JSONArray array = object.getJSONArray("data");
                List<String> unLockCodes = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject info = (JSONObject) array.get(i);
                        unLockCodes.add((String) info.get("encryptEstateHouse"));
                    }

                }
                // only a non-empty code list marks the response as successful
                if (unLockCodes.size()>0){
                    loadRsp.msg = object.getString("msg");
                    loadRsp.unLockCodes = unLockCodes;
                    loadRsp.success = true;
                }

            }

            return loadRsp;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
