package com.melviria.hunter.utils.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melviria.hunter.GlideApp;
import com.melviria.hunter.bean.param.ShareBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.ui.activity.CompanyAuthenticationActivity;
import com.melviria.hunter.ui.activity.LoginActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PersonalAuthenticationActivity;
import com.melviria.hunter.ui.activity.PersonalCenterActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.fragment.AddressBookFragment;
import com.melviria.hunter.ui.fragment.CarSourceDetailFragment;
import com.melviria.hunter.ui.fragment.CarTaskDetailFragment;
import com.melviria.hunter.ui.fragment.CompanyDetailFragment;
import com.melviria.hunter.ui.fragment.CouponFragment;
import com.melviria.hunter.ui.fragment.CustomerFootprintFragment;
import com.melviria.hunter.ui.fragment.DataCheckFragment;
import com.melviria.hunter.ui.fragment.DataUploadFragment;
import com.melviria.hunter.ui.fragment.MyTaskFragment;
import com.melviria.hunter.ui.fragment.MyWalletFragment;
import com.melviria.hunter.ui.fragment.PeopleSourceDetailFragment;
import com.melviria.hunter.ui.fragment.PeopleTaskDetailFragment;
import com.melviria.hunter.ui.fragment.TaskDeliveryFragment;
import com.melviria.hunter.ui.fragment.TicketsFragment;
import com.melviria.hunter.utils.BitmapUtil;
import com.melviria.hunter.utils.ImageUtil;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.ShareDialog;
import com.melviria.hunter.widget.share.ShareCallBack;
import com.youth.xframe.widget.XToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class RouteManager {
    /**
     * Overwritten on every getInstance call; it is never read back to hand out an existing object.
     */
    private static RouteManager instance;

    /**
     * Supplies the Context and the open and finish calls that the route targets use.
     */
    private ActivityHelper helper;
    private Context context;
    private String mUrl; //链接地址
    private int mType; //链接地址类型
    private WebBean param;

    /**
     * Replaced by param.getFrom() on each route call with a non-empty param, and by a fixed label
     * just before a share dialog is built.
     */
    private String mFrom="普通文章详情页";
    private ShareDialog shareDialog;
    /**
     * Filled only by the share route, and only after its three required keys pass the check.
     */
    private String title, desc, link, img_url, img_width, img_height, platform; //分享的标题，内容，链接，图片链接，宽，高，以及平台（作标识）
    /**
     * JavaScript function texts from the callback and platformcallback keys. The share listener
     * reads them when the share finishes, so a later share route on the same instance replaces
     * what that listener calls.
     */
    private String mCurrentPlatformCallBack,mCurrentCallBack;
    private int mId;

    private RouteManager(ActivityHelper helper) {
        this.helper = helper;
        this.context = helper.getContext();
    }

    /**
     * Builds a fresh router bound to the given helper on each call and also stores it in the
     * static field, so no route state carries over between objects obtained here.
     */
    public static RouteManager getInstance(ActivityHelper helper) {
        instance =new RouteManager(helper);
        return instance;
    }

    /**
     * 取出链接的 authority 部分，作为路由目标
     *
     * @param strURL 链接
     * @return string 返回调用者
     */
    public static String UrlPage(String strURL) {
        String strPage;//声明一个strPage变量，用于存储UrlPage。
        Uri uri = Uri.parse(strURL);
        strPage = uri.getAuthority();//取出UrlPage.
        return strPage;
    }

    /**
     * 获取链接参数
     *
     * @param url 链接地址
     * @return map
     */
    public static HashMap<String, String> getIntentParamsMap(String url) {
       // Delegates to handleIntentSchema. It returns an empty map, not null, for an empty URL or
       // one without a query.
       return handleIntentSchema(url);
    }

    /**
     * 获取参数，存入map集合中
     *
     * @param url 链接参数
     */
    private static HashMap<String, String> handleIntentSchema(String url) {
        // The map stays empty when the URL is null or empty, has no "?", or ends with "?".
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            int idx = url.indexOf("?");
            if (idx != -1 && idx < url.length() - 1) {
                // Everything after the first "?" is split on "&", so a later "?" stays inside a
                // value. Pairs without "=" are dropped, and a repeated key keeps its last value.
                String[] kvs = url.substring(idx + 1).split("&");
                for (String kv : kvs) {
                    int idx1 = kv.indexOf("=");
                    if (idx1 != -1) {
                        // Only the first "=" splits, so "a=b=c" gives key "a" and value "b=c".
                        String k = kv.substring(0, idx1);
                        String v = kv.substring(idx1 + 1);
                        if (!TextUtils.isEmpty(k)) {
                            try {
                                // Three underscores stand for an "&" that must not split pairs.
                                // They become "&" before percent-decoding, so "title=a___b" yields
                                // "a&b".
                                if (TextUtils.isEmpty(v)) {
                                    v = "";
                                } else {
                                    //含有"&"符号的替换掉
                                    v=v.replaceAll("___","&");
                                }
                                v = URLDecoder.decode(v, "UTF-8");
                                // Keys are lowercased, so "taskId" and "taskid" both land under
                                // "taskid"; values keep their case. A value with a bad percent
                                // escape throws IllegalArgumentException, and only that pair is
                                // skipped.
                                map.put(k.toLowerCase(), v);
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Opens a task detail page. A questMode of 1, or one that does not parse, picks the car page;
     * any other integer picks the people page. Defaults are id 1, questMode 1 and taskMode 0, and
     * each string is parsed only when Judge.isIntNum accepts it. Example: ("12","0","2") opens
     * PeopleTaskDetailFragment with id 12 and mode 3.
     */
    public static void openDetail(ActivityHelper helper, String id,String questMode,String taskMode) {
        int mId = 1; //详情id
        int mQuestMode = 1; //0代表人货源 1代表车货源
        int mTaskMode = 0;

        if (Judge.isIntNum(id)) {
            mId = Integer.parseInt(id);
        }
        if (Judge.isIntNum(questMode)) {
            mQuestMode = Integer.parseInt(questMode);
        }
        if (Judge.isIntNum(taskMode)) {
            mTaskMode = Integer.parseInt(taskMode);
        }

        if (mQuestMode ==1) {
            // Because of the +1, a missing taskmode reaches the page as mode 1.
            CarTaskDetailFragment.open(helper, mId,mTaskMode+1);
        }else {
            PeopleTaskDetailFragment.open(helper, mId,mTaskMode+1);
        }

    }


    //这里的id所对应的taskid 状态，0代表车货源，1代表人货源
    public static void openDetail(ActivityHelper helper, String id,String questMode) {
        // Opens a source detail page. A questMode that is 0, missing or not an integer picks
        // CarSourceDetailFragment; any other integer picks PeopleSourceDetailFragment. The id
        // falls back to 1 when it does not parse. Example: ("7","1") opens the people page for id
        // 7.
        int mId = 1; //详情id
        int mQuestMode = 0; //0代表车货源 1代表人货源

        if (Judge.isIntNum(id)) {
            mId = Integer.parseInt(id);
        }
        if (Judge.isIntNum(questMode)) {
            mQuestMode = Integer.parseInt(questMode);
        }

        if (mQuestMode == 0) {
            CarSourceDetailFragment.open(helper, mId);
        }else {
            PeopleSourceDetailFragment.open(helper, mId);
        }
    }

    //统一路由入口
    public void route(WebBean param) {
        // Kept so that the share listener and the cutwebview and default branches can reach its
        // AgentWeb, URL and title. When param is empty, mUrl and mType keep their earlier values,
        // which on a fresh instance are null and 0.
        this.param = param;
        if (!Judge.isEmpty(param)) {
            mUrl = param.getUrl();
            mType=param.getType();

            //以 www 开头的补全为 http:// 地址
            if (mUrl.startsWith("www")){
                // The prefix is added before the http check below, so a link starting with "www"
                // ends up as type 2.
                mUrl="http://" + mUrl;
            }

            //以bh://开头的我们都根据（restful）路由协议实现
            if (mUrl.startsWith("bh://")){
                //重新赋值类型
                mType=1;
            }

            //判断是否是url地址
            if (mUrl.startsWith("http://")||mUrl.startsWith("https://")){
                //重新赋值类型
                mType=2;
            }

            mFrom=param.getFrom();

        }

        // Only type 1 has its own branch. Types 2, 0 and any other value fall to default and open
        // the page in WebActivity.
        switch (mType){

            case 1:
                String url = mUrl;
                //统一先解码
                try {
                    // Decoding the whole link first turns an encoded "?" or "&" into a real
                    // separator before parsing; values are then decoded a second time in
                    // handleIntentSchema. On a decode failure the raw link is kept.
                    url=URLDecoder.decode(url , "utf-8");
                } catch (Exception e) {

                }

                // The route name and parameters both come from the decoded link, while the share
                // branch still builds its ShareBean from the undecoded mUrl.
                String req = UrlPage(url);
                HashMap<String,String> params = getIntentParamsMap(url);

                switch (req){
                    //分享按钮
                    case "share":
                        // All of img_url, platform and link are required. If any is empty, the
                        // route does nothing and the earlier share fields stay as they were.
                        if (Judge.isEmpty(params.get("img_url")) || Judge.isEmpty(params.get("platform")) || Judge.isEmpty(params.get("link"))) {
                            return;
                        } else {
                            title = params.get("title");
                            desc = params.get("desc");
                            link = params.get("link");
                            img_url = params.get("img_url");
                            img_width = params.get("img_width");
                            img_height = params.get("img_height");
                            platform = params.get("platform");
                            //成功回调
                            mCurrentCallBack = params.get("callback");
                            //分享平台成功回调，判断区分微信分享好友，还是微信分享朋友圈，两个平台
                            mCurrentPlatformCallBack = params.get("platformcallback");
                        }

                        // Each single-character platform code maps to one SDK platform name, and
                        // an unlisted single character keeps the Wechat default. Code "7" rewrites
                        // platform to a six-character string, so the length check below shows the
                        // full dialog.
                        String plat=Wechat.NAME;
                        switch (platform){
                            case "0":
                                plat = WechatMoments.NAME;
                                break;
                            case "1":
                                plat = Wechat.NAME;
                                break;
                            case "2":
                                plat = QZone.NAME;
                                break;
                            case "3":
                                plat = QQ.NAME;
                                break;
                            case "4":
                                plat = SinaWeibo.NAME;
                                break;
                            case "7":
                                platform="012346";
                                break;
                        }

                        // Built from the full share link, not from the parsed map.
                        ShareBean shareBean = ShareBean.getShareBean(mUrl);
                        shareBean.setListener(new ShareCallBack() {

                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> pairs) {
                                // Runs when the SDK reports success; inside this method the
                                // parameter named platform hides the platform field. Each
                                // JavaScript callback runs only when the WebBean carries an
                                // AgentWeb.
                                XToast.success("分享成功");
                                //分享总回调
                                if (!Judge.isEmpty(mCurrentCallBack) && !Judge.isEmpty(param.getAgentWeb())){
                                    param.getAgentWeb().getUrlLoader().loadUrl("javascript:" + mCurrentCallBack);
                                }
                                //分享平台成功回调
                                if (!Judge.isEmpty(mCurrentPlatformCallBack) && !Judge.isEmpty(param.getAgentWeb())){
                                    // Platforms other than the two named below also get argument
                                    // 0. Example: a callback named "done" after a moments share
                                    // loads "javascript:done(1)".
                                    String name="javascript:"+mCurrentPlatformCallBack+"(0)";

                                    switch (platform.getDb().getPlatformNname()){
                                        //微信好友
                                        case "Wechat":
                                            name = "javascript:"+mCurrentPlatformCallBack+"(0)";
                                            break;

                                        //朋友圈
                                        case "WechatMoments":
                                            name = "javascript:"+mCurrentPlatformCallBack+"(1)";
                                            break;
                                    }
                                    param.getAgentWeb().getUrlLoader().loadUrl(name);
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                XToast.error("分享失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                XToast.info("取消分享");
                            }

                            @Override
                            public void onClick(String mClickedPlatform, int i) {

                            }
                        });
                        // A new dialog is built on each share route and hosted on the helper's
                        // context.
                        shareDialog = new ShareDialog(helper.getContext(), shareBean);

                        mFrom="其他网页";
                        // A multi-character platform, such as "012346" from code 7, opens the
                        // chooser labelled with mFrom. A single character shares straight to plat.
                        if (platform.length() > 1) {
                            shareDialog.show(mFrom);
                        }else {
                            shareDialog.doShare(plat);
                        }


                        break;

                    //跳转到webview
                    case "webview":
                        if (!Judge.isEmpty(params.get("url"))) {
                            String mUrl = params.get("url");
                            String mTitle = params.get("title");
                            if (Judge.isEmpty(mTitle)){
                                mTitle = "详情";
                            }
                            WebBean bean = WebBean.getWebPage(mUrl);
                            bean.setTitle(mTitle);
                            WebActivity.open(helper, bean);
                        }
                        break;

                    // 跳转到首页
                    case "tab1":
                        // tab1, tab2, directsupply and tab3 post indexes 0, 1, 2 and 3. When the
                        // current context's simple class name differs from MainActivity's, the
                        // helper finishes the current screen.
                        MainActivity.JumpEvent.post(0);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;

                    // 跳转到呼单
                    case "tab2":
                        MainActivity.JumpEvent.post(1);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;

                    case "tab3":
                        MainActivity.JumpEvent.post(3);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;

                    //跳转到我的任务详情，以下操作适用于我派单/我的任务详情
                    case "myTaskDetail":
                        //我的任务的id

                        String mTaskID = params.get("taskid");

                        //车货源还是人货源
                        String questMode = params.get("questmode");

                        //任务模式
                        String taskMode = params.get("taskmode");

                        //抽出来，这里代码重复了，我的任务详情页面，也需要同样的方式处理
                        openDetail(helper,mTaskID,questMode,taskMode);

                        break;

                    // The wallet, coupon and contact routes take no parameters.
                    case "wallet":
                        //跳转到我的钱包页面
                        MyWalletFragment.open(helper);
                        break;

                    case "coupon":
                        //我的优惠卡券
                        CouponFragment.open(helper);
                        break;

                    case "contact":
                        //通讯录
                        AddressBookFragment.open(helper);
                        break;

                    //处理任务,这里应该在详情去处理
                    case "dealTask":
                        //入口
                        String enterType = params.get("entertype");

                        //任务id
                        String mtId = params.get("taskid");
                        // mId stays 0 unless taskid parses; an id of 0 or a missing entertype
                        // opens nothing.
                        int mId = 0;
                        if (Judge.isIntNum(mtId)){
                            mId = Integer.parseInt(mtId);
                        }
                        if (mId > 0 && enterType != null) {
                            //不需要考虑车货源，人货源
                            switch (enterType) {
                                // entertype picks the screen and its mode: 0 delivery, 1 upload
                                // with mode 1, 2 check with mode 2, 3 check with mode 1, 4 upload
                                // with mode 2. Any other value does nothing.
                                case "0":
                                    TaskDeliveryFragment.open(helper, mId);

                                    break;

                                case "1":
                                    DataUploadFragment.open(helper, mId, 1);
                                    break;
                                case "2":
                                    DataCheckFragment.open(helper, mId, 2);
                                    break;

                                case "3":
                                    DataCheckFragment.open(helper, mId, 1);

                                    break;
                                case "4":
                                    DataUploadFragment.open(helper, mId, 2);
                                    break;
                            }
                        }

                        break;

                    //订单详情
                    case "taskDetail":
                        // detailtype is passed as questMode, so 0 or a missing value opens the car
                        // source page and other integers open the people source page.
                        String taskid = params.get("taskid");
                        String detailtype = params.get("detailtype");

                        openDetail(helper,taskid,detailtype);

                        break;

                    //跳转个人中心
                    case "userInfo":
                        PersonalCenterActivity.open(helper.getContext());
                        break;

                    case "voucher":
                        TicketsFragment.open(helper);
                        break;

                    //跳转详情首页的直供
                    case "directsupply":
                        //跳转到直供的页面
                        MainActivity.JumpEvent.post(2);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;

                    case "seedDetail":
                        //直供详情
                        String activityId = params.get("activityid");

                        // An empty activityid ends route, and a non-integer one opens nothing.
                        if (Judge.isEmpty(activityId)) {
                            return;
                        } else {

                            if (Judge.isIntNum(activityId)){
                                CompanyDetailFragment.open(helper,Integer.parseInt(activityId));
                            }

                        }
                        break;

                    case "seedTaskList":

                        //跳转到任务列表的对应分类
                        String selectIndex = params.get("selectindex");

                        // An empty selectindex ends route; otherwise it is passed as the tab index
                        // of the task list.
                        if (Judge.isEmpty(selectIndex)) {
                            return;
                        } else {
                            if (Judge.isNum(selectIndex)){
                                MyTaskFragment.open(helper,Integer.parseInt(selectIndex));

                            }

                        }
                        break;

                    //跳转到钱客首页,页面
                    case "qianke":
                        //判断是否登陆，
                        if (!LoginUtil.getInstance().checkLogin()) {
                            // A logged-out user is sent to the login screen, and no customer page
                            // opens from this call.
                            LoginActivity.open(helper.getContext(),null);
                            return;
                        }  else {

                            //潜客首页
                            String index = params.get("selectindex");

                            // Tab 0 is the default, and the selectindex codes fw, zf, lz and fx
                            // map to tabs 1 to 4. Only keys are lowercased, so "FW" falls to tab
                            // 0.
                            if (Judge.isEmpty(index)) {
                                CustomerFootprintFragment.open(helper,0);
                            } else {
                                //跳转到钱客下面的其他界面
                                switch (index){
                                    case "fw":
                                        CustomerFootprintFragment.open(helper,1);
                                        break;
                                    case "zf":
                                        CustomerFootprintFragment.open(helper,2);
                                        break;
                                    case "lz":
                                        CustomerFootprintFragment.open(helper,3);
                                        break;
                                    case "fx":
                                        CustomerFootprintFragment.open(helper,4);
                                        break;

                                    default:
                                        CustomerFootprintFragment.open(helper,0);
                                        break;
                                }

                            }

                        }
                        break;


                    //跳转下载图片保存到本地
                    case "downloadimage":
                        String mImageUrl=params.get("url");

                        // Glide loads the image asynchronously. The save and the success toast
                        // happen only when the bitmap arrives, after route has returned.
                        if (!TextUtils.isEmpty(mImageUrl)){

                            //请求网络获取图片，然后保存到本地
                            GlideApp.with(helper.getContext()).asBitmap().load(mImageUrl).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    ImageUtil.saveImage(helper.getContext(),bitmap);
                                    XToast.success("图片保存成功");
                                }
                            });

                        }else{
                            XToast.error("图片地址有误");
                        }
                        break;

                    case "cutwebview":
                        // Without an AgentWeb nothing is captured. Otherwise the current WebView
                        // is drawn into a bitmap through BitmapUtil and saved.
                        if (!Judge.isEmpty(param.getAgentWeb())){
                            //webView转换成bitmap保存起来
                            WebView agentWeb = param.getAgentWeb().getWebCreator().getWebView(); // 获取WebView
                            ImageUtil.saveImage(helper.getContext(), BitmapUtil.getViewBitmap(agentWeb));
                            XToast.success("图片保存成功");
                        }



                        break;

                    //个人认证，企业认证
                    case "personAuth":
                        PersonalAuthenticationActivity.open(helper.getContext());
                        break;

                    case "enterpriseAuth":
                        CompanyAuthenticationActivity.open(helper.getContext());
                        break;

                    // 跳转到登录页面
                    case "login":

                        String redirect = params.get("redirect");

                        // redirect is null when the link has none; it travels in the login bean
                        // together with the LOGIN_FOR_H5 type.
                        LoginUtil.getInstance().proceedOrLogin(helper.getContext(), "", LoginEvent.getLoginBeanWithParam(LoginEvent.LOGIN_FOR_H5,redirect));
                        break;
                }
                break;

            default:
                //考虑统一处理，这里应该是自定义的webView
                if (!Judge.isEmpty(param.getUrl())) {
                    String mUrl = param.getUrl();
                    String mTitle = param.getTitle();
                    if (Judge.isEmpty(mTitle)){
                        mTitle = "详情";
                    }
                    WebBean bean = WebBean.getWebPage(mUrl);
                    bean.setTitle(mTitle);
                    WebActivity.open(helper, bean);
                }
                break;
        }
    }

}
