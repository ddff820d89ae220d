package app.page.listeners;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import app.list.BaseItemAdapter;
import app.list.BaseViewHolder;

import app.base.BasePage2;

/**
 * One adapter serves several pickers. mode picks both the holder and the item list, so the two
 * switches must keep the same mapping: 0 frames, 1 stickers, 2 fonts, 3 overlays, other values the
 * saved photos.
 */
public final class PickerAdapter extends BaseItemAdapter {
    public int mode;
    public final BasePage2 page;

    public PickerAdapter(EditorPage page) {
        mode = 1;
        this.page = page;
    }

    public PickerAdapter(EditorPage page, int kind) {
        mode = 2;
        this.page = page;
    }

    public PickerAdapter(MyImagePage page) {
        mode = 4;
        this.page = page;
    }

    public PickerAdapter(BasePage2 page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // Rows are inflated with a null parent, so the layout root's size is dropped. The frame,
        // sticker and overlay holders set their own.
        switch (mode) {
            case 0:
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
        // Modes 0 to 3 cast page to EditorPage and the rest cast it to MyImagePage. A mismatched
        // page throws ClassCastException.
        switch (mode) {
            case 0:
                return ((EditorPage) page).frameItems.size();
            case 1:
                return ((EditorPage) page).stickerPaths.size();
            case 2:
                return ((EditorPage) page).fontPaths.size();
            case 3:
                return ((EditorPage) page).overlayItems.size();
            default:
                return ((MyImagePage) page).imageItems.size();
        }
    }
}
