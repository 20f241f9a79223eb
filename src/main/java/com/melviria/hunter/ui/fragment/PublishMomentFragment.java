/*
 * Builds a moment from text, up to nine images and an optional city, then publishes it. photos
 * holds the chosen image paths. uploadImages holds the grid items: one per image from
 * ImageUploadUtils plus a trailing add tile while fewer than nine are chosen. Each time the
 * selection changes, the upload queue is reset to photos. Publishing first uploads the queued
 * images, then passes the returned picture string, the text and the city to the presenter. The
 * presenter's callbacks hide the progress dialog and either close the screen or show the error.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.UploadImage;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.presenter.PublishMomentPresenter;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.adapter.PostPiscAdapter;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.ImageUploadUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.GridSpacingItemDecoration;
import com.melviria.hunter.widget.ImagePagerActivity;
import com.melviria.hunter.widget.ScrollGridLayoutManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XScrollView;
import com.melviria.hunter.widget.image.MultiImageSelector;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class PublishMomentFragment extends BaseFragment<PublishMomentPresenter>
        implements PublishMomentPresenter.Inter {

    private PostPiscAdapter mPicsAdapter;
    /**
     * Image paths in grid order, so a grid position is also an index into this list when viewing
     * or deleting.
     */
    private ArrayList<String> photos;
    /**
     * Grid items backing PostPiscAdapter. An UploadImage(true) entry is the add tile.
     */
    private ArrayList<UploadImage> uploadImages;

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.post_scrollview)
    XScrollView mScrollview;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.bt_close)
    Button mBtClose;
    /**
     * A cityId of 0 with an empty cityName means no city is selected. These values are sent to
     * publish as they are.
     */
    private int cityId;
    private String cityName;
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, PublishMomentFragment.class.getName(), bundle, ActivityAnim.VERTICAL);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    public boolean canSwipeClose() {
        return false;
    }

    @Override
    public PublishMomentPresenter getPresenter() {
        return new PublishMomentPresenter(this);
    }

    @Override
    public void initView(View view) {
        initActionBar();
        initPicsRv();
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city comes back in onActivityResult under request code
                // CITY_REQUEST_CODE.
                SelectCityActivity.openforResultType(PublishMomentFragment.this, SelectCityActivity.TYPE_NONE);
            }
        });
        mBtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCity.setText("您在哪里？");
                // Clears the city back to the no-city values 0 and "".
                PublishMomentFragment.this.cityName = "";
                PublishMomentFragment.this.cityId = 0;
            }
        });
        // Fills in the city from the current city, except when its name equals the excluded
        // literal. In that case the fields keep their defaults of 0 and null.
        if(!getCity().getCityName().equals("全国")) {
            mTvCity.setText(getCity().getCityName());
            cityId = getCity().getCityId();
            cityName = getCity().getCityName();
        }
    }

    @Override
    protected void onPre() {
        // onPre creates both lists before initView calls initPicsRv. It also resets the shared
        // upload queue to this empty list so it holds no images yet.
        photos = new ArrayList<>();
        uploadImages = new ArrayList<>();
        ImageUploadUtils.getInstance().resetAndListEnQueue(photos);
    }


    private void initActionBar() {
        mXab.setTitle("发布顾问圈");
        mXab.setLeftOne(R.drawable.btn_back_press, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog appears only if images are chosen or the text is non-empty.
                // Otherwise the screen closes at once.
                if (photos.size() > 0 || !Judge.isEmpty(mEditText.getText().toString())) {
                    showWorning("提示", "关闭页面内容将不会被保存，是否退出？", "确认", "取消", true, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        mXab.setRightOne("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                // Rejects text that is empty or made only of space characters.
                if (Judge.isEmpty(content) || Judge.isEmpty(content.replaceAll(" ", ""))) {
                    XToast.warning("内容不能为空!");
                } else {
                    // 统计内容中的换行符个数
                    int total = 0;
                    String tmp = content;
                    String str = "\n";
                    int len = str.length();
                    while (tmp != null && tmp.length() >= len) {
                        if (tmp.indexOf(str) == 0) {
                            total++;
                        }
                        tmp = tmp.substring(1);
                    }
                    // The limit counts the trimmed text. For example, 498 characters followed by
                    // five trailing spaces trims to 498 and is accepted.
                    if (content.trim().length() > 500) {
                        XToast.warning("不得多于500个字喔～");
                    } else {
                        postData();
                    }
                }
            }
        });
    }

    /**
     * 打开图片
     */

    private void selectPics() {
        // The selector opens with the current photos preselected and a cap of nine. Its result
        // comes back in onActivityResult under REQUEST_IMAGE.
        MultiImageSelector
                .create()
                .maxCount(9)
                .origin(photos)
                .multi()
                .start(this);
    }


    private void postData() {
        // A text-only post uses the plain progress dialog, and a post with images uses the
        // image-upload variant.
        if (Judge.isEmpty(photos)) {
            showProgressDialog();

        } else {
            showProgressDialogForImage();

        }
    // Uploads whatever resetAndListEnQueue last queued. The dialog stays open through the publish
    // call until onPublishSuccess or onPublishFailure hides it.
    ImageUploadUtils.getInstance().uploadImage(new ImageUploadUtils.UploadImageCallBack() {
      @Override
      public void onUploadImageSuccess(List<String> list, String pics) {
        presenter.publish(null, mEditText.getText().toString(), pics, cityId, cityName);
      }

      @Override
      public void onUploadImageProgress(final int progress) {

      }

      @Override
      public void onUploadImageFailure(String content) {
        // On upload failure, publish is never called, so the dialog must be hidden here.
        hideProgressDialog();
        XToast.error(content);
      }
    });
    }


    private void initPicsRv() {
        mRv.setNestedScrollingEnabled(false);
        // A five-column grid that scrolls with the surrounding scroll view, because nested
        // scrolling is turned off.
        mRv.setLayoutManager(new ScrollGridLayoutManager(getContext(), 5));
        mRv.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        // Starts the grid with only the add tile.
        uploadImages.add(new UploadImage(true));
        mPicsAdapter = new PostPiscAdapter(mRv, uploadImages);
        mRv.setAdapter(mPicsAdapter);
        mPicsAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.img:
                        ImagePagerActivity.startActivity(getContext(), photos, position);
                        break;
                    case R.id.add:
                        // The image selector opens only after camera and storage permissions are
                        // granted (request code 2). If they are denied, a tips dialog is shown
                        // instead.
                        String[] picPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        XPermission.requestPermissions(getContext(), 2, picPermissions, new
                                XPermission
                                        .OnPermissionListener() {

                            @Override
                            public void onPermissionGranted() {
                                selectPics();
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                        break;
                    case R.id.del:
                        removeData(position);
                        break;

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no Intent are ignored entirely, so a cancelled picker changes nothing.
        if (!Judge.isEmpty(data)) {
            switch (requestCode) {
                case SelectCityActivity.CITY_REQUEST_CODE://选择城市
                    if (!Judge.isEmpty(data)) {
                        // A "city" result sets and stores the city, a "province" result leaves the
                        // current choice as it is, and any other type clears the city.
                        if (data.getStringExtra("type").equals("city")) {
                            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                            if (!Judge.isEmpty(cityEntity)) {
                                mTvCity.setText(cityEntity.getCityName());
                                cityId = cityEntity.getCityId();
                                cityName = cityEntity.getCityName();
                                updateCity(cityEntity);
                            }
                        } else if (!data.getStringExtra("type").equals("province")) {
                            mTvCity.setText("您在哪里？");
                            cityId = 0;
                            cityName = "";
                        }
                    }
                    break;
                case MultiImageSelector.REQUEST_IMAGE: //多张
                    if (!Judge.isEmpty(data.getStringArrayListExtra("select_result"))) {
                        ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                        // A result with more than nine paths is dropped and the current selection
                        // is kept.
                        if (photos.size() <= 9) {
              addData(photos);
                        }
                    }
                    break;

            }
        }
    }


  public void addData(ArrayList<String> photos) {
    // Replaces the whole selection rather than appending, because the selector was started with
    // the current photos preselected.
    this.photos.clear();
    uploadImages.clear();
    this.photos.addAll(photos);
    ImageUploadUtils.getInstance().resetAndListEnQueue(this.photos);
    uploadImages.addAll(ImageUploadUtils.getInstance().getUploadImages());
    // The add tile is added only while under nine images. For example, four photos give five grid
    // items, and nine photos give nine with no add tile.
    if (photos.size() < 9)
      uploadImages.add(new UploadImage(true));
    mPicsAdapter.notifyDataSetChanged();
  }

  public void removeData(int position) {
    // The clicked grid position is the index of the photo to remove. The queue and grid items are
    // then rebuilt from the remaining photos.
    photos.remove(position);
    uploadImages.clear();
    ImageUploadUtils.getInstance().resetAndListEnQueue(photos);
    uploadImages.addAll(ImageUploadUtils.getInstance().getUploadImages());
    // This check runs before the add tile is appended, so it compares only the rebuilt image items
    // against the nine-image cap.
    if (uploadImages.size() < 9)
      uploadImages.add(new UploadImage(true));
    mPicsAdapter.notifyDataSetChanged();
  }

    @Override
    public void onPublishSuccess(String pid) {
        hideProgressDialog();
        XToast.success("发布成功，请耐心等待审核！");
        // A successful publish closes the screen. On failure the screen stays open so the user can
        // try again.
        finish();
    }

    @Override
    public void onPublishFailure(String content) {
        hideProgressDialog();
        XToast.error(content);
    }
}
