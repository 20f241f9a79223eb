/*
 * Hosts a tabbed colour chooser. Each colour group passed to open becomes one ViewPager page
 * holding a ChooseColorFragment, titled by the group's car year and linked to a sliding tab strip.
 * from_type (WG_TYPE or NS_TYPE) picks the title and is passed to every page and to each
 * ChooseColorEvent. An action-bar button opens a dialog where the user can type a colour name of
 * their own, which is posted as a ChooseColorEvent before the activity closes.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.event.ChooseColorEvent;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.InputColorDialog;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseColorActivity extends BaseActivity {
    private static final String TAG = "ChooseColorActivity";

    @BindView(R.id.stl_choose_color)
    SlidingTabLayout mStl;

    @BindView(R.id.vp_choose_color)
    ViewPager mVp;

    @BindView(R.id.xab_choose_color)
    XActionBar mXab;
    private List<ColorBean> mColorBeanlist;


    /**
     * The list travels as a Serializable extra, and from is stored under "TYPE".
     */
    public static void open(Context context, List<ColorBean> colorBeanList, @FROM_TYPE int from) {
        Intent mIntent = new Intent(context, ChooseColorActivity.class);
        mIntent.putExtra("color_bean_list", (Serializable) colorBeanList);
        mIntent.putExtra("TYPE", from);
        context.startActivity(mIntent);
    }

    @Override
    protected void onPre() {
        mColorBeanlist = (List<ColorBean>) getIntent().getSerializableExtra("color_bean_list");
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing on
        // null.
        if (mColorBeanlist == null) mColorBeanlist = new ArrayList<>();
        // The default 0 matches neither WG_TYPE nor NS_TYPE.
        from_type = getIntent().getIntExtra("TYPE", 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_layout;
    }

    @Override
    public void initView() {
        // Any type other than WG_TYPE, including the default 0, gets the second title.
        if (WG_TYPE == from_type) {
            mXab.setTitle("外观颜色选择");
        } else {
            mXab.setTitle("内饰颜色选择");
        }
        mXab.hasFinishBtn(this);
        // The adapter is created only once and is reused if initView runs again.
        if (mTagAdapter == null) mTagAdapter = new TagAdapter(getSupportFragmentManager());
        mVp.setAdapter(mTagAdapter);
        mStl.setViewPager(mVp);

        mOtherColorDialog = new InputColorDialog(getContext());
        mOtherColorDialog.setContent("请输入颜色");
        mOtherColorDialog.setHint("请输入颜色名称");
        mOtherColorDialog.setLeft("取消", Color.parseColor("#c5c5c5"), false);
        mOtherColorDialog.setOnLeftListener(new InputColorDialog.OnLeftListener() {
            @Override
            public void onLeftClick(String content) {
                mOtherColorDialog.dismiss();
            }
        });
        mOtherColorDialog.setRight("确定", Color.parseColor("#ffffff"), true);
        mOtherColorDialog.setOnRightListener(new InputColorDialog.OnRightListener() {
            @Override
            public void onRightClick(String content) {
                // Input must be non-empty and must pass Judge.isChinese; otherwise a warning shows
                // and the dialog stays open.
                if (Judge.isEmpty(content)) {
                    XToast.warning("颜色不能为空");
                } else if (!Judge.isChinese(content)) {
                    XToast.warning("请输入中文");
                } else {
                    // The event is posted before dismiss and finish, so subscribers receive the
                    // typed name even though the activity then closes.
                    ChooseColorEvent.post(from_type, content);
                    mOtherColorDialog.dismiss();
                    finish();
                }
            }
        });
        mXab.setRightTwo("其他颜色", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOtherColorDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it still exists and drops the reference.
        if (!Judge.isEmpty(mOtherColorDialog)) {
            mOtherColorDialog.dismiss();
            mOtherColorDialog = null;
        }
    }

    /**
     * Marker annotation on the int type parameters of open and getInstance; it declares no
     * members.
     */
    public @interface FROM_TYPE {
    }

    private TagAdapter mTagAdapter;
    public int from_type;
    /**
     * from_type holds 1 (WG_TYPE), 2 (NS_TYPE) or the default 0.
     */
    public static final int WG_TYPE = 0x001;
    public static final int NS_TYPE = 0x002;

    /**
     * Page adapter with one page per colour group in mColorBeanlist.
     */
    class TagAdapter extends FragmentPagerAdapter {
        /**
         * Caches created fragments by position, so getItem returns the same instance each time for
         * a given position.
         */
        SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mColorBeanlist == null ? 0 : mColorBeanlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                fragment = ChooseColorFragment.getInstance(mColorBeanlist.get(position), from_type);
            }
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with an empty string turns the car year into the tab title.
            return "" + mColorBeanlist.get(position).getCarYear();
        }
    }

    private InputColorDialog mOtherColorDialog;
}
