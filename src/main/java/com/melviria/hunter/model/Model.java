/*
 * Builds the request parameters for the app's backend calls and hands each one to XHttp, with the
 * caller's HttpCallBack receiving the response. The calls cover car catalog lookups, publishing,
 * bidding on and settling tasks, login and account data, wallet, activities and rewards, moments,
 * messages and sharing statistics. No method keeps state between calls; each one builds a fresh
 * map and sends it at once, so callers may use them in any order. Tokens and user data are read at
 * call time, either from the inherited getToken(), getUser() and getUid() or from the LoginUtil
 * singleton, depending on the method. The one exception to XHttp is getInvitationBgImgs, which
 * goes through OKHttpEngine.simpleGet.
 */
package com.melviria.hunter.model;

import cn.jpush.android.api.JPushInterface;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.SubmitBean;
import com.melviria.hunter.common.APPConstants;
import com.melviria.hunter.http.API;
import com.melviria.hunter.http.OKHttpEngine;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.DeviceInfoUtil;
import com.melviria.hunter.utils.HashMapUtil;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.XHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields, so one instance can be shared or created per screen without any setup beyond
 * what BaseModel provides.
 */
public class Model extends BaseModel{

    /**
     * 获取省份列表
     *
     * @param callback
     */
    public void getProvinceList(HttpCallBack callback) {
        // The getHashMap calls here list their parameter names in one '#'-joined string, followed
        // by the values in the same order; reordering values without reordering names sends them
        // under the wrong keys. This call also passes DateUtils.getDayLong(1), which picks the
        // XHttp get overload that takes a time span as its third argument.
        XHttp.obtain().get(API.GET_PROVINCE_LIST, HashMapUtil.getHashMap("method", "car.getcity"), DateUtils.getDayLong(1), callback);
    }

    /**
     * 定位
     *
     * @param lng
     * @param lat
     * @param callback
     */
    public void getCityInfoByLatLng(double lng, double lat, HttpCallBack callback) {
        // Longitude is passed before latitude, matching the 'lng#lat' name order. Both are double,
        // so swapping them at a call site still compiles and sends the coordinates under each
        // other's names.
        XHttp.obtain().get("https://ask.api.autoinfo.example/location/", HashMapUtil.getHashMap("lng#lat", lng, lat), callback);
    }


    public void getAllMasters(HttpCallBack httpCallBack) {
        // The catalog lookups pass DateUtils.getMinuteLong(5) as the time span, unlike the task
        // and account calls further down that use the two-argument overload; nostopsale is fixed
        // at 1.
        XHttp.obtain().get(API.ALL_MASTER, HashMapUtil.getHashMap("method#nostopsale", "car.getallmaster",1), DateUtils.getMinuteLong(5),httpCallBack);
    }

    public void getAllMasterSerials(int id, HttpCallBack httpCallBack) {
        // The master brand id is joined onto the URL path instead of being sent as a query value;
        // for id 12 the request goes to API.ALL_MASTER_SERIAL followed by the text "12". isListed
        // is fixed at 0 and nostopsale at 1.
        XHttp.obtain().get(API.ALL_MASTER_SERIAL+id, HashMapUtil.getHashMap("method#nostopsale#isListed","car.getmasterserial",1,0),DateUtils.getMinuteLong(5),httpCallBack);
    }

    public void getAllMasterSerialsCars(int id, HttpCallBack httpCallBack) {
        // Unlike the brand-to-series lookup above, the series id travels as the serialId query
        // value rather than in the path, with involveHaltSales fixed at 0.
        XHttp.obtain().get(API.ALL_MASTER_SERIAL_CARS,HashMapUtil.getHashMap("method#serialId#involveHaltSales","car.querySumUpCars",id,0), DateUtils.getMinuteLong(5),httpCallBack);
    }

    /**
     * Collects only the filters that are set, then posts them. Example: mode 1, brandId 5, every
     * other id 0, pageIndex 2, bountyPriceSort -1 and an empty keyword give {masterBrandId=5,
     * mode=1, pageNum=2, pageSize=30}.
     */
    public void getTabOneList(int mode, int brandId, int seriesId, int carId, int cityId, int provinceId, int pageIndex,int bountyPriceSort,String keyword, HttpCallBack httpCallBack) {
        Map<String,Object> map = new HashMap<>();
        // Zero means "no filter" for each id. A zero id is left out of the map rather than sent as
        // 0, and brandId is sent under the name masterBrandId and seriesId under serialId.
        if(carId!=0){
            map.put("carId",carId);
        }
        if(brandId !=0){
            map.put("masterBrandId",brandId);
        }
        if(seriesId !=0){
            map.put("serialId",seriesId);
        }
        if(provinceId !=0){
            map.put("provinceId",provinceId);
        }
        if(cityId !=0){
            map.put("cityId",cityId);
        }
        // -1 is the "no sort" value. Any other number, including 0, is sent as bountyPriceSort.
        if(bountyPriceSort != -1){
            map.put("bountyPriceSort",bountyPriceSort);
        }
        // The keyword is added only when Judge.isEmpty rejects it, and it is sent under the
        // capitalised name keyWord.
        if(!Judge.isEmpty(keyword)){
            map.put("keyWord",keyword);
        }
        // mode, the page number and the fixed page size of 30 are always sent, even when no filter
        // was added.
        map.put("mode",mode);
        map.put("pageNum",pageIndex);
        map.put("pageSize",30);
        // Tab one sends its map with POST, while getTabTwoList sends a similar map with GET.
        XHttp.obtain().post(API.TAB_ONE_LIST, map, httpCallBack);
    }


