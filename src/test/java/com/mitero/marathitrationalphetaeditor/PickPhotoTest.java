/*
 * Drives the gallery pick from the main page. Select starts an ACTION_PICK for images, the test
 * returns a content uri served by the local Gallery provider, and the page decodes, turns and,
 * when the photo is large, halves it into CropPhotoPage.inputBitmap. It then starts the crop page
 * for a result, and that result opens EditorPage. The bitmaps are handed over through static
 * fields, and each photo is a JPEG in the cache dir.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.mitero.marathitrationalphetaeditor.page.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.*;

import java.io.*;

/** Select a photo from the gallery, then crop it into the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickPhotoTest.RealGetBitmap.class)
public class PickPhotoTest {
    /** Robolectric answers MediaStore's getBitmap with a blank 100x100 bitmap; run Android's own code instead. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) {
            return Reflector.reflector(Media.class).getBitmap(cr, uri);
        }
        @ForType(MediaStore.Images.Media.class)
        interface Media { @Static @Direct Bitmap getBitmap(ContentResolver cr, Uri uri); }
    }

    /** The gallery: serves content://gallery/<file path>, with MediaStore orientation 90. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor takes the requested columns and gets one row holding 90, which a
            // one-column orientation query reads as the rotation.
            MatrixCursor c = new MatrixCursor(p); c.addRow(new Object[]{90}); return c; }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            // The uri path is the file path, so a missing file throws FileNotFoundException, which
            // badPickIsRefused relies on.
            return ParcelFileDescriptor.open(new File(u.getPath()), ParcelFileDescriptor.MODE_READ_ONLY); }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    final ContentProvider gallery = Robolectric.setupContentProvider(Gallery.class, "gallery");
    BasePage page;

    @Before
    public void start() throws Exception {
        // The notification permission is not granted here, and pick answers the request when it
        // appears.
        page = base();
    }

    Uri photo(String name, int w, int h) throws IOException {
        File f = new File(page.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(0xFFC89678);
        try (OutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        return Uri.parse("content://gallery" + f);
    }

    /** Taps Select (the first time the user allows notifications), and the gallery returns the uri. */
    Intent pick(Uri picked) {
        page.selectButton.performClick();
        // 0 is PERMISSION_GRANTED; if the permission is not yet granted, the click must request
        // exactly NOTIFY, and the test answers it with 0 so the gallery intent follows.
        if (page.checkSelfPermission(NOTIFY) != 0)
            assertArrayEquals(new String[]{NOTIFY}, answer(page, 0));
        Intent gallery = next(page);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // This is null when the page refused the photo and started no crop.
        return crop == null ? null : crop.intent;
    }

    @Test
    public void largePickIsTurnedAndHalved() throws IOException {
        // A 3000x2000 photo with orientation 90 turns to 2000x3000 and is then halved to
        // 1000x1500.
        Intent crop = pick(photo("big.jpg", 3000, 2000));
        assertEquals(CropPhotoPage.class.getName(), crop.getComponent().getClassName());
        assertEquals(1000, CropPhotoPage.inputBitmap.getWidth());
        assertEquals(1500, CropPhotoPage.inputBitmap.getHeight());
    }

    @Test
    public void cropResultOpensEditorWithCroppedPhoto() throws IOException {
        Intent crop = pick(photo("small.jpg", 800, 600));
        assertEquals(600, CropPhotoPage.inputBitmap.getWidth()); // turned, not halved
        CropPhotoPage cropPage = Robolectric.buildActivity(CropPhotoPage.class, crop).setup().get();
        cropPage.doneButton.performClick();
        // Only the result code goes back; the editor takes the crop from
        // CropPhotoPage.croppedBitmap, which the assertSame below checks.
        shadowOf(page).receiveResult(crop, shadowOf(cropPage).getResultCode(), null);
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditorPage.class.getName(), editor.getComponent().getClassName());
        assertSame(CropPhotoPage.croppedBitmap, EditorPage.sourceBitmap);
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, EditorPage.sourceBitmap.getHeight());
    }

    @Test
    public void badPickIsRefused() throws IOException {
        // The missing file makes the provider throw, which gives the not-valid toast and no crop
        // intent.
        assertNull(pick(Uri.parse("content://gallery/missing.jpg")));
        assertEquals("This photo is not valid select another", ShadowToast.getTextOfLatestToast());
        File text = new File(page.getCacheDir(), "note.jpg");
        // A readable file that is not an image gives the other toast.
        try (Writer w = new FileWriter(text)) { w.write("not a photo"); }
        assertNull(pick(Uri.parse("content://gallery" + text)));
        assertEquals("Image not supported, select another image", ShadowToast.getTextOfLatestToast());
    }
}
