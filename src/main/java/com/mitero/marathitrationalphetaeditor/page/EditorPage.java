/*
 * Runs a photo editor that overlays a chosen turban image, a goggles image, text stickers and
 * image stickers on the bitmap held in the static sourceBitmap field. onCreate binds the views and
 * wires click, seek-bar, touch and result listeners, each of which receives this page. It then
 * loads item file lists from folders under AppPrefs.dataDir into picker adapters and, when a
 * bitmap is present, sizes the canvas to it and starts FaceDetectTask. Turban and goggles choices
 * are recorded as name/value maps in editHistory, with historyIndex marking the entry in effect.
 * undo, redo and reset move that index, restore the selection through the recycler view tags, and
 * re-place the overlay with applyTurbanLayout or applyGogglesLayout, which turn face-derived base
 * fields plus seek-bar progress into a frame size and margins.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.sticker.StickerView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import androidx.activity.result.contract.ActivityResultContracts;

import app.page.listeners.EditorClickListener;
import app.page.listeners.EditorResultHandler;
import app.page.listeners.EditorSeekBarListener;
import app.page.listeners.EditorTouchListener;
import app.page.listeners.FaceDetectTask;
import app.page.listeners.PageLoadCallback;
import app.page.listeners.PickerAdapter;
import app.page.listeners.StringComparator;

import androidx.activity.result.ActivityResultLauncher;

import app.sticker.StickerTextView;

import stickericon.StickerIcon;

import app.base.BasePage2;
import locale.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import k3.e_2;

import callback.BackHandler;

import v3.a;

import app.util.AppPrefs;

public class EditorPage extends BasePage2 {

    /**
     * Static, so the bitmap assigned before this page starts is the one onCreate shows.
     * applyTurbanLayout and applyGogglesLayout divide by its width and height, so it must be
     * non-null whenever they run.
     */
    public static Bitmap sourceBitmap;

    /**
     * Created in field initializers, so each launcher is registered before the activity starts, as
     * the Activity Result API requires. The mode numbers 0, 1 and 2 tell the shared
     * EditorResultHandler class which launcher delivered the result.
     */
    public final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorResultHandler(this, 0));
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorResultHandler(this, 1));
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorResultHandler(this, 2));

    public ImageView backButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView resetButton;
    public ImageView doneButton;
    public FrameLayout buildLayout;
    public ImageView backgroundImage;
    public ImageView changePhotoImage;
    public LinearLayout changePhotoLayout;
    public TextView cameraText;
    public TextView galleryText;
    public LinearLayout mainMenuLayout;
    /**
     * Holds the display size at first. onCreate replaces it with the bitmap size when sourceBitmap
     * is set, so the screenWidth / bitmap width ratio in the layout methods is then 1.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * The last history map applied by undo or redo, with keys "name" and "value"; null until the
     * first undo or redo.
     */
    public HashMap currentHistoryItem;
    /**
     * Each entry is a HashMap built by addHistoryEntry. "name" is "turban" or "goggles", the only
     * kinds undo and redo act on. "value" is the picked index into turbanPaths or gogglesPaths,
     * stored as a string.
     */
    public ArrayList editHistory;
    /**
     * Index of the entry currently in effect. -1 means before the first entry; the constructor,
     * reset and an undo that finds nothing earlier all set it to -1.
     */
    public int historyIndex;

    public ImageView iconTurban;
    /**
     * Its tag stores the selected turban index as a string, with "0" for none. undo and redo parse
     * the tag to compare it with a history value.
     */
    public RecyclerView turbanRecyclerView;
    public FrameLayout turbanLayout;
    public ImageView selectTurbanImageView;
    public ImageView turbanImageView;
    public LinearLayout turbanSettingsLayout;
    public SeekBar turbanMoveHBar;
    public SeekBar turbanMoveVBar;
    public SeekBar turbanRotateBar;
    public SeekBar turbanWidthBar;
    public SeekBar turbanHeightBar;
    public Button turbanMoveHBtn;
    public Button turbanMoveVBtn;
    public Button turbanWidthBtn;
    public Button turbanHeightBtn;
    public Button turbanRotateBtn;

    public ImageView iconGoggles;
    public FrameLayout gogglesLayout;
    public ImageView selectGogglesImageView;
    public ImageView gogglesImageView;
    public RecyclerView gogglesRecyclerView;
    public LinearLayout gogglesSettingsLayout;
    public SeekBar gogglesMoveHBar;
    public SeekBar gogglesMoveVBar;
    public SeekBar gogglesRotateBar;
    public SeekBar gogglesWidthBar;
    public SeekBar gogglesHeightBar;
    public Button gogglesMoveHBtn;
    public Button gogglesMoveVBtn;
    public Button gogglesWidthBtn;
    public Button gogglesHeightBtn;
    public Button gogglesRotateBtn;

    public ImageView addTextIcon;
    public LinearLayout addTextLayout;
    public ColorSeekBar textColorBar;
    public RecyclerView fontList;
    public LinearLayout addTextStickerLayout;
    public ImageView textBackImage;
    public TextView textTitle;
    public ImageView textDoneImage;
    public EditText textInput;
    public StickerTextView currentTextSticker;
    public ArrayList textStyles;
    public ArrayList fontPaths;
    public ArrayList stickerPaths;
    public PickerAdapter fontAdapter;
    public ImageView iconSticker;
    public StickerView stickerView;
    public RecyclerView stickerRecyclerView;
    public List stickerIcons;

    /**
     * Snapshot of buildLayout's transform, taken in onCreate before any touch handling, so reset
     * can put the canvas back exactly.
     */
    public float initialPivotX;
    public float initialPivotY;
    public float initialScaleX;
    public float initialScaleY;
    public float initialTranslationX;
    public float initialTranslationY;
    public float initialRotation;
    public float initialRotationX;
    public float initialRotationY;

    /**
     * Index 0 holds an empty string, so picker position 0 stands for no turban. undo and redo hide
     * the frame for index 0 and never decode that path.
     */
    public ArrayList turbanPaths;
    public ArrayList gogglesPaths;
    public PickerAdapter turbanAdapter;
    public PickerAdapter gogglesAdapter;
    public a loadedAd;

    /**
     * Rotation given to both overlay frames whenever applyTurbanLayout or applyGogglesLayout runs.
     */
    public float baseRotation;
    public float turbanBaseSize;
    public float leftEyeUpX;
    public float leftEyeUpY;
    public float upVectorX;
    public float upVectorY;
    /**
     * Goggles placement inputs read by applyGogglesLayout: a centre (BaseX/BaseY), offset vectors
     * scaled by the horizontal bar (XFromH/YFromH) and the vertical bar (XFromV/YFromV), and
     * gogglesBaseSize. All are in bitmap pixels, because the layout method divides them by the
     * bitmap size before placing the frame.
     */
    public float gogglesBaseX;
    public float gogglesBaseY;
    public float gogglesXFromH;
    public float gogglesYFromH;
    public float gogglesXFromV;
    public float gogglesYFromV;
    public float gogglesBaseSize;
    /**
     * Turban counterparts of the goggles placement fields. They are read by applyTurbanLayout
     * together with turbanBaseSize, in bitmap pixels.
     */
    public float turbanBaseX;
    public float turbanBaseY;
    public float turbanXFromH;
    public float turbanYFromH;
    public float turbanXFromV;
    public float turbanYFromV;

    /**
     * Built in the constructor with this page, then registered with callbackController in
     * onCreate.
     */
    public final BackHandler backHandler;

    /**
     * Every call builds a fresh EditorClickListener bound to this page. Mode 0 serves the toolbar,
     * menu, photo and text-panel views, while turbanClickListener passes 1 and
     * gogglesClickListener passes 2.
     */
    public final View.OnClickListener mainClickListener() {
        return new EditorClickListener(this, 0);
    }

    public final EditorClickListener gogglesClickListener() {
        return new EditorClickListener(this, 2);
    }

    public final EditorClickListener turbanClickListener() {
        return new EditorClickListener(this, 1);
    }

    // Resets the turban seek bars and places the turban frame from the detected face values.
    public final void applyTurbanLayout() {
        // These defaults feed the formulas below. At progress 20 the vertical move bar adds no
        // shift, and the horizontal bar adds a small one.
        this.turbanWidthBar.setProgress(15);
        this.turbanHeightBar.setProgress(15);
        this.turbanRotateBar.setProgress(25);
        this.turbanMoveHBar.setProgress(20);
        this.turbanMoveVBar.setProgress(20);
        this.turbanLayout.setRotation(this.baseRotation);
        // The size factor is (progress + 10) / 10, so the default 15 gives 2.5. With
        // turbanBaseSize 40 the frame is 2.5 × 40 × 5.7 = 570 px wide and 2.5 × 40 × 5.3 = 530 px
        // high; the int cast truncates.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (((this.turbanWidthBar.getProgress() + 10) / 10.0f) * this.turbanBaseSize * 5.7f), (int) (((this.turbanHeightBar.getProgress() + 10) / 10.0f) * this.turbanBaseSize * 5.3f));
        float width = this.screenWidth;
        // The horizontal bar term is (progress - 2) / 20 - 1. At the default 20 this is 0.9 - 1 =
        // -0.1, so the centre starts a tenth of turbanXFromH away from turbanBaseX rather than
        // exactly on it.
        float offsetX = ((((this.turbanMoveHBar.getProgress() - 2) / 20.0f) - 1.0f) * this.turbanXFromH) + this.turbanBaseX;
        // The vertical bar term progress / 20 - 1 is 0 at 20. The summed bitmap x is scaled by
        // screenWidth / bitmap width, then half the frame width is subtracted so the point lands
        // at the frame centre. For example, centre 300 and width 570 give leftMargin 300 - 285 =
        // 15.
        layoutParams.leftMargin = (((int) ((((((this.turbanMoveVBar.getProgress() / 20.0f) - 1.0f) * this.turbanXFromV) + offsetX) * width) / sourceBitmap.getWidth())) - (layoutParams.width / 2));
        float height = this.screenHeight;
        float offsetY = ((((this.turbanMoveHBar.getProgress() - 2) / 20.0f) - 1.0f) * this.turbanYFromH) + this.turbanBaseY;
        // Same construction on the y axis. Integer halving of an odd height drops one pixel.
        layoutParams.topMargin = ((((int) ((((((this.turbanMoveVBar.getProgress() / 20.0f) - 1.0f) * this.turbanYFromV) + offsetY) * height) / sourceBitmap.getHeight())) - (layoutParams.height / 2)));
        // Fresh LayoutParams replace any size and margins left by earlier seek-bar moves.
        this.turbanLayout.setLayoutParams(layoutParams);
    }

    // Resets the goggles seek bars and places the goggles frame from the detected face values.
    public final void applyGogglesLayout() {
        this.gogglesWidthBar.setProgress(15);
        this.gogglesHeightBar.setProgress(15);
        this.gogglesRotateBar.setProgress(25);
        this.gogglesMoveHBar.setProgress(20);
        this.gogglesMoveVBar.setProgress(20);
        this.gogglesLayout.setRotation(this.baseRotation);
        // Both dimensions use the factor 2.3. With the default progress 15 and gogglesBaseSize 20,
        // each side is 2.5 × 20 × 2.3 = 115 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (((this.gogglesWidthBar.getProgress() + 10) / 10.0f) * this.gogglesBaseSize * 2.3f), (int) (((this.gogglesHeightBar.getProgress() + 10) / 10.0f) * this.gogglesBaseSize * 2.3f));
        float width = this.screenWidth;
        // Same bar terms as the turban: -0.1 of gogglesXFromH from the horizontal bar at 20, and
        // nothing from the vertical bar at 20.
        float offsetX = ((((this.gogglesMoveHBar.getProgress() - 2) / 20.0f) - 1.0f) * this.gogglesXFromH) + this.gogglesBaseX;
        layoutParams.leftMargin = (((int) ((((((this.gogglesMoveVBar.getProgress() / 20.0f) - 1.0f) * this.gogglesXFromV) + offsetX) * width) / sourceBitmap.getWidth())) - (layoutParams.width / 2));
        float height = this.screenHeight;
        float offsetY = ((((this.gogglesMoveHBar.getProgress() - 2) / 20.0f) - 1.0f) * this.gogglesYFromH) + this.gogglesBaseY;
        // Bitmap y is scaled to screen height and shifted up by half the frame height, matching
        // the x computation above.
        layoutParams.topMargin = ((((int) ((((((this.gogglesMoveVBar.getProgress() / 20.0f) - 1.0f) * this.gogglesYFromV) + offsetY) * height) / sourceBitmap.getHeight())) - (layoutParams.height / 2)));
        this.gogglesLayout.setLayoutParams(layoutParams);
    }

    public final void undo() {
        // With an empty list, or the index already at 0 or below, the index is forced to -1, so
        // the next redo starts again from entry 0.
        if (this.editHistory.size() <= 0 || this.historyIndex <= 0) {
            this.historyIndex = -1;
            Toast.makeText(this, "Nothing to undo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Step back first, then apply the entry now at historyIndex. Entries record a selection,
        // so stepping to index i restores the selection made by entry i.
        this.historyIndex--;
        HashMap hashMap = (HashMap) this.editHistory.get(this.historyIndex);
        this.currentHistoryItem = hashMap;
        // The value is concatenated with "" before parsing, so a non-numeric value would throw
        // NumberFormatException here.
        int pathIndex = Integer.parseInt("" + hashMap.get("value"));
        if (this.currentHistoryItem.get("name").equals("turban")) {
            // If the entry matches what is already selected, applying it changes nothing, so undo
            // recurses one step further. The recursion ends at the guard above once the index
            // reaches 0.
            if (Integer.parseInt(this.turbanRecyclerView.getTag().toString()) == pathIndex) {
                undo();
                return;
            }
            // The new selection is written to the tag, which later undo and redo steps compare
            // against, before the adapter refreshes.
            this.turbanRecyclerView.setTag("" + pathIndex);
            this.turbanAdapter.refresh();
            if (pathIndex != 0) {
                // The item is decoded from its file with a 300 by 300 request. applyTurbanLayout
                // then resets the seek bars to their defaults, so adjustments made before the undo
                // are not restored.
                this.turbanImageView.setImageBitmap(AppPrefs.decodeBitmap(new File((String) this.turbanPaths.get(pathIndex)), 300, 300));
                this.turbanLayout.setVisibility(View.VISIBLE);
                applyTurbanLayout();
                return;
            }
            // Index 0 is the empty path entry: hide the frame and its selection marker instead of
            // decoding a file.
            this.turbanLayout.setVisibility(View.GONE);
            this.selectTurbanImageView.setVisibility(View.GONE);
            return;
        }
        // Mirrors the turban branch. An entry with any other name is skipped, but it still uses up
        // this undo step.
        if (this.currentHistoryItem.get("name").equals("goggles")) {
            if (Integer.parseInt(this.gogglesRecyclerView.getTag().toString()) == pathIndex) {
                undo();
                return;
            }
            this.gogglesRecyclerView.setTag("" + pathIndex);
            this.gogglesAdapter.refresh();
            if (pathIndex != 0) {
                this.gogglesImageView.setImageBitmap(AppPrefs.decodeBitmap(new File((String) this.gogglesPaths.get(pathIndex)), 300, 300));
                this.gogglesLayout.setVisibility(View.VISIBLE);
                applyGogglesLayout();
                return;
            }
            this.gogglesLayout.setVisibility(View.GONE);
            this.selectGogglesImageView.setVisibility(View.GONE);
        }
    }

    public final void redo() {
        // When no entry lies after historyIndex, the index is parked at the list size and nothing
        // is applied.
        if (this.editHistory.size() <= 0 || this.editHistory.size() <= this.historyIndex + 1) {
            this.historyIndex = this.editHistory.size();
            Toast.makeText(this, "Nothing to redo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Increment, then apply: the reverse order of undo.
        this.historyIndex++;
        HashMap hashMap = (HashMap) this.editHistory.get(this.historyIndex);
        this.currentHistoryItem = hashMap;
        int pathIndex = Integer.parseInt("" + hashMap.get("value"));
        if (this.currentHistoryItem.get("name").equals("turban")) {
            // An entry equal to the current selection is skipped by recursing. The recursion stops
            // at the guard once the last entry has been passed.
            if (Integer.parseInt(this.turbanRecyclerView.getTag().toString()) == pathIndex) {
                redo();
                return;
            }
            // Stores the map's own value object, which addHistoryEntry put as a String, so the tag
            // stays a string like the "0" set by reset.
            this.turbanRecyclerView.setTag(this.currentHistoryItem.get("value"));
            this.turbanAdapter.refresh();
            if (pathIndex != 0) {
                this.turbanImageView.setImageBitmap(AppPrefs.decodeBitmap(new File((String) this.turbanPaths.get(pathIndex)), 300, 300));
                this.turbanLayout.setVisibility(View.VISIBLE);
                applyTurbanLayout();
                return;
            }
            this.turbanLayout.setVisibility(View.GONE);
            this.selectTurbanImageView.setVisibility(View.GONE);
            return;
        }
        if (this.currentHistoryItem.get("name").equals("goggles")) {
            if (Integer.parseInt(this.gogglesRecyclerView.getTag().toString()) == pathIndex) {
                redo();
                return;
            }
            this.gogglesRecyclerView.setTag(this.currentHistoryItem.get("value"));
            this.gogglesAdapter.refresh();
            if (pathIndex != 0) {
                this.gogglesImageView.setImageBitmap(AppPrefs.decodeBitmap(new File((String) this.gogglesPaths.get(pathIndex)), 300, 300));
                this.gogglesLayout.setVisibility(View.VISIBLE);
                applyGogglesLayout();
                return;
            }
            this.gogglesLayout.setVisibility(View.GONE);
            this.selectGogglesImageView.setVisibility(View.GONE);
        }
    }

    public final void reset() {
        // If any panel or picker is open, the base page's back-press handling runs once first.
        // Only one call is made, even when several of these views are visible.
        if (this.changePhotoLayout.getVisibility() == View.VISIBLE || this.turbanRecyclerView.getVisibility() == View.VISIBLE || this.turbanSettingsLayout.getVisibility() == View.VISIBLE || this.gogglesRecyclerView.getVisibility() == View.VISIBLE || this.gogglesSettingsLayout.getVisibility() == View.VISIBLE || this.addTextLayout.getVisibility() == View.VISIBLE || this.stickerRecyclerView.getVisibility() == View.VISIBLE) {
            callbackController.handleBackPressed();
        }
        // The history list is replaced with a new one rather than cleared in place, and the index
        // returns to -1.
        this.historyIndex = -1;
        this.editHistory = new ArrayList();
        // "0" selects the empty first entry, and scrollToPosition brings it into view. The overlay
        // frame and marker are hidden to match.
        this.turbanRecyclerView.setTag("0");
        this.turbanRecyclerView.scrollToPosition(0);
        this.turbanAdapter.refresh();

        this.turbanLayout.setVisibility(View.GONE);
        this.selectTurbanImageView.setVisibility(View.GONE);

        this.gogglesRecyclerView.setTag("0");
        this.gogglesRecyclerView.scrollToPosition(0);
        this.gogglesAdapter.refresh();

        this.gogglesLayout.setVisibility(View.GONE);
        this.selectGogglesImageView.setVisibility(View.GONE);

        // Restores the transform captured in onCreate, so pans, zooms and rotations from touch
        // handling are undone. invalidate forces a redraw with the restored values.
        this.buildLayout.setPivotX(this.initialPivotX);
        this.buildLayout.setPivotY(this.initialPivotY);
        this.buildLayout.setScaleX(this.initialScaleX);
        this.buildLayout.setScaleY(this.initialScaleY);
        this.buildLayout.setTranslationX(this.initialTranslationX);
        this.buildLayout.setTranslationY(this.initialTranslationY);
        this.buildLayout.setRotation(this.initialRotation);
        this.buildLayout.setRotationX(this.initialRotationX);
        this.buildLayout.setRotationY(this.initialRotationY);
        this.buildLayout.invalidate();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.page_editor);

        e_2 adRequestBuilder = new e_2();
        k3.f_2 adRequest = new k3.f_2(adRequestBuilder);
        a.a(this, getString(R.string.full_id), adRequest, new PageLoadCallback(this, 0));
        // Registers the handler built in the constructor, so back presses on this page go through
        // it.
        callbackController.addCallback(this.backHandler);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Window size in pixels, used until a bitmap replaces it at the end of onCreate.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        this.backButton = findViewById(R.id.imgPrv);
        this.undoButton = findViewById(R.id.imgUndo);
        this.redoButton = findViewById(R.id.imgRedo);
        this.resetButton = findViewById(R.id.imgReset);
        this.doneButton = findViewById(R.id.imgDone);

        this.buildLayout = findViewById(R.id.flBuild);
        this.backgroundImage = findViewById(R.id.imgBg);

        this.mainMenuLayout = findViewById(R.id.hsBottom);

        this.changePhotoImage = findViewById(R.id.imgChangePhoto);
        this.changePhotoLayout = findViewById(R.id.llChangePhoto);

        this.cameraText = findViewById(R.id.txtCamera);
        this.galleryText = findViewById(R.id.txtGallery);

        this.iconTurban = findViewById(R.id.imgTurban);
        this.turbanRecyclerView = findViewById(R.id.rcTurban);

        this.turbanLayout = findViewById(R.id.flTurban);

        this.selectTurbanImageView = findViewById(R.id.imgSelectTurban);

        this.turbanImageView = findViewById(R.id.imgTurbanF);

        this.turbanSettingsLayout = findViewById(R.id.llTurbanSetting);

        this.turbanMoveHBar = findViewById(R.id.sbMoveHorizontalTurban);
        this.turbanMoveVBar = findViewById(R.id.sbMoveVerticalTurban);
        this.turbanWidthBar = findViewById(R.id.sbScaleWidthTurban);
        this.turbanHeightBar = findViewById(R.id.sbScaleHeightTurban);
        this.turbanRotateBar = findViewById(R.id.sbRotateTurban);

        this.turbanMoveHBtn = findViewById(R.id.btnMoveHorizontalTurban);
        this.turbanMoveVBtn = findViewById(R.id.btnMoveVerticalTurban);
        this.turbanWidthBtn = findViewById(R.id.btnScaleWidthTurban);
        this.turbanHeightBtn = findViewById(R.id.btnScaleHeightTurban);
        this.turbanRotateBtn = findViewById(R.id.btnRotateTurban);

        this.iconGoggles = findViewById(R.id.imgMGoggles);
        this.gogglesLayout = findViewById(R.id.flGoggles);

        this.selectGogglesImageView = findViewById(R.id.imgSelectGoggles);
        this.gogglesImageView = findViewById(R.id.imgGoggles);

        this.gogglesRecyclerView = findViewById(R.id.rcGoggles);

        this.gogglesSettingsLayout = findViewById(R.id.llGogglesSetting);

        this.gogglesMoveHBar = findViewById(R.id.sbMoveHorizontalGoggles);
        this.gogglesMoveVBar = findViewById(R.id.sbMoveVerticalGoggles);
        this.gogglesWidthBar = findViewById(R.id.sbScaleWidthGoggles);
        this.gogglesHeightBar = findViewById(R.id.sbScaleHeightGoggles);
        this.gogglesRotateBar = findViewById(R.id.sbRotateGoggles);

        this.gogglesMoveHBtn = findViewById(R.id.btnMoveHorizontalGoggles);
        this.gogglesMoveVBtn = findViewById(R.id.btnMoveVerticalGoggles);
        this.gogglesWidthBtn = findViewById(R.id.btnScaleWidthGoggles);
        this.gogglesHeightBtn = findViewById(R.id.btnScaleHeightGoggles);
        this.gogglesRotateBtn = findViewById(R.id.btnRotateGoggles);

        this.addTextIcon = findViewById(R.id.imgAddText);
        this.addTextLayout = findViewById(R.id.llAddText);
        this.textColorBar = findViewById(R.id.csTxtColor);
        this.fontList = findViewById(R.id.rvTextFont);
        this.addTextStickerLayout = findViewById(R.id.llAddTextSticker);
        this.textBackImage = findViewById(R.id.imgTextBack);
        this.textTitle = findViewById(R.id.txtTextTitle);
        this.textDoneImage = findViewById(R.id.imgTextDone);
        this.textInput = findViewById(R.id.edtAddText);
        this.iconSticker = findViewById(R.id.imgSticker);
        this.stickerView = findViewById(R.id.stickerView);
        this.stickerRecyclerView = findViewById(R.id.rcSticker);

        // Touches on the background image go to EditorTouchListener, which receives this page.
        this.backgroundImage.setOnTouchListener(new EditorTouchListener(this));
        this.backButton.setOnClickListener(this.mainClickListener());
        this.undoButton.setOnClickListener(this.mainClickListener());
        this.redoButton.setOnClickListener(this.mainClickListener());
        this.resetButton.setOnClickListener(this.mainClickListener());
        this.doneButton.setOnClickListener(this.mainClickListener());
        this.changePhotoImage.setOnClickListener(this.mainClickListener());
        this.cameraText.setOnClickListener(this.mainClickListener());
        this.galleryText.setOnClickListener(this.mainClickListener());
        this.iconTurban.setOnClickListener(this.mainClickListener());
        this.iconGoggles.setOnClickListener(this.mainClickListener());
        this.addTextIcon.setOnClickListener(this.mainClickListener());
        this.iconSticker.setOnClickListener(this.mainClickListener());
        this.textBackImage.setOnClickListener(this.mainClickListener());
        this.textDoneImage.setOnClickListener(this.mainClickListener());

        this.turbanLayout.setOnClickListener(this.turbanClickListener());
        this.turbanMoveHBtn.setOnClickListener(this.turbanClickListener());
        this.turbanMoveVBtn.setOnClickListener(this.turbanClickListener());
        this.turbanWidthBtn.setOnClickListener(this.turbanClickListener());
        this.turbanHeightBtn.setOnClickListener(this.turbanClickListener());
        this.turbanRotateBtn.setOnClickListener(this.turbanClickListener());

        this.gogglesLayout.setOnClickListener(this.gogglesClickListener());
        this.gogglesMoveHBtn.setOnClickListener(this.gogglesClickListener());
        this.gogglesMoveVBtn.setOnClickListener(this.gogglesClickListener());
        this.gogglesWidthBtn.setOnClickListener(this.gogglesClickListener());
        this.gogglesHeightBtn.setOnClickListener(this.gogglesClickListener());
        this.gogglesRotateBtn.setOnClickListener(this.gogglesClickListener());

        // Turban seek bars use mode 1 and goggles bars mode 0, the reverse of the click-listener
        // numbering. Keep these pairings in step if either side changes.
        this.turbanMoveHBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));
        this.turbanMoveVBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));
        this.turbanWidthBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));
        this.turbanHeightBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));
        this.turbanRotateBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));

        this.gogglesMoveHBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));
        this.gogglesMoveVBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));
        this.gogglesWidthBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));
        this.gogglesHeightBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));
        this.gogglesRotateBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));

        // Captured after the views are bound and before any user touch, so reset returns
        // buildLayout to its layout-time transform.
        this.initialPivotX = this.buildLayout.getPivotX();
        this.initialPivotY = this.buildLayout.getPivotY();
        this.initialScaleX = this.buildLayout.getScaleX();
        this.initialScaleY = this.buildLayout.getScaleY();
        this.initialTranslationX = this.buildLayout.getTranslationX();
        this.initialTranslationY = this.buildLayout.getTranslationY();
        this.initialRotation = this.buildLayout.getRotation();
        this.initialRotationX = this.buildLayout.getRotationX();
        this.initialRotationY = this.buildLayout.getRotationY();

        // Starts empty, matching the historyIndex of -1 set in the constructor.
        this.editHistory = new ArrayList();

        this.turbanPaths = new ArrayList();

        // The placeholder "" at index 0 means no turban.
        this.turbanPaths.add("");

        String turbanDirPath = AppPrefs.dataDir + "/turban";
        File turbanDir = new File(turbanDirPath);

        // The folder is optional; if it is absent, only the placeholder entry remains.
        if (turbanDir.exists()) {
            for (String fileName : turbanDir.list()) {
                File itemFile = new File(turbanDir.getPath() + "/" + fileName);
                this.turbanPaths.add(itemFile.getPath());
            }
        }

        // Sorted with comparator mode 0. undo and redo treat index 0 as none, so the empty entry
        // must sort first. History values are indices into this sorted list, so the order must not
        // change while the page is open.
        Collections.sort(this.turbanPaths, new StringComparator(0));

        this.turbanRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Adapter mode 3 serves turbans; goggles and fonts use mode 0.
        PickerAdapter turbanPicker = new PickerAdapter((BasePage2) this, 3);
        this.turbanAdapter = turbanPicker;
        this.turbanRecyclerView.setAdapter(turbanPicker);

        this.gogglesPaths = new ArrayList();

        this.gogglesPaths.add("");

        String gogglesDirPath = AppPrefs.dataDir + "/sunglasses";
        File gogglesDir = new File(gogglesDirPath);

        if (gogglesDir.exists()) {
            for (String fileName : gogglesDir.list()) {
                File itemFile = new File(gogglesDir.getPath() + "/" + fileName);
                this.gogglesPaths.add(itemFile.getPath());
            }
        }

        Collections.sort(this.gogglesPaths, new StringComparator(1));

        this.gogglesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        PickerAdapter gogglesPicker = new PickerAdapter((BasePage2) this, 0);
        this.gogglesAdapter = gogglesPicker;
        this.gogglesRecyclerView.setAdapter(gogglesPicker);

        this.textStyles = new ArrayList();

        this.fontPaths = new ArrayList();

        // Font entries are absolute paths with no placeholder, so index 0 is a real font file.
        String fontDirPath = AppPrefs.dataDir + "/font";
        File fontDir = new File(fontDirPath);

        if (fontDir.exists()) {
            for (String fileName : fontDir.list()) {
                File itemFile = new File(fontDir.getPath() + "/" + fileName);
                this.fontPaths.add(itemFile.getAbsolutePath());
            }
        }

        Collections.sort(this.fontPaths, new StringComparator(2));

        this.fontList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        PickerAdapter fontPicker = new PickerAdapter(this, 0);
        this.fontAdapter = fontPicker;
        this.fontList.setAdapter(fontPicker);

        // Colour changes from the bar go to EditorResultHandler in mode 3.
        this.textColorBar.setOnColorChangeListener(new EditorResultHandler(this, 3));

        // Each icon pairs a drawable with an int and gets an AppPrefs instance as its event. The
        // list passed to setIcons is ordered resize, rotate, close.
        StickerIcon closeIcon = new StickerIcon(this.getResources().getDrawable(R.drawable.ic_sticker_close), 0);
        closeIcon.iconEvent = new AppPrefs(14, 0);

        StickerIcon rotateIcon = new StickerIcon(this.getResources().getDrawable(R.drawable.ic_sticker_rotate), 1);
        rotateIcon.iconEvent = new AppPrefs(16, 0);

        StickerIcon resizeIcon = new StickerIcon(this.getResources().getDrawable(R.drawable.ic_sticker_resize), 3);
        resizeIcon.iconEvent = new AppPrefs(15, 0);

        this.stickerIcons = Arrays.asList(resizeIcon, rotateIcon, closeIcon);

        this.stickerView.setIcons(this.stickerIcons);
        // Sticker operations are reported to EditorResultHandler in mode 4.
        this.stickerView.operationListener = new EditorResultHandler(this, 4);

        this.stickerPaths = new ArrayList();

        // Sticker files are collected the same way, without a placeholder entry.
        String stickerDirPath = AppPrefs.dataDir + "/sticker";
        File stickerDir = new File(stickerDirPath);

        if (stickerDir.exists()) {
            for (String fileName : stickerDir.list()) {
                File itemFile = new File(stickerDir.getPath() + "/" + fileName);
                this.stickerPaths.add(itemFile.getPath());
            }
        }

        Collections.sort(this.stickerPaths, new StringComparator(3));

        this.stickerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        this.stickerRecyclerView.setAdapter(new PickerAdapter(this));

        // Runs only when a bitmap is set. The canvas is sized to the bitmap's pixels, so overlay
        // coordinates map one to one, and the image is shown. Without a bitmap the canvas keeps
        // its layout size and no detection starts.
        if (sourceBitmap != null) {
            this.screenWidth = sourceBitmap.getWidth();
            this.screenHeight = sourceBitmap.getHeight();
            this.buildLayout.getLayoutParams().width = this.screenWidth;
            this.buildLayout.getLayoutParams().height = this.screenHeight;
            this.backgroundImage.setImageBitmap(sourceBitmap);
            // Started last, after every view, adapter and size is in place, since the task
            // receives this fully prepared page.
            new FaceDetectTask(this).execute();
        }
    }

    public final void closeTextInput() {
        // Checks every direct child of buildLayout; only StickerTextView children are changed.
        for (int i = 0; i < this.buildLayout.getChildCount(); i++) {
            if (this.buildLayout.getChildAt(i) instanceof StickerTextView) {
                // The keyboard is hidden once for each text sticker found. With no focused view
                // there is no window token, so the call is skipped.
                View currentFocus = getCurrentFocus();

                if (currentFocus != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                // Looked up again by id rather than cast from the child. findViewById returns the
                // first view in the hierarchy with that id.
                StickerTextView stickerTextView = findViewById(buildLayout.getChildAt(i).getId());

                // Hides every handle and the outline, so the sticker shows as plain text.
                stickerTextView.closeButton.setVisibility(View.INVISIBLE);
                stickerTextView.rotateButton.setVisibility(View.INVISIBLE);
                stickerTextView.zoomButton.setVisibility(View.INVISIBLE);
                stickerTextView.outlineRing.setVisibility(View.INVISIBLE);
                stickerTextView.editButton.setVisibility(View.INVISIBLE);

                // The text stops taking focus, clicks, selection and a cursor until other code
                // turns them back on.
                stickerTextView.textView.setFocusable(false);
                stickerTextView.textView.setFocusableInTouchMode(false);
                stickerTextView.textView.setClickable(false);
                stickerTextView.textView.setSelected(false);
                stickerTextView.textView.setCursorVisible(false);

                // An empty sticker gets placeholder text, so it stays visible and can be found
                // again.
                if (stickerTextView.textView.getText().toString().isEmpty()) {
                    stickerTextView.setText("Double Tap To Enter Text");
                }
            }
        }

        // Runs even when no text stickers exist: the panel is hidden and the menu icon is reset.
        this.addTextLayout.setVisibility(View.GONE);
        this.addTextIcon.setImageResource(R.drawable.img_build_m3_2);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is replaced by whatever LocaleHelper.wrap returns, before onCreate
        // makes any resource lookup.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    /**
     * historyIndex starts at -1, before the first entry. backHandler is built here but registered
     * only in onCreate.
     */
    public EditorPage() {
        this.historyIndex = -1;
        this.currentHistoryItem = null;
        this.backHandler = new BackHandler(this, true, 3);
    }

    // Drops any redo entries past the new position before appending the change.
    public static void addHistoryEntry(EditorPage editorPage, String name, String value) {
        // Values are stored as strings. undo and redo parse "value" with Integer.parseInt, so it
        // must be a decimal index.
        HashMap hashMap = new HashMap();
        hashMap.put("name", name);
        hashMap.put("value", value);

        // The index moves to the slot the new entry will take, and any entries from that slot
        // onward are redo entries to drop.
        editorPage.historyIndex++;

        if ((editorPage.historyIndex != -1) && (editorPage.historyIndex < editorPage.editHistory.size())) {
            // Example: with five entries and the index at 2 after two undos, the index becomes 3.
            // The loop removes 4 and then 3, and the add puts the new entry at 3, leaving four
            // entries. Removing from the end keeps the lower indices valid during the loop.
            for (int i = editorPage.editHistory.size() - 1; i >= editorPage.historyIndex; i--) {
                editorPage.editHistory.remove(i);
            }
        }

        editorPage.editHistory.add(hashMap);
    }

    // Point at the given distance from (x, y) along the given angle.
    public static HashMap offsetPoint(float x, float y, float angleDegrees, float offset) {
        // Converts degrees to radians, so an angle of 0 moves along +x and 90 moves along +y.
        double theta = (float) Math.toRadians(angleDegrees);

        float dy = (float) Math.sin(theta) * offset;

        // Example: from (10, 20) at 90 degrees with offset 5, sin is 1 and cos is about 0, giving
        // x ≈ 10 and y = 25. Both results go into the map as boxed Floats under "x" and "y".
        float dx = (float) Math.cos(theta) * offset + x;

        HashMap hashMap = new HashMap();
        hashMap.put("x", dx);
        hashMap.put("y", dy + y);
        return hashMap;
    }

    /**
     * Reads only the MediaStore ORIENTATION column, the stored rotation in degrees. It returns -1
     * when there is no cursor, when there is not exactly one row, when the first row cannot be
     * reached, or on any exception.
     */
    public final int getOrientation(Context context, Uri uri) {

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                    null,
                    null,
                    null
            );

            // A count other than 1 covers both no match and an ambiguous match, and each gives -1.
            if (cursor == null || cursor.getCount() != 1) {
                return -1;
            }

            if (!cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getInt(0);

        } catch (Exception e) {
            return -1;
        } finally {
            // The finally block closes the cursor on every path, including the early returns and
            // the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
