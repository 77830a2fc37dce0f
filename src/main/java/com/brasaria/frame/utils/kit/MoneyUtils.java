/*
 * Attaches a TextWatcher that trims an amount field as the user types.
 */
package com.brasaria.frame.utils.kit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyUtils {

    /**
     * Keeps an amount input to at most two decimals and turns a leading "." into "0.".
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                // Changing the Editable calls afterTextChanged again. After "0" is inserted, the
                // second pass sees the point at index 1 and checks the decimals.
                if (point == 0) {
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    // For example, "12.345" has the point at 2 and 6 - 2 - 1 = 3 decimals, so the
                    // characters from index 5 are cut, leaving "12.34". A paste with several extra
                    // decimals is cut in one step.
                    s.delete(point + 3, text.length());
                }
            }
        });
    }
}