    /**
     * Uses the same filter rules as getTabOneList: zero ids are dropped, -1 sort is dropped, and
     * the keyword is sent only when non-empty. Unlike tab one there is no mode key, and the map is
     * sent with GET.
     */
    public void getTabTwoList(int brandId, int seriesId, int carId, int cityId, int provinceId, int pageIndex,int bountyPriceSort,String keyword, HttpCallBack httpCallBack) {
        Map<String,Object> map = new HashMap<>();
        if(carId!=0){
            map.put("carId",carId);
        }
        if(brandId !=0){
            map.put("masterBrandId",brandId);
        }
        if(seriesId !=0){
            map.put("serialId",seriesId);
        }
        if(provinceId !=0){
            map.put("provinceId",provinceId);
        }
        if(cityId !=0){
            map.put("cityId",cityId);
        }
        if(!Judge.isEmpty(keyword)){
            map.put("keyWord",keyword);
        }
        if(bountyPriceSort != -1){
            map.put("bountyPriceSort",bountyPriceSort);
        }
        // The page size is fixed at 30, as in tab one, so the caller only advances pageIndex.
        map.put("pageNum",pageIndex);
        map.put("pageSize",30);
        XHttp.obtain().get(API.TAB_TWO_LIST, map, httpCallBack);
    }


    /**
     * Both list calls here take their token from the inherited getToken() and fix the page size at
     * 40; the page number is passed through unchanged.
     */
    public void getPublishedTaskList(int pageIndex, HttpCallBack httpCallBack) {
        XHttp.obtain().get(API.GET_PUBLISHED_TASK_LIST, HashMapUtil.getHashMap("token#pageNum#pageSize", getToken(), pageIndex,40), httpCallBack);
    }

    public void getAcceptedTaskList(int pageIndex, HttpCallBack httpCallBack) {
        XHttp.obtain().get(API.GET_ACCEPTED_TASK_LIST, HashMapUtil.getHashMap("token#pageNum#pageSize", getToken(), pageIndex,40), httpCallBack);
    }

    public void doLogin(String userName, String password, String code,String osVersion,String pushToken, HttpCallBack callGet) {
        // appType is fixed at 1 and osType at 2. refreshJpush also sends osType 2, so login and
        // push registration describe the device the same way.
        XHttp.obtain().get(API.LOGIN_URL, HashMapUtil.getHashMap("login_name#pwd#code#osVersion#pushToken#appType#osType", userName,password,code,osVersion,pushToken,1,2), callGet);
    }


    public void getDealTaskData(String token, int pageNum, int pageSize, HttpCallBack callGet) {
        // Here the caller supplies both the token and the page size, unlike the list calls above
        // that fix them.
        XHttp.obtain().get(API.TASK_DEAL_URL, HashMapUtil.getHashMap("token#pageNum#pageSize", token, pageNum, pageSize), callGet);
    }

    public void getTaskDeliveryList(int taskId, int pageNum, int pageSize, HttpCallBack callGet) {
        // The task id is sent as questId, the name that most of the task calls below also use for
        // the same id.
        XHttp.obtain().post(API.TASK_DELIVERY_LIST_URL, HashMapUtil.getHashMap("questId#pageNum#pageSize", taskId, pageNum, pageSize), callGet);
    }

    public void postTaskDelivery(int taskId, Object price, HttpCallBack callGet) {
        // price is typed Object and placed in the map as given, so the caller decides whether it
        // is a number or text; it is sent as carPrice.
        XHttp.obtain().post(API.TASK_DELIVERY_URL, HashMapUtil.getHashMap("id#carPrice", taskId, price), callGet);
    }

    public void changePwd(String oldPwd, String newPwd, String confirmPwd, HttpCallBack callGet) {
        // This method does not compare newPwd with confirmPwd; all three strings are sent exactly
        // as given.
        XHttp.obtain().post(API.CHANGE_PWD_URL, HashMapUtil.getHashMap("originPassword#newPassword#confirmPassword", oldPwd, newPwd, confirmPwd), callGet);
    }

    public void getDetail(int id, HttpCallBack callGet) {
        // This overload always sends from=1. The overload below never sends from.
        XHttp.obtain().get(API.GET_CAR_DETAIL_URL, HashMapUtil.getHashMap("id#from",id,1), callGet);
    }

    /**
     * mockStatus is added only when it is greater than zero, so 0 or a negative value asks for the
     * plain detail. Example: getDetail(7, 2, cb) sends {id=7, mockStatus=2}, while getDetail(7, 0,
     * cb) sends {id=7}.
     */
    public void getDetail(int id,int mockStatus,HttpCallBack callGet){
        HashMap<String,Object> params = HashMapUtil.getHashMap("id",id);
        if(mockStatus>0){
            params.put("mockStatus",mockStatus);
        }
        XHttp.obtain().get(API.GET_CAR_DETAIL_URL, params, callGet);
    }

    public void getCarSourceDraft(HttpCallBack callGet) {
        // The draft calls read the token from LoginUtil rather than from the inherited getToken().
        XHttp.obtain().post(API.CAR_SOURCE_DRAFT_URL, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);
    }

    public void getFindCarDraft(HttpCallBack callGet) {
        XHttp.obtain().post(API.FIND_CAR_DRAFT_URL, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);
    }

    public void getUserInfo(String token, HttpCallBack callGet) {
        // The token is a parameter here rather than read from LoginUtil, so a caller can fetch
        // user info with a token it already holds.
        XHttp.obtain().post(API.GET_USER_INFO_URL, HashMapUtil.getHashMap("token", token), callGet);
    }


    public void getUserInfoById(int uid, HttpCallBack callGet) {
        XHttp.obtain().get(API.GET_USER_INFO_ID, HashMapUtil.getHashMap("uid", uid), callGet);
    }

    public void changeUserInfo(String name, String phoneNumber, String nickName,String url, String zfbNumber, String address, HttpCallBack callGet) {
        // The six values map in order to realName, mobile, nickName, avatar, alipay and address.
        // url goes out as avatar and zfbNumber as alipay.
        XHttp.obtain().post(API.CHANGE_USER_INFO_URL, HashMapUtil.getHashMap("realName#mobile#nickName#avatar#alipay#address", name, phoneNumber, nickName,url, zfbNumber, address), callGet);
    }


