package com.zenlaria.tenement.bean.newmodule.safety;

import java.util.List;

public class EstatePlanBean {
    private String images;
    private List<AxisBean> axis;

    public String getImages() {
        return images;
    }

    public List<AxisBean> getAxis() {
        return axis;
    }

    public static class AxisBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
