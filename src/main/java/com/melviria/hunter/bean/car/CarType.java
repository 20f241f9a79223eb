/*
 * Describes one car model: brand, master and series links, prices, subsidies, engine and electric
 * figures and traffic counts, with fastjson annotations for parsing. Most members are plain
 * accessors. A few getters build display text from several fields: getFullName joins master,
 * series, year and model name, getFullNameWithReferPrice adds the reference price, and getKey
 * turns the fuel code and engine fields into a power summary. getPurchaseTaxrelief formats the
 * relief text and also rewrites the stored field when the value is empty or a placeholder.
 */
package com.melviria.hunter.bean.car;

import com.alibaba.fastjson.annotation.JSONField;
import com.melviria.hunter.bean.BaseEntity;
import com.melviria.hunter.utils.Judge;

public class CarType extends BaseEntity {
    private String bodyForm;
    private int brandId;
    /**
     * fastjson also fills carid from a JSON key named id, so either key sets the same field.
     */
    @JSONField(alternateNames = "id")
    private int carid;

    /**
     * 数据校验码
     */
    private int dataCheck = 0;

    /// <summary>
    /// 车型首张图片
    /// </summary>
    private String img = "";
    /// <summary>
    /// 车型补贴信息
    /// </summary>
    private String subsidies = "";

    /**
     * Purchase tax relief text; getPurchaseTaxrelief normalizes it on read rather than the setter
     * on write.
     */
    private String purchaseTaxrelief = "";
    /**
     * This double overload and the int overload further down both write the same countrySubsidy
     * field; the int one widens its argument, so 3 is stored as 3.0.
     */
    public void setCountrySubsidy(double CountrySubsidy){
        this.countrySubsidy = CountrySubsidy;
    }

    /**
     * Paired with the int overload of setLocalSubsidy below; both store into the one double field.
     */
    public void setLocalSubsidy(double LocalSubsidy){
        this.localSubsidy = LocalSubsidy;
    }

    private String brandName;
    private int carYear;
    private double countrySubsidy;
    private double dealerMaxPrice;
    private double dealerMinPrice;
    private String electricPeakpower;
    private String engineAddPressType;
    private String engineExhaustForFloat;
    private String engineHorsePower;
    private String engineMaxPower;
    /**
     * Fuel code that selects the branch in getKey; any code outside 0 to 4 falls to its default
     * text.
     */
    private int fuelType;
    private int hasFoucusPic;
    private double localSubsidy;
    private int masterId;
    private String masterName;
    private String name;
    private int newEnergyType;

    public int getNewEnergyType() {
        return newEnergyType;
    }

    public void setNewEnergyType(int newEnergyType) {
        this.newEnergyType = newEnergyType;
    }

    private int pv;
    private double referPrice;
    /**
     * Sale state is typed Object, so whatever value is supplied is kept as is and callers must
     * check its type before use.
     */
    private Object saleState;
    private int serialId;
    private String serialName;
    private int stickId;
    private String underPanForwardGearNum;
    private String underPanTransMissionType;
    private int uv;
    private String urlspell;



    /**
     * 购置税
     *
     * @return
     */
    public String getPurchaseTaxrelief() {
        // Only a value Judge.isEmpty reports non-empty and that is neither "无" nor "空" is
        // returned, prefixed with "购置税"; for example "X" gives "购置税X".
        if (!Judge.isEmpty(purchaseTaxrelief)) {
            if (!purchaseTaxrelief.equals("无") && !purchaseTaxrelief.equals("空")) {
                return "购置税" + purchaseTaxrelief;
            }
            // A placeholder is overwritten with "" in the field itself, so after this call the
            // object no longer holds the original value.
            purchaseTaxrelief = "";
        } else {
            // Empty input is also replaced by "", so this getter never returns null.
            purchaseTaxrelief = "";
        }
        return purchaseTaxrelief;
    }

    public void setPurchaseTaxrelief(String purchaseTaxrelief) {
        this.purchaseTaxrelief = purchaseTaxrelief;
    }

    public String getSubsidies() {
        return subsidies;
    }

    public void setSubsidies(String subsidies) {
        this.subsidies = subsidies;
    }

    public String getElectricPeakpower() {
        return electricPeakpower;
    }