    public void publishCarSource(int id, int mode, int masterBrandId, int brandId, int seriesId, int carId, String appearanceColor, String innerColor, int provinceId, int cityId, int invoiceType, float price, float suggestPrice, float bonusMoney, String remarks, String configurations,String imgUrl,String regDate,int taskCycle,int saleArea,int extColor,int autoCreateMoment, HttpCallBack httpCallBack) {
        // There are 22 names and 22 values, paired by position. Several arguments are sent under
        // other names: seriesId as serialId, price as carPrice, suggestPrice as referPrice,
        // bonusMoney as bountyPrice, remarks as remark, configurations as others, imgUrl as
        // picList and regDate as productedTime. A new field must go in at the same position in
        // both lists.
        XHttp.obtain().post(API.PUBLISH_CAR_SOURCE_URL, HashMapUtil.getHashMap("id#mode#masterBrandId#brandId#serialId#carId#appearanceColor#innerColor#provinceId#cityId#invoiceType#carPrice#referPrice#bountyPrice#remark#others#picList#productedTime#taskCycle#saleArea#extColor#autoCreateMoment",
                id,mode,masterBrandId,brandId,seriesId, carId, appearanceColor, innerColor, provinceId, cityId, invoiceType, price, suggestPrice, bonusMoney, remarks, configurations,imgUrl,regDate,taskCycle,saleArea,extColor,autoCreateMoment), httpCallBack);

    }

    public void chooseColor(int serialId, HttpCallBack callGet) {
        // serialId is joined onto the URL path; the only query values are the fixed method name
        // and APPConstants.APP_VERSION. The plain overload is used here, with no time span.
        XHttp.obtain().get(API.CHOOSE_COLOR+serialId, HashMapUtil.getHashMap("method#version","car.queryCarAllColorsBySerialId", APPConstants.APP_VERSION), callGet);

    }


    public void publishFindCar(int id, int masterId,int brandId, int seriesId, int carId, String appearanceColor, String innerColor, int provinceId, int cityId, int invoiceType, double price, float suggestPrice, int status, float bonusMoney, String remarks, String configurations,int taskCycle,int extColor,int autoCreateMoment, HttpCallBack callGet) {
        // There are 19 names and 19 values, paired by position. Compared with publishCarSource
        // there is no mode, picList, productedTime or saleArea, status is added, and the price is
        // a double rather than a float.
        XHttp.obtain().post(API.PUBLISH_FIND_CAR_URL, HashMapUtil.getHashMap("id#masterBrandId#brandId#serialId#carId#appearanceColor#innerColor#provinceId#cityId#invoiceType#carPrice#referPrice#status#bountyPrice#remark#others#taskCycle#extColor#autoCreateMoment",
                id,masterId,brandId,seriesId, carId, appearanceColor, innerColor, provinceId, cityId, invoiceType, price, suggestPrice,status, bonusMoney, remarks, configurations,taskCycle,extColor,autoCreateMoment), callGet);
    }

    public void uploadFile(String imgPath, HttpCallBack callGet) {
        // The path is wrapped in a File and posted as the file value next to the inherited token.
        // A null imgPath makes the File constructor throw NullPointerException before any request
        // is made.
        XHttp.obtain().post(API.UPLOADIMG_URL, HashMapUtil.getHashMap("file#token", new File(imgPath), getToken()), callGet);
    }


    public void getTaskDetail(int id, HttpCallBack callGet) {
        // Works like getDetail(int, HttpCallBack) but against the find-car task endpoint: from is
        // always 1.
        XHttp.obtain().get(API.GET_FIND_CAR_TASK_DETAIL, HashMapUtil.getHashMap("id#from", id,1), callGet);
    }

    public void getTaskDetail(int id,int mockStatus,HttpCallBack callGet){
        // mockStatus is added only when positive, following the same rule as the getDetail
        // overload.
        HashMap<String,Object> params = HashMapUtil.getHashMap("id",id);
        if(mockStatus>0){
            params.put("mockStatus",mockStatus);
        }
        XHttp.obtain().get(API.GET_FIND_CAR_TASK_DETAIL, params, callGet);
    }

    public void deleteTask(int id, HttpCallBack<String> callGet) {
        // The single id is sent under the plural name ids, as setRead also does.
        XHttp.obtain().post(API.DELETE_TASK, HashMapUtil.getHashMap("ids", id), callGet);
    }

    public void cancelTask(int quest_id, int mode, HttpCallBack<String> callGet) {
        // mode is passed through unchanged next to the quest id.
        XHttp.obtain().post(API.CANCEL_TASK, HashMapUtil.getHashMap("questId#mode", quest_id, mode), callGet);
    }

    public void acceptFindCarTask(int id, HttpCallBack callGet) {
        XHttp.obtain().post(API.ACCEPT_FIND_CAR_TASK_URL, HashMapUtil.getHashMap("questId", id), callGet);
    }

    public void offerPrice(int id, Object price, HttpCallBack callGet) {
        // Posts to the same endpoint as acceptFindCarTask. The only difference is that this call
        // adds carPrice.
        XHttp.obtain().post(API.ACCEPT_FIND_CAR_TASK_URL, HashMapUtil.getHashMap("questId#carPrice", id,price), callGet);
    }

    public void modifyPrice(int id, Object price, HttpCallBack callGet) {
        // Sends the same questId and carPrice names as offerPrice, but to API.MODIFY_PRICE.
        XHttp.obtain().post(API.MODIFY_PRICE, HashMapUtil.getHashMap("questId#carPrice", id,price), callGet);
    }

    public void upOrDown(int id, int mode, HttpCallBack callGet) {
        XHttp.obtain().post(API.UP_OR_DOWN_URL, HashMapUtil.getHashMap("id#mode", id, mode), callGet);
    }

    public void acceptFindPeopleTask(int id, HttpCallBack callGet) {
        XHttp.obtain().post(API.ACCEPT_FIND_PEOPLE_TASK_URL, HashMapUtil.getHashMap("questId", id), callGet);
    }

    public void getServiceNum(int id, HttpCallBack callGet) {
        // Sends only taskId; the overload below adds targetUserId.
        XHttp.obtain().get(API.GET_SERVICE_NUM, HashMapUtil.getHashMap("taskId", id), callGet);
    }

