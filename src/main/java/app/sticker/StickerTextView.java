package app.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.txt_sticker.AutoResizeTextView;

import editor.EditorContext;
import style.TextOutline;

/**
 * A text sticker: an auto-resizing text view framed by close, rotate, zoom
 * and edit handles, which can be dragged, resized and rotated.
 */
public final class StickerTextView extends FrameLayout {
    /** The inner AutoResizeTextView this sticker renders its text into. */
    public final AutoResizeTextView textView;
    /** The delete (X) handle. */
    public final ImageView closeButton;
    /** The rotate handle. */
    public final ImageView rotateButton;
    /** The scale (zoom) handle. */
    public final ImageView zoomButton;
    /** The selection-ring outline, toggled for selection state. */
    public final ImageView outlineRing;
    /** The edit-text handle, toggled for selection state. */
    public final ImageView editButton;

    /** Touch scratch fields shared by the drag, scale and rotate handlers. */
    public int touchOffsetX, touchOffsetY;
    /**
     * Rotation center in parent coordinates, set when the rotate handle goes down.
     */
    public int centerX, centerY;
    public FrameLayout parentLayout;
    /**
     * Margins recorded when the zoom handle goes down; resizing offsets from these.
     */
    public float startLeftMargin, startTopMargin;
    /**
     * Size at the start of a zoom gesture; new sizes are this plus twice the half delta.
     */
    public int initialWidth, initialHeight;
    public float startRotation;

    /** Current sticker text color. */
    public int textColor = Color.BLACK;

    /**
     * Always this view. The drag, zoom and rotate handlers move and resize it through its layout
     * params.
     */
    public final StickerTextView stickerRoot;
    public final Context context;
    public final float baseStrokeWidth;

    public StickerTextView(EditorPage editorPage,
                           EditorContext editorHost) {
        super(editorPage);
        // The editor page is the context, which the drag listener's GestureDetector also uses.
        this.context = editorPage;
        this.stickerRoot = this;

        touchOffsetX = 0;
        touchOffsetY = 0;
        centerX = 0;
        centerY = 0;

        LayoutInflater inflater =
            (LayoutInflater)editorPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated handles become children and findViewById can reach
        // them.
        inflater.inflate(R.layout.item_add_text, this, true);
        // The handlers cast these params to FrameLayout.LayoutParams, so they must stay that type.
        stickerRoot.setLayoutParams(new FrameLayout.LayoutParams(490, 300));

        textView = (AutoResizeTextView)
            findViewById(R.id.textviewart);

        textView.setText("Double Tap To Enter Text");

        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setEnableSizeCache(true);
        textView.setTextSize(1200.0F);

        closeButton = findViewById(R.id.close);
        rotateButton = findViewById(R.id.rotate);
        zoomButton = findViewById(R.id.zoom);
        outlineRing = findViewById(R.id.outring);
        editButton = findViewById(R.id.btnEdit);

        textView.setOnEditorActionListener(new NoOpEditorActionListener());

        textView.setOnTouchListener(new StickerDragListener(this, editorHost));
        // Mode 0 selects zoom and mode 1 selects rotate.
        zoomButton.setOnTouchListener(new StickerScaleRotateListener(this, 0));
        rotateButton.setOnTouchListener(new StickerScaleRotateListener(this, 1));
        // Mode 0 selects close and mode 1 selects edit.
        closeButton.setOnClickListener(new StickerButtonClickListener(this, editorHost, 0));
        editButton.setOnClickListener(new StickerButtonClickListener(this, editorHost, 1));
        baseStrokeWidth = 1.0F;
    }

    /** Applies a new text color, resetting the text's shadow and outline settings first. */
    public void setColorText(int color) {
        textColor = color;
        AutoResizeTextView view = textView;
        view.shadowDx = 0;
        view.shadowDy = 0;
        view.shadowRadius = 0;
        // Each color change resets the outline to baseStrokeWidth and clears the shadow offsets
        // and radius.
        view.outlineWidth = baseStrokeWidth;
        view.outline = new TextOutline(0, 1);
        view.invalidate();
        stickerRoot.invalidate();
        view.invalidate();
        view.resizeText();
        invalidate();
        view.setTextColor(textColor);
    }

    /** Sets the sticker's text. */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        final AutoResizeTextView textView = this.textView;
        textView.setTypeface(typeface);
        stickerRoot.invalidate();
        textView.invalidate();
        // The text is refitted because the new typeface changes glyph widths.
        textView.resizeText();
    }
}
