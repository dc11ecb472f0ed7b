package ek.datalytics.vjvupkeep.Common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Wraps the native decoder. The library is loaded once, when the single instance is built.
 */
public class WebPDecoder {

    private static WebPDecoder instance;

    private WebPDecoder() {
		System.loadLibrary("webp_evme");
    }

    public static WebPDecoder getInstance() {
        if (instance == null) {
            synchronized (WebPDecoder.class) {
                if (instance == null) {
                    instance = new WebPDecoder();
                }
            }
        }

        return instance;
    }


    public Bitmap decodeWebP(byte[] encoded) {
        return decodeWebP(encoded, 0, 0);
    }

    /**
     * w and h are one-element arrays so the native call can write the decoded size back. An empty
     * result means failure and gives null.
     */
    public Bitmap decodeWebP(byte[] encoded, int inWidth, int inHeight) {

        int[] w = new int[] {inWidth};
        int[] h = new int[] {inHeight};

        // The native decoder returns raw pixel bytes and fills in width and height;
        // the bytes are then read back as packed int pixels.
        byte[] dbbABCD = decodeRGBAnative(encoded, encoded.length, w, h);

        if (dbbABCD.length == 0) {
            return null;
        }

        int[] argb = new int[dbbABCD.length/4];
        // ByteBuffer reads big-endian, so bytes FF 10 20 30 become 0xFF102030, which ARGB_8888
        // reads as alpha FF, red 10, green 20, blue 30.
        ByteBuffer.wrap(dbbABCD).asIntBuffer().get(argb);

        return Bitmap.createBitmap(argb, w[0], h[0], Bitmap.Config.ARGB_8888);
    }

    /**
     * Native WebP decoder from the "webp_evme" library.
     */
    static public native byte[] decodeRGBAnative(
    		byte[] encoded, final long encodedSize,
    		int[] w, int[] h);

}
