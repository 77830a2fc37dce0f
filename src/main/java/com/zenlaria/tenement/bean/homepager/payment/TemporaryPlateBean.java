/*
 * Pairs a plate string with a background image chosen from its length.
 */
package com.zenlaria.tenement.bean.homepager.payment;

import com.zenlaria.tenement.R;

public class TemporaryPlateBean {
    private String plateName;
    private int bgRes;

    public TemporaryPlateBean(String plateName) {
        this.plateName = plateName;
        // Up to 7 characters picks the common plate image and anything longer the new energy one;
        // for example, length 8 gives ic_new_energy_plate. A null plateName throws here.
        this.bgRes = plateName.length() <= 7 ? R.drawable.ic_common_plate : R.drawable.ic_new_energy_plate;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getBgRes() {
        return bgRes;
    }
}
