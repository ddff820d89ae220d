/*
 * Reads the EXIF orientation tag from the photo's file and, for the three rotation values, returns
 * a new bitmap rotated clockwise by 90, 180 or 270 degrees. Any other value, including the
 * mirrored ones, returns the same bitmap object, not a copy.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Turns a decoded photo upright by its file's EXIF orientation.
 */
public final class BitmapUtils {
    public static Bitmap adjustForFile(File file, Bitmap bitmap) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 the sides swap, so 1200x800 becomes 800x1200.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
