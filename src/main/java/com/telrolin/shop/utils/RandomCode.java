/*
 * Renders a 200x80 captcha bitmap. Each character of the code is drawn in its own dark colour at a
 * jittered baseline, then four random lines are drawn across the image. The one instance from
 * getInstance and its Random serve every call.
 */
package com.telrolin.shop.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws an image captcha: the code's characters in random colours and heights over a few noise
 * lines.
 */
public class RandomCode {

    private static final int WIDTH = 200, HEIGHT = 80;
    private static RandomCode instance;
    private final Random random = new Random();

    public static RandomCode getInstance() {
        if (instance == null) {
            instance = new RandomCode();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // Splits the width into length + 1 columns so the text keeps a margin. For a 4-character
        // code, step is 40 and the characters start at x 20, 60, 100 and 140.
        int step = WIDTH / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // The baseline is 48 plus 0 to 19, so each character lands between y 48 and 67.
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2, HEIGHT * 0.6f + random.nextInt(HEIGHT / 4), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160, keeping the colours dark against the light grey (238)
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
