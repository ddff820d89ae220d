/*
 * Routes clicks on the editor page to actions by comparing the clicked view, by identity, against
 * the page's public view fields. index picks one of three groups: 0 for the main menu and
 * text-entry controls, 1 for the turban frame and its adjustment buttons, and any other value for
 * the goggles frame. The panels are kept exclusive through CallbackController.handleBackPressed,
 * which is called to close whatever panel is open before a new one is shown and again when a
 * panel's own button is tapped a second time. The adjustment buttons keep at most one seek bar
 * visible and at most one button highlighted. All state lives on the EditorPage; the listener
 * holds only the page and the group index.
 */
package app.page.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.core.CallbackController;
import app.util.AppPrefs;
import app.sticker.StickerTextView;
import editor.EditorContext;

/**
 * One instance serves one group of views; the index passed in must match the views it is attached
 * to, since a view outside the group's chain only gets the group's common steps.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final EditorPage page;
    public final int index;
    public EditorClickListener(EditorPage page, int index) {
        this.index = index;
        this.page = page;
    }
    /**
     * Each case first runs the group's common steps, then walks an if/else chain of view
     * comparisons, so at most one branch runs per click.
     */
    @Override public final void onClick(final View v) {
        switch (index) {
            case 0: {
                // The text input is closed for every click except its own three controls, so
                // opening, confirming or cancelling text does not dismiss the input it is working
                // on.
                if (v != page.addTextIcon && v != page.textDoneImage && v != page.textBackImage) {
                    page.closeTextInput();
                }
                // Every click in this group drops the current sticker selection, so no sticker
                // stays selected while another tool is used.
                page.stickerView.clearSelection();
                CallbackController cbc = page.callbackController;
                // Back goes through the same controller path as the system back key, so panel
                // closing stays in one place.
                if (v == page.backButton) {
                    cbc.handleBackPressed();
                } else if (v == page.undoButton) {
                    // When one of these panels is showing, the back handling runs once so undo
                    // starts from the main menu.
                    if (page.turbanSettingsLayout.getVisibility() == View.VISIBLE || page.addTextLayout.getVisibility() == View.VISIBLE
                            || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    page.undo();
                } else if (v == page.redoButton) {
                    // The text panel is not in this check, so redo runs with it still
                    // open.
                    if (page.turbanSettingsLayout.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    page.redo();
                } else if (v == page.resetButton) {
                    // Reset is refused only when there is no history entry (historyIndex is -1)
                    // and the build layout's scale and translation exactly equal the stored
                    // initial values; any pan or zoom, however small, lets reset run even without
                    // edits.
                    if (page.historyIndex == -1 && page.buildLayout.getScaleX() == page.initialScaleX && page.buildLayout.getScaleY() == page.initialScaleY
                            && page.buildLayout.getTranslationX() == page.initialTranslationX && page.buildLayout.getTranslationY() == page.initialTranslationY) {
                        // The early return keeps page.reset() from running on an unchanged page.
                        Toast.makeText(page, "Nothing to reset", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    page.reset();
                } else if (v == page.doneButton) {
                    // Every open menu or settings panel, including the goggles settings and text
                    // panel, triggers one back step before saving.
                    if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.turbanSettingsLayout.getVisibility() == View.VISIBLE || page.gogglesSettingsLayout.getVisibility() == View.VISIBLE || page.addTextLayout.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    // A new SaveBitmapTask is built on each tap, so tapping done twice starts two
                    // saves.
                    new SaveBitmapTask(page).execute();
                } else if (v == page.changePhotoImage) {
                    // Checks the turban and goggles lists, the text panel and the sticker list;
                    // the change-photo panel itself is handled by the toggle below.
                    if (page.turbanRecyclerView.getVisibility() == View.VISIBLE || page.gogglesRecyclerView.getVisibility() == View.VISIBLE || page.addTextLayout.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    // Showing the panel also swaps the button's image; the else branch closes the
                    // panel through the controller instead of hiding it here.
                    if (page.changePhotoLayout.getVisibility() != View.VISIBLE) {
                        page.changePhotoImage.setImageResource(R.drawable.img_build_m1_1);
                        page.changePhotoLayout.setVisibility(View.VISIBLE);
                    } else {
                        // tapping the button of an already open panel closes it
                        cbc.handleBackPressed();
                    }
                } else if (v == page.galleryText) {
                    // The static flag is set before the external picker opens, so it is already
                    // true when the page comes back to the foreground.
                    BasePage.skipAppOpenAdAfterPicker = true;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    page.galleryLauncher.launch(intent);
                } else if (v == page.cameraText) {
                    BasePage.skipAppOpenAdAfterPicker = true;
                    // The current time in milliseconds makes a fresh file name for each capture,
                    // for example 12345 gives temp12345.jpg in the app's files directory.
                    String fileTimeStamp = String.valueOf(System.currentTimeMillis());
                    AppPrefs.editor.putString("setCamFileName", fileTimeStamp);
                    // commit writes synchronously, so the value read back on the next line, and
                    // any later read of setCamFileName, sees this timestamp; if the key were
                    // missing the name would fall back to temptemp.jpg.
                    AppPrefs.editor.commit();
                    File cameraFile = new File(page.getFilesDir(), "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
                    // createNewFile returns false when the file already exists; that result is
                    // ignored, and an IOException is only printed, after which the camera is still
                    // launched with this file's URI.
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        cameraFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority is the package name plus .provider, which has to match a
                    // FileProvider declared for the app with a path covering getFilesDir(), or
                    // getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(page, page.getPackageName() + ".provider", cameraFile);
                    // With EXTRA_OUTPUT the camera app writes the full image to this URI instead
                    // of returning a thumbnail in the result.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The captured image is handled in cameraLauncher's callback, which has to use
                    // the same file name stored in preferences above.
                    page.cameraLauncher.launch(cameraIntent);
                } else if (v == page.iconTurban) {
                    // Same exclusivity rule as the change-photo button: any other open menu panel or
                    // the text panel is closed first.
                    if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.gogglesRecyclerView.getVisibility() == View.VISIBLE || page.addTextLayout.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    // Tapping the turban icon toggles its list: it shows the list when hidden,
                    // otherwise one back step closes it.
                    if (page.turbanRecyclerView.getVisibility() != View.VISIBLE) {
                        page.iconTurban.setImageResource(R.drawable.img_build_m2_1);
                        page.turbanRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.iconGoggles) {
                    // Same exclusivity rule for the goggles list.
                    if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.turbanRecyclerView.getVisibility() == View.VISIBLE || page.addTextLayout.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    // Same toggle for the goggles list.
                    if (page.gogglesRecyclerView.getVisibility() != View.VISIBLE) {
                        page.iconGoggles.setImageResource(R.drawable.img_build_m5_1);
                        page.gogglesRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.addTextIcon) {
                    // The other four panels are closed first; the check then toggles on
                    // addTextLayout, while the view actually shown for typing is
                    // addTextStickerLayout.
                    if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.turbanRecyclerView.getVisibility() == View.VISIBLE || page.gogglesRecyclerView.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    if (page.addTextLayout.getVisibility() != View.VISIBLE) {
                        // The title string doubles as the mode flag: the done button creates a new
                        // sticker only when the title equals "Add Text" and otherwise edits
                        // currentTextSticker, so changing this text must be matched in that check.
                        page.textTitle.setText("Add Text");
                        page.textInput.setText("");
                        page.textInput.setError(null);
                        // Focus is requested before the keyboard is shown so the keyboard targets
                        // textInput.
                        page.textInput.requestFocus();
                        page.addTextStickerLayout.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED keeps the soft keyboard up until it is explicitly hidden, as
                        // the done branch does below.
                        imm.toggleSoftInputFromWindow(page.textInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.iconSticker) {
                    // Closes a change-photo, turban or goggles panel before the sticker list
                    // toggle.
                    if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.turbanRecyclerView.getVisibility() == View.VISIBLE || page.gogglesRecyclerView.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    if (page.stickerRecyclerView.getVisibility() != View.VISIBLE) {
                        page.iconSticker.setImageResource(R.drawable.img_build_m4_1);
                        page.stickerRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.textBackImage) {
                    cbc.handleBackPressed();
                } else if (v == page.textDoneImage) {
                    // Empty text leaves the input open with an error and returns before any
                    // sticker is created or changed.
                    if (TextUtils.isEmpty(page.textInput.getText())) {
                        page.textInput.setError("Please enter text");
                        page.textInput.requestFocus();
                        return;
                    }
                    // Any title other than "Add Text" means an existing sticker is being edited;
                    // its text is replaced and the input cleared, and no new style entry is added.
                    if (!page.textTitle.getText().toString().equals("Add Text")) {
                        page.currentTextSticker.setText(page.textInput.getText().toString());
                        page.textInput.setText("");
                    } else {
                        // A new sticker is built, given the entered text and the first font so its
                        // look matches the default style recorded below.
                        EditorContext context = new EditorContext(24, page);
                        page.currentTextSticker = new StickerTextView(page, context);
                        page.currentTextSticker.setText(page.textInput.getText().toString());
                        // fontPaths.get(0) throws if the font list is empty, and the element is
                        // cast to String.
                        page.currentTextSticker.setTypeface(Typeface.createFromFile((String) page.fontPaths.get(0)));

                        // The id is taken before the style is appended, so it equals the index the
                        // new sticker's style gets in textStyles: with two stickers already
                        // placed, the id is 2 and its style lands at index 2.
                        page.currentTextSticker.setId(page.textStyles.size());
                        page.buildLayout.addView(page.currentTextSticker);
                        // The layout params are read after addView, because the parent assigns
                        // them when the view is added; the left margin centres the sticker, e.g. a
                        // 1080 wide layout and a 400 wide sticker give (1080 - 400) / 2 = 340.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.currentTextSticker.getLayoutParams();
                        layoutParams.leftMargin = (page.buildLayout.getWidth() - layoutParams.width) / 2;
                        // Font 0 and colour 0 record the defaults just applied, keyed by the
                        // sticker's position in textStyles.
                        HashMap<String, Integer> textStyle = new HashMap<>();
                        textStyle.put("font", 0);
                        textStyle.put("color", 0);
                        page.textStyles.add(textStyle);
                        // The colour bar and font list are reset so the panel shows the new
                        // sticker's defaults rather than the previous one's.
                        page.textColorBar.setColorBarPosition(100);
                        page.fontAdapter.reset();
                        page.fontList.scrollToPosition(0);
                        page.addTextLayout.setVisibility(View.VISIBLE);
                    }
                    // Both the edit and create paths end here: icon image updated, keyboard hidden
                    // and the typing view hidden, while addTextLayout stays visible.
                    page.addTextIcon.setImageResource(R.drawable.img_build_m3_1);
                    // getCurrentFocus can return null when no view has focus, so the keyboard is
                    // hidden only through a focused view's window token.
                    View focusedView = page.getCurrentFocus();
                    if (focusedView != null) {
                        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    page.addTextStickerLayout.setVisibility(View.GONE);

                }
                break;
            }
            // Index 1 handles the turban frame and its adjustment buttons.
            case 1: {
                // Unlike group 0, the text input is closed on every click here, with no
                // exceptions.
                page.closeTextInput();
                page.stickerView.clearSelection();
                // Tapping the turban flips its selection marker; the new visibility, read again
                // below, decides whether the settings open or close.
                if (v == page.turbanLayout) {
                    if (page.selectTurbanImageView.getVisibility() == View.VISIBLE) {
                        page.selectTurbanImageView.setVisibility(View.GONE);
                    } else {
                        page.selectTurbanImageView.setVisibility(View.VISIBLE);
                    }
                    if (page.selectTurbanImageView.getVisibility() == View.VISIBLE) {
                        // Opening the turban settings closes any other menu or settings panel
                        // and hides the main menu, so only one panel is visible.
                        if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.turbanRecyclerView.getVisibility() == View.VISIBLE || page.gogglesRecyclerView.getVisibility() == View.VISIBLE || page.gogglesSettingsLayout.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                            // One back step closes an open menu list or the goggles settings
                            // before the turban settings replace the main menu.
                            page.callbackController.handleBackPressed();
                        }
                        page.turbanSettingsLayout.setVisibility(View.VISIBLE);
                        page.mainMenuLayout.setVisibility(View.GONE);
                    } else {
                        // Hiding the marker hides the settings and brings back the main menu
                        // directly, without the controller.
                        page.turbanSettingsLayout.setVisibility(View.GONE);
                        page.mainMenuLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // All five buttons are reset to img_btn_2 first, and only the button whose bar
                    // is being shown gets img_btn_1 below, so at most one is highlighted; tapping
                    // the button of an already open bar leaves all five unhighlighted, and so does
                    // any other view reaching this branch.
                    page.turbanMoveHBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.turbanMoveVBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.turbanWidthBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.turbanHeightBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.turbanRotateBtn.setBackgroundResource(R.drawable.img_btn_2);
                    if (v == page.turbanMoveHBtn) {
                        // The four other bars are hidden whenever any of them is visible, so only
                        // the tapped button's bar can remain.
                        if (page.turbanMoveVBar.getVisibility() == View.VISIBLE || page.turbanRotateBar.getVisibility() == View.VISIBLE || page.turbanWidthBar.getVisibility() == View.VISIBLE || page.turbanHeightBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveVBar.setVisibility(View.GONE);
                            page.turbanRotateBar.setVisibility(View.GONE);
                            page.turbanWidthBar.setVisibility(View.GONE);
                            page.turbanHeightBar.setVisibility(View.GONE);
                        }
                        // The tapped button's own bar toggles: visible becomes gone, otherwise it
                        // is shown and its button highlighted.
                        if (page.turbanMoveHBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveHBar.setVisibility(View.GONE);
                        } else {
                            page.turbanMoveHBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.turbanMoveHBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.turbanMoveVBtn) {
                        // Same pattern for the vertical move bar.
                        if (page.turbanMoveHBar.getVisibility() == View.VISIBLE || page.turbanRotateBar.getVisibility() == View.VISIBLE || page.turbanWidthBar.getVisibility() == View.VISIBLE || page.turbanHeightBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveHBar.setVisibility(View.GONE);
                            page.turbanRotateBar.setVisibility(View.GONE);
                            page.turbanWidthBar.setVisibility(View.GONE);
                            page.turbanHeightBar.setVisibility(View.GONE);
                        }
                        if (page.turbanMoveVBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveVBar.setVisibility(View.GONE);
                        } else {
                            page.turbanMoveVBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.turbanMoveVBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.turbanWidthBtn) {
                        // Same pattern for the width bar.
                        if (page.turbanMoveHBar.getVisibility() == View.VISIBLE || page.turbanMoveVBar.getVisibility() == View.VISIBLE || page.turbanRotateBar.getVisibility() == View.VISIBLE || page.turbanHeightBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveHBar.setVisibility(View.GONE);
                            page.turbanMoveVBar.setVisibility(View.GONE);
                            page.turbanRotateBar.setVisibility(View.GONE);
                            page.turbanHeightBar.setVisibility(View.GONE);
                        }
                        if (page.turbanWidthBar.getVisibility() == View.VISIBLE) {
                            page.turbanWidthBar.setVisibility(View.GONE);
                        } else {
                            page.turbanWidthBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.turbanWidthBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.turbanHeightBtn) {
                        // Same pattern for the height bar.
                        if (page.turbanMoveHBar.getVisibility() == View.VISIBLE || page.turbanMoveVBar.getVisibility() == View.VISIBLE || page.turbanRotateBar.getVisibility() == View.VISIBLE || page.turbanWidthBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveHBar.setVisibility(View.GONE);
                            page.turbanMoveVBar.setVisibility(View.GONE);
                            page.turbanRotateBar.setVisibility(View.GONE);
                            page.turbanWidthBar.setVisibility(View.GONE);
                        }
                        if (page.turbanHeightBar.getVisibility() == View.VISIBLE) {
                            page.turbanHeightBar.setVisibility(View.GONE);
                        } else {
                            page.turbanHeightBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.turbanHeightBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.turbanRotateBtn) {
                        // Same pattern for the rotate bar.
                        if (page.turbanMoveHBar.getVisibility() == View.VISIBLE || page.turbanMoveVBar.getVisibility() == View.VISIBLE || page.turbanWidthBar.getVisibility() == View.VISIBLE || page.turbanHeightBar.getVisibility() == View.VISIBLE) {
                            page.turbanMoveHBar.setVisibility(View.GONE);
                            page.turbanMoveVBar.setVisibility(View.GONE);
                            page.turbanWidthBar.setVisibility(View.GONE);
                            page.turbanHeightBar.setVisibility(View.GONE);
                        }
                        if (page.turbanRotateBar.getVisibility() == View.VISIBLE) {
                            page.turbanRotateBar.setVisibility(View.GONE);
                        } else {
                            page.turbanRotateBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.turbanRotateBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            // Any index other than 0 and 1 handles the goggles frame, with the same rules as the
            // turban.
            default: {
                // Like the turban group, the text input is always closed and the sticker selection
                // cleared.
                page.closeTextInput();
                page.stickerView.clearSelection();
                if (v == page.gogglesLayout) {
                    // Tapping the goggles flips their selection marker, and the new visibility
                    // decides the settings panel below.
                    if (page.selectGogglesImageView.getVisibility() == View.VISIBLE) {
                        page.selectGogglesImageView.setVisibility(View.GONE);
                    } else {
                        page.selectGogglesImageView.setVisibility(View.VISIBLE);
                    }
                    if (page.selectGogglesImageView.getVisibility() == View.VISIBLE) {
                        // Opening the goggles settings closes the other panels, including the
                        // turban settings, and hides the main menu.
                        if (page.changePhotoLayout.getVisibility() == View.VISIBLE || page.turbanRecyclerView.getVisibility() == View.VISIBLE || page.turbanSettingsLayout.getVisibility() == View.VISIBLE || page.gogglesRecyclerView.getVisibility() == View.VISIBLE || page.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                            page.callbackController.handleBackPressed();
                        }
                        page.gogglesSettingsLayout.setVisibility(View.VISIBLE);
                        page.mainMenuLayout.setVisibility(View.GONE);
                    } else {
                        // Hiding the marker closes the goggles settings and restores the main menu
                        // without the controller.
                        page.gogglesSettingsLayout.setVisibility(View.GONE);
                        page.mainMenuLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Same single-highlight rule as for the turban buttons.
                    page.gogglesMoveHBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.gogglesMoveVBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.gogglesWidthBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.gogglesHeightBtn.setBackgroundResource(R.drawable.img_btn_2);
                    page.gogglesRotateBtn.setBackgroundResource(R.drawable.img_btn_2);
                    // Each goggles button hides the other four bars and toggles its own,
                    // highlighting itself only when its bar opens.
                    if (v == page.gogglesMoveHBtn) {
                        if (page.gogglesMoveVBar.getVisibility() == View.VISIBLE || page.gogglesRotateBar.getVisibility() == View.VISIBLE || page.gogglesWidthBar.getVisibility() == View.VISIBLE || page.gogglesHeightBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveVBar.setVisibility(View.GONE);
                            page.gogglesRotateBar.setVisibility(View.GONE);
                            page.gogglesWidthBar.setVisibility(View.GONE);
                            page.gogglesHeightBar.setVisibility(View.GONE);
                        }
                        if (page.gogglesMoveHBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveHBar.setVisibility(View.GONE);
                        } else {
                            page.gogglesMoveHBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.gogglesMoveHBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.gogglesMoveVBtn) {
                        if (page.gogglesMoveHBar.getVisibility() == View.VISIBLE || page.gogglesRotateBar.getVisibility() == View.VISIBLE || page.gogglesWidthBar.getVisibility() == View.VISIBLE || page.gogglesHeightBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveHBar.setVisibility(View.GONE);
                            page.gogglesRotateBar.setVisibility(View.GONE);
                            page.gogglesWidthBar.setVisibility(View.GONE);
                            page.gogglesHeightBar.setVisibility(View.GONE);
                        }
                        if (page.gogglesMoveVBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveVBar.setVisibility(View.GONE);
                        } else {
                            page.gogglesMoveVBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.gogglesMoveVBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.gogglesWidthBtn) {
                        if (page.gogglesMoveHBar.getVisibility() == View.VISIBLE || page.gogglesMoveVBar.getVisibility() == View.VISIBLE || page.gogglesRotateBar.getVisibility() == View.VISIBLE || page.gogglesHeightBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveHBar.setVisibility(View.GONE);
                            page.gogglesMoveVBar.setVisibility(View.GONE);
                            page.gogglesRotateBar.setVisibility(View.GONE);
                            page.gogglesHeightBar.setVisibility(View.GONE);
                        }
                        if (page.gogglesWidthBar.getVisibility() == View.VISIBLE) {
                            page.gogglesWidthBar.setVisibility(View.GONE);
                        } else {
                            page.gogglesWidthBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.gogglesWidthBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.gogglesHeightBtn) {
                        if (page.gogglesMoveHBar.getVisibility() == View.VISIBLE || page.gogglesMoveVBar.getVisibility() == View.VISIBLE || page.gogglesRotateBar.getVisibility() == View.VISIBLE || page.gogglesWidthBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveHBar.setVisibility(View.GONE);
                            page.gogglesMoveVBar.setVisibility(View.GONE);
                            page.gogglesRotateBar.setVisibility(View.GONE);
                            page.gogglesWidthBar.setVisibility(View.GONE);
                        }
                        if (page.gogglesHeightBar.getVisibility() == View.VISIBLE) {
                            page.gogglesHeightBar.setVisibility(View.GONE);
                        } else {
                            page.gogglesHeightBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.gogglesHeightBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.gogglesRotateBtn) {
                        if (page.gogglesMoveHBar.getVisibility() == View.VISIBLE || page.gogglesMoveVBar.getVisibility() == View.VISIBLE || page.gogglesWidthBar.getVisibility() == View.VISIBLE || page.gogglesHeightBar.getVisibility() == View.VISIBLE) {
                            page.gogglesMoveHBar.setVisibility(View.GONE);
                            page.gogglesMoveVBar.setVisibility(View.GONE);
                            page.gogglesWidthBar.setVisibility(View.GONE);
                            page.gogglesHeightBar.setVisibility(View.GONE);
                        }
                        if (page.gogglesRotateBar.getVisibility() == View.VISIBLE) {
                            page.gogglesRotateBar.setVisibility(View.GONE);
                        } else {
                            page.gogglesRotateBtn.setBackgroundResource(R.drawable.img_btn_1);
                            page.gogglesRotateBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
