/*
 * select attaches a view-less PickFragment to the FragmentActivity and starts the system content
 * picker from it, so the result comes back to the fragment. On return, the fragment removes itself
 * and copies the chosen image into the cache directory under a time-stamped name. When compress is
 * set, it re-encodes the image as a smaller JPEG. It then reports the file path or an error to the
 * listener. The context passed in must be a FragmentActivity, or the cast in select throws.
 */
package com.cynemex.base.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image from the gallery and hands back a copy of it in the app's cache.
 */
public class ImageSelector {

    public interface OnSelectListener {
        void selectImagePath(String imagePath);

        void selectImageError(String errMsg);
    }

    private static final int REQUEST_PICK = 0x21;
    /**
     * The longest side allowed when compressing; smaller images keep their size.
     */
    private static final int MAX_SIDE = 720;

    /**
     * @param compress whether a large image is scaled down to at most 720 px a side
     */
    public static void select(Context context, boolean compress, OnSelectListener listener) {
        // compress and listener live only on this fragment instance, which carries them until the
        // result arrives.
        PickFragment fragment = new PickFragment();
        fragment.compress = compress;
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "ImageSelector").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // commitNow above has already attached the fragment, which it needs before it can start an
        // activity for a result.
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * A fragment without a view that receives the gallery's result.
     */
    public static class PickFragment extends Fragment {

        boolean compress;
        OnSelectListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Removal comes first, on every result, so each pick leaves no fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Cancelling, a foreign request code or a missing listener ends quietly, with no
            // callback.
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || listener == null) {
                return;
            }
            // A null uri fails inside copy and so reaches the error callback.
            Uri uri = data == null ? null : data.getData();
            try {
                File file = copy(uri);
                listener.selectImagePath(file.getAbsolutePath());
            } catch (Exception e) {
                // Any failure, in reading or in writing, gives the same message.
                listener.selectImageError("未能读取所选图片");
            }
        }

        private File copy(Uri uri) throws Exception {
            // The timestamp keeps picks apart; the .jpg name is used even when the raw bytes of
            // another format are copied.
            File file = new File(getContext().getCacheDir(), "selected_" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = null;
            if (compress) {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                // The whole image is decoded at full size before any scaling.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream answers null for data it cannot read as an image; that becomes the
                // error here.
                if (bitmap == null) {
                    throw new IOException("not a picture");
                }
            }
            OutputStream out = new FileOutputStream(file);
            try {
                if (bitmap != null) {
                    // The scale is capped at 1, so only larger images shrink: 1440x960 gives 0.5
                    // and becomes 720x480, and a 600 px image stays as it is.
                    float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    // Each side is kept at least 1 px, so a very thin image still gives a valid
                    // bitmap, written as JPEG at quality 85.
                    Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                            Math.max(1, (int) (bitmap.getHeight() * scale)), true)
                            .compress(Bitmap.CompressFormat.JPEG, 85, out);
                } else {
                    // Without compress the picked bytes are copied unchanged.
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end; the loop also stops on a read of 0.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
            } finally {
                out.close();
            }
            return file;
        }
    }
}