    public void getServiceNum(int id, Object userId, HttpCallBack callGet) {
        XHttp.obtain().get(API.GET_SERVICE_NUM, HashMapUtil.getHashMap("taskId#targetUserId", id,userId), callGet);
    }

    /**
     * The argument order differs from the name order "questId#vin#invoice#contract". The values
     * are listed as vin, url_invoice, url_comtract so that each URL lands under its own name.
     */
    public void submit(int quest_id, String url_comtract, String url_invoice, String vin, HttpCallBack callGet) {
        //vin统一转为大写
        if(!Judge.isEmpty(vin)){
            // Example: "lsvab123" is sent as "LSVAB123". When Judge.isEmpty reports vin empty, it
            // is sent unchanged.
            vin = vin.toUpperCase();
        }
        XHttp.obtain().post(API.SUBMIT_URL, HashMapUtil.getHashMap("questId#vin#invoice#contract", quest_id, vin, url_invoice, url_comtract), callGet);
    }

    public void getPicture(int quest_id, HttpCallBack callGet) {
        XHttp.obtain().get(API.GET_PICTURE_URL, HashMapUtil.getHashMap("questId", quest_id), callGet);
    }

    public void pass(int quest_id, int status, String reson, HttpCallBack callGet) {
        // The status value and the text in reson go out as status and remark.
        XHttp.obtain().post(API.PASS_URL, HashMapUtil.getHashMap("questId#status#remark", quest_id, status, reson), callGet);
    }

    public void pay(int quest_id, HttpCallBack callGet) {
        XHttp.obtain().post(API.PAY, HashMapUtil.getHashMap("questId", quest_id), callGet);
    }

    public void changeNickName(String name, HttpCallBack callGet) {
        XHttp.obtain().post(API.CHANGE_NAME, HashMapUtil.getHashMap("nickName", name), callGet);
    }

    public void submitAuthtication(int mode, String realName, String idNumbers, String idPositive, String idNegtive, String companyName, String companyLicense, int cityId, HttpCallBack callGet) {
        // mode is sent as type. The two image URLs go out as idCardFaceImg and idCardBackImg, and
        // companyLicense as businessLicenseImg.
        XHttp.obtain().post(API.SUBMIT_AUTHENTICATION, HashMapUtil.getHashMap("type#name#idCard#idCardFaceImg#idCardBackImg#companyName#businessLicenseImg#cityId", mode, realName, idNumbers, idPositive, idNegtive, companyName, companyLicense, cityId), callGet);
    }

    public void bindAlipayAccount(String zfbNummer, String name, HttpCallBack callGet) {
        XHttp.obtain().post(API.ALIPAY_BIND, HashMapUtil.getHashMap("alipayAccount#alipayName", zfbNummer, name), callGet);
    }

    public void unBindAlipayAccount(HttpCallBack callGet) {
        // Unbinding sends only the LoginUtil token; the account to unbind is not named in the
        // request.
        XHttp.obtain().post(API.ALIPAY_UN_BIND, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);
    }

    public void getWalletDetail(HttpCallBack callGet) {
        XHttp.obtain().get(API.GET_WALLET_DETAIL, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);
    }

    public void getWalletList(int size, long offset, HttpCallBack callGet) {
        // Paging uses offset and size rather than a page number. This method takes size before
        // offset, while getMoneyScheduleList takes offset before size.
        XHttp.obtain().get(API.GET_WALLET_LIST, HashMapUtil.getHashMap("token#size#offset", LoginUtil.getInstance().getToken(), size, offset), callGet);
    }

    public void getMSGCode(String mobile,HttpCallBack callGet){
        XHttp.obtain().get(API.GET_MSG_CODE_URL,HashMapUtil.getHashMap("phoneNumber",mobile),callGet);
    }

    public void verifyCodeLogin(String mobile,String code,HttpCallBack callGet){
        // The phone number and code go out as phoneNumber and verifyCode, the same phone name that
        // getMSGCode uses.
        XHttp.obtain().post(API.VERIFY_CODE_LOGIN_URL,HashMapUtil.getHashMap("phoneNumber#verifyCode",mobile,code),callGet);
    }

    public void bindInvitationCode(String code,HttpCallBack callback){
        XHttp.obtain().post(API.BIND_INVITATION_CODE_URL,HashMapUtil.getHashMap("invitationCode",code),callback);
    }

    public void getUserAttentionCount(HttpCallBack callGet) {
        XHttp.obtain().get(API.ATTENTION_COUNT, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);

    }

    public void getUserStar(HttpCallBack callGet) {
        XHttp.obtain().get(API.USER_STAR, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);
    }

    /**
     * Follow-list paging uses a page size of 10. A zero cityId or mbrandId is left out, and the
     * brand filter is sent under the name mbrandId.
     */
    public void getFollowList(int pageIndex,int cityId, int mbrandId, HttpCallBack callGet) {
        Map<String,Object> map = new HashMap<>();
        if(cityId!=0){
            map.put("cityId",cityId);
        }
        if(mbrandId !=0){
            map.put("mbrandId",mbrandId);
        }
        map.put("pageNum",pageIndex);
        map.put("pageSize",10);
        XHttp.obtain().get(API.FOLLOW_LIST, map, callGet);
    }

    /**
     * Unlike getFollowList, the brand filter is sent as brandId and the map is sent with POST;
     * zero values are still left out and the page size is 10.
     */
    public void getAllList(int pageIndex,int cityId, int brandId, HttpCallBack callGet) {
        Map<String,Object> map = new HashMap<>();
        if(cityId!=0){
            map.put("cityId",cityId);
        }
        if(brandId !=0){
            map.put("brandId",brandId);
        }
        map.put("pageNum",pageIndex);
        map.put("pageSize",10);
        XHttp.obtain().post(API.ALL_LIST, map, callGet);
    }

