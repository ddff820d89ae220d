/*
 * Feeds one RecyclerView of choices from an editor or photo page. mode selects the list and row
 * type: 0 goggles, 1 stickers, 2 fonts, 3 turbans, and any other value the saved photos of a
 * MyImagePage. getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same mode,
 * so the holder created for a mode is the one that bind casts to. The chosen row in the goggles,
 * font and turban lists is kept as text in that list's view tag, which the binder compares and the
 * listeners update.
 */
package app.page.listeners;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import app.list.BaseItemAdapter;
import app.list.BaseViewHolder;

import app.base.BasePage2;
import app.util.AppPrefs;
import app.widget.ClickDispatcher;

import java.io.File;
import java.util.HashMap;

public final class PickerAdapter extends BaseItemAdapter {
    /**
     * Set by the constructor. Modes 0 to 3 cast page to EditorPage and any other mode casts it to
     * MyImagePage, so the page type must match.
     */
    public int mode;
    public final BasePage2 page;

    /**
     * Fixes mode 1, the sticker list.
     */
    public PickerAdapter(EditorPage page) {
        mode = 1;
        this.page = page;
    }

    /**
     * Fixes mode 2, the font list.
     */
    public PickerAdapter(EditorPage page, int kind) {
        mode = 2;
        this.page = page;
    }

    /**
     * Fixes mode 4, which falls to the default cases: the saved photo list.
     */
    public PickerAdapter(MyImagePage page) {
        mode = 4;
        this.page = page;
    }

    /**
     * Accepts any mode, but modes 0 to 3 need an EditorPage as the page.
     */
    public PickerAdapter(BasePage2 page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (mode) {
            case 0:
                // Rows are inflated with no parent. Modes 0 and 3 share the same row layout but
                // use different holders.
                return new FrameViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_select, null));
            case 1:
                return new StickerViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_select_sticker, null));
            case 2:
                return new FontViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_select_text_font, null));
            case 3:
                return new OverlayViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_select, null));
            default:
                return new PreviewActionHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_my_photo, null));
        }

    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return ((EditorPage) page).gogglesPaths.size();
            case 1:
                return ((EditorPage) page).stickerPaths.size();
            case 2:
                return ((EditorPage) page).fontPaths.size();
            case 3:
                return ((EditorPage) page).turbanPaths.size();
            default:
                return ((MyImagePage) page).imagePaths.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each row shows its item and hands a tap on to the listener of its kind. The goggles,
        // turban and font rows are marked when their list's tag holds their index.
        switch (mode) {
            case 0: {
                EditorPage editorPage = (EditorPage) page;
                FrameViewHolder frameHolder = (FrameViewHolder) holder;
                showImage(frameHolder.frameImage, (String) editorPage.gogglesPaths.get(position));
                // The tag is compared as text, so a tag of "2" marks row 2 and a null tag marks no
                // row.
                frameHolder.selectLayout.setSelected(("" + position).equals(editorPage.gogglesRecyclerView.getTag()));
                frameHolder.selectLayout.setOnClickListener(new ItemClickListener(this, position, 0));
                break;
            }
            case 1: {
                StickerViewHolder stickerHolder = (StickerViewHolder) holder;
                showImage(stickerHolder.stickerImage, (String) ((EditorPage) page).stickerPaths.get(position));
                stickerHolder.selectLayout.setOnClickListener(new ItemClickListener(this, position, 1));
                break;
            }
            case 2: {
                EditorPage editorPage = (EditorPage) page;
                FontViewHolder fontHolder = (FontViewHolder) holder;
                fontHolder.fontText.setTypeface(Typeface.createFromFile((String) editorPage.fontPaths.get(position)));
                fontHolder.selectLayout.setSelected(("" + position).equals(editorPage.fontList.getTag()));
                // The text sticker's style map sits at its id in textStyles.
                HashMap options = (HashMap) editorPage.textStyles.get(editorPage.currentTextSticker.getId());
                // The style map is read when the row is bound, so the listener keeps the map of
                // the text sticker that was current at that time.
                fontHolder.selectLayout.setOnClickListener(new FontClickListener(this, options, position));
                break;
            }
            case 3: {
                EditorPage editorPage = (EditorPage) page;
                OverlayViewHolder overlayHolder = (OverlayViewHolder) holder;
                showImage(overlayHolder.frameImage, (String) editorPage.turbanPaths.get(position));
                overlayHolder.selectLayout.setSelected(("" + position).equals(editorPage.turbanRecyclerView.getTag()));
                overlayHolder.selectLayout.setOnClickListener(new ItemClickListener(this, position, 2));
                break;
            }
            default: {
                MyImagePage imagePage = (MyImagePage) page;
                PreviewActionHolder photoHolder = (PreviewActionHolder) holder;
                // Photo rows decode their file with size arguments of 300 by 300 each time they
                // are bound.
                photoHolder.targetView.setImageBitmap(AppPrefs.decodeBitmap(new File((String) imagePage.imagePaths.get(position)), 300, 300));
                photoHolder.targetView.setOnClickListener(new ItemClickListener(this, position, 4));
                // A tap on the picture goes to ItemClickListener with kind 4, which falls to its
                // default branch. Taps on the row itself and on the check box go to
                // ClickDispatcher with codes 3 and 4.
                photoHolder.itemView.setOnClickListener(new ClickDispatcher(3, photoHolder));
                // The check box is shown in selection mode only; its id is the photo's index.
                photoHolder.checkBox.setVisibility(imagePage.selectionMode ? View.VISIBLE : View.GONE);
                // selectionFlags needs an entry for every position, or get throws.
                photoHolder.checkBox.setChecked((Boolean) imagePage.selectionFlags.get(position));
                photoHolder.checkBox.setId(position);
                photoHolder.checkBox.setOnClickListener(new ClickDispatcher(4, this));
                break;
            }
        }
    }

    /**
     * Shows the picture file at path; the empty path of index 0 (none) shows nothing.
     */
    public final void showImage(ImageView imageView, String path) {
        // Both sides use the page's item size, so page must be an EditorPage. Photo rows don't
        // call this method.
        int size = (int) AppPrefs.getItemSize((EditorPage) page);
        imageView.setImageBitmap(AppPrefs.decodeBitmap(new File(path), size, size));
    }

    /**
     * Marks font i as chosen, as a tap on it does.
     */
    public final void setFont(int i) {
        ((EditorPage) page).fontList.setTag("" + i);
        refresh();
    }

    /**
     * Returns the font list to font 0 and refreshes the rows.
     */
    public final void reset() {
        setFont(0);
    }
}
