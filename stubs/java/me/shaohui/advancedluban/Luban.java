// Stand-in for Advanced Luban's Luban image compressor (not served on Maven Central): decodes the
// image with BitmapFactory at a sample size, re-encodes it as JPEG into a new file of the target
// folder on a background thread, and reports to the listener on the main thread. The long side
// is kept at most 1280 px; gear 3 writes quality 75, gear 4 (custom) lowers the quality, then the
// size, until the file is at most setMaxSize KB.
package me.shaohui.advancedluban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private static final int THIRD_GEAR = 3;
    private static final int CUSTOM_GEAR = 4;
    private static final int MAX_SIDE = 1280;

    private final File image;
    private final File cacheDir;
    private int gear = THIRD_GEAR;
    private int maxSizeKb;

    private Luban(File image, File cacheDir) {
        this.image = image;
        this.cacheDir = cacheDir;
    }

    public static Luban compress(File image, File cacheDir) {
        if (cacheDir == null || !cacheDir.isDirectory()) {
            throw new IllegalArgumentException("The cacheDir must be an existing directory: " + cacheDir);
        }
        return new Luban(image, cacheDir);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setMaxSize(int kb) {
        this.maxSizeKb = kb;
        return this;
    }

    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread("Luban") {
            @Override
            public void run() {
                try {
                    final File result = compressNow();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    private File compressNow() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + image);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        Bitmap bitmap = decode(sample);
        int quality = 75;
        byte[] jpeg;
        if (gear == CUSTOM_GEAR && maxSizeKb > 0) {
            long limit = maxSizeKb * 1024L;
            quality = 90;
            jpeg = encode(bitmap, quality);
            while (jpeg.length > limit) {
                if (quality > 10) {
                    quality -= 10;
                } else if (sample < longSide) {
                    bitmap.recycle();
                    sample *= 2;
                    bitmap = decode(sample);
                    quality = 90;
                } else {
                    break;
                }
                jpeg = encode(bitmap, quality);
            }
        } else {
            jpeg = encode(bitmap, quality);
        }
        bitmap.recycle();
        File out = File.createTempFile("luban_", ".jpg", cacheDir);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            stream.write(jpeg);
        } finally {
            stream.close();
        }
        return out;
    }

    private Bitmap decode(int sample) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + image);
        }
        return bitmap;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        return bytes.toByteArray();
    }
}
