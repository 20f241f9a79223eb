/*
 * Holds one quest record with its car, location, price, status and party details, plus nested
 * holders for a bounty adjustment, the current user's take, pictures, an evaluation, share data
 * and the poster's profile. Most members are plain get/set pairs that store and return values as
 * given, with no checks. A few getters derive display values from other fields. The color getters
 * swap an empty value for "无" and write it back, getFullName builds a car title, getPics flattens
 * picture beans into URL strings, and getMyPrice reads the price from the attached take info. No
 * call order is required, but each derived getter reflects whatever setters ran before it.
 */
package com.melviria.hunter.bean;

import com.melviria.hunter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class Quest extends BaseEntity {
    /**
     * Kept apart from id below: getQuestId and getId read different fields, so a caller must use
     * whichever one the incoming data fills.
     */
    private int questId;
    private String saleAreaTypeName;
    private int evaluationNum;
    private String carShowName;
    /**
     * Starts at 0, the same as the int default, so a record that is never given an adjustment id
     * reports 0.
     */
    private int bountyAjustId = 0;
    private int tagId;
    /**
     * Null until setBountyAjustInfo is called, and returned as-is by its getter. It is not kept in
     * step with bountyAjustId or questId.
     */
    private BountyAjustInfo bountyAjustInfo;
    private String bountyAjustRemark;

    public String getBountyAjustRemark() {
        return bountyAjustRemark;
    }

    public void setBountyAjustRemark(String bountyAjustRemark) {
        this.bountyAjustRemark = bountyAjustRemark;
    }

    public String getCarShowName() {
        return carShowName;
    }

    public void setCarShowName(String carShowName) {
        this.carShowName = carShowName;
    }

    /**
     * Sole input of getMyPrice. It stays null until setMyTakeInfo supplies an instance.
     */
    private MyTakeInfo myTakeInfo;
    /**
     * Plain stored value: getMyPrice does not read this field but takes its number from myTakeInfo
     * instead.
     */
    private double myCarPrice;

    public double getMinCarPrice() {
        return minCarPrice;
    }

    public double getMyCarPrice() {
        return myCarPrice;
    }

    public void setMyCarPrice(double myCarPrice) {
        this.myCarPrice = myCarPrice;
    }

    public void setMinCarPrice(double minCarPrice) {
        this.minCarPrice = minCarPrice;
    }

    /**
     * Declared after its accessors above, which Java allows; the field starts at 0.0 until set.
     */
    private double minCarPrice;
    /**
     * Both are stored on their own. Nothing here computes carPriceX from carPrice or referPriceX
     * from referPrice, so each pair must be set separately.
     */
    private double carPriceX;
    private double referPriceX;

    public int getBountyAjustId() {
        return bountyAjustId;
    }

    public void setBountyAjustId(int bountyAjustId) {
        this.bountyAjustId = bountyAjustId;
    }

    /**
     * Starts with a non-null label, so a read before any setter yields text rather than null;
     * setTopBrandName can still replace it with null.
     */
    private String topBrandName = "全部品牌";

    public String getTopBrandName() {
        return topBrandName;
    }

    public void setTopBrandName(String topBrandName) {
        this.topBrandName = topBrandName;
    }

    /**
     * Starts at -1 rather than the int default 0, so a value that was never set can be told apart
     * from a set 0.
     */
    private int topSort = -1;

    public int getTopSort() {
        return topSort;
    }

    public void setTopSort(int topSort) {
        this.topSort = topSort;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    private String innerColor;//内饰颜色
    private String appearanceColor;//外观颜色
    private long launchTime;//上路时间
    /**
     * Stored by reference: getActivityBeans returns the same list object that was passed in, so
     * changes made through either side are shared.
     */
    private List<ActivityBean> activityBeans;
    private int extColor;//外观颜色id

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public List<ActivityBean> getActivityBeans() {
        return activityBeans;
    }

    public void setActivityBeans(List<ActivityBean> activityBeans) {
        this.activityBeans = activityBeans;
    }

    public int getExtColor() {
        return extColor;
    }

    public void setExtColor(int extColor) {
        this.extColor = extColor;
    }

    private String productedTime;//出厂时间

    public String getProductedTime() {
        return productedTime;
    }

    public void setProductedTime(String productedTime) {
        this.productedTime = productedTime;
    }

    private int isDeleted;//0未删除，1删除
    private int saleArea;//1内销车源，2外销车源

    public int getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(int saleArea) {
        this.saleArea = saleArea;
    }

    private String brandName;
    private String carName;
    private int id;
    /**
     * Separate from questMode further down; the two getters read different fields.
     */
    private int mode;
    private String invoiceTypeName;
    private String remark;
    private String userName;
    private String masterBrandName;
    private String masterName;//猎头主营品牌名称
    private String serialName;//车系名称
    private String cityName;//城市
    private String auditRemark;//审核结果
    /**
     * The *StatusName strings in this class are stored text. None of them is derived from its
     * numeric status code, so code and name must be set together to stay consistent.
     */
    private String questStatusName;
    private int questStatus;//猎单状态：1进行中，2，3，4已结单，5已合作s
    private int brandId;
    private int bountyPrice;//悬赏金额
    private int takerId;//是否猎单：0未猎单，1已猎单
    private int userId;//用户ID

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * status, questStatus, takeStatus, businessStatus and auditStatus are independent ints. No
     * setter here changes another, and none checks that the value lies in the listed range.
     */
    private int status;//车源状态:1草稿，2发布，3已爆单，4无人爆单,
    private int taskCycle;//悬赏周期，7，15

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskCycle() {
        return taskCycle;
    }

    public void setTaskCycle(int taskCycle) {
        this.taskCycle = taskCycle;
    }

    public String getAppearanceColor() {
        // An empty color is replaced with the placeholder and written back into the field. From
        // then on the field holds "无", and later reads skip the replacement. Whether null counts
        // as empty depends on Judge.isEmpty.
        if (Judge.isEmpty(appearanceColor)) {
            appearanceColor = "无";
        }
        return appearanceColor;
    }

    public void setAppearanceColor(String appearanceColor) {
        this.appearanceColor = appearanceColor;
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

    private int invoiceType;//开票类型：0不开票，1司开票，2第三方开票
    private String others;//其他说明
    private long updateTime;//更新时间
    private long createTime;//创建时间
    /**
     * Source list for getPics, which copies each picture's url into a fresh list in order.
     */
    private List<QuestPictureBean> questPicture;//猎单图片
    /**
     * Named with a capital letter, unlike its accessors, so any name-based mapping must match this
     * spelling.
     */
    private int UserCount;//猎户数量
    private String customPicUrl;//自定义图片url
    private String materialRemark;//具体配置
    /**
     * Stored flag with no range check; any int set here is returned unchanged.
     */
    private int canOutAway;//是否可外派1可以@0不可以

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInnerColor() {
        // Same substitute-and-store rule as getAppearanceColor: the first read of an empty value
        // leaves "无" in the field.
        if (Judge.isEmpty(innerColor)) {
            innerColor = "无";
        }
        return innerColor;
    }

    public void setInnerColor(String innerColor) {
        this.innerColor = innerColor;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getMasterBrandName() {
        return masterBrandName;
    }

    public void setMasterBrandName(String masterBrandName) {
        this.masterBrandName = masterBrandName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<QuestPictureBean> getQuestPicture() {
        return questPicture;
    }

    public void setQuestPicture(List<QuestPictureBean> questPicture) {
        this.questPicture = questPicture;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        // The parameter differs from the field only in case, so the bare name on the left refers
        // to the field.
        UserCount = userCount;
    }

    public String getCustomPicUrl() {
        return customPicUrl;
    }

    public void setCustomPicUrl(String customPicUrl) {
        this.customPicUrl = customPicUrl;
    }

    public String getMaterialRemark() {
        return materialRemark;
    }

    public void setMaterialRemark(String materialRemark) {
        this.materialRemark = materialRemark;
    }

    public int getCanOutAway() {
        return canOutAway;
    }

    public void setCanOutAway(int canOutAway) {
        this.canOutAway = canOutAway;
    }

    public String getTakeStatusName() {
        return takeStatusName;
    }

    public void setTakeStatusName(String takeStatusName) {
        this.takeStatusName = takeStatusName;
    }

    /**
     * Declared after its accessors, which Java allows; it is null until setTakeStatusName runs.
     */
    private String takeStatusName;
    private int canDelete;//是否可以删除1可以0不可以

    public int getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    private String bottomurl;

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    private int takeId;//接单id
    private double referPrice;//参考价格
    private int cityId;//城市ID
    /**
     * Held as a double here, while MyTakeInfo keeps its own carPrice as an int. The two are not
     * linked.
     */
    private double carPrice;//车辆质保价格
    private int provinceId;//省份id
    private String provinceName;//省份名称
    /**
     * Independent of questStatus and of MyTakeInfo's takeStatus; setting one leaves the others
     * untouched.
     */
    private int takeStatus;//接单状态0未接单，1跟进中，2，3，4，已结单，5已合作
    private String businessStatusName;//业务状态
    private String carparamName;

    public int getTakeId() {
        return takeId;
    }

    public void setTakeId(int takeId) {
        this.takeId = takeId;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(double carPrice) {
        this.carPrice = carPrice;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getTakeStatus() {
        return takeStatus;
    }

    public void setTakeStatus(int takeStatus) {
        this.takeStatus = takeStatus;
    }

    public String getBusinessStatusName() {
        return businessStatusName;
    }

    public void setBusinessStatusName(String businessStatusName) {
        this.businessStatusName = businessStatusName;
    }

    public int getQuestStatus() {
        return questStatus;
    }

    public void setQuestStatus(int questStatus) {
        this.questStatus = questStatus;
    }

    public String getCarparamName() {
        return carparamName;
    }

    public void setCarparamName(String carparamName) {
        this.carparamName = carparamName;
    }

    public int getBountyPrice() {
        return bountyPrice;
    }

    public void setBountyPrice(int bountyPrice) {
        this.bountyPrice = bountyPrice;
    }

    public int getTakerId() {
        return takerId;
    }

    public void setTakerId(int takerId) {
        this.takerId = takerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stored as given; businessStatusName is not updated when this changes.
     */
    private int businessStatus;//业务状态（10审核中，20已通过、待发布，30待围观，40定金已支付，50尾款已支付，60已完成，70已取消，90平台已退款）

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    private String questModelName;

    public String getQuestModelName() {
        return questModelName;
    }

    public void setQuestModelName(String questModelName) {
        this.questModelName = questModelName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    /**
     * Read by getFullName, where 0, the int default, counts as no year and adds nothing to the
     * title.
     */
    private int carYear;//车的年份
    private int carId;//车型id
    private String carMasterLogo;//车系品牌logo
    private int masterBrandId;//品牌id
    private int serialId;//车系ID

    public int getCarId() {
        // Returns the stored car id unchanged; getFullName does not use it.
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getMasterBrandId() {
        return masterBrandId;
    }

    public void setMasterBrandId(int masterBrandId) {
        this.masterBrandId = masterBrandId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }


    public String getCarMasterLogo() {
        return carMasterLogo;
    }

    public void setCarMasterLogo(String carMasterLogo) {
        this.carMasterLogo = carMasterLogo;
    }

    public int getQuestId() {
        return questId;
    }

    public void setQuestId(int questId) {
        this.questId = questId;
    }

    public int getQuestMode() {
        return questMode;
    }

    public void setQuestMode(int questMode) {
        this.questMode = questMode;
    }

    /**
     * Kept apart from mode above, so code reading one of them does not see values set through the
     * other.
     */
    private int questMode;//猎单类型：0普通，1外来
    private int auditStatus;//审核状态:1审核中，2，审核通过，3审核不通过
    private String auditStatusName;//审核状态：审核通过，审核未通过，审核中

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getQuestStatusName() {
        return questStatusName;
    }

    public void setQuestStatusName(String questStatusName) {
        this.questStatusName = questStatusName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatusName() {
        return auditStatusName;
    }

    public void setAuditStatusName(String auditStatusName) {
        this.auditStatusName = auditStatusName;
    }

    /**
     * All three are null until set. The getters return the stored object itself, so changes to it
     * show through every holder.
     */
    private UserInfoBean userInfo;
    private ShareInfoBean shareInfo;
    private EvaluationBean evaluation;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public double getCarPriceX() {
        return carPriceX;
    }

    public void setCarPriceX(double carPriceX) {
        this.carPriceX = carPriceX;
    }

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(int evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public String getSaleAreaTypeName() {
        return saleAreaTypeName;
    }

    public void setSaleAreaTypeName(String saleAreaTypeName) {
        this.saleAreaTypeName = saleAreaTypeName;
    }

    public double getReferPriceX() {
        return referPriceX;
    }

    public void setReferPriceX(double referPriceX) {
        this.referPriceX = referPriceX;
    }

    /**
     * 优先使用展示名，否则由品牌、车系、年款和配置拼出车型全称
     */
    public String getFullName() {
        // A non-empty show name is returned as-is, and none of the other parts below are used.
        if (!Judge.isEmpty(getCarShowName())) {
            return getCarShowName();
        } else {
            // Parts are appended in a fixed order: master name, series name, year with 款,
            // parameter name. Each part but the last is followed by a space.
            StringBuffer buffer = new StringBuffer();
            if (!Judge.isEmpty(getSerialName())) {
                // The master name is prefixed only when a series name exists and does not already
                // contain it, which keeps it from showing twice. For example, master "A", series
                // "B", year 2020 and parameter "C" give "A B 2020款 C", while series "A B" gives "A
                // B 2020款 C" with no repeated "A".
                if (!Judge.isEmpty(getMasterName()) && !getSerialName().contains(getMasterName())) {
                    buffer.append(getMasterName() + " ");
                }
                buffer.append(getSerialName() + " ");
            }
            // With carYear 2020 this adds "2020款 ". A year of 0 adds nothing, so the title skips
            // straight to the parameter name.
            if (getCarYear() != 0) {
                buffer.append(getCarYear() + "款 ");
            }
            // The parameter name has no trailing space. When it is missing the result ends in a
            // space, as in "B 2020款 ". When every part is missing the result is an empty string.
            if (!Judge.isEmpty(getCarparamName()))
                buffer.append(getCarparamName());
            return buffer.toString();
        }
    }

    public BountyAjustInfo getBountyAjustInfo() {
        return bountyAjustInfo;
    }

    public void setBountyAjustInfo(BountyAjustInfo bountyAjustInfo) {
        this.bountyAjustInfo = bountyAjustInfo;
    }

    public MyTakeInfo getMyTakeInfo() {
        return myTakeInfo;
    }

    public void setMyTakeInfo(MyTakeInfo myTakeInfo) {
        this.myTakeInfo = myTakeInfo;
    }

    /**
     * Widens the take's int price to double. When Judge.isEmpty reports the take info empty the
     * result is 0, so 0 means either no take or a take priced at 0.
     */
    public double getMyPrice() {
        if (!Judge.isEmpty(myTakeInfo))
            return myTakeInfo.getCarPrice();
        else return 0;
    }

    /**
     * 调价信息
     */
    public static class BountyAjustInfo {
        /**
         * Stored beside sourceBountPrice and targetBountyPrice; nothing in this class relates one
         * to another or checks their order.
         */
        private int beforeTargetBountyPrice;
        /**
         * Plain stored int; no method here applies the step to any price.
         */
        private int ajustStep;//调整步长
        private int targetBountyPrice;//调整目标悬赏金额,单位分
        private int sourceBountPrice;//调整前悬赏金额
        private String ajustReasons;//金额调整原因
        private int sts;//状态:0删除,1正常,2待完善,3审核未通过
        private long createTime;//调整时间
        private int questId;
        private int bountyAjustId;

        public int getBeforeTargetBountyPrice() {
            return beforeTargetBountyPrice;
        }

        public void setBeforeTargetBountyPrice(int beforeTargetBountyPrice) {
            this.beforeTargetBountyPrice = beforeTargetBountyPrice;
        }

        public int getQuestId() {
            return questId;
        }

        public void setQuestId(int questId) {
            this.questId = questId;
        }

        public int getTargetBountyPrice() {
            return targetBountyPrice;
        }

        public void setTargetBountyPrice(int targetBountyPrice) {
            this.targetBountyPrice = targetBountyPrice;
        }

        public int getAjustStep() {
            return ajustStep;
        }

        public void setAjustStep(int ajustStep) {
            this.ajustStep = ajustStep;
        }

        public int getSts() {
            return sts;
        }

        public void setSts(int sts) {
            this.sts = sts;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getSourceBountPrice() {
            return sourceBountPrice;
        }

        public void setSourceBountPrice(int sourceBountPrice) {
            this.sourceBountPrice = sourceBountPrice;
        }

        public int getBountyAjustId() {
            return bountyAjustId;
        }

        public void setBountyAjustId(int bountyAjustId) {
            this.bountyAjustId = bountyAjustId;
        }

        public String getAjustReasons() {
            return ajustReasons;
        }

        public void setAjustReasons(String ajustReasons) {
            this.ajustReasons = ajustReasons;
        }
    }

    /**
     * 我的接单信息
     */
    public class MyTakeInfo {
        /**
         * The value getMyPrice reads and widens to double for the enclosing Quest.
         */
        private int carPrice;//猎获车型价格
        private long createTime;//创建时间
        private int id;//猎单ID
        private int isDeleted;//是否删除，0：未删除，1：已删除
        private int questId;//猎单ID
        /**
         * Separate from the enclosing Quest's takeStatus; neither setter updates the other.
         */
        private int takeStatus;//猎单状态：0未接单，1跟进中，2，3，4，已结单，5已合作
        private long updateTime;//更新时间
        private int userId;//用户ID

        public int getCarPrice() {
            return carPrice;
        }

        public void setCarPrice(int carPrice) {
            this.carPrice = carPrice;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getQuestId() {
            return questId;
        }

        public void setQuestId(int questId) {
            this.questId = questId;
        }

        public int getTakeStatus() {
            return takeStatus;
        }

        public void setTakeStatus(int takeStatus) {
            this.takeStatus = takeStatus;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Static holder for one picture. getPics reads its url field directly, which the enclosing
     * class may do even though the field is private.
     */
    public static class QuestPictureBean {
        private int id;
        private int questId;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestId() {
            return questId;
        }

        public void setQuestId(int questId) {
            this.questId = questId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Always returns a new list, never null. It is empty when Judge.isEmpty reports questPicture
     * empty. Otherwise each bean adds its url in list order, with duplicates and null urls kept,
     * so beans with u1 and u2 give [u1, u2]. Changing the result does not touch questPicture.
     */
    public ArrayList<String> getPics() {
        ArrayList<String> pics = new ArrayList<>();
        if (!Judge.isEmpty(questPicture)) {
            for (QuestPictureBean bean :
                    questPicture) {
                // Reads the private field directly rather than through getUrl; the enclosing class
                // has access to a nested class's private members.
                pics.add(bean.url);
            }
        }
        return pics;
    }

    public static class EvaluationBean {
        private int score;
        private String userName;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Maps scores 1 to 5 to a label each. Any other value, including 0, negatives and values
         * above 5, falls to the default label, so an unset score of 0 reads the same as 3.
         */
        public String getEvaluationDesc() {
            String evaluationDesc;
            switch (score) {
                case 1:
                    evaluationDesc = "非常差";
                    break;
                case 2:
                    evaluationDesc = "差";
                    break;
                case 3:
                    evaluationDesc = "一般";
                    break;
                case 4:
                    evaluationDesc = "好";
                    break;
                case 5:
                    evaluationDesc = "非常好";
                    break;
                // Shares its label with case 3, so the description alone cannot show whether a
                // score was out of range.
                default:
                    evaluationDesc = "一般";
                    break;
            }
            return evaluationDesc;
        }

    }


    /**
     * Plain holder whose four strings are stored and returned unchanged, with no defaults and no
     * checks.
     */
    public static class ShareInfoBean {
        private String icon;
        private String linkUrl;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Plain holder with no derived getters. Its userId and userName are independent of the
     * enclosing Quest's fields with the same names.
     */
    public static class UserInfoBean {

        /**
         * isDaV: 0,
         * businessAuthStatus:0,//商户认证状态
         * userAuthStatus:0,//普通用户认证
         * userAvatar: "",
         * userAvgEvaluation: 0,
         * userId: 3,
         * userName: ''
         */

        private int isDaV;
        private int businessAuthStatus;
        private int userAuthStatus;
        private String userAvatar;
        /**
         * Held as a float, while EvaluationBean keeps its score as an int; nothing converts
         * between them.
         */
        private float userAvgEvaluation;
        private int userId;
        private String userName;

        public int getIsDaV() {
            return isDaV;
        }

        public void setIsDaV(int isDaV) {
            this.isDaV = isDaV;
        }

        public int getBusinessAuthStatus() {
            return businessAuthStatus;
        }

        public void setBusinessAuthStatus(int businessAuthStatus) {
            this.businessAuthStatus = businessAuthStatus;
        }

        public int getUserAuthStatus() {
            return userAuthStatus;
        }

        public void setUserAuthStatus(int userAuthStatus) {
            this.userAuthStatus = userAuthStatus;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public float getUserAvgEvaluation() {
            return userAvgEvaluation;
        }

        public void setUserAvgEvaluation(float userAvgEvaluation) {
            this.userAvgEvaluation = userAvgEvaluation;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
