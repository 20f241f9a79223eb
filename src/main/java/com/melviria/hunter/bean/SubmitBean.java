/*
 * Collects the values of an application. These are the applicant's login mobile and code, series
 * and car ids, receipt and VIN data, typed car, series and dealer names, coupon data, and three
 * blocks of identity and bank details. Callers fill it through setters and can test each bank
 * block with checkBank1, checkBank2 or checkBank3. generateHashmap then turns every field into one
 * map entry. Int and long fields start at 0 and strings at "", so an untouched bean still yields
 * every key, with "0" or "" values.
 */
package com.melviria.hunter.bean;

import com.melviria.hunter.utils.Judge;

import java.util.HashMap;

/**
 * 提交成交申请
 */
public class SubmitBean extends BaseEntity {
    /**
     * Every int and long field here starts at 0, so generateHashmap sends "0" for any id that was
     * never set.
     */
    private int activityBrokerCustomerId=0;      //申请记录Id
    private int activityId=0;                   //活动id
    /**
     * loginMobile and code are only carried into the map. No method in this class checks either of
     * them.
     */
    private String loginMobile="";             //申请人手机号码
    private String code="";                   //验证码
    private int serialId=0;                    //车系Id
    private int carId=0;                      //车型Id
    /**
     * cooperationBrokerMobile and cooperationMobile are separate fields with their own map keys.
     * Setting one does not fill the other.
     */
    private String cooperationBrokerMobile="";      //协同工作人手机号
    private String receiptCode="";        //抵用券编号
    private String vin="";                //底盘号
    /**
     * Kept as a String, so it is passed along as typed, with no number parsing or formatting.
     */
    private String dealPrice="";          //成交价格
    private String receiptImg="";         //抵用券图片
    /**
     * name through subBankName form the applicant block. checkBank1 requires all six of these
     * fields to be non-empty.
     */
    private String name="";               //姓名
    private String  mobile="";            //手机号
    private String idCardNo="";           //  身份证
    private String bankCard="";           //银行卡号
    private String bankName="";           //开户银行
    private String subBankName="";        //开户银行支行
    /**
     * cooperationName through cooperationSubBankName form the block that checkBank2 tests.
     */
    private String cooperationName="";   //协同工作人姓名
    private String cooperationMobile=""; //协同工作人手机号码
    private String cooperationIdCardNo=""; // 协同工作人身份证
    private String cooperationBankCard=""; //协同工作人银行卡卡
    private String cooperationBankName=""; //开户银行
    private String cooperationSubBankName="";// 开户银行支行
    /**
     * brokerName through brokerSubBankName form the block that checkBank3 tests.
     */
    private String brokerName=""; //中间人姓名
    private String brokerMobile=""; //中间人手机号码
    private String brokerIdCardNo=""; //中间人身份证
    private String brokerBankCard="";//中间人银行卡号
    private String brokerBankName=""; //开户银行
    private String brokerSubBankName="";//开户银行支行
    /**
     * Separate from cooperationName and not part of checkBank2, so it can be empty while that
     * check passes.
     */
    private String cooperationUserName=""; //协同人姓名

    //手动输入的车型/车系/经销商
    private String carName="";
    /**
     * The typed names sit beside the numeric serialId, carId and cooperationDealerId. Both forms
     * are written to the map, and nothing here makes one depend on the other.
     */
    private String serialName="";
    private String cooperationDealerName="";


    /**
     * Written to the map as a decimal string, so 0 becomes "0".
     */
    private int cooperationDealerId=0; //协同工作服务店Id

    //优惠券提交
    private long couponValidDate=0;  //有效期，过期时间，截止时间 _unix_

    /**
     * An int, so only whole amounts can be stored. generateHashmap writes it as a decimal string,
     * so 200 becomes "200".
     */
    private int couponAmount=0; //金额元

    /**
     * Written to the map as is. The string concatenation leaves a non-null value unchanged.
     */
    private String couponSerial=""; //编号

