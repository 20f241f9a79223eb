/*
 * Gates user actions on verification status: check maps an action code to a personal-only or
 * personal-plus-company check, and returns true only when each required status is approved.
 * Otherwise it shows a warning toast and opens the matching verification screen. The toast text is
 * built from the shared mWorning prefix that check sets before either check runs. getInstance must
 * supply a context first, because that context is what the verification screens are opened from.
 */
package com.melviria.hunter.utils.manager;

import android.content.Context;

import com.melviria.hunter.ui.activity.CompanyAuthenticationActivity;
import com.melviria.hunter.ui.activity.PersonalAuthenticationActivity;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.widget.XToast;

public class AuthManager {

    /**
     * Action codes for check; codes 0 and 3 need company verification on top of personal, and
     * every other code needs personal only.
     */
    public static final int AUTH_SEND_CAR_RESOURCE = 0;
    public static final int AUTH_SEND_CUSTOMER_RESOURCE = 1;
    public static final int AUTH_ACCEPT_CAR_RESOURCE = 2;
    public static final int AUTH_ACCEPT_CUSTOMER_RESOURCE = 3;
    public static final int AUTH_WITHDRAW = 4;
    public static final int AUTH_PUBLISH = 5;

    private Context mContext;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static AuthManager manager;

    /**
     * Each call replaces the kept context, so screens opened here start from the latest caller's
     * context.
     */
    public static AuthManager getInstance(Context context) {
        if (manager == null) {
            manager = new AuthManager(context);
        }
        manager.mContext = context;

        return manager;
    }

    /**
     * Action label that prefixes every toast; check overwrites it per code, but the default branch
     * leaves whatever an earlier call set.
     */
    private String mWorning = "请先进行个人认证！";

    private AuthManager(Context context) {
        this.mContext = context;
    }

    /**
     * The result reports only approval; any failure has already shown a toast and opened a screen
     * as a side effect.
     */
    public boolean check(int type) {
        boolean result = false;
        switch (type) {
            case AUTH_SEND_CAR_RESOURCE:
                mWorning = "发布车源任务";
                result = checkCompanyAuthentication(type);
                break;
            case AUTH_SEND_CUSTOMER_RESOURCE:
                mWorning = "发布客源任务";
                result = checkPersonalAuthentication(type);
                break;
            case AUTH_ACCEPT_CAR_RESOURCE:
                mWorning = "领取车源任务";
                result = checkPersonalAuthentication(type);
                break;
            case AUTH_ACCEPT_CUSTOMER_RESOURCE:
                mWorning = "领取客源任务";
                result = checkCompanyAuthentication(type);
                break;
            case AUTH_WITHDRAW:
                mWorning = "提现";
                result = checkPersonalAuthentication(type);
                break;
            case AUTH_PUBLISH:
                mWorning = "发布顾问圈";
                result = checkPersonalAuthentication(type);
                break;
            // Unknown codes fall back to the personal check.
            default:
                result = checkPersonalAuthentication(type);
                break;
        }

        return result;
    }

    private boolean checkPersonalAuthentication(int type) {
        // Status is matched by substring in this fixed order, so the first label found decides the
        // branch.
        if (LoginUtil.getInstance().getPersonalAuthentication().contains("未提交")) {
            // Codes 0 and 3 continue to the company check after this, so their message names both
            // verifications.
            if (type == AUTH_SEND_CAR_RESOURCE
                    || type == AUTH_ACCEPT_CUSTOMER_RESOURCE)
                XToast.warning(mWorning + "需要完成个人认证及企业认证，请提交认证信息！");
            else XToast.warning(mWorning + "需要通过个人认证，请提交认证信息！");

            PersonalAuthenticationActivity.open(mContext);
        } else if (LoginUtil.getInstance().getPersonalAuthentication().contains("待完善")) {
            if (type == AUTH_SEND_CAR_RESOURCE
                    || type == AUTH_ACCEPT_CUSTOMER_RESOURCE)
                XToast.warning(mWorning + "需要完成个人认证及企业认证，请完善认证信息！");
            else XToast.warning(mWorning + "需要完成个人认证，请完善认证信息！");

            PersonalAuthenticationActivity.open(mContext);
        } else if (LoginUtil.getInstance().getPersonalAuthentication().contains("审核中")) {
            if (type == AUTH_SEND_CAR_RESOURCE
                    || type == AUTH_ACCEPT_CUSTOMER_RESOURCE)
                XToast.warning(mWorning + "需要完成个人认证及企业认证审核，请耐心等待！");
            else XToast.warning(mWorning + "需要完成个人认证审核，请耐心等待！");

            PersonalAuthenticationActivity.open(mContext);
        } else if (LoginUtil.getInstance().getPersonalAuthentication().contains("已驳回")) {
            if (type == AUTH_SEND_CAR_RESOURCE
                    || type == AUTH_ACCEPT_CUSTOMER_RESOURCE)
                XToast.warning(mWorning + "需要个人认证及企业认证通过审核，请您重新提交！");
            else XToast.warning(mWorning + "需要个人认证通过审核，请您重新提交！");

            PersonalAuthenticationActivity.open(mContext);
        } else if (LoginUtil.getInstance().getPersonalAuthentication().contains("已认证")) {
            return true;
        }

        // A status matching none of the labels returns false with no toast and no screen.
        return false;
    }

    private boolean checkCompanyAuthentication(int type) {
        // The personal check runs first; if it fails, its own toast and screen have already
        // appeared and the company status is not read.
        if (checkPersonalAuthentication(type)) {
            if (LoginUtil.getInstance().getCompanyAuthentication().contains("未提交")) {
                XToast.warning(mWorning + "需要通过企业认证，请提交认证信息！");
                CompanyAuthenticationActivity.open(mContext);
            } else if (LoginUtil.getInstance().getCompanyAuthentication().contains("审核中")) {
                XToast.warning(mWorning + "需要企业认证通过审核，请耐心等待！");
                CompanyAuthenticationActivity.open(mContext);
            } else if (LoginUtil.getInstance().getCompanyAuthentication().contains("已驳回")) {
                XToast.warning(mWorning + "需要企业认证通过审核，请您重新提交！");
                CompanyAuthenticationActivity.open(mContext);
            } else if (LoginUtil.getInstance().getCompanyAuthentication().contains("已认证")) {
                return true;
            }
        }

        // For example, check(3) with personal approved and company under review shows the company
        // waiting toast, opens the company screen, and returns false here. A company status
        // matching no label also ends here silently.
        return false;
    }
}
