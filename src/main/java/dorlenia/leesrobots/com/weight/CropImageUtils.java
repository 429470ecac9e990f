/*
 * A singleton starts the camera or the picture picker with fixed request codes. In
 * onActivityResult it copies the result into a timestamped JPEG in the cache folder, then calls
 * the listener. cropPicture runs at once: it decodes a downsampled bitmap, cuts the centred
 * square, scales it to 300 x 300, writes it, and keeps the path in cropPath. The next
 * onActivityResult call hands that path to the listener and clears it, whatever the request code
 * or result, so a crop is reported only when such a call follows.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.common.util.LogUtil;

/**
 * Gets an avatar picture: takePhoto opens the camera, openAlbum the picture picker; the host
 * passes its onActivityResult here, which saves the picture into the cache folder and reports its
 * path (takePhotoFinish / selectPictureFinish). cropPicture cuts the middle square of a picture,
 * 300 x 300, and its path is reported (cropPictureFinish) when that onActivityResult call ends.
 */
public class CropImageUtils {
    /**
     * These codes let onActivityResult tell camera results from picker results. Other codes are
     * ignored, apart from delivering a pending crop.
     */
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_OPEN_ALBUM = 1002;
    private static final int CROP_SIZE = 300;
    private static CropImageUtils instance;
    /**
     * Path of the last crop not yet reported to a listener; null when none is pending.
     */
    private String cropPath;

    public static CropImageUtils getInstance() {
        if (instance == null) {
            instance = new CropImageUtils();
        }
        return instance;
    }

    public void takePhoto(Activity activity) {
        // With no output uri the camera returns only a small thumbnail bitmap in the "data" extra,
        // and that is what onActivityResult saves.
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(activity, intent, REQUEST_OPEN_ALBUM);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no app for " + intent.getAction());
        }
    }

    public void cropPicture(Activity activity, String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Uses the size read by the bounds-only decode above. A 3000 x 2000 picture gives 2000
            // / 600 = 3, which the decoder rounds down to 2, so it decodes at 1500 x 1000.
            // Pictures under 1200 px on the short side give 1, full size.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / (CROP_SIZE * 2));
            options.inJustDecodeBounds = false;
            Bitmap source = BitmapFactory.decodeFile(path, options);
            if (source == null) {
                LogUtil.e("cannot read " + path);
                return;
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square: for 1500 x 1000, side 1000 is cut at x 250, y 0.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            Bitmap cropped = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
            File file = newFile(activity, "crop");
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // Set only after the file is fully written, so a failure leaves cropPath as it was.
            cropPath = file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("crop " + path + ": " + e);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        // A cancelled result or no data skips the copy but still reaches the crop delivery below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_TAKE_PHOTO) {
                    Bundle extras = data.getExtras();
                    // The camera puts its thumbnail under the "data" extra; a missing extra or
                    // bitmap calls no listener.
                    Bitmap photo = extras == null ? null : (Bitmap) extras.get("data");
                    if (photo != null) {
                        File file = newFile(activity, "photo");
                        OutputStream out = new FileOutputStream(file);
                        try {
                            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } finally {
                            out.close();
                        }
                        listener.takePhotoFinish(file.getAbsolutePath());
                    }
                } else if (requestCode == REQUEST_OPEN_ALBUM && data.getData() != null) {
                    File file = newFile(activity, "album");
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies the picked content byte for byte, without decoding it, until read
                        // returns -1.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    listener.selectPictureFinish(file.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtil.e("picture result: " + e);
            }
        }
        // cropPath is cleared before the listener runs, so a crop started inside cropPictureFinish
        // stays pending for the next call instead of being lost.
        if (cropPath != null) {
            String path = cropPath;
            cropPath = null;
            listener.cropPictureFinish(path);
        }
    }

    private File newFile(Activity activity, String prefix) {
        // The millisecond timestamp keeps successive files apart, and the prefix shows where each
        // came from.
        return new File(activity.getCacheDir(), prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    public interface OnResultListener {
        void takePhotoFinish(String path);

        void selectPictureFinish(String path);

        void cropPictureFinish(String path);
    }
}
