package com.baozi.Zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

public class ZXingUtils {
    /**
     * Photos are scaled down to about this many pixels a side before decoding.
     */
    private static final int MAX_DECODE_SIDE = 1000;

    /**
     * Decodes the QR code in an image file. Returns null when the file is no image or holds no
     * code. Runs on the calling thread.
     */
    public static String syncDecodeQRCode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_DECODE_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return recode(new QRCodeReader().decode(binaryBitmap, hints).getText());
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Text that ZXing read as ISO-8859-1 though its bytes were UTF-8 or GBK (Chinese without a
     * charset marker) is read again in the charset that fits; other text comes back unchanged.
     */
    public static String recode(String str) {
        if (str == null || !StandardCharsets.ISO_8859_1.newEncoder().canEncode(str)) {
            return str;
        }
        byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }
}
