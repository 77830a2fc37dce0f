/*
 * Holds a plan image string and a list of AxisBean points, each with an id, a title and x, y
 * coordinates.
 */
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
        /**
         * Id and title identify and label each point; x and y are floats, so a point never set
         * sits at 0, 0.
         */
        private int id;
        private String title;
        /** The dot's place on the plan, as fractions (0 to 1) of its width and height. */
        private float x;
        private float y;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
