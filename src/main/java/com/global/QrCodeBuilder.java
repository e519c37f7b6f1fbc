/*
 * Builds a QR code bitmap from the set content, error level and margin, encoded as UTF-8 at a
 * fixed 400×400 size. The setters return the builder for chaining before build is called. build
 * encodes with ZXing, turns the module matrix into pixels and centers the logo on top when one is
 * present. An encoding failure is printed and yields null.
 */
package com.global;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public class QrCodeBuilder
{
    private String content;
    private int width = 400;
    private int height = 400;
    // Passed to ZXing as the MARGIN hint; zero unless set.
    private int margin;
    private Bitmap logo;
    private ErrorCorrectionLevel errorLevel;

    public QrCodeBuilder setContent(String content)
    {
        this.content = content;
        return this;
    }

    public QrCodeBuilder setErrorLevel(ErrorCorrectionLevel errorLevel)
    {
        this.errorLevel = errorLevel;
        return this;
    }

    public QrCodeBuilder setMargin(int margin)
    {
        this.margin = margin;
        return this;
    }

    public Bitmap build()
    {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
        hints.put(EncodeHintType.MARGIN, margin);

        try
        {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];

            // matrix.get takes (x, y), so j is the column and i the row, stored row-major at i *
            // width + j. Set modules get 0x00000000, which RGB_565 (no alpha) renders black; the
            // rest are white.
            for(int i = 0; i < height; i++)
                for(int j = 0; j < width; j++)
                    if(matrix.get(j,i)) pixels[i * width + j] = 0x00000000;
                    else pixels[i * width + j] = 0xffffffff;

            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

            if(logo != null) bitmap = overlayLogo(bitmap, logo);
            return bitmap;
        }

        catch(WriterException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap overlayLogo(Bitmap orgBitmap, Bitmap logo)
    {
        int bmpWidth = orgBitmap.getWidth();
        int bmpHeight = orgBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap targetBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBmp);

        canvas.drawBitmap(orgBitmap, 0, 0, null);
        canvas.save();

        // Halve the logo until it fits in a fifth of the code
        float scale = 1.0f;
        while(logoWidth / scale > bmpWidth/5 || logoHeight / scale > bmpHeight/5) scale *= 2;

        // The logo is drawn centered at full size, and scaling about the bitmap's center shrinks
        // it in place; the save and restore pair keeps the scale off later drawing.
        canvas.scale((float)(1.0/scale), (float)(1.0/scale), (float)(bmpWidth/2), (float)(bmpHeight/2));
        canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2, (bmpHeight - logoHeight) / 2, null);
        canvas.restore();

        return targetBmp;
    }
}
