/*
 * A Glide bitmap transformation that scales a decoded image uniformly so it covers the requested
 * size, without cropping. Glide calls transform with the target size, and the scaled copy is
 * handed back wrapped with the shared bitmap pool.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * glide使用系统自带的方式保持宽高比
 */
public class MatrixTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public MatrixTransformation(Context context) {
        // Takes Glide's shared bitmap pool for the given context.
        this(Glide.get(context).getBitmapPool());
    }

    public MatrixTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int sourceHeight = source.getHeight();
        int sourceWidth = source.getWidth();
        Bitmap target;
        //计算缩放比例
        float sx = (float) outWidth / sourceWidth;
        float sy = (float) outHeight / sourceHeight;
        float scale;
        Matrix matrix = new Matrix();
        // One factor for both axes keeps the aspect ratio, and the larger factor wins. For
        // example, factors 0.5 and 0.8 give scale 0.8, so 1000x500 becomes 800x400.
        if (sy > sx) {
            scale = sy;
        } else {
            scale = sx;
        }
        matrix.postScale(scale, scale);

        // The whole source is scaled, so one side matches the request and the other may exceed it;
        // false turns off bilinear filtering.
        target = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);
        return BitmapResource.obtain(target, bitmapPool);
    }

    @Override
    public String getId() {
        // Glide folds this id into its cache keys, so it must change whenever the output changes.
        return "MatrixTransformation(v2)";
    }
}
