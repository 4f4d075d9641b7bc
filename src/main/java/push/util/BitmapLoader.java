package push.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import happy.paint.coloring.color.number.R;

/** Bitmaps of the custom notification layouts. */
public class BitmapLoader {

    public static Bitmap scale(int size, Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    public static Bitmap getDefaultIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_notify);
    }

    /** A width x height button of colour color (e.g. "#FF8800") with corners of radius; null for a colour that does not parse. */
    public static Bitmap createRoundedBitmap(int width, int height, int radius, String color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            paint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }
}
