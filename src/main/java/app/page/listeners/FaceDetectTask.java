/*
 * Detects faces in the editor's source picture off the main thread and turns the first face's
 * landmarks into placement values for the goggles and turban overlays on the editor page.
 * onPreExecute runs first on the main thread: it shows a blocking progress dialog, scales
 * EditorPage.sourceBitmap to the screen, resets the page and builds a new detector into the
 * detector field. doInBackground then converts the scaled bitmap to a YUV frame, runs detection
 * under the detector's dispatcher lock, stores the faces by mapped id in the faces field and
 * releases the detector. onPostExecute reads those faces on the main thread and either fills the
 * page's geometry fields or shows a retry alert.
 */
package app.page.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import android.app.AlertDialog;
import com.google.android.gms.internal.vision.m3_2;

import face.FaceDetector;

import app.core.CallbackController;

import app.face.FaceResult;

import vision.IdGenerator;

import app.util.AppPrefs;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class FaceDetectTask extends AsyncTask<Void, Void, Void> {
    public final EditorPage page;
    /**
     * Created in onPreExecute and released at the end of doInBackground, so each task instance
     * detects once.
     */
    public CallbackController detector;
    /**
     * Filled by doInBackground with the detected faces, keyed by mapped id. onPostExecute uses
     * only the entry at index 0.
     */
    public SparseArray faces;
    public ProgressDialog progressDialog;
    public FaceResult face;

    public FaceDetectTask(EditorPage page) {
        this.page = page;
    }

    @Override
    public final Void doInBackground(Void... param) {
        CallbackController detector = this.detector;
        Bitmap bitmap = EditorPage.sourceBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Convert the bitmap to a YUV frame: a full luma plane followed by subsampled chroma values
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        // The size is the luma plane plus two bytes for each 2x2 block, with odd sides rounded up.
        // Example: 5x3 gives 15 + (2*3 << 1) = 27 bytes.
        ByteBuffer yuvBuffer = ByteBuffer.allocateDirect(((height + 1) / 2 * chromaWidth << 1) + frameSize);
        // Chroma bytes are written in pairs after the luma plane, one pair for each pixel with
        // even x and even y, so chromaIndex ends exactly at the buffer's capacity.
        int chromaIndex = frameSize;
        for (int i = 0; i < frameSize; i++) {
            // Index i walks the pixels row by row, and x and y recover its column and row.
            int x = i % width;
            int y = i / width;
            int pixel = bitmap.getPixel(x, y);
            float red = Color.red(pixel);
            float green = Color.green(pixel);
            float blue = Color.blue(pixel);
            // The float is truncated to an int and only its low eight bits are stored as the byte.
            yuvBuffer.put(i, (byte) (int) (0.114F * blue + (0.587F * green + 0.299F * red)));
            if (y % 2 == 0 && x % 2 == 0) {
                yuvBuffer.put(chromaIndex++, (byte) (int) (blue * 0.5F + (-0.331F * green + -0.169F * red) + 128.0F));
                yuvBuffer.put(chromaIndex++, (byte) (int) (blue * -0.081F + (green * -0.419F + red * 0.5F) + 128.0F));
            }
        }

        FaceResult[] detected;
        // The lock keeps this detection from overlapping other users of the same controller. The
        // active check makes a released detector throw instead of being used.
        synchronized (detector.dispatcher) {
            if (!detector.active) {
                throw new IllegalStateException("Cannot use detector after release()");
            }
            FaceDetector nativeDetector = (FaceDetector) detector.connection;
            q4.a.h(yuvBuffer);
            m3_2 frameMetadata = new m3_2();
            frameMetadata.k = width;
            frameMetadata.l = height;
            frameMetadata.o = 0;
            frameMetadata.m = 0;
            frameMetadata.n = 0L;
            // The frame's width and height go into the metadata object that is passed with the
            // buffer.
            detected = nativeDetector.d(yuvBuffer, frameMetadata);
        }
        HashSet usedIds = new HashSet();
        SparseArray facesById = new SparseArray(detected.length);
        // Find the largest identity so we can make sure not to reuse an identity.
        int maxId = 0;
        // Assign IDs.
        for (FaceResult face : detected) {
            // Example: ids 2, 2 become 2 then 3, and ids 5, 1, 5 become 5, 1, 6.
            int id = face.id;
            maxId = Math.max(maxId, id);
            if (usedIds.contains(id)) {
                // We've seen this identifier before - likely it is for a different face, not
                // this one. Create a new identifier for this one.
                id = maxId + 1;
                maxId = id;
            }
            usedIds.add(id);
            // The stored key is the id after mapId, not the detector's own id.
            facesById.append(((IdGenerator) detector.callbackHolder).mapId(id), face);
        }
        // Each run creates its own detector, so it is released once its faces are read.
        detector.releaseDetector();
        this.faces = facesById;
        return null;
    }

    @Override
    public final void onPostExecute(Void param) {
        super.onPostExecute(param);
        // The dialog from onPreExecute is dismissed first, on both branches.
        progressDialog.dismiss();
        //Check faces detected
        if (faces.size() > 0) {

            // Only the entry with the smallest key is used when several faces are found.
            face = (FaceResult) faces.valueAt(0);

            //Find eye
            float leftEyeX = 0, leftEyeY = 0, rightEyeX = 0, rightEyeY = 0;
            // Loop through the landmarks for the first face
            for (i5.b_2 landmark : (List<i5.b_2>) face.landmarks) {
                // Get the landmark position
                int type = landmark.b;
                PointF point = landmark.a;
                // Keep the positions of landmark types 4 and 10
                if (type == 4) {
                    leftEyeX = point.x;
                    leftEyeY = point.y;
                } else if (type == 10) {
                    rightEyeX = point.x;
                    rightEyeY = point.y;
                }
            }
            //Find angle and line
            float dy = rightEyeY - leftEyeY;
            double dyD = dy;
            float dx = rightEyeX - leftEyeX;
            double dxD = dx;
            // atan2 gives -180 to 180 degrees, and the next steps bring baseRotation back to (-180,
            // 180]. Example: dx 10, dy -10 gives -45, then 315, then -45 again.
            float angle = (float) Math.toDegrees(Math.atan2(dyD, dxD));
            if (angle < 0.0F) {
                angle += 360.0F;
            }
            page.baseRotation = angle;
            if (angle > 180.0F) {
                page.baseRotation = angle - 360.0F;
            }
            // Example: dx 100 and dy 0 give a distance of 100, so gogglesBaseSize is 28.5 and
            // turbanBaseSize is 40.
            double distanceSquared = dy * dy + dx * dx;
            float eyeSpan = page.gogglesBaseSize = (float) Math.sqrt(distanceSquared) * 0.285F;
            // Example with dx 100, dy 0: spanX is 30 and turbanXFromH is 45.
            float spanX = (float) (dxD * 0.3);
            float spanY = (float) (dyD * 0.3);
            // Points are offset along baseRotation + 270.
            HashMap leftPoint = EditorPage.offsetPoint(leftEyeX, leftEyeY, page.baseRotation + 270.0F, eyeSpan);
            page.leftEyeUpX = (Float) leftPoint.get("x");
            page.leftEyeUpY = (Float) leftPoint.get("y");
            // Offsets run from the left eye to its shifted point and must be set before
            // gogglesXFromV and gogglesYFromV below.
            page.upVectorX = page.leftEyeUpX - leftEyeX;
            page.upVectorY = page.leftEyeUpY - leftEyeY;
            // The goggles base starts at the midpoint of the two landmark points and is then moved
            // by -0.2 times turbanBaseSize along the same direction. For example, a turbanBaseSize
            // of 40 moves it by -8.
            page.gogglesBaseX = (rightEyeX + leftEyeX) / 2.0F;
            page.gogglesBaseY = (rightEyeY + leftEyeY) / 2.0F;
            float faceSize = page.turbanBaseSize = (float) Math.sqrt(distanceSquared) * 0.4F;
            HashMap centerPoint = EditorPage.offsetPoint(page.gogglesBaseX, page.gogglesBaseY, page.baseRotation + 270.0F, -faceSize * 0.2F);
            page.gogglesBaseX = (Float) centerPoint.get("x");
            float centerY = page.gogglesBaseY = (Float) centerPoint.get("y");
            page.gogglesXFromH = spanX;
            page.gogglesYFromH = spanY;
            float anchorOffsetX = page.upVectorX;
            float anchorOffsetY = page.upVectorY;
            // Example: if upVectorY is -28.5, gogglesYFromV is -25.65 and turbanYFromV is -25.65 *
            // 2.25 = -57.7125.
            page.gogglesXFromV = anchorOffsetX * 0.9F;
            page.gogglesYFromV = anchorOffsetY * 0.9F;
            // The turban base is offset from the moved goggles base by five times gogglesBaseSize.
            // For example, a gogglesBaseSize of 28.5 gives 142.5.
            HashMap topPoint = EditorPage.offsetPoint(page.gogglesBaseX, centerY, page.baseRotation + 270.0F, page.gogglesBaseSize * 5.0F);
            page.turbanBaseX = (Float) topPoint.get("x");
            page.turbanBaseY = (Float) topPoint.get("y");
            page.turbanXFromH = page.gogglesXFromH * 1.5F;
            page.turbanYFromH = page.gogglesYFromH * 1.5F;
            page.turbanXFromV = page.gogglesXFromV * 0.5F * 4.5F;
            page.turbanYFromV = page.gogglesYFromV * 0.5F * 4.5F;
        } else {
            //Alert for try another image
            AlertDialog.Builder alert = new AlertDialog.Builder(page, R.style.DimAlertDialog);
            alert.setCancelable(false);
            alert.setMessage("Try again face not detected");
            // The alert can't be cancelled, so the only way out is Ok, which DialogActionListener
            // handles with code 2 and this task.
            alert.setPositiveButton("Ok", new DialogActionListener(2, this));
            alert.create().show();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before the bitmap is scaled, so the user is blocked for both setup
        // and detection.
        progressDialog = new ProgressDialog(page, R.style.DimAlertDialog);
        progressDialog.setMessage("Face detect, please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Set image view
        DisplayMetrics displayMetrics = new DisplayMetrics();
        page.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int imageViewWidth = displayMetrics.widthPixels;
        // The image area is the screen with 500 pixels taken off its height. The scaled result
        // replaces the static sourceBitmap, which doInBackground then reads.
        int imageViewHeight = displayMetrics.heightPixels - 500;
        EditorPage.sourceBitmap = AppPrefs.scaleBitmap(EditorPage.sourceBitmap, imageViewWidth, imageViewHeight);

        // The size fields take the scaled bitmap's size, and buildLayout is sized to match, so the
        // layout has the same size as the bitmap that detection runs on.
        page.screenWidth = EditorPage.sourceBitmap.getWidth();
        page.screenHeight = EditorPage.sourceBitmap.getHeight();

        page.buildLayout.getLayoutParams().width = page.screenWidth;
        page.buildLayout.getLayoutParams().height = page.screenHeight;

        page.backgroundImage.setImageBitmap(EditorPage.sourceBitmap);

        page.reset();

        Context context = page.getApplicationContext();
        // Setup the detector options.
        j5.f_2 options = new j5.f_2();

        options.k = 0;
        options.l = 1;
        options.m = 1;
        options.n = false;

        options.o = false;

        options.p = -1.0F;

        FaceDetector nativeDetector = new FaceDetector(context, options);
        // The controller wraps the detector. doInBackground reads its connection, callbackHolder
        // and dispatcher, then releases it when done.
        detector = new CallbackController(nativeDetector, 0);


    }

}
