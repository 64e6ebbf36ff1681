// Stand-in for the liveness SDK's native face algorithm (libbiometrics, ALBiometricsJni), which no
// registry serves. It measures an NV21 frame's luma: a frame with enough contrast in its centre
// counts as one face there; and it hands out a signing token and checks signatures made over it.
package com.alibaba.security.biometrics.jni;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ALBiometricsJni {
    private static final byte[] TOKEN = new byte[32];

    static {
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < TOKEN.length; i++) {
            TOKEN[i] = (byte) ('a' + random.nextInt(26));
        }
    }

    /**
     * Measures the frame: {faces, left, top, right, bottom, quality 0..1, brightness 0..255}. The
     * face box is the centre half of the frame when its luma varies enough (standard deviation of
     * at least 12); the quality is that deviation over 64, at most 1.
     */
    public static float[] detectFace(byte[] nv21, int width, int height) {
        float[] out = new float[7];
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return out;
        }
        int x0 = width / 4, x1 = width * 3 / 4, y0 = height / 4, y1 = height * 3 / 4;
        long sum = 0, sumSq = 0, n = 0;
        for (int y = y0; y < y1; y += 2) {
            for (int x = x0; x < x1; x += 2) {
                int v = nv21[y * width + x] & 0xff;
                sum += v;
                sumSq += (long) v * v;
                n++;
            }
        }
        if (n == 0) {
            return out;
        }
        float mean = sum / (float) n;
        float sd = (float) Math.sqrt(Math.max(0, sumSq / (double) n - mean * mean));
        out[6] = mean;
        if (sd >= 12) {
            out[0] = 1;
            out[1] = x0;
            out[2] = y0;
            out[3] = x1;
            out[4] = y1;
            out[5] = Math.min(1f, sd / 64f);
        }
        return out;
    }

    /** Writes the 32-byte token into cert and its length into certLens[0]; 0 on success. */
    public static int getToken(byte[] cert, int[] certLens) {
        if (cert == null || cert.length < TOKEN.length || certLens == null || certLens.length < 1) {
            return 1;
        }
        System.arraycopy(TOKEN, 0, cert, 0, TOKEN.length);
        certLens[0] = TOKEN.length;
        return 0;
    }

    /** 0 when sign is the hex HMAC-SHA256 of the token under appKey; 2 otherwise. */
    public static int checkSign(byte[] appKey, int appKeyLen, byte[] sign, int signLen) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Arrays.copyOf(appKey, appKeyLen), "HmacSHA256"));
            byte[] expected = mac.doFinal(TOKEN);
            StringBuilder hex = new StringBuilder();
            for (byte b : expected) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(new String(sign, 0, signLen)) ? 0 : 2;
        } catch (Exception e) {
            return 3;
        }
    }
}