    /**
     * Builds a new HashMap on each call with 37 entries, one per field. Changing the returned map
     * never changes the bean. Int and long fields are turned into decimal strings by concatenating
     * them with "". String fields go in unchanged.
     */
    public HashMap<String, Object> generateHashmap() {
        HashMap<String, Object> result = new HashMap<>();
        // Concatenating with "" turns the int into its decimal text. For example, 15 becomes "15",
        // so the values a caller reads back from the map are strings.
        result.put("activityBrokerCustomerId", "" + activityBrokerCustomerId);
        result.put("activityId", "" + activityId);
        result.put("serialId", "" + serialId);
        result.put("carId", "" + carId);
        result.put("dealPrize", "" + dealPrice);
        result.put("loginMobile",loginMobile);
        result.put("code",code);
        result.put("cooperationBrokerMobile", cooperationBrokerMobile);
        result.put("receiptCode", receiptCode);
        result.put("vin",vin);
        result.put("receiptImg", receiptImg);
        result.put("name", name);
        result.put("mobile", mobile);
        result.put("idCardNo", idCardNo);
        result.put("bankCard", bankCard);
        result.put("bankName", bankName);
        result.put("subBankName", subBankName);
        result.put("cooperationName",cooperationName);
        result.put("cooperationMobile", cooperationMobile);
        result.put("cooperationIdCardNo", cooperationIdCardNo);
        result.put("cooperationBankCard", cooperationBankCard);
        result.put("cooperationBankName",cooperationBankName);
        result.put("cooperationSubBankName", cooperationSubBankName);
        result.put("brokerName", brokerName);
        result.put("brokerMobile", brokerMobile);
        result.put("brokerIdCardNo", brokerIdCardNo);
        result.put("brokerBankCard", brokerBankCard);
        result.put("brokerBankName", brokerBankName);
        result.put("brokerSubBankName", brokerSubBankName);
        result.put("cooperationUserName", cooperationUserName);
        result.put("carName", carName);
        result.put("serialName", serialName);
        result.put("cooperationDealerName", cooperationDealerName);
        result.put("cooperationDealerId", "" + cooperationDealerId);
        result.put("couponValidDate", "" + couponValidDate);
        result.put("couponAmount", "" + couponAmount);
        result.put("couponSerial", "" + couponSerial);
        return result;

    }


    /**
     * True only when Judge.isEmpty reports none of the six applicant fields as empty. The && chain
     * stops at the first empty one, and a fresh bean returns false because every field starts as
     * "".
     */
    public boolean checkBank1(){
        return !Judge.isEmpty(name)&&!Judge.isEmpty(mobile)&&! Judge.isEmpty(idCardNo)&&!Judge.isEmpty(bankCard)
                &&!Judge.isEmpty(bankName)&&!Judge.isEmpty(subBankName);
    }

    /**
     * Same rule as checkBank1 for the six cooperation fields. cooperationUserName is not included.
     */
    public boolean checkBank2(){
        return !Judge.isEmpty(cooperationName)&&!Judge.isEmpty(cooperationMobile)&&! Judge.isEmpty(cooperationIdCardNo)
                &&!Judge.isEmpty(cooperationBankCard)
                &&!Judge.isEmpty(cooperationBankName)&&!Judge.isEmpty(cooperationSubBankName);
    }

    /**
     * Same rule as checkBank1 for the six broker fields.
     */
    public boolean checkBank3(){
        return !Judge.isEmpty(brokerName)&&!Judge.isEmpty(brokerMobile)&&! Judge.isEmpty(brokerIdCardNo)
                &&!Judge.isEmpty(brokerBankCard)
                &&!Judge.isEmpty(brokerBankName)&&!Judge.isEmpty(brokerSubBankName);
    }

    public int getActivityBrokerCustomerId() {
        return activityBrokerCustomerId;
    }

