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
import app.handlers.EditorContext;
import app.prefs.AppPrefs;
import app.sticker.StickerTextView;

public final class EditorClickListener implements View.OnClickListener {
    public final EditorPage page;
    public final int index;
    public EditorClickListener(EditorPage page, int index) {
        this.index = index;
        this.page = page;
    }
    @Override public final void onClick(final View v) {
        switch (index) {
            case 0: {
                // Text-entry controls are left out so that tapping them does not close the dialog
                // they belong to; any other tap closes text input first.
                if (v != page.textButton && v != page.textDoneButton && v != page.textCancelButton) {
                    page.closeTextInput();
                }
                // Every tap on the main toolbar drops the current sticker selection, whichever
                // button was hit.
                page.selectionManager.clearSelection();
                CallbackController cbc = page.callbackController;
                if (v == page.backButton) {
                    cbc.handleBackPressed();
                } else if (v == page.leftActionButton) {
                    // When one of these panels is showing, the back handling runs once so the left
                    // action starts from the main menu.
                    if (page.firstOverlayPanel.getVisibility() == View.VISIBLE || page.textPanel.getVisibility() == View.VISIBLE
                            || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    page.handleLeftAction();
                } else if (v == page.rightActionButton) {
                    // The text panel is not in this check, so the right action runs with it still
                    // open.
                    if (page.firstOverlayPanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    page.handleRightAction();
                } else if (v == page.resetButton) {
                    // The reset is refused only when nothing is selected and scale and translation
                    // exactly equal their initial values. Any tiny leftover zoom or pan still
                    // counts as a change.
                    if (page.selectedIndex == -1 && page.canvasLayout.getScaleX() == page.initialScaleX && page.canvasLayout.getScaleY() == page.initialScaleY
                            && page.canvasLayout.getTranslationX() == page.initialTranslationX && page.canvasLayout.getTranslationY() == page.initialTranslationY) {
                        Toast.makeText(page, "Nothing to reset", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    page.resetCanvas();
                } else if (v == page.saveButton) {
                    // All open panels and the text panel go through the back handling before the
                    // export task starts.
                    if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.firstOverlayPanel.getVisibility() == View.VISIBLE || page.secondOverlayPanel.getVisibility() == View.VISIBLE || page.textPanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    new ExportTask(page).execute();
                } else if (v == page.menuOneButton) {
                    // The other menu panels and the text panel are closed through the back
                    // handling first, so at most one of them is open.
                    if (page.menuTwoPanel.getVisibility() == View.VISIBLE || page.menuFivePanel.getVisibility() == View.VISIBLE || page.textPanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    // Opening a panel also switches its button to the active icon. The back
                    // handling is what closes it again.
                    if (page.menuOnePanel.getVisibility() != View.VISIBLE) {
                        page.menuOneButton.setImageResource(R.drawable.img_build_m1_1);
                        page.menuOnePanel.setVisibility(View.VISIBLE);
                    } else {
                        // tapping the button of an already open panel closes it
                        cbc.handleBackPressed();
                    }
                } else if (v == page.galleryButton) {
                    // The flag is set before the picker activity takes over the screen.
                    BasePage.skipAppOpenAdForCamera = true;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    page.galleryLauncher.launch(intent);
                } else if (v == page.cameraButton) {
                    BasePage.skipAppOpenAdForCamera = true;
                    // The millisecond timestamp makes each capture file name unique, for example
                    // "temp<millis>.jpg".
                    String fileTimeStamp = String.valueOf(System.currentTimeMillis());
                    AppPrefs.editor.putString("setCamFileName", fileTimeStamp);
                    // commit() writes synchronously, so the getString just below and any later
                    // reader see the new name. The path can then be rebuilt from prefs after the
                    // camera returns.
                    AppPrefs.editor.commit();
                    File cameraFile = new File(page.getFilesDir(), "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
                    // A failure to create the file is only printed and the camera is still
                    // launched with this path.
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        cameraFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority must equal the FileProvider authority declared for the
                    // package, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(page, page.getPackageName() + ".provider", cameraFile);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    page.cameraLauncher.launch(it);
                } else if (v == page.menuTwoButton) {
                    // Same exclusivity rule as menu one: any other open menu panel or the text
                    // panel is closed first.
                    if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.menuFivePanel.getVisibility() == View.VISIBLE || page.textPanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    if (page.menuTwoPanel.getVisibility() != View.VISIBLE) {
                        page.menuTwoButton.setImageResource(R.drawable.img_build_m2_1);
                        page.menuTwoPanel.setVisibility(View.VISIBLE);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.menuFiveButton) {
                    // Same exclusivity rule for menu five.
                    if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.menuTwoPanel.getVisibility() == View.VISIBLE || page.textPanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    if (page.menuFivePanel.getVisibility() != View.VISIBLE) {
                        page.menuFiveButton.setImageResource(R.drawable.img_build_m5_1);
                        page.menuFivePanel.setVisibility(View.VISIBLE);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.textButton) {
                    // The text panel itself is left alone here, since the branch below toggles it.
                    if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.menuTwoPanel.getVisibility() == View.VISIBLE || page.menuFivePanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    // The dialog title "Add Text" marks add mode. The Done branch compares against
                    // this exact string to choose between adding and editing.
                    if (page.textPanel.getVisibility() != View.VISIBLE) {
                        page.textDialogTitle.setText("Add Text");
                        page.textInput.setText("");
                        page.textInput.setError(null);
                        page.textInput.requestFocus();
                        page.textDialog.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED makes the keyboard show up with the dialog without the user
                        // tapping the field.
                        imm.toggleSoftInputFromWindow(page.textInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.menuFourButton) {
                    // Only the three menu panels are checked here; the text panel stays as it is.
                    if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.menuTwoPanel.getVisibility() == View.VISIBLE || page.menuFivePanel.getVisibility() == View.VISIBLE) {
                        cbc.handleBackPressed();
                    }
                    if (page.menuFourPanel.getVisibility() != View.VISIBLE) {
                        page.menuFourButton.setImageResource(R.drawable.img_build_m4_1);
                        page.menuFourPanel.setVisibility(View.VISIBLE);
                    } else {
                        cbc.handleBackPressed();
                    }
                } else if (v == page.textCancelButton) {
                    cbc.handleBackPressed();
                } else if (v == page.textDoneButton) {
                    // Empty input keeps the dialog open with an error and adds or edits nothing.
                    if (TextUtils.isEmpty(page.textInput.getText())) {
                        page.textInput.setError("Please enter text");
                        page.textInput.requestFocus();
                        return;
                    }
                    // Any title other than "Add Text" means editing. Only the text of
                    // currentTextSticker is replaced; its font, colour and position stay.
                    if (!page.textDialogTitle.getText().toString().equals("Add Text")) {
                        page.currentTextSticker.setstring(page.textInput.getText().toString());
                        page.textInput.setText("");
                    } else {
                        EditorContext context = new EditorContext(24, page);
                        page.currentTextSticker = new StickerTextView(page, context);
                        page.currentTextSticker.setstring(page.textInput.getText().toString());
                        // A new sticker always starts with the first font path, matching the
                        // "font" index 0 stored in its style map below.
                        page.currentTextSticker.setTypeface(Typeface.createFromFile((String) page.fontPaths.get(0)));

                        // The id is taken before the style map is added, so the id equals the
                        // index of this sticker's entry in textStyles.
                        page.currentTextSticker.setId(page.textStyles.size());
                        page.canvasLayout.addView(page.currentTextSticker);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.currentTextSticker.getLayoutParams();
                        // This centres the sticker horizontally. For example, canvas 1080 and
                        // sticker 400 give a margin of (1080 - 400) / 2 = 340. It relies on
                        // addView having given the sticker FrameLayout params.
                        layoutParams.leftMargin = (page.canvasLayout.getWidth() - layoutParams.width) / 2;
                        // Each sticker gets one style map. Both indices start at 0 and index the
                        // font and colour lists.
                        HashMap<String, Integer> mapView = new HashMap<>();
                        mapView.put("font", 0);
                        mapView.put("color", 0);
                        page.textStyles.add(mapView);
                        // The colour bar and option list are reset so the panel shows the new
                        // sticker's defaults rather than the previous one's.
                        page.colorSeekBar.setColorBarPosition(100);
                        page.optionsAdapter.reset();
                        page.optionsList.scrollToPosition(0);
                        page.textPanel.setVisibility(View.VISIBLE);
                    }
                    page.textButton.setImageResource(R.drawable.img_build_m3_1);
                    // The keyboard is hidden through whichever view holds focus. When nothing is
                    // focused, the keyboard is left as is.
                    View view = page.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    page.textDialog.setVisibility(View.GONE);

                }
                break;
            }
            // Index 1 handles the first overlay and its adjustment buttons.
            case 1: {
                page.closeTextInput();
                page.selectionManager.clearSelection();
                // The frame is toggled first, and its new state decides whether the overlay panel
                // opens or closes.
                if (v == page.firstOverlay) {
                    if (page.firstOverlayFrame.getVisibility() == View.VISIBLE) {
                        page.firstOverlayFrame.setVisibility(View.GONE);
                    } else {
                        page.firstOverlayFrame.setVisibility(View.VISIBLE);
                    }
                    if (page.firstOverlayFrame.getVisibility() == View.VISIBLE) {
                        // Opening the first overlay panel closes any other menu or overlay panel
                        // and hides the main menu, so only one panel is visible.
                        if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.menuTwoPanel.getVisibility() == View.VISIBLE || page.menuFivePanel.getVisibility() == View.VISIBLE || page.secondOverlayPanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                            page.callbackController.handleBackPressed();
                        }
                        page.firstOverlayPanel.setVisibility(View.VISIBLE);
                        page.mainMenuLayout.setVisibility(View.GONE);
                    } else {
                        page.firstOverlayPanel.setVisibility(View.GONE);
                        page.mainMenuLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // All five buttons are reset to the inactive background, so at most one button
                    // is highlighted. Tapping the button of an open bar hides that bar and leaves
                    // none highlighted.
                    page.firstPrimaryMoveButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.firstSecondaryMoveButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.firstWidthButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.firstHeightButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.firstRotationButton.setBackgroundResource(R.drawable.img_btn_2);
                    if (v == page.firstPrimaryMoveButton) {
                        // Other bars are hidden before this bar is toggled, so at most one
                        // adjustment bar is visible at a time.
                        if (page.firstSecondaryMoveBar.getVisibility() == View.VISIBLE || page.firstRotationBar.getVisibility() == View.VISIBLE || page.firstWidthBar.getVisibility() == View.VISIBLE || page.firstHeightBar.getVisibility() == View.VISIBLE) {
                            page.firstSecondaryMoveBar.setVisibility(View.GONE);
                            page.firstRotationBar.setVisibility(View.GONE);
                            page.firstWidthBar.setVisibility(View.GONE);
                            page.firstHeightBar.setVisibility(View.GONE);
                        }
                        if (page.firstPrimaryMoveBar.getVisibility() == View.VISIBLE) {
                            page.firstPrimaryMoveBar.setVisibility(View.GONE);
                        } else {
                            page.firstPrimaryMoveButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.firstPrimaryMoveBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.firstSecondaryMoveButton) {
                        if (page.firstPrimaryMoveBar.getVisibility() == View.VISIBLE || page.firstRotationBar.getVisibility() == View.VISIBLE || page.firstWidthBar.getVisibility() == View.VISIBLE || page.firstHeightBar.getVisibility() == View.VISIBLE) {
                            page.firstPrimaryMoveBar.setVisibility(View.GONE);
                            page.firstRotationBar.setVisibility(View.GONE);
                            page.firstWidthBar.setVisibility(View.GONE);
                            page.firstHeightBar.setVisibility(View.GONE);
                        }
                        if (page.firstSecondaryMoveBar.getVisibility() == View.VISIBLE) {
                            page.firstSecondaryMoveBar.setVisibility(View.GONE);
                        } else {
                            page.firstSecondaryMoveButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.firstSecondaryMoveBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.firstWidthButton) {
                        if (page.firstPrimaryMoveBar.getVisibility() == View.VISIBLE || page.firstSecondaryMoveBar.getVisibility() == View.VISIBLE || page.firstRotationBar.getVisibility() == View.VISIBLE || page.firstHeightBar.getVisibility() == View.VISIBLE) {
                            page.firstPrimaryMoveBar.setVisibility(View.GONE);
                            page.firstSecondaryMoveBar.setVisibility(View.GONE);
                            page.firstRotationBar.setVisibility(View.GONE);
                            page.firstHeightBar.setVisibility(View.GONE);
                        }
                        if (page.firstWidthBar.getVisibility() == View.VISIBLE) {
                            page.firstWidthBar.setVisibility(View.GONE);
                        } else {
                            page.firstWidthButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.firstWidthBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.firstHeightButton) {
                        if (page.firstPrimaryMoveBar.getVisibility() == View.VISIBLE || page.firstSecondaryMoveBar.getVisibility() == View.VISIBLE || page.firstRotationBar.getVisibility() == View.VISIBLE || page.firstWidthBar.getVisibility() == View.VISIBLE) {
                            page.firstPrimaryMoveBar.setVisibility(View.GONE);
                            page.firstSecondaryMoveBar.setVisibility(View.GONE);
                            page.firstRotationBar.setVisibility(View.GONE);
                            page.firstWidthBar.setVisibility(View.GONE);
                        }
                        if (page.firstHeightBar.getVisibility() == View.VISIBLE) {
                            page.firstHeightBar.setVisibility(View.GONE);
                        } else {
                            page.firstHeightButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.firstHeightBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.firstRotationButton) {
                        if (page.firstPrimaryMoveBar.getVisibility() == View.VISIBLE || page.firstSecondaryMoveBar.getVisibility() == View.VISIBLE || page.firstWidthBar.getVisibility() == View.VISIBLE || page.firstHeightBar.getVisibility() == View.VISIBLE) {
                            page.firstPrimaryMoveBar.setVisibility(View.GONE);
                            page.firstSecondaryMoveBar.setVisibility(View.GONE);
                            page.firstWidthBar.setVisibility(View.GONE);
                            page.firstHeightBar.setVisibility(View.GONE);
                        }
                        if (page.firstRotationBar.getVisibility() == View.VISIBLE) {
                            page.firstRotationBar.setVisibility(View.GONE);
                        } else {
                            page.firstRotationButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.firstRotationBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            // Any index other than 0 and 1 handles the second overlay, with the same rules as the
            // first.
            default: {
                page.closeTextInput();
                page.selectionManager.clearSelection();
                if (v == page.secondOverlay) {
                    if (page.secondOverlayFrame.getVisibility() == View.VISIBLE) {
                        page.secondOverlayFrame.setVisibility(View.GONE);
                    } else {
                        page.secondOverlayFrame.setVisibility(View.VISIBLE);
                    }
                    if (page.secondOverlayFrame.getVisibility() == View.VISIBLE) {
                        // Opening the second overlay panel closes the other panels, including the
                        // first overlay panel, and hides the main menu.
                        if (page.menuOnePanel.getVisibility() == View.VISIBLE || page.menuTwoPanel.getVisibility() == View.VISIBLE || page.firstOverlayPanel.getVisibility() == View.VISIBLE || page.menuFivePanel.getVisibility() == View.VISIBLE || page.menuFourPanel.getVisibility() == View.VISIBLE) {
                            page.callbackController.handleBackPressed();
                        }
                        page.secondOverlayPanel.setVisibility(View.VISIBLE);
                        page.mainMenuLayout.setVisibility(View.GONE);
                    } else {
                        page.secondOverlayPanel.setVisibility(View.GONE);
                        page.mainMenuLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Same single-highlight rule as for the first overlay's buttons.
                    page.secondPrimaryMoveButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.secondSecondaryMoveButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.secondWidthButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.secondHeightButton.setBackgroundResource(R.drawable.img_btn_2);
                    page.secondRotationButton.setBackgroundResource(R.drawable.img_btn_2);
                    if (v == page.secondPrimaryMoveButton) {
                        if (page.secondSecondaryMoveBar.getVisibility() == View.VISIBLE || page.secondRotationBar.getVisibility() == View.VISIBLE || page.secondWidthBar.getVisibility() == View.VISIBLE || page.secondHeightBar.getVisibility() == View.VISIBLE) {
                            page.secondSecondaryMoveBar.setVisibility(View.GONE);
                            page.secondRotationBar.setVisibility(View.GONE);
                            page.secondWidthBar.setVisibility(View.GONE);
                            page.secondHeightBar.setVisibility(View.GONE);
                        }
                        if (page.secondPrimaryMoveBar.getVisibility() == View.VISIBLE) {
                            page.secondPrimaryMoveBar.setVisibility(View.GONE);
                        } else {
                            page.secondPrimaryMoveButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.secondPrimaryMoveBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.secondSecondaryMoveButton) {
                        if (page.secondPrimaryMoveBar.getVisibility() == View.VISIBLE || page.secondRotationBar.getVisibility() == View.VISIBLE || page.secondWidthBar.getVisibility() == View.VISIBLE || page.secondHeightBar.getVisibility() == View.VISIBLE) {
                            page.secondPrimaryMoveBar.setVisibility(View.GONE);
                            page.secondRotationBar.setVisibility(View.GONE);
                            page.secondWidthBar.setVisibility(View.GONE);
                            page.secondHeightBar.setVisibility(View.GONE);
                        }
                        if (page.secondSecondaryMoveBar.getVisibility() == View.VISIBLE) {
                            page.secondSecondaryMoveBar.setVisibility(View.GONE);
                        } else {
                            page.secondSecondaryMoveButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.secondSecondaryMoveBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.secondWidthButton) {
                        if (page.secondPrimaryMoveBar.getVisibility() == View.VISIBLE || page.secondSecondaryMoveBar.getVisibility() == View.VISIBLE || page.secondRotationBar.getVisibility() == View.VISIBLE || page.secondHeightBar.getVisibility() == View.VISIBLE) {
                            page.secondPrimaryMoveBar.setVisibility(View.GONE);
                            page.secondSecondaryMoveBar.setVisibility(View.GONE);
                            page.secondRotationBar.setVisibility(View.GONE);
                            page.secondHeightBar.setVisibility(View.GONE);
                        }
                        if (page.secondWidthBar.getVisibility() == View.VISIBLE) {
                            page.secondWidthBar.setVisibility(View.GONE);
                        } else {
                            page.secondWidthButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.secondWidthBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.secondHeightButton) {
                        if (page.secondPrimaryMoveBar.getVisibility() == View.VISIBLE || page.secondSecondaryMoveBar.getVisibility() == View.VISIBLE || page.secondRotationBar.getVisibility() == View.VISIBLE || page.secondWidthBar.getVisibility() == View.VISIBLE) {
                            page.secondPrimaryMoveBar.setVisibility(View.GONE);
                            page.secondSecondaryMoveBar.setVisibility(View.GONE);
                            page.secondRotationBar.setVisibility(View.GONE);
                            page.secondWidthBar.setVisibility(View.GONE);
                        }
                        if (page.secondHeightBar.getVisibility() == View.VISIBLE) {
                            page.secondHeightBar.setVisibility(View.GONE);
                        } else {
                            page.secondHeightButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.secondHeightBar.setVisibility(View.VISIBLE);
                        }
                    } else if (v == page.secondRotationButton) {
                        if (page.secondPrimaryMoveBar.getVisibility() == View.VISIBLE || page.secondSecondaryMoveBar.getVisibility() == View.VISIBLE || page.secondWidthBar.getVisibility() == View.VISIBLE || page.secondHeightBar.getVisibility() == View.VISIBLE) {
                            page.secondPrimaryMoveBar.setVisibility(View.GONE);
                            page.secondSecondaryMoveBar.setVisibility(View.GONE);
                            page.secondWidthBar.setVisibility(View.GONE);
                            page.secondHeightBar.setVisibility(View.GONE);
                        }
                        if (page.secondRotationBar.getVisibility() == View.VISIBLE) {
                            page.secondRotationBar.setVisibility(View.GONE);
                        } else {
                            page.secondRotationButton.setBackgroundResource(R.drawable.img_btn_1);
                            page.secondRotationBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