    public void getAllCoupon(HttpCallBack callGet) {
        XHttp.obtain().get(API.GET_ALL_COUPON, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()), callGet);
    }

    public void checkFollowed(int targetId, HttpCallBack callGet) {
        XHttp.obtain().get(API.CHECK_FOLLOWED, HashMapUtil.getHashMap("targetId", targetId), callGet);
    }

    public void doFollowed(int targetId, HttpCallBack callGet) {
        XHttp.obtain().get(API.DO_FOLLOWED, HashMapUtil.getHashMap("targetId", targetId), callGet);
    }

    public void cancelFollowed(int targetId, HttpCallBack callGet) {
        XHttp.obtain().get(API.CANCEL_FOLLOWED, HashMapUtil.getHashMap("targetId", targetId), callGet);
    }

    public void getMoneySchedule(int withdrawApplyId, HttpCallBack callGet) {
        // The withdrawal application id is sent next to the LoginUtil token.
        XHttp.obtain().get(API.GET_MoneySchedule, HashMapUtil.getHashMap("withdrawApplyId#token", withdrawApplyId, LoginUtil.getInstance().getToken()), callGet);
    }

    public void commitWithDrawApply(double money, String code, HttpCallBack callGet) {
        // The amount goes out as applyMoney (a double) and the code as checkCode.
        XHttp.obtain().post(API.COMMIT_WITHDRAW_APPLY_URL, HashMapUtil.getHashMap("applyMoney#token#checkCode", money, LoginUtil.getInstance().getToken(), code), callGet);
    }

    public void getInviteInfo(HttpCallBack callGet) {
        // This is the only POST here that passes a time span, one minute via
        // DateUtils.getMinuteLong(1).
        XHttp.obtain().post(API.GET_INVITE_INFO, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken()),DateUtils.getMinuteLong(1),callGet);
    }

    public void changeUserAvatar(String url, HttpCallBack callGet) {
        XHttp.obtain().post(API.CHANGE_USER_AVATAR, HashMapUtil.getHashMap("token#avatar", LoginUtil.getInstance().getToken(),url), callGet);
    }

    public void getMoneyScheduleList(long offset,int size, HttpCallBack callGet) {
        // Takes offset before size, the reverse of getWalletList's parameter order.
        XHttp.obtain().get(API.GET_MONEY_SCHEDULE_LIST, HashMapUtil.getHashMap("offset#size#token", offset,size,LoginUtil.getInstance().getToken()), callGet);
    }

    public void getIncomeDetail(int id, HttpCallBack callGet) {
        XHttp.obtain().get(API.GET_INCOME_DETAIL, HashMapUtil.getHashMap("acDetailId#token", id,LoginUtil.getInstance().getToken()), callGet);
    }

    public void getValidTicket(double money, HttpCallBack callGet) {
        // The amount is sent as bountyPrice next to the LoginUtil token.
        XHttp.obtain().get(API.get_VALID_LIST, HashMapUtil.getHashMap("token#bountyPrice", LoginUtil.getInstance().getToken(),money), callGet);
    }

    public void newPay(int quest_id, int couponId, int payType, HttpCallBack callGet) {
        XHttp.obtain().post(API.NEW_PAY_URL, HashMapUtil.getHashMap("questId#token#couponId#payType", quest_id,LoginUtil.getInstance().getToken(),couponId,payType,callGet), callGet);
    }

    public void doEvaluate(int quest_id, int rate, HttpCallBack callGet) {
        // rate is sent as score.
        XHttp.obtain().post(API.DO_EVALUATION,HashMapUtil.getHashMap("questId#score",quest_id,rate), callGet);
    }

    public void updateAttentionBrands(String brandIds, HttpCallBack callGet) {
        // brandIds is a single string, so any joining of several ids is done by the caller.
        XHttp.obtain().post(API.UPDATE_ATTENTION_BRANDS,HashMapUtil.getHashMap("token#brandIds",LoginUtil.getInstance().getToken(),brandIds), callGet);

    }

    public void getRongYunToken(int uId, HttpCallBack callGet) {
        // A single uid is sent under the plural name userIds. refreshRongYunToken sends userId
        // instead.
        XHttp.obtain().post(API.GET_RONGYUN_TOKEN,HashMapUtil.getHashMap("userIds",uId), callGet);
    }

    public void refreshRongYunToken(int uid,HttpCallBack callGet){
        XHttp.obtain().post(API.REFRESH_RONGYUN_TOKEN,HashMapUtil.getHashMap("userId",uid), callGet);
    }

    public void getTabThreeList(int pageSize, long offset,HttpCallBack callGet) {
        // Takes pageSize before offset, and sends them with the LoginUtil token as offset and
        // size.
        XHttp.obtain().get(API.GET_TAB_THREE_LIST, HashMapUtil.getHashMap("token#offset#size", LoginUtil.getInstance().getToken(),offset,pageSize), callGet);
    }

    public void refreshJpush(HttpCallBack callGet) {
        // The push value is JPushInterface.getUdid only while LoginUtil.checkLogin() is true.
        // Otherwise an empty string is sent, so logging out and calling this again sends an empty
        // pushToken. The device is described with osType 2, the system version and the device id.
        XHttp.obtain().get(API.REFRESH_JPUSH_TOKEN, HashMapUtil.getHashMap("osType#osVersion#deviceCode#pushToken", 2, DeviceInfoUtil.getAndroidSystemVersion(), DeviceInfoUtil.getDeviceId(), LoginUtil.getInstance().checkLogin() ? JPushInterface.getUdid(AutoApp.getContext()) : ""), callGet);
    }

    public void updateLocation(int id, HttpCallBack callGet) {
        XHttp.obtain().post(API.UPDATE_LOCATION,HashMapUtil.getHashMap("cityId",id), callGet);
    }

    public void getCheckingData(int type, HttpCallBack callGet) {
        XHttp.obtain().post(API.CHECKING_DATA,HashMapUtil.getHashMap("type",type), callGet);
    }

    public void cancelQuest(int quest_id, HttpCallBack httpCallBack) {
        XHttp.obtain().get(API.CANCEL_QUEST,HashMapUtil.getHashMap("questId",quest_id), httpCallBack);
    }

    public void getTaskList(int status, int pageNum,HttpCallBack httpCallBack){
        // Uses page and size (40) rather than pageNum and pageSize. status is added only when it
        // is 0 or more, so any negative value lists every status.
        HashMap<String,Object> map = HashMapUtil.getHashMap("token#page#size",getToken(),pageNum,40);
        if(status>=0){
            map.put("status",status);
        }
        XHttp.obtain().get(API.GET_MY_CUSTOMER_LIST,map,httpCallBack);
    }

    public void addClient(Object username,Object serialId, Object phone, Object activityId,HttpCallBack httpCallBack){
        // The values are ordered to match the names: activityId goes out as activity_id, phone as
        // user_mobile, username as user_name and serialId as serial_id.
        XHttp.obtain().post(API.ADD_CLIENT,HashMapUtil.getHashMap("token#activity_id#user_mobile#user_name#serial_id",getToken(),activityId,phone,username,serialId),httpCallBack);
    }

    public void getStatics(HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_STATICS,HashMapUtil.getHashMap("token",getToken()),httpCallBack);
    }

    public void getBankInfo(HttpCallBack httpCallBack){
        // The mobile comes from getUser().getMobile(), so a user must be available from BaseModel
        // when this is called.
        XHttp.obtain().get(API.GET_MY_BANK_INFO,HashMapUtil.getHashMap("token#q_mobile",getToken(),getUser().getMobile()),httpCallBack);
    }

    public void getTopActivities(Object cityId,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_TOP_N_ACTIVITIES,HashMapUtil.getHashMap("token#cityId",getToken(),cityId),httpCallBack);
    }

    //返回车型列表
    public void getActivityCarList(int id,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.ACTIVITY_CAR_LIST,HashMapUtil.getHashMap("serialId",id),httpCallBack);
    }
    //返回车系列表
    public void getActivitySerialList(int id,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.ACTIVITY_SERIAL_LIST,HashMapUtil.getHashMap("activityId",id),httpCallBack);
    }

    //返回提车店铺列表
    public void getActivityShopList(int id,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.ACTIVITY_SHOP,HashMapUtil.getHashMap("activityId",id),httpCallBack);
    }

    //返回二选一提车店铺列表
    public void secondChooseFirstList(int activityId,int dealerId,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.SECOND_CHOOSE_FIRST,HashMapUtil.getHashMap("activityId#dealerId",activityId,dealerId),httpCallBack);
    }

    //验证秒杀券
    public void checkCoupon(int activityId, int serialId, String code, HttpCallBack httpCallBack){
        XHttp.obtain().get(API.CHECK_COUPON,HashMapUtil.getHashMap("activityId#serialId#code",activityId,serialId,code),httpCallBack);
    }

    public void getCompanyDetail(int activityId,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.COMPANY_DETAIL,HashMapUtil.getHashMap("activityId",activityId),httpCallBack);
    }

    //活动列表
    public void getActivityList(int cityId,HttpCallBack httpCallBack){
        // Sends skip 0 and take 999 in one request, so no page number is involved; cityId is
        // always sent, including 0.
        XHttp.obtain().get(API.GET_ACTIVITIES,HashMapUtil.getHashMap("token#skip#take#cityId",getToken(),0,999,cityId),httpCallBack);
    }

    public void getMyActivityList(int type,HttpCallBack httpCallBack){
        // Uses the same skip 0 and take 999 as getActivityList, with type instead of cityId.
        XHttp.obtain().get(API.GET_MY_ACTIVITIES,HashMapUtil.getHashMap("token#skip#take#type",getToken(),0,999,type),httpCallBack);
    }
    //根据活动加车型获取奖励卷
    public void getTicketList(int activityId,int serialId,  HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_COUPON_BY_ACTIVITY_SERIAL,HashMapUtil.getHashMap("token#activityId#serialId",getToken(),activityId,serialId),httpCallBack);
    }
    //我的奖励卷列表
    public void getMyTicketList(HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_MY_TICKET_LIST,HashMapUtil.getHashMap("token",getToken()),httpCallBack);
    }

    public void getMyRewardList(int brandId,HttpCallBack httpCallBack){
        // A positive brandId adds the brand and switches the endpoint. Example: brandId 3 sends
        // brandId=3 to GET_REWARD_CAR_LIST, while brandId 0 sends no brand to GET_REWARD_LIST.
        HashMap<String,Object> map = HashMapUtil.getHashMap("token#skip#take",getToken(),0,999);
        if(brandId>0){
            map.put("brandId",brandId);
        }
        XHttp.obtain().get(brandId>0?API.GET_REWARD_CAR_LIST:API.GET_REWARD_LIST,map,httpCallBack);
    }

    //所有奖励及已收

    public void getTotalReward(int brandId,HttpCallBack httpCallBack){
        // Adds brandId only when it is positive, but keeps one endpoint either way, unlike
        // getMyRewardList.
        HashMap<String,Object> map = HashMapUtil.getHashMap("token",getToken());
        if(brandId>0){
            map.put("brandId",brandId);
        }
        XHttp.obtain().get(API.GET_TOTAL_REWARD,map,httpCallBack);
    }

    public void signUpActivity(int activityId, String bankUserName, String bankAccount, String bankName, String subBankName, HttpCallBack httpCallBack){
        // bankAccount is sent under the name bankAccont, the same name updateBankInfo uses.
        XHttp.obtain().post(API.SIGN_UP_ACTIVITY,HashMapUtil.getHashMap("activityId#bankUserName#bankAccont#bankName#subBankName",activityId,bankUserName,bankAccount,bankName,subBankName),httpCallBack);
    }
    //取消预约
    public void cancelOrder(int id, HttpCallBack httpCallBack){
        // The id is sent as activityBrokerCustomerId, the same name getSubmit uses.
        XHttp.obtain().post(API.CANCEL_ORDER,HashMapUtil.getHashMap("activityBrokerCustomerId#token",id,getToken()),httpCallBack);
    }

    public void searchAgent(Object mobile,Object activityId, HttpCallBack httpCallBack){
        // mobile is sent as qryMobile, as in doSearchAgent, but this call also sends the token.
        XHttp.obtain().get(API.SEARCH_CLIENT,HashMapUtil.getHashMap("activityId#qryMobile#token",activityId,mobile,getToken()),httpCallBack);
    }

    public void searchTask(Object object, HttpCallBack httpCallBack){
        // Hits the same endpoint as getTaskList(status, pageNum, …) with page 1, size 999 and the
        // search value. No status is sent, so results are not filtered by status.
        HashMap<String,Object> map = HashMapUtil.getHashMap("token#page#size#search",getToken(),1,999,object);
        XHttp.obtain().get(API.GET_MY_CUSTOMER_LIST,map,httpCallBack);
    }

    public void updateBankInfo(Object bankAccount, Object bankName, Object bankUserName,Object subBankName, HttpCallBack httpCallBack){
        XHttp.obtain().post(API.UPDATE_BANK_INFO,HashMapUtil.getHashMap("bankAccont#token#bankName#bankUserName#subBankName",bankAccount,getToken(),bankName,bankUserName,subBankName),httpCallBack);
    }

    //通过电话号码找银行卡
    public void getBankByMobile(String mobile,int activityId,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_BANK_BY_MOBILE,HashMapUtil.getHashMap("mobiles#activityId",mobile,activityId),httpCallBack);
    }

    public void doSubmit(SubmitBean sb, HttpCallBack httpCallBack){
        // All parameters come from SubmitBean.generateHashmap(), so the names sent are defined
        // there, not here.
        XHttp.obtain().post(API.DO_SUBMIT,sb.generateHashmap(),httpCallBack);
    }

    public void getSubmit(int id, HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_SUBMIT,HashMapUtil.getHashMap("activityBrokerCustomerId",id),httpCallBack);
    }

    public void doSearchAgent(int activityId,String mobile,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.DO_SEARCH_AGENT,HashMapUtil.getHashMap("activityId#qryMobile",activityId,mobile),httpCallBack);
    }

    //获取开屏广告图片
    public void getOpenAd(HttpCallBack httpCallBack){
        XHttp.obtain().get(API.OPEN_AD,HashMapUtil.getHashMap("",""),httpCallBack);
    }

    public void getCouponList(HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_COUPON_LIST,HashMapUtil.getHashMap("token",getToken()),httpCallBack);
    }

    
    /**
     * type picks the endpoint: 0 for the deal list, 1 for the accept list and 2 for the send list.
     * Any other value falls back to the deal list; for example, type 5 queries GET_DEAL_TASK_LIST.
     */
    public void getTaskList(int type,int mode,int queryType,int pageNum,HttpCallBack httpCallBack){
        String url;
        switch (type){
            case 0:
                url  = API.GET_DEAL_TASK_LIST;
                break;
            case 1:
                url = API.GET_ACCEPT_TASK_LIST;
                break;
            case 2:
                url = API.GET_SEND_TASK_LIST;
                break;
            default:
                url  = API.GET_DEAL_TASK_LIST;
                break;
        }
        // mode, queryType and pageNum are sent with a fixed pageSize of 40.
        XHttp.obtain().get(url,HashMapUtil.getHashMap("token#mode#pageSize#pageNum#queryType",getToken(),mode,40,pageNum,queryType),httpCallBack);
    }

    //简化版认证
    public void submitAuthticationSimple(int  mode,String realName,String idCard,int cityId,HttpCallBack httpCallBack){
        // A shorter form of submitAuthtication: it sends only type, name, idCard and cityId, to
        // API.SUBMIT_AUTHENTICATION_NEW.
        XHttp.obtain().post(API.SUBMIT_AUTHENTICATION_NEW,HashMapUtil.getHashMap("type#name#idCard#cityId",mode,realName,idCard,cityId),httpCallBack);
    }

    //获取邀请背景图
    public void getInvitationBgImgs(HttpCallBack httpCallBack){
        // Goes through OKHttpEngine.simpleGet rather than XHttp. The query values are written into
        // the URL itself rather than put in the map.
        OKHttpEngine.getInstance().simpleGet("https://m.api.autoinfo.example/news/piece_content?names=app_hunter_haibao&app_id=YOUR_APP_ID",HashMapUtil.getHashMap("",""),httpCallBack);
    }

    public void addPay(int id, int mode, double money,HttpCallBack httpCallBack){
        // mode is sent as payType and money as bountyPrice.
        XHttp.obtain().post(API.ADD_PAY, HashMapUtil.getHashMap("questId#payType#bountyPrice", id,mode,money),httpCallBack);
    }

    public void beforeChange(int id, double money, String reson, HttpCallBack httpCallBack){
        // beforeChange, afterChange and askForEncrease send the same three names, questId,
        // bountyPrice and remark, and differ only in the endpoint.
        XHttp.obtain().post(API.BEFORE_CHANGE,HashMapUtil.getHashMap("questId#bountyPrice#remark",id,money,reson),httpCallBack);
    }

    public void afterChange(int id, double money, String reson, HttpCallBack httpCallBack){
        XHttp.obtain().post(API.AFTER_CHANGE,HashMapUtil.getHashMap("questId#bountyPrice#remark",id,money,reson),httpCallBack);
    }

    public void askForEncrease(int id, double money, String reson, HttpCallBack httpCallBack){
        XHttp.obtain().post(API.ASK_ENCREASE,HashMapUtil.getHashMap("questId#bountyPrice#remark",id,money,reson),httpCallBack);
    }

    public void searchForShop(int id, Object keyWord, HttpCallBack httpCallBack){
        // Uses the same endpoint as getActivityShopList and adds the keyword value.
        XHttp.obtain().get(API.ACTIVITY_SHOP,HashMapUtil.getHashMap("activityId#keyword",id,keyWord),httpCallBack);
    }


    public void getUserMomentList(int page,Object userId,HttpCallBack httpCallBack)
    {
        // Pages by number with a page size of 30, sending the viewed userId together with the
        // caller's token.
        XHttp.obtain().get(API.GET_USER_MOMENT_LIST,HashMapUtil.getHashMap("pageNum#pageSize#userId#token",page,30,userId,getToken()),httpCallBack);
    }
    public void getMyMomentList(int page,HttpCallBack httpCallBack)
    {
        XHttp.obtain().get(API.GET_MY_MOMENT_LIST,HashMapUtil.getHashMap("pageNum#pageSize#token",page,30,getToken()),httpCallBack);
    }

    /** 朋友圈*/
    public void getMomentList(int minId,HttpCallBack httpCallBack){
        // Paging uses minId instead of a page number; the caller passes the id it has reached to
        // get the next 30.
        XHttp.obtain().get(API.GET_MOMENT_LIST,HashMapUtil.getHashMap("minId#token#pageSize",minId,getToken(),30),httpCallBack);
    }

    public void publish(Object title,Object content,Object imgs,Object cityId,Object cityName, HttpCallBack httpCallBack){
        // The six values are paired by position with title, content, imageUrls, cityId, cityName
        // and token; imgs goes out as imageUrls.
        XHttp.obtain().post(API.POST_MOMENT,HashMapUtil.getHashMap("title#content#imageUrls#cityId#cityName#token",title,content,imgs,cityId,cityName,getToken()),httpCallBack);
    }

    public void deleteMoment(Object momentId,HttpCallBack httpCallBack){
        XHttp.obtain().post(API.DEL_MOMENT,HashMapUtil.getHashMap("momentId#token",momentId,getToken()),httpCallBack);
    }

    /** 消息*/
    public void getMessageList(int page,HttpCallBack httpCallBack){
        // Sends no token here; only the page and a page size of 30.
        XHttp.obtain().get(API.GET_MESSAGE_LIST,HashMapUtil.getHashMap("pageNum#pageSize",page,30),httpCallBack);
    }

    public void setRead(int id,HttpCallBack httpCallBack){
        XHttp.obtain().post(API.SET_READ,HashMapUtil.getHashMap("ids",id),httpCallBack);
    }

    public void allRead(HttpCallBack httpCallBack){
        XHttp.obtain().post(API.ALL_READ,HashMapUtil.getHashMap("",""),httpCallBack);
    }

    public void changeDesc(String desc,HttpCallBack httpCallBack){
        XHttp.obtain().post(API.CHANGE_DESC,HashMapUtil.getHashMap("summary#token",desc,getToken()),httpCallBack);
    }

    public void getAgentDetail(int id,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.AGENT_INFO,HashMapUtil.getHashMap("uid",id),httpCallBack);
    }

    public void getAgentMissionList(int page,int uid,HttpCallBack httpCallBack){
        // The agent's id is sent as uid here, while getAgentQuanList sends the same id as userId;
        // both use a page size of 20.
        XHttp.obtain().get(API.AGENT_MISSION_LIST,HashMapUtil.getHashMap("pageNum#pageSize#uid",page,20,uid),httpCallBack);
    }

    public void getAgentQuanList(int page,int uid,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.AGENT_QUAN_LIST,HashMapUtil.getHashMap("pageNum#pageSize#userId",page,20,uid),httpCallBack);
    }

    public void getUnreadMessageCount(HttpCallBack httpCallBack){
        XHttp.obtain().get(API.UNREAD_MESSAGE_COUNT,HashMapUtil.getHashMap("",""),httpCallBack);
    }

    public void getFootprintList(int category,int page,HttpCallBack httpCallBack){
        // category is sent as type, with a page size of 10.
        XHttp.obtain().get(API.GET_FOOTPRINT_LIST,HashMapUtil.getHashMap("pageNum#pageSize#type",page,10,category),httpCallBack);
    }

    public void getCustomerDetail(int wxUid,int logId,HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_CUSTOMER_DETAIL,HashMapUtil.getHashMap("wxUid#logId",wxUid,logId),httpCallBack);
    }

    public void getRecommendNews(int page,HttpCallBack httpCallBack){
        // Paging names here are pageNo and pageSize (20), not pageNum. The user id comes from the
        // inherited getUid().
        XHttp.obtain().get(API.GET_RECOMMEND_NEWS,HashMapUtil.getHashMap("pageNo#pageSize#userId",page,20,getUid()),httpCallBack);
    }
    public void getCommonNews(int page,HttpCallBack httpCallBack){
        // The same paging as getRecommendNews, but without a user id.
        XHttp.obtain().get(API.GET_COMMON_NEWS,HashMapUtil.getHashMap("pageNo#pageSize",page,20),httpCallBack);
    }

    public void getQuickReport(HttpCallBack httpCallBack){
        XHttp.obtain().get(API.GET_QUICKREPORT,HashMapUtil.getHashMap("",""),httpCallBack);
    }

    public void getUserShareInfo(int type,HttpCallBack callback){
        XHttp.obtain().get(API.GET_NEW_SHARE_INFO,HashMapUtil.getHashMap("type",type),callback);
    }

    public void getCustomerDetailList(int id,HttpCallBack callback){
        XHttp.obtain().get(API.GET_CUSTOMER_DETAIL_LIST,HashMapUtil.getHashMap("uId",id),callback);
    }

    public void getUnreadCount(long allTime,long browseTime,long transmitTime,long myShareTime,long workOrderTime,HttpCallBack callback){
        // The five times map in order to allTime, viewTime, reShareTime, myShareTime and
        // orderTime; browseTime goes out as viewTime, transmitTime as reShareTime and
        // workOrderTime as orderTime.
        XHttp.obtain().get(API.GET_UNREAD_COUNT,HashMapUtil.getHashMap("allTime#viewTime#reShareTime#myShareTime#orderTime",allTime,browseTime,transmitTime,myShareTime,workOrderTime),callback);
    }

    public void getShareDetail(int id, HttpCallBack callBack) {
        // The id is sent as logId, the same name getCustomerDetail uses.
        XHttp.obtain().get(API.GET_SHARE_DETAIL, HashMapUtil.getHashMap("logId", id), callBack);
    }
}
