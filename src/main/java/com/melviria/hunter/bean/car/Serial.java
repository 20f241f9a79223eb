/*
 * Describes one car series with identity, level, sale state, price range, traffic counts and image
 * URLs, bound by fastjson through the annotations on id and the price fields. Two getters derive
 * display text: getDealerPriceDesc replaces an empty or placeholder dealer price with "暂无报价", and
 * getPriceFormat turns the minimum and maximum prices into a range string through
 * FormatUtils.formatDouble. The other members store and return their fields unchanged.
 */
package com.melviria.hunter.bean.car;

import com.alibaba.fastjson.annotation.JSONField;
import com.melviria.hunter.bean.BaseEntity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;

public class Serial extends BaseEntity {
    private String aliasname;
    private String bottomurl;
   private String coverurl;
    private String dealerPriceDesc;
    private double dealermaxprice;
    private double dealerminprice;
    private String dynamicbottomurl;
    /**
     * fastjson also accepts serialId or id as the key for this field, so either input shape binds
     * to the same id.
     */
    @JSONField(alternateNames = {"serialId", "id"})
    private int id;
    private int isenable;
    private int levelid;
    private String levelname;
    private String logo;
    private String manufacturerPriceDesc;
    /**
     * The JSON keys are maxPrice and minPrice while the fields are lower-case; both default to 0,
     * which getPriceFormat treats as no price.
     */
    @JSONField(name = "maxPrice")
    private double maxprice = 0;
    @JSONField(name = "minPrice")
    private double minprice = 0;
    private String name;
    private int pv;
    private int salestate;
    private String showname;
    private int salenum;
    private int sourceid;
    private String standarurl;
    private String urlspell;
    private int uv;
    private int stickId;
    /**
     * Market time is a long with no unit handling here; callers decide how to read it.
     */
    private long marketTime;


    private String brandName;

    /**
     * ObjType starts at 0; its setter assigns the capitalized field from a lower-case parameter,
     * so the two names must stay distinct or the assignment would only set the parameter.
     */
    private int ObjType = 0;
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public long getMarketTime() {
        return marketTime;
    }

    public void setMarketTime(long marketTime) {
        this.marketTime = marketTime;
    }

    public int getObjType() {
        return ObjType;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getDealerPriceDesc() {
        // A value Judge.isEmpty reports empty and the placeholder "暂无" both become "暂无报价";
        // anything else is returned as stored.
        if (!Judge.isEmpty(dealerPriceDesc)) {
            if (dealerPriceDesc.equals("暂无")) {
                return "暂无报价";
            } else {
                return dealerPriceDesc;
            }
        }
        return "暂无报价";
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    /**
     * 获取价格转换格式
     *
     * @return
     */
    public String getPriceFormat() {
        // Only positive prices count. When both are set, equal values (compared exactly as
        // doubles) give one figure, and a reversed pair is swapped so the smaller comes first: min
        // 12.5 and max 10 give formatDouble(10) + "-" + formatDouble(12.5) + "万".
        if (getMinprice() > 0 && getMaxprice() > 0) {
            if (getMinprice() == getMaxprice()) {
                return FormatUtils.formatDouble(getMinprice()) + "万";
            } else if (getMinprice() > getMaxprice()) {
                return FormatUtils.formatDouble(getMaxprice()) + "-" + FormatUtils.formatDouble(getMinprice()) + "万";
            } else {
                return FormatUtils.formatDouble(getMinprice()) + "-" + FormatUtils.formatDouble(getMaxprice()) + "万";
            }
        } else if (getMinprice() > 0) {
            // Reached when at most one bound is positive; that bound alone is shown with "万".
            return FormatUtils.formatDouble(getMinprice()) + "万";
        } else if (getMaxprice() > 0) {
            return FormatUtils.formatDouble(getMaxprice()) + "万";
        } else {
            // Neither bound positive, including the default 0s and negative values, gives "暂无报价",
            // the same text getDealerPriceDesc uses.
            return "暂无报价";
        }
    }

    /**
     * Dealer min and max prices are separate from minprice and maxprice and are not read by
     * getPriceFormat.
     */
    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public String getDynamicbottomurl() {
        return dynamicbottomurl;
    }

    public void setDynamicbottomurl(String dynamicbottomurl) {
        this.dynamicbottomurl = dynamicbottomurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsenable() {
        return isenable;
    }

    public void setIsenable(int isenable) {
        this.isenable = isenable;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getManufacturerPriceDesc() {
        return manufacturerPriceDesc;
    }

    public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
        this.manufacturerPriceDesc = manufacturerPriceDesc;
    }

    public double getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(double maxprice) {
        this.maxprice = maxprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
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

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getStandarurl() {
        return standarurl;
    }

    public void setStandarurl(String standarurl) {
        this.standarurl = standarurl;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }


}
