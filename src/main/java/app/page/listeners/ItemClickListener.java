/*
 * Handles a tap on one picker or photo row: kind picks the action and index is the row's position.
 * Kinds 0 and 2 choose a goggles or turban design on the editor page and record the choice in the
 * edit history and the list's tag. Kind 1 adds a sticker read from a file. Any other kind either
 * toggles a photo's selection flag or opens that photo in PreviewPage. Each branch casts adapter
 * to PickerAdapter.
 */
package app.page.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;
import com.mitero.marathitrationalphetaeditor.page.PreviewPage;
import com.mitero.marathitrationalphetaeditor.sticker.StickerView;

import app.core.PostedStickerTask;

import app.list.BaseItemAdapter;

import app.sticker.BitmapSticker;

import app.util.AppPrefs;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseItemAdapter adapter;
    public final int index;

    public ItemClickListener(BaseItemAdapter adapter, int index, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PickerAdapter gogglesAdapter = (PickerAdapter) adapter;
                EditorPage gogglesPage = (EditorPage) gogglesAdapter.page;
                // The list's tag holds the chosen index as text, so a tap on the row already
                // chosen does nothing. A tag that is not a number makes parseInt throw.
                if (Integer.parseInt(gogglesPage.gogglesRecyclerView.getTag().toString()) != index) {
                    if (index != 0) {
                        // When the current choice is 0, addHistoryEntry is called with "0" before
                        // the new index. Example: tag "0" and a tap on row 3 add entries "0" then
                        // "3".
                        if (gogglesPage.gogglesRecyclerView.getTag().toString().equals("0")) {
                            EditorPage.addHistoryEntry(gogglesPage, "goggles", "0");
                        }
                        EditorPage.addHistoryEntry(gogglesPage, "goggles", "" + index);
                        // Steps onto the entry before the pick (the new last one) and redoes the
                        // pick, so it shows in the frame the way redo shows it.
                        gogglesPage.historyIndex = gogglesPage.editHistory.size() - 2;
                        gogglesPage.redo();
                    } else {
                        // Choosing index 0 only hides the goggles layout and its selection image,
                        // and no history entry is added.
                        gogglesPage.gogglesLayout.setVisibility(View.GONE);
                        gogglesPage.selectGogglesImageView.setVisibility(View.GONE);
                    }
                    // The tag is updated and the adapter refreshed on both branches, so the tapped
                    // row is drawn as selected.
                    gogglesPage.gogglesRecyclerView.setTag("" + index);
                    gogglesAdapter.refresh();
                }
                break;
            case 1:
                PickerAdapter stickerAdapter = (PickerAdapter) adapter;
                try {
                    EditorPage stickerPage = (EditorPage) stickerAdapter.page;
                    // The sticker file is decoded with size arguments of 150 by 150. Any exception
                    // here or below is printed, and the tap has no further effect.
                    Bitmap bitmap = AppPrefs.decodeBitmap(new File((String) stickerPage.stickerPaths.get(index)), 150, 150);
                    StickerView stickerView = stickerPage.stickerView;
                    BitmapSticker bitmapSticker = new BitmapSticker(new BitmapDrawable(bitmap));
                    // Add the sticker right away once the view is laid out, otherwise after layout
                    if (stickerView.isLaidOut()) {
                        stickerView.addSticker(bitmapSticker);
                    } else {
                        stickerView.post(new PostedStickerTask(stickerView, bitmapSticker, 1, 8, 0));
                    }
                    // Icons and border are switched on and the view is redrawn whichever way the
                    // sticker was added, with the border paint at alpha 100 of 255.
                    stickerPage.stickerView.showIcons = true;
                    stickerPage.stickerView.showBorder = true;
                    stickerPage.stickerView.borderPaint.setAlpha(100);
                    stickerPage.stickerView.invalidate();

                    stickerPage.stickerView.setIcons(stickerPage.stickerIcons);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                PickerAdapter turbanAdapter = (PickerAdapter) adapter;
                EditorPage turbanPage = (EditorPage) turbanAdapter.page;
                // Follows the same flow as kind 0, with the turban list, layout and history key.
                if (Integer.parseInt(turbanPage.turbanRecyclerView.getTag().toString()) != index) {
                    if (index != 0) {
                        if (turbanPage.turbanRecyclerView.getTag().toString().equals("0")) {
                            EditorPage.addHistoryEntry(turbanPage, "turban", "0");
                        }
                        EditorPage.addHistoryEntry(turbanPage, "turban", "" + index);
                        // Steps onto the entry before the pick (the new last one) and redoes the
                        // pick, so it shows in the frame the way redo shows it.
                        turbanPage.historyIndex = turbanPage.editHistory.size() - 2;
                        turbanPage.redo();
                    } else {
                        turbanPage.turbanLayout.setVisibility(View.GONE);
                        turbanPage.selectTurbanImageView.setVisibility(View.GONE);
                    }
                    turbanPage.turbanRecyclerView.setTag("" + index);
                    turbanAdapter.refresh();
                }
                break;
            default:
                MyImagePage myImagePage = (MyImagePage) ((PickerAdapter) adapter).page;
                // In selection mode a tap flips this photo's flag and stays on the page. Otherwise
                // the photo opens in the preview and this page finishes.
                if (myImagePage.selectionMode) {
                    if ((Boolean) myImagePage.selectionFlags.get(index)) {
                        myImagePage.selectionFlags.set(index, false);
                    } else {
                        myImagePage.selectionFlags.set(index, true);
                    }

                    // The loop stops at the first false flag and shows the unselect icon, and it
                    // ends with allSelected true only when every flag is true. Example: [true,
                    // false, true] stops at index 1.
                    for (int i = 0; i < myImagePage.selectionFlags.size(); i++) {
                        if (!(Boolean) myImagePage.selectionFlags.get(i)) {
                            myImagePage.allSelected = false;
                            myImagePage.selectAllButton.setImageResource(R.drawable.ic_unselection);
                            break;
                        }
                        myImagePage.allSelected = true;
                        myImagePage.selectAllButton.setImageResource(R.drawable.ic_selection);
                    }
                    myImagePage.photoAdapter.refresh();
                    return;
                }

                Intent intent = new Intent(myImagePage, PreviewPage.class);
                intent.putExtra("path", (String) myImagePage.imagePaths.get(index));
                // False is passed here, where SaveBitmapTask passes true after saving.
                intent.putExtra("isFromEditor", false);
                myImagePage.startActivity(intent);
                myImagePage.finish();
                break;
        }
    }

}
