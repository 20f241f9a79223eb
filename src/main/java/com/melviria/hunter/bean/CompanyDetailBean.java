/*
 * Holds the detail page of a manufacturer-supplied activity: name, banner, end time, an H5 url, an
 * HTML description, the joined flag, the activity's car models with their rewards, and two lists
 * of attachments. Car and FileBean are the element types of those lists. videos and files share
 * FileBean, so a video and a PDF carry the same four fields, and only the list an entry sits in
 * tells them apart. Field names mix snake case (banner_url, end_time) with camel case, and each
 * accessor follows its field's name as it stands.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商直供活动详情
 */
public class CompanyDetailBean extends BaseEntity {
    private String name;
    private String banner_url;
    /**
     * Epoch milliseconds in a long, since an int would overflow after about 24.8 days' worth of
     * milliseconds.
     */
    private long end_time;//结束时间，毫秒
    private String h5Url;
    /**
     * Stored as raw text with no parsing here, so it must be rendered as HTML to show properly.
     */
    private String detail;//HTML 活动说明
    private boolean joined;
    /**
     * One Car per model in the activity; null when never set.
     */
    private List<Car> accountConfigs;
    private List<FileBean> videos;
    private List<FileBean> files;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public List<Car> getAccountConfigs() {
        return accountConfigs;
    }

    public void setAccountConfigs(List<Car> accountConfigs) {
        this.accountConfigs = accountConfigs;
    }

    public List<FileBean> getVideos() {
        return videos;
    }

    public void setVideos(List<FileBean> videos) {
        this.videos = videos;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    /**
     * 活动车型及奖励
     */
    public static class Car implements Serializable {
        private String carLogo;
        private String carName;
        /**
         * Both amounts are whole yuan in an int. The class keeps no sum of the coupon value and
         * the reward, so a caller that shows a combined figure must add them itself.
         */
        private int cAmount;//返现券金额（元）
        private int amountFinal;//奖励金额（元）

        public String getCarLogo() {
            return carLogo;
        }

        public void setCarLogo(String carLogo) {
            this.carLogo = carLogo;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public int getcAmount() {
            return cAmount;
        }

        public void setcAmount(int cAmount) {
            this.cAmount = cAmount;
        }

        public int getAmountFinal() {
            return amountFinal;
        }

        public void setAmountFinal(int amountFinal) {
            this.amountFinal = amountFinal;
        }
    }

    /**
     * 活动附件：视频或 PDF
     */
    public static class FileBean implements Serializable {
        private String fileUrl;
        private String fileName;
        /**
         * The size is in bytes as a long; for example 5,242,880 bytes divided by 1024 twice gives
         * 5 MB.
         */
        private long fileSize;//字节
        private String fileCover;//视频封面

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileCover() {
            return fileCover;
        }

        public void setFileCover(String fileCover) {
            this.fileCover = fileCover;
        }
    }
}
