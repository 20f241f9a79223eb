/*
 * Shows a PDF document fetched from a URL. open packs the URL and title into a Bundle and launches
 * this fragment in a container activity. onPre reads them back and fixes the local file path, and
 * initView must come after it because it reads all three fields. initView downloads the file to
 * that path with RxVolley and, once the download callback succeeds, loads the same file into the
 * PDF view.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FileUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.io.File;

public class PdfViewFragment extends BaseFragment {

    @BindView(R.id.pdfview)
    PDFView mPdfView;
    @BindView(R.id.xab)
    XActionBar mXab;
    private String url;
    private String title;
    /**
     * Local file the download is written to and then read back from. The name is fixed, so each
     * document overwrites the one fetched before it.
     */
    private String path;

    /**
     * @param url    活动规则文档地址
     */
    public static void open(ActivityHelper helper, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        XFragmentContainerActivity.open(helper, PdfViewFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pdf;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle(title);
        // With an empty url nothing is downloaded, and the screen shows only the title bar.
        if (!Judge.isEmpty(url)) {
            //第一个参数 本地地址 第二个 网络地址 第三个 下载过程的回调 最后一个 下载结果的回调
            RxVolley.download(path, url, new ProgressListener() {
                // Download progress is ignored; the view stays blank until onSuccess.
                @Override
                public void onProgress(long transferredBytes, long totalSize) {
                }
            }, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // A file that the PDF view cannot open ends in an error toast rather than an
                    // uncaught exception.
                    try {
                        //加载下载好的本地文件并显示
                        mPdfView.fromFile(new File(path)).load();
                    } catch (Exception e) {
                        XToast.error("文档加载失败");
                    }
                }
            });
        }
    }

    @Override
    protected void onPre() {
        url = getArguments().getString("url");
        // Bundle.getString with a default returns the default title when the "title" key is absent
        // or null.
        title = getArguments().getString("title", "活动规则文档");
        path = FileUtils.getPath()+"defult.pdf";
    }

    @Override
    public boolean canSwipeClose() {
        return false;
    }
}
