/*
 * Start helpers pack the picture list, the starting index and the options into Intent extras.
 * onCreate reads them back and builds the screen in code: a black FrameLayout holding a
 * full-screen ViewPager and a counter centred at the bottom. The pager's adapter makes one
 * ImageView per page; a tap closes the activity, and when downloading is enabled a long press
 * hands that page's picture to save. save copies the picture on a background thread and shows the
 * result as a toast on the UI thread. mUrls is shared by the adapter, the counter and the
 * long-press handler.
 */
package com.melviria.hunter.widget;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.hunter.widget.photoviewer.PictureConfig;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer: a ViewPager of the given pictures (URLs or file paths), starting at
 * the given one. A tap closes it. Optionally shows an "n/total" counter and saves the current
 * picture on a long press.
 */
public class ImagePagerActivity extends Activity {

    /**
     * Keys that the start helpers write and onCreate reads back; when they are absent, show-number
     * and need-download read as false and the placeholder reads as 0.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_SHOW_NUMBER = "show_number";
    public static final String EXTRA_NEED_DOWNLOAD = "need_download";
    public static final String EXTRA_DOWNLOAD_PATH = "download_path";
    public static final String EXTRA_PLACE_HOLDER = "place_holder";

    /**
     * The list read from the intent; it gives the pager its page count, each page its source, and
     * the counter its total.
     */
    private ArrayList<String> mUrls;
    private ViewPager mPager;
    private TextView mTvNumber;

    /** Opens the viewer on {@code urls}, starting at {@code position}, with the counter shown. */
    public static void startActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        intent.putExtra(EXTRA_SHOW_NUMBER, true);
        launch(context, intent);
    }

    /** Opens the viewer on a single picture. */
    public static void startActivityForOne(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, urls);
        // The show-number extra is not set here, so onCreate reads false and hides the counter.
        intent.putExtra(EXTRA_IMAGE_INDEX, 0);
        launch(context, intent);
    }

    /** Opens the viewer as {@code config} describes. */
    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, config.getListData());
        intent.putExtra(EXTRA_IMAGE_INDEX, config.getPosition());
        intent.putExtra(EXTRA_SHOW_NUMBER, config.isShowNumber());
        intent.putExtra(EXTRA_NEED_DOWNLOAD, config.isNeedDownload());
        intent.putExtra(EXTRA_DOWNLOAD_PATH, config.getDownloadPath());
        intent.putExtra(EXTRA_PLACE_HOLDER, config.getPlaceHolder());
        launch(context, intent);
    }

    /**
     * A context that is not an Activity, such as the application context, has no task to start
     * into, so FLAG_ACTIVITY_NEW_TASK is added; without it startActivity throws.
     */
    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView further down; calling it after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent in = getIntent();
        mUrls = in.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        final boolean showNumber = in.getBooleanExtra(EXTRA_SHOW_NUMBER, false);
        final boolean needDownload = in.getBooleanExtra(EXTRA_NEED_DOWNLOAD, false);
        final String downloadPath = in.getStringExtra(EXTRA_DOWNLOAD_PATH);
        // 0 means no placeholder; instantiateItem checks for it to choose which load call to make.
        final int placeHolder = in.getIntExtra(EXTRA_PLACE_HOLDER, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTvNumber = new TextView(this);
        mTvNumber.setTextColor(Color.WHITE);
        mTvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 24dp converted to pixels for the counter's bottom margin; at density 2 this is 48 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = pad;
        root.addView(mTvNumber, lp);
        // The counter view is always added and its text always kept current; only its visibility
        // depends on the extra.
        mTvNumber.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        setContentView(root);

        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // its key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (placeHolder != 0) {
                    XImage.getInstance().load(iv, mUrls.get(position), placeHolder);
                } else {
                    XImage.getInstance().load(iv, mUrls.get(position));
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // With downloading off, no long-press listener is attached, so a long press does
                // nothing.
                if (needDownload) {
                    iv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // position is the page index captured when the page was built, so the
                            // long press saves that page's own picture.
                            save(mUrls.get(position), downloadPath);
                            return true;
                        }
                    });
                }
                // ViewPager expects instantiateItem to add the page to the container itself; the
                // returned object only identifies it.
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages beyond the pager's offscreen limit are removed here and rebuilt by
                // instantiateItem when they come back, which loads the image and sets the
                // listeners again.
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        // Jumps straight to the starting page without scrolling. showNumber is also called
        // directly because selecting the page that is already current, such as index 0, need not
        // fire onPageSelected.
        int index = in.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mPager.setCurrentItem(index, false);
        showNumber(index);
    }

    private void showNumber(int position) {
        // The counter is 1-based: position 2 of 5 pictures shows "3/5".
        mTvNumber.setText((position + 1) + "/" + mUrls.size());
    }

    /** Saves the picture at the web address {@code source} into Pictures/{@code folder} off the main thread. */
    private void save(final String source, final String folder) {
        // The background thread holds the application context for the copy; runOnUiThread still
        // posts through the activity.
        final Context app = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = saveBlocking(app, source, folder);
                // The outcome is shown on the UI thread, because the toast is view work that
                // cannot run on the copy thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            XToast.success("图片已保存到相册");
                        } else {
                            XToast.error("图片保存失败");
                        }
                    }
                });
            }
        }, "ImagePagerSave").start();
    }

    /**
     * Blocking network and disk I/O, so it must stay off the main thread. It returns true only
     * after every byte has been copied and the output has closed without error. On an IOException
     * or RuntimeException it deletes whatever MediaStore entry or file was created, so no partial
     * picture is left behind.
     */
    private static boolean saveBlocking(Context context, String source, String folder) {
        // The name is "IMG_" plus the current time in milliseconds plus ".jpg", and it is used on
        // both storage paths.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        InputStream is = null;
        OutputStream os = null;
        // entry and outFile stay null until created, so the catch block deletes only what this
        // call actually made.
        Uri entry = null;
        File outFile = null;
        try {
            is = new URL(source).openStream();
            // On API 29 and up the picture goes through MediaStore into Pictures/folder via
            // RELATIVE_PATH; older versions write a file into the public Pictures directory
            // directly.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
                entry = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert can return null when the provider refuses the row; nothing has been
                // written yet at this point.
                if (entry == null) {
                    return false;
                }
                os = context.getContentResolver().openOutputStream(entry);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                // mkdirs runs only when the directory is missing; if it fails, false is returned
                // before any file is opened.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return false;
                }
                outFile = new File(dir, name);
                os = new FileOutputStream(outFile);
            }
            // openOutputStream can return null, and then there is nothing to copy into.
            if (os == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            // Closing here lets a failed final write surface as an IOException, which deletes the
            // output. Setting os to null keeps the finally block from closing it a second time.
            os.close();
            os = null;
            // outFile is set only on the pre-29 path; an entry inserted through MediaStore is
            // already listed by the gallery.
            if (outFile != null) {
                // Lets the gallery list the new file.
                MediaScannerConnection.scanFile(context, new String[]{outFile.getAbsolutePath()}, null, null);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            if (entry != null) {
                context.getContentResolver().delete(entry, null, null);
            }
            if (outFile != null) {
                outFile.delete();
            }
            return false;
        } finally {
            // Both streams are closed on every exit path, including the early returns; null
            // streams are skipped.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Ignores a null argument and any IOException from close, so cleanup never masks the method's
     * result.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
