/*
 * Uploads a batch of local images one at a time through Model.uploadFile and reports progress,
 * failure or the final server URLs to a callback. Callers fill the pending stack with enQueue or
 * listEnQueue, which compress each image first, and then call uploadImage. Each success moves the
 * image from the pending stack to the uploaded stack and starts the next upload from inside the
 * callback. The two stacks and isFinish are therefore shared state of the single process-wide
 * instance, which serves one run at a time.
 */
package com.melviria.hunter.utils;

import com.melviria.hunter.bean.UploadImage;
import com.melviria.hunter.model.Model;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 图片上传帮助类
 */
public class ImageUploadUtils {

    /**
     * Set once a run completes or fails, and cleared at the start of uploadImage.
     */
    private boolean isFinish = false;

    private static ImageUploadUtils instance;// 单例

    private ImageUploadUtils() {

    }

    /**
     * Pending images are taken from the top, so the most recently added goes first: enqueuing A,
     * B, C uploads C, B, A.
     */
    private Stack<UploadImage> uploadImages = new Stack<>();
    private Stack<UploadImage> uploadedImages = new Stack<>();
    private Model m = new Model();

    private String finalUrls;

    public static ImageUploadUtils getInstance() {

        if (instance == null) {

            synchronized (ImageUploadUtils.class) {
                if (instance == null) {
                    instance = new ImageUploadUtils();
                }
            }
        }

        return instance;

    }


    public void enQueue(String url) {

        // The compressed copy is what gets uploaded, and the original path is kept alongside it.
        String compressUrl = PictureUtil.compressImage(url, PictureUtil.getTargetPath(url), 1000);

        uploadImages.add(new UploadImage(url, compressUrl));
    }

    public void listEnQueue(List<String> list) {
        for (String s : list) {
            enQueue(s);
        }
    }

    public void resetAndListEnQueue(List<String> list) {
        reset();
        listEnQueue(list);
    }

    public void reset() {
        uploadImages.clear();
        uploadedImages.clear();
        finalUrls = "";
    }

    public int getNotUploadImagesCount() {
        return uploadImages.size();
    }

    public int getUploadImagesCount() {
        return uploadedImages.size();
    }

    /**
     * The index counts from the bottom of the stack, which is enqueue order; indexes at or past
     * the size are ignored.
     */
    public void remove(int index) {
        if (index < uploadImages.size()) {
            uploadImages.remove(index);
        }
    }

    public Stack<UploadImage> getUploadImages() {
        return uploadImages;
    }

    public void setUploadImages(Stack<UploadImage> uploadImages) {
        this.uploadImages = uploadImages;
    }

    public Stack<UploadImage> getUploadedImages() {
        return uploadedImages;
    }

    public void setUploadedImages(Stack<UploadImage> uploadedImages) {
        this.uploadedImages = uploadedImages;
    }

    /**
     * Iterates the uploaded images from bottom to top, which is upload order, and rebuilds
     * finalUrls with a trailing comma, e.g. "u1,u2,".
     */
    private List<String> getUploadedUrls() {
        finalUrls = "";
        List<String> urls = new ArrayList<>();
        for (UploadImage u : uploadedImages) {
            urls.add(u.getNetUrl());
            finalUrls += u.getNetUrl() + ",";
        }
        return urls;
    }

    public void uploadImage(final UploadImageCallBack uploadImageCallBack) {

        // Cleared so that a previous finished or failed run does not make upload() report success
        // without uploading anything.
        isFinish = false;

        if (uploadImages.size() <= 0 || isFinish) {
            uploadImageCallBack.onUploadImageSuccess(getUploadedUrls(), finalUrls);
        } else {
            UploadImage uploadImage = uploadImages.peek();
            upload(uploadImage, uploadImageCallBack);
        }

    }

    private void upload(final UploadImage uploadImage, final UploadImageCallBack uploadImageCallBack) {

        if (uploadImages.size() <= 0 || isFinish) {
            uploadImageCallBack.onUploadImageSuccess(getUploadedUrls(), finalUrls);
        } else {
            m.uploadFile(uploadImage.getCompressUrl(), new HttpCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);

                    uploadImage.setNetUrl(s);

                    uploadedImages.push(uploadImage);
                    // pop drops the top of the pending stack, which is the image that upload()
                    // peeked.
                    uploadImages.pop();

                    uploadImageCallBack.onUploadImageProgress(getPercent());

                    if (uploadImages.size() == 0) {
                        isFinish = true;
                        uploadImageCallBack.onUploadImageSuccess(getUploadedUrls(), finalUrls);
                    } else {
                        // The next upload starts only after this one succeeds, so the requests run
                        // strictly in sequence.
                        ImageUploadUtils.this.upload(uploadImages.peek(), uploadImageCallBack);
                    }
                }

                @Override
                public void onFailed(String errorString) {
                    // The failed image stays on the pending stack, so calling uploadImage again
                    // retries from it.
                    isFinish = true;
                    uploadImageCallBack.onUploadImageFailure(errorString);
                }
            });
        }

    }

    // 接口回调
    public interface UploadImageCallBack {
        void onUploadImageSuccess(List<String> urls, String finalUrls);

        void onUploadImageFailure(String errorStr);

        void onUploadImageProgress(int progress);
    }

    private int getPercent() {
        // Gives the integer percent of images uploaded in this run; for example, 1 uploaded and 2
        // pending gives 100/3 = 33. It is called only after a push, so the divisor is at least 1.
        return uploadedImages.size() * 100 / (uploadImages.size() + uploadedImages.size());
    }
}
