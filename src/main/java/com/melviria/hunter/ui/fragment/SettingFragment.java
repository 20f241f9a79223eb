/*
 * Settings screen with an about entry, a cache size line with a clear action, and a logout row
 * shown only to logged-in users. Clicks reach onClick through ButterKnife's @OnClick on the three
 * row ids, and logout asks for confirmation before it acts.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.utils.manager.CacheManager;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.xab_set)
    XActionBar mXabSet;
    @BindView(R.id.tv_cache)
    TextView mCache;
    @BindView(R.id.ll_exit)
    View mExit;

    /**
     * Opens this fragment inside XFragmentContainerActivity with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, SettingFragment.class.getName(), null,0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_setting;
    }

    @Override
    public void initView(View view) {
        mXabSet.setTitle("设置");
        mXabSet.hasFinishBtn(getActivity());
        // Login state is checked only when the view is built, so the logout row does not change
        // while the screen stays open.
        mExit.setVisibility(LoginUtil.getInstance().checkLogin() ? View.VISIBLE : View.GONE);
        mCache.setText(CacheManager.getTotalCacheSize(getContext()));
    }

    @Override
    protected void onPre() {

    }

    @OnClick({R.id.ll_about,R.id.ll_exit,R.id.ll_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about:// 关于
                AboutFragment.open(this);
                break;
            case R.id.ll_clear:
                CacheManager.clearAllCache(getContext());
                // After clearing, the cache size is read again so that the label shows the new
                // total.
                mCache.setText(CacheManager.getTotalCacheSize(getContext()));
                XToast.normal("缓存清除成功");
                break;
            case R.id.ll_exit:
                exit();
                break;
        }
    }


    private void exit() {
        showDialog("是否退出当前账号？", "确定","再看看",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // On confirm, the stored isKick flag is reset to 0, then the user is logged out
                // and the settings activity closes.
                SPUtils.save("isKick", 0);
                LoginUtil.getInstance().loginOut();
                dialogInterface.dismiss();
                getActivity().finish();
            }
        });
    }
}
