/*
 * Lets a screen take a photo or pick an image, optionally crop it square, and get back a JPEG
 * copied into the app cache directory. camera and album launch the system screens, and the caller
 * forwards each result to onActivityResult. That method returns a path, returns null, or launches
 * the crop screen, whose result comes back under REQUEST_CROP. cameraUri and cropUri hold
 * MediaStore entries between those calls, so the same instance must receive the whole sequence.
 * Subclasses switch cropping off by overriding crop.
 */
package com.elvatra.men.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照 / 相册, then a square crop (avatars). The screen keeps one instance, passes it to
 * BottomShowDialog.showAddPicAlert and forwards its onActivityResult here; the returned path is
 * a file in the app cache, ready for UserFactory.uploadIcon.
 */
public class CramUtils {
    /**
     * onActivityResult claims any result with these codes, so the host screen must not use them
     * for its own requests.
     */
    public static final int REQUEST_CAMERA = 3101;
    public static final int REQUEST_ALBUM = 3102;
    public static final int REQUEST_CROP = 3103;

    private Uri cameraUri;
    private Uri cropUri;

    protected boolean crop() {
        return true;
    }

    /**
     * Without the camera (and, before Android 10, storage) permission this only asks for it; the
     * user then taps again.
     */
    public void camera(Activity activity) {
        List<String> missing = new ArrayList<>();
        missing.add(Manifest.permission.CAMERA);
        // On API 29 and later only CAMERA is requested, because inserting into MediaStore there
        // does not need WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT < 29) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Walks backwards so that removing an entry does not shift the entries not yet checked.
        for (int i = missing.size() - 1; i >= 0; i--) {
            if (ActivityCompat.checkSelfPermission(activity, missing.get(i)) == PackageManager.PERMISSION_GRANTED) {
                missing.remove(i);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CAMERA);
            return;
        }
        // Creates an empty MediaStore entry for the camera to write into; if the insert fails, the
        // intent is sent without EXTRA_OUTPUT.
        cameraUri = newImageUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(activity, intent, REQUEST_CAMERA);
    }

    public void album(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(activity, intent, REQUEST_ALBUM);
    }

    /**
     * Returns the picked image's file path, or null when the result is not ours, was cancelled,
     * failed, or a crop screen has just been started (its result comes back here too).
     */
    public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
            return null;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Removes the MediaStore entry made for a cancelled camera or crop screen so that
            // empty images are not left behind; album picks own no entry.
            delete(activity, requestCode == REQUEST_CAMERA ? cameraUri : requestCode == REQUEST_CROP ? cropUri : null);
            return null;
        }
        Uri uri = null;
        if (requestCode == REQUEST_CAMERA) {
            uri = cameraUri;
            if (uri == null) {
                // No output Uri could be made: the camera returns a thumbnail only.
                Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                return bitmap instanceof Bitmap ? save(activity, (Bitmap) bitmap) : null;
            }
        } else if (requestCode == REQUEST_ALBUM) {
            uri = data == null ? null : data.getData();
        } else {
            // The crop output is copied before its entry is deleted; if nothing was written there,
            // the Uri the crop screen returned in data is tried instead.
            String path = copy(activity, cropUri);
            delete(activity, cropUri);
            if (path == null && data != null && data.getData() != null) {
                path = copy(activity, data.getData());
            }
            return path;
        }
        if (uri == null) {
            return null;
        }
        // When cropping is on and the crop screen starts, the path arrives later under
        // REQUEST_CROP. If no crop activity exists or it fails to start, the uncropped image is
        // copied now.
        if (crop() && startCrop(activity, uri)) {
            return null;
        }
        return copy(activity, uri);
    }

    /**
     * Asks for a 1:1, 300 by 300 JPEG written to a new MediaStore entry instead of returned in the
     * intent. Returns false when nothing handles the action, no entry can be made, or starting
     * fails.
     */
    private boolean startCrop(Activity activity, Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Checked first so that no MediaStore entry is created when nothing can crop.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        cropUri = newImageUri(activity);
        if (cropUri == null) {
            return false;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // ClipData carries the output Uri so the grant flags below apply to it; EXTRA_OUTPUT alone
        // is not covered by those flags.
        intent.setClipData(ClipData.newRawUri(null, cropUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return start(activity, intent, REQUEST_CROP);
    }

    private static boolean start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Uri newImageUri(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "men_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    private static void delete(Activity activity, Uri uri) {
        if (uri != null) {
            try {
                activity.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {
            }
        }
    }

    private static File newFile(Activity activity) {
        return new File(activity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Streams the Uri into a new cache file in 8 KB chunks; on a read or write error the file is
     * deleted and null is returned.
     */
    private static String copy(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newFile(activity);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        // A copy that wrote no bytes, such as an empty crop output, counts as failure, which lets
        // onActivityResult fall back to the next source.
        if (file.length() == 0) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String save(Activity activity, Bitmap bitmap) {
        File file = newFile(activity);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
