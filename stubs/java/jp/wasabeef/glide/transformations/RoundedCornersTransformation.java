// Stand-in for glide-transformations' RoundedCornersTransformation for Glide 3 (library not
// served): rounds the chosen corners of the picture, inset by margin.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /** Which corners are rounded: bits 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right. */
    public enum CornerType {
        /**
         * Only five of the library's corner types are defined here. The library also has single
         * corners, all corners but one, and the two diagonal pairs.
         */
        ALL(15), TOP(3), BOTTOM(12), LEFT(5), RIGHT(10);

        final int corners;

        CornerType(int corners) {
            this.corners = corners;
        }
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        float left = margin, top = margin, right = width - margin, bottom = height - margin;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
        // Corners not in the type are painted square again over the rounded ones.
        int corners = cornerType.corners;
        if ((corners & 1) == 0) canvas.drawRect(left, top, left + radius, top + radius, paint);
        if ((corners & 2) == 0) canvas.drawRect(right - radius, top, right, top + radius, paint);
        if ((corners & 4) == 0) canvas.drawRect(left, bottom - radius, left + radius, bottom, paint);
        if ((corners & 8) == 0) canvas.drawRect(right - radius, bottom - radius, right, bottom, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
    }
}
