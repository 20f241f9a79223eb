/*
 * The colour options of one model year, with interior and exterior colours as two lists of the
 * same element type. Each element also carries its own type code. That code and the list an
 * element sits in record the same fact twice, and nothing here keeps them in step.
 */
package com.melviria.hunter.bean.car;

import java.io.Serializable;
import com.melviria.hunter.bean.BaseEntity;
import java.util.List;

/**
 * 一个年款的内饰和外观颜色
 */
public class ColorBean extends BaseEntity {
    /**
     * One year per instance; several years need several ColorBean objects.
     */
    private int carYear;
    private List<NsColorsBean> nsColors;//内饰颜色
    /**
     * Declared with NsColorsBean, like nsColors; there is no separate exterior element class.
     */
    private List<NsColorsBean> wgColors;//外观颜色

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public List<NsColorsBean> getNsColors() {
        return nsColors;
    }

    public void setNsColors(List<NsColorsBean> nsColors) {
        this.nsColors = nsColors;
    }

    public List<NsColorsBean> getWgColors() {
        return wgColors;
    }

    public void setWgColors(List<NsColorsBean> wgColors) {
        this.wgColors = wgColors;
    }

    /**
     * 一种颜色；外观色也用这个类型
     */
    public static class NsColorsBean implements Serializable {
        private int id;
        /**
         * carId links the colour to a model, while id identifies the colour itself.
         */
        private int carId;
        private String name;
        /**
         * Held as text, so turning it into a colour value is up to the caller, which must allow
         * for null or a malformed string.
         */
        private String colorRgb;//如 #336699
        /**
         * Only a count is stored; the pictures themselves are not part of this bean.
         */
        private int picCount;
        private int type;//1外观，2内饰

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColorRgb() {
            return colorRgb;
        }

        public void setColorRgb(String colorRgb) {
            this.colorRgb = colorRgb;
        }

        public int getPicCount() {
            return picCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
