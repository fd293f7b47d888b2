/*
 * Keeps one static callback slot that doCallback forwards messages into, and converts images
 * between Bitmap and base64 text. bitmapToBase64 shrinks the image so its longer side is at most
 * 1280 pixels, compresses it to JPEG and returns a data-URI string. base64ToBitmap decodes base64
 * text back into a Bitmap. All members are static, so the callback is shared by every caller in
 * the process.
 */
package com.ellatra.aoquwawa.ui.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class photoAlbum {
    public static String str = "1233";
    /**
     * Shared by every caller; each setCallback call replaces the previous target.
     */
    public static ICallback callback;
    public interface ICallback {
        void func(String value);
    }

    public static void setCallback(ICallback target) {
        callback = target;
    }

    /**
     * setCallback must have run first, because callback is dereferenced here without a null check.
     */
    public static void doCallback(String msg) {
        Log.e("TEST---->PayA_1",msg+"");

        callback.func(msg);
    }

    /**
     * 将Bitmap转换成Base64字符串
     */
    public static String bitmapToBase64( Bitmap bit){
        // Stays null when bit is null or compression throws, so callers get null rather than an
        // empty string.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bit != null) {

                Matrix matrix = new Matrix();
                int w = bit.getWidth();
                int h = bit.getHeight();
                int max;
                if(h > w){
                    max = h;
                }else{
                    max = w;
                }
                // Example: a 2560x1440 image gives max 2560 and scale 1280/2560 = 0.5, so the
                // output is 1280x720; an 800x600 image keeps scale 1.
                float kuan = 1280;
                float scaleWidth = 1;
                if(max > kuan){
                    scaleWidth = kuan/max;
                }

                Log.w("TEST---->原图","大小W:"+w+"大小H:"+h+"缩放:"+scaleWidth+"最大尺寸:"+max);
                matrix.postScale(scaleWidth, scaleWidth);
                bit = Bitmap.createBitmap(bit, 0, 0, w, h, matrix, true);
                baos = new ByteArrayOutputStream();
                // Quality 80 of 100 trades size for fidelity; the result is JPEG whatever the
                // source format, which matches the data-URI prefix below.
                bit.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] bytes = baos.toByteArray();
                baos.flush();
                baos.close();
                // NO_WRAP keeps the base64 on one line so it can sit inside the data URI.
                String img = Base64.encodeToString(bytes, Base64.NO_WRAP );
                result = "data:image/jpeg;base64,"+ img;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.w("TEST---->回调AAAA--->",result+"");
        return result;
    }

    /**
     * 将Base64字符串转换成Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data){
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
