package com.melviria.hunter.widget.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen behind {@link MultiImageSelector}: it has no view of its own. It opens the system
 * image picker (and, when the camera is asked for, offers taking a photo in the same chooser),
 * copies each chosen image into a file of this app (a file: uri is returned as its own path) and
 * returns the files' paths under
 * {@link MultiImageSelector#EXTRA_RESULT}. A cancelled or failed pick finishes with
 * RESULT_CANCELED and no data.
 */
public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_URI = "camera_uri";

    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker was up: its result still comes to this instance.
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MultiImageSelector.EXTRA_MULTI, true));
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (getIntent().getBooleanExtra(MultiImageSelector.EXTRA_CAMERA, false)) {
            Intent capture = createCaptureIntent();
            if (capture != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的图片应用", Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    /** A camera intent that writes the photo to a new MediaStore entry, or null if none can be made. */
    private Intent createCaptureIntent() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            mCameraUri = null;
        }
        if (mCameraUri == null) {
            return null;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return capture;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        boolean fromCamera = picked.isEmpty() && mCameraUri != null;
        if (fromCamera) {
            // The camera returns no data; the photo is in the entry it was given.
            picked.add(mCameraUri);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : picked) {
            String path = readableFile(uri);
            if (path == null) {
                path = copyToFile(uri, paths.size());
            }
            if (path != null) {
                paths.add(path);
            }
        }
        deleteCameraEntry();
        if (paths.isEmpty()) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, merge(paths));
        setResult(RESULT_OK, result);
        finish();
    }

    /** Single mode: the first new pick. Multi mode: the origin list, then new picks, up to the max. */
    private ArrayList<String> merge(ArrayList<String> picked) {
        Intent in = getIntent();
        ArrayList<String> result = new ArrayList<>();
        if (!in.getBooleanExtra(MultiImageSelector.EXTRA_MULTI, true)) {
            result.add(picked.get(0));
            return result;
        }
        int max = in.getIntExtra(MultiImageSelector.EXTRA_MAX_COUNT, 9);
        result.addAll(in.getStringArrayListExtra(MultiImageSelector.EXTRA_ORIGIN));
        for (String path : picked) {
            if (result.size() >= max) {
                break;
            }
            result.add(path);
        }
        return result;
    }

    /** The path of a file: uri naming a readable file, which needs no copy; else null. */
    private static String readableFile(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        File file = new File(uri.getPath());
        return file.isFile() && file.canRead() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    /** Copies the image at {@code uri} into this app's picture folder; null if it can't be read. */
    private String copyToFile(Uri uri, int index) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        dir = new File(dir, "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (ext == null) {
            ext = "jpg";
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + ext);
        try (InputStream is = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (is == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
        if (out.length() == 0) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    private void deleteCameraEntry() {
        if (mCameraUri != null) {
            try {
                getContentResolver().delete(mCameraUri, null, null);
            } catch (RuntimeException ignored) {
                // The photo was already copied; a leftover entry does no harm.
            }
            mCameraUri = null;
        }
    }

    private void cancel() {
        deleteCameraEntry();
        setResult(RESULT_CANCELED);
        finish();
    }
}
