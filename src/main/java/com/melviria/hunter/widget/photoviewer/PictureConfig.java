package com.melviria.hunter.widget.photoviewer;

import java.util.ArrayList;
import java.util.List;

/**
 * What the full-screen picture viewer shows: the picture URLs, the one to start on, whether to
 * show the "n/total" counter, and whether a long press saves the picture into the download folder
 * (a folder under the device's Pictures). Made with {@link Builder}; opened with
 * {@code ImagePagerActivity.startActivity(context, config)}.
 */
public class PictureConfig {

    private final ArrayList<String> mListData;
    private final int mPosition;
    private final String mDownloadPath;
    private final boolean mShowNumber;
    private final boolean mNeedDownload;
    private final int mPlaceHolder;

    private PictureConfig(Builder b) {
        mListData = b.mListData;
        mPosition = b.mPosition;
        mDownloadPath = b.mDownloadPath;
        mShowNumber = b.mShowNumber;
        mNeedDownload = b.mNeedDownload;
        mPlaceHolder = b.mPlaceHolder;
    }

    public ArrayList<String> getListData() {
        return mListData;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public boolean isShowNumber() {
        return mShowNumber;
    }

    public boolean isNeedDownload() {
        return mNeedDownload;
    }

    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    public static class Builder {
        private ArrayList<String> mListData = new ArrayList<>();
        private int mPosition;
        private String mDownloadPath = "pictureviewer";
        private boolean mShowNumber;
        private boolean mNeedDownload;
        private int mPlaceHolder;

        /** The picture URLs (or file paths), in viewing order. */
        public Builder setListData(List<String> list) {
            mListData = list == null ? new ArrayList<String>() : new ArrayList<>(list);
            return this;
        }

        /** The index of the picture shown first. */
        public Builder setPosition(int position) {
            mPosition = position;
            return this;
        }

        /** The folder name, under the device's Pictures folder, that saved pictures go into. */
        public Builder setDownloadPath(String path) {
            mDownloadPath = path;
            return this;
        }

        public Builder setIsShowNumber(boolean show) {
            mShowNumber = show;
            return this;
        }

        /** Whether a long press on a picture saves it. */
        public Builder needDownload(boolean need) {
            mNeedDownload = need;
            return this;
        }

        /** The drawable shown while a picture loads. */
        public Builder setPlacrHolder(int resId) {
            mPlaceHolder = resId;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
