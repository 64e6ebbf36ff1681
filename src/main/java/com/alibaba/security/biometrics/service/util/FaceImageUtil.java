/*
 * Turns a camera frame's raw NV21 bytes into a Bitmap. The bytes are compressed to JPEG at quality
 * 90 and that JPEG is decoded. The picture is then rotated by the frame's angle.
 */
package com.alibaba.security.biometrics.service.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.io.ByteArrayOutputStream;

public class FaceImageUtil {
    /** The frame (NV21) as an upright picture, turned by its angle; null if it cannot be decoded. */
    public static Bitmap getImageFromFaceFrame(ABFaceFrame frame) {
        if (frame == null || frame.getImageData() == null) {
            return null;
        }
        YuvImage yuv = new YuvImage(frame.getImageData(), ImageFormat.NV21, frame.getImageWidth(), frame.getImageHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, frame.getImageWidth(), frame.getImageHeight()), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Any multiple of 360, including 0 and -360, needs no turn, so the decoded picture is
        // returned unrotated. A failed decode returns null here.
        if (bitmap == null || frame.getImageAngle() % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(frame.getImageAngle());
        // Filtering smooths the rotated pixels. At 90 or 270 degrees the result's width and height
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