    public void setElectricPeakpower(String electricPeakpower) {
        this.electricPeakpower = electricPeakpower;
    }


    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }


    public String getBodyForm() {
        return bodyForm;
    }

    public void setBodyForm(String bodyForm) {
        this.bodyForm = bodyForm;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public double getDealerMaxPrice() {
        return dealerMaxPrice;
    }

    public void setDealerMaxPrice(double dealerMaxPrice) {
        this.dealerMaxPrice = dealerMaxPrice;
    }

    public double getDealerMinPrice() {
        return dealerMinPrice;
    }

    public void setDealerMinPrice(double dealerMinPrice) {
        this.dealerMinPrice = dealerMinPrice;
    }

    public String getEngineAddPressType() {
        return engineAddPressType;
    }

    public void setEngineAddPressType(String engineAddPressType) {
        this.engineAddPressType = engineAddPressType;
    }

    public String getEngineExhaustForFloat() {
        return engineExhaustForFloat;
    }

    public void setEngineExhaustForFloat(String engineExhaustForFloat) {
        this.engineExhaustForFloat = engineExhaustForFloat;
    }

    public String getEngineHorsePower() {
        return engineHorsePower;
    }

    public void setEngineHorsePower(String engineHorsePower) {
        this.engineHorsePower = engineHorsePower;
    }

    public String getEngineMaxPower() {
        return engineMaxPower;
    }

    public void setEngineMaxPower(String engineMaxPower) {
        this.engineMaxPower = engineMaxPower;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public int getHasFoucusPic() {
        return hasFoucusPic;
    }

    public void setHasFoucusPic(int hasFoucusPic) {
        this.hasFoucusPic = hasFoucusPic;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public Object getSaleState() {
        return saleState;
    }

    public void setSaleState(Object saleState) {
        this.saleState = saleState;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getUnderPanForwardGearNum() {
        return underPanForwardGearNum;
    }

    public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
        this.underPanForwardGearNum = underPanForwardGearNum;
    }

    public String getUnderPanTransMissionType() {
        return underPanTransMissionType;
    }

    public void setUnderPanTransMissionType(String underPanTransMissionType) {
        this.underPanTransMissionType = underPanTransMissionType;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    /**
     * 获取携带指导价的名称
     *
     * @return
     */
    public String getFullNameWithReferPrice() {
        // Builds master, series, year and model name exactly as getFullName does, then appends the
        // reference price; keep the two in step when changing either.
        StringBuffer stringBuffer = new StringBuffer();
        if (!Judge.isEmpty(getSerialName())) {
            // The master name is prefixed only when the series name does not already contain it:
            // master "M" with series "M S" gives "M S ", and with series "S" also gives "M S ".
            if (!Judge.isEmpty(getMasterName()) && !getSerialName().contains(getMasterName())) {
                stringBuffer.append(getMasterName() + " ");
            }
            stringBuffer.append(getSerialName() + " ");
        }
        // A year of 0 is treated as unknown and skipped; 2020 appends "2020款 " with a trailing
        // space before the model name.
        if (getCarYear() != 0) {
            stringBuffer.append(getCarYear() + "款 ");
        }
        if (!Judge.isEmpty(getName())) {
            stringBuffer.append(getName());
        }
        // The price follows the model name with no separator and in Java's double form, so name
        // "N" and price 20 give "N20.0万元"; whether a zero price is skipped depends on how
        // Judge.isEmpty treats a double.
        if (!Judge.isEmpty(getReferPrice())) {
            stringBuffer.append(getReferPrice() + "万元");
        }
        return stringBuffer.toString();
    }

    /**
     * 获取发动机参数描述
     *
     * @return
     */
    public String getKey() {
        // The switch compares the fuel code as a string, so each case label must equal
        // String.valueOf of the int.
        StringBuffer stringBuffer = new StringBuffer();
        /*
         * 内燃机燃油：0 汽油 1 柴油 2 混合油 3 新能源 4 电动 5 其他
         *
         */
        if (!Judge.isEmpty(getFuelType())) {
            // 判断燃料类型
            switch (String.valueOf(getFuelType())) {
                // Codes 0 to 2 share one path: displacement or "其他" when missing, then
                // "/<power>KW", then the pressure type unless it is "无"; for example "1.5", "110"
                // and "T" give "1.5/110KW T".
                case "0":
                case "1":
                case "2":
                    // 0汽油 1柴油 2混合油
                    if (!Judge.isEmpty(getEngineExhaustForFloat())) {
                        stringBuffer.append(getEngineExhaustForFloat());
                    } else {
                        stringBuffer.append("其他");
                    }
                    if (!Judge.isEmpty(getEngineMaxPower())) {
                        stringBuffer.append("/" + getEngineMaxPower() + "KW");
                    }
                    if (!Judge.isEmpty(getEngineAddPressType()) && !"无".equals(getEngineAddPressType())) {
                        stringBuffer.append(" " + getEngineAddPressType());
                    }
                    break;
                // Code 3 starts the same way but labels engine power with "/发动机" and adds electric
                // peak power after ",电动机"; for example "1.5", "80" and "60" give
                // "1.5/发动机80KW,电动机60KW".
                case "3":
                    // 新能源
                    if (!Judge.isEmpty(getEngineExhaustForFloat())) {
                        stringBuffer.append(getEngineExhaustForFloat());
                    } else {
                        stringBuffer.append("其他");
                    }
                    if (!Judge.isEmpty(getEngineMaxPower())) {
                        stringBuffer.append("/发动机" + getEngineMaxPower() + "KW");
                    }
                    if (!Judge.isEmpty(getElectricPeakpower())) {
                        stringBuffer.append(",电动机" + getElectricPeakpower() + "KW");
                    }
                    if (!Judge.isEmpty(getEngineAddPressType()) && !"无".equals(getEngineAddPressType())) {
                        stringBuffer.append(" " + getEngineAddPressType());
                    }
                    break;
                // Code 4 ignores every engine field; with no electric peak power the text stops at
                // the slash, as "电动车/".
                case "4":
                    // 电动
                    stringBuffer.append("电动车/");
                    if (!Judge.isEmpty(getElectricPeakpower())) {
                        stringBuffer.append(getElectricPeakpower() + "KW");
                    }
                    break;
                // Any other code starts with "其他" instead of the displacement, even when a
                // displacement is stored.
                default:
                    // 其他 其他/80KW格式
                    stringBuffer.append("其他");
                    if (!Judge.isEmpty(getEngineMaxPower())) {
                        stringBuffer.append("/" + getEngineMaxPower() + "KW");
                    }
                    if (!Judge.isEmpty(getEngineAddPressType()) && !"无".equals(getEngineAddPressType())) {
                        stringBuffer.append(" " + getEngineAddPressType());
                    }
                    break;
            }
        } else {
            // This fallback builds the same text as codes 0 to 2, so a fuel code of 0 gives the
            // same summary whether or not Judge.isEmpty counts it as empty.
            if (!Judge.isEmpty(getEngineExhaustForFloat())) {
                stringBuffer.append(getEngineExhaustForFloat());
            } else {
                stringBuffer.append("其他");
            }

            if (!Judge.isEmpty(getEngineMaxPower())) {
                stringBuffer.append("/" + getEngineMaxPower() + "KW");
            }

            if (!Judge.isEmpty(getEngineAddPressType()) && !"无".equals(getEngineAddPressType())) {
                stringBuffer.append(" " + getEngineAddPressType());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 获取车型全称
     *
     * @return
     */
    public String getFullName() {
        // Returns "" when series, year and model name are all missing; a trailing space remains
        // when the model name is empty but the series or year is present.
        StringBuffer stringBuffer = new StringBuffer();
        if (!Judge.isEmpty(getSerialName())) {
            if (!Judge.isEmpty(getMasterName()) && !getSerialName().contains(getMasterName())) {
                stringBuffer.append(getMasterName() + " ");
            }
            stringBuffer.append(getSerialName() + " ");
        }
        if (getCarYear() != 0) {
            stringBuffer.append(getCarYear() + "款 ");
        }
        if (!Judge.isEmpty(getName())) {
            stringBuffer.append(getName());
        }
        return stringBuffer.toString();
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public int getDataCheck() {
        return dataCheck;
    }

    public void setDataCheck(int dataCheck) {
        this.dataCheck = dataCheck;
    }

    public double getCountrySubsidy() {
        return countrySubsidy;
    }

    /**
     * Int overload of the double setter above; both store into the same double field, so callers
     * get the same result with either.
     */
    public void setCountrySubsidy(int countrySubsidy) {
        this.countrySubsidy = countrySubsidy;
    }

    public double getLocalSubsidy() {
        return localSubsidy;
    }

    /**
     * Int counterpart of the double setLocalSubsidy near the top of the class; the value is
     * widened to double.
     */
    public void setLocalSubsidy(int localSubsidy) {
        this.localSubsidy = localSubsidy;
    }


}