    public void setActivityBrokerCustomerId(int activityBrokerCustomerId) {
        this.activityBrokerCustomerId = activityBrokerCustomerId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCooperationBrokerMobile() {
        return cooperationBrokerMobile;
    }

    public void setCooperationBrokerMobile(String cooperationBrokerMobile) {
        this.cooperationBrokerMobile = cooperationBrokerMobile;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public void setReceiptImg(String receiptImg) {
        this.receiptImg = receiptImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public String getCooperationName() {
        return cooperationName;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public String getCooperationMobile() {
        return cooperationMobile;
    }

    public void setCooperationMobile(String cooperationMobile) {
        this.cooperationMobile = cooperationMobile;
    }

    public String getCooperationIdCardNo() {
        return cooperationIdCardNo;
    }

    public void setCooperationIdCardNo(String cooperationIdCardNo) {
        this.cooperationIdCardNo = cooperationIdCardNo;
    }

    public String getCooperationBankCard() {
        return cooperationBankCard;
    }

    /**
     * Works on its argument rather than on a field, so callers pass whichever card number to
     * shorten. A string longer than 4 characters yields its last four: "1234567890" has length 10,
     * so substring(6, 10) gives "7890". A string of 4 characters or fewer, or one Judge.isEmpty
     * reports empty, is returned unchanged.
     */
    public String getBankCardLast4(String bankCard){
        if(!Judge.isEmpty(bankCard)&&bankCard.length()>4){
            return bankCard.substring(bankCard.length()-4,bankCard.length());
        }else{
            return bankCard;
        }
    }

    public void setCooperationBankCard(String cooperationBankCard) {
        this.cooperationBankCard = cooperationBankCard;
    }

    public String getCooperationBankName() {
        return cooperationBankName;
    }

    public void setCooperationBankName(String cooperationBankName) {
        this.cooperationBankName = cooperationBankName;
    }

    public String getCooperationSubBankName() {
        return cooperationSubBankName;
    }

    public void setCooperationSubBankName(String cooperationSubBankName) {
        this.cooperationSubBankName = cooperationSubBankName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerMobile() {
        return brokerMobile;
    }

    public void setBrokerMobile(String brokerMobile) {
        this.brokerMobile = brokerMobile;
    }

    public String getBrokerIdCardNo() {
        return brokerIdCardNo;
    }

    public void setBrokerIdCardNo(String brokerIdCardNo) {
        this.brokerIdCardNo = brokerIdCardNo;
    }

    public String getBrokerBankCard() {
        return brokerBankCard;
    }

    public void setBrokerBankCard(String brokerBankCard) {
        this.brokerBankCard = brokerBankCard;
    }

    public String getBrokerBankName() {
        return brokerBankName;
    }

    public void setBrokerBankName(String brokerBankName) {
        this.brokerBankName = brokerBankName;
    }

    public String getBrokerSubBankName() {
        return brokerSubBankName;
    }

    public void setBrokerSubBankName(String brokerSubBankName) {
        this.brokerSubBankName = brokerSubBankName;
    }

    public String getCooperationUserName() {
        return cooperationUserName;
    }

    public void setCooperationUserName(String cooperationUserName) {
        this.cooperationUserName = cooperationUserName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCooperationDealerName() {
        return cooperationDealerName;
    }

    public void setCooperationDealerName(String cooperationDealerName) {
        this.cooperationDealerName = cooperationDealerName;
    }

    public int getCooperationDealerId() {
        return cooperationDealerId;
    }

    public void setCooperationDealerId(int cooperationDealerId) {
        this.cooperationDealerId = cooperationDealerId;
    }

    public long getCouponValidDate() {
        return couponValidDate;
    }

    public void setCouponValidDate(long couponValidDate) {
        this.couponValidDate = couponValidDate;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponSerial() {
        return couponSerial;
    }

    public void setCouponSerial(String couponSerial) {
        this.couponSerial = couponSerial;
    }
}
