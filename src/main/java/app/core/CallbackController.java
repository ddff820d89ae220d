/*
 * Routes Android back presses, client binding and sign-in failures, face detector release, and ad
 * overlay display through one class, with the `mode` field choosing the role. Each constructor
 * sets `mode` and gives the six shared fields a role-specific meaning. In the back role, `session`
 * is the deque of callbacks, `target` is the fallback Runnable, `connection` is the platform
 * callback and `active` tracks whether it is registered. In the detector role, `dispatcher` and
 * `target` are lock objects. The overlay methods start from the all-null state of the no-arg
 * constructor and fill fields lazily. Methods cast the fields to their own role's types, so each
 * method works only on an instance built by its role's constructor.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;
import com.mitero.marathitrationalphetaeditor.page.PolicyPage;
import com.mitero.marathitrationalphetaeditor.page.PreviewPage;
import com.google.android.gms.internal.ads.ax0;
import com.google.android.gms.internal.ads.dt0;
import com.google.android.gms.internal.ads.dx0;
import com.google.android.gms.internal.ads.ex;
import com.google.android.gms.internal.ads.fx0;
import com.google.android.gms.internal.ads.gr1;
import com.google.android.gms.internal.ads.hx0;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.ou;
import com.google.android.gms.internal.ads.pm1;
import com.google.android.gms.internal.ads.pu;
import com.google.android.gms.internal.ads.ql1;
import com.google.android.gms.internal.ads.yj0;
import com.google.android.gms.internal.ads.yw0;
import android.app.AlertDialog;
import com.google.android.gms.internal.ads.zw0;

import adconfig.ClientConfig;
import v3.a;
import adservices.AdServices;
import api.ApiKey;
import api.ApiManager;
import api.ClientConnection;
import app.page.listeners.DialogActionListener;
import app.page.listeners.PageAdListener;
import app.widget.AppRater;
import callbacks.PostedRunnable;
import callbacks.ResultListener;
import client.AccountAccessor;
import client.ApiClient;
import client.BindingCallbacks;
import collections.CallbackDeque;
import connection.ConnectionResult;
import detection.Processors;
import face.FaceDetector;
import fragment.FragmentStack;
import callback.BackHandler;
import functions.NoArgFunction;
import runners.TaskRunnable;
import support.AdListener;
import vision.IdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

public final class CallbackController implements BindingCallbacks {
   /**
    * Back role: the enabled-change hook given to each registered callback. Detector role: an
    * IdGenerator. Overlay role: the ad web view. reportError posts events only while this is
    * non-null.
    */
   public Object callbackHolder;
   /**
    * True while the platform back callback is registered (back role), while the detector is
    * unreleased (detector role), or while the overlay service is bound (overlay role).
    */
   public boolean active;
   /**
    * Platform OnBackInvokedCallback, the FaceDetector, or the overlay connection, depending on the
    * role.
    */
   public Object connection;
   /**
    * OnBackInvokedDispatcher, ApiManager, the detector's lock object, or the overlay
    * ResultListener, depending on the role.
    */
   public Object dispatcher;
   /**
    * Callback deque, ApiKey, the value passed to Processors.release, or the overlay appId,
    * depending on the role.
    */
   public Object session;
   /**
    * Fallback Runnable, AccountAccessor, the processor lock object, the Context, or the overlay
    * session token, depending on the role.
    */
   public Object target;
   // Selects which of the roles below this instance plays (0 back dispatcher, 2 binding callbacks, 4 face detector).
   public int mode;

   /**
    * Mode 1 with every reference null and `active` false; showLastMileOverlay and
    * bindOverlayService create `connection` and `dispatcher` on first use.
    */
   public CallbackController() {
      this.mode = 1;
      this.callbackHolder = null;
      this.active = false;
      this.target = null;
      this.connection = null;
      this.session = null;
   }

   /**
    * Same as registerCallback but drops the returned handle, so removal later can only go through
    * the callback's own `cancellables` list.
    */
   public final void addCallback(BackCallback onBackPressedCallback) {
      gr1.k(onBackPressedCallback, "onBackPressedCallback");
      this.registerCallback(onBackPressedCallback);
   }

   /**
    * Appends to the end of the deque, and handleBackPressed scans from the end, so the newest
    * enabled callback wins. The returned cancellable is also stored on the callback.
    */
   public final BackCancellable registerCallback(BackCallback onBackPressedCallback) {
      gr1.k(onBackPressedCallback, "onBackPressedCallback");
      ((CallbackDeque)this.session).addLast(onBackPressedCallback);
      BackCancellable cancellable = new BackCancellable(this, onBackPressedCallback);
      onBackPressedCallback.cancellables.add(cancellable);
      // OnBackInvokedDispatcher exists only from API 33. Below that, platform registration is
      // skipped and the callback gets no enabled-change hook.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         this.updateBackInvokedCallback();
         onBackPressedCallback.enabledChangedCallback = (NoArgFunction)this.callbackHolder;
      }

      return cancellable;
   }

   /**
    * Does not handle the result on the calling thread; it wraps it in a PostedRunnable tagged 20
    * and posts it to the manager's handler, so it runs on that handler's looper.
    */
   @Override
   public final void onBindingResult(ConnectionResult result) {
      ((ApiManager)this.dispatcher).handler.post(new PostedRunnable(this, 20, result));
   }

   /**
    * Finds the newest enabled callback by walking the deque from its tail. Example: with [A
    * enabled, B disabled, C enabled], C handles the press; with C disabled, B is skipped and A
    * handles it. With no enabled callback, the fallback Runnable in `target` runs instead.
    */
   public final void handleBackPressed() {
      CallbackDeque callbacks = (CallbackDeque)this.session;
      ListIterator iterator = callbacks.listIterator(callbacks.count);

      // Finds the most recently added callback that is enabled.
      Object previous;
      do {
         if (!iterator.hasPrevious()) {
            // Iterator exhausted without an enabled callback; a null `previous` sends control to
            // the fallback below.
            previous = null;
            break;
         }

         previous = iterator.previous();
      } while(!((BackCallback)previous).enabled);

      BackCallback enabledCallback = (BackCallback)previous;
      if (enabledCallback != null) {
         // Each enabled callback is cast to BackHandler, and its `type` decides which page class
         // `owner` is cast to. Owner and type must match, or the cast throws.
         BackHandler pageCallback = (BackHandler)enabledCallback;
         int type = pageCallback.type;
         Object owner = pageCallback.owner;
         switch (type) {
            case 0: {
               FragmentStack fragmentStack = (FragmentStack)owner;
               // Pending fragment actions run first so that the stack's own callback reflects the
               // current state. If that callback is enabled the top entry is popped; otherwise the
               // press is forwarded to the stack's back dispatcher.
               fragmentStack.executePendingActions(true);
               if (fragmentStack.backCallback.enabled) {
                  fragmentStack.popBackStackImmediate();
                  return;
               } else {
                  fragmentStack.backDispatcher.handleBackPressed();
                  return;
               }
            }
            case 1: {
               BasePage page = (BasePage)owner;
               // The AppRater statics are reloaded from preferences on every press. Missing counts
               // default to 1.
               AppRater.ratingPage = page;
               SharedPreferences preferences = page.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
               SharedPreferences.Editor editor = preferences.edit();
               AppRater.launchCount = preferences.getInt("total_launch_count", 1);
               AppRater.rateCount = preferences.getInt("rate_count", 1);
               boolean doNotShowAgain = preferences.getBoolean("do_not_show_again", false);
               // With do_not_show_again set, back closes the app without the rating dialog.
               if (doNotShowAgain) {
                  BasePage.skipNextAppOpenAd = true;
                  page.finishAffinity();
                  return;
               }

               // The first-launch stamp is written only when absent (read as 0), so later presses
               // never move it. It stays pending until a commit below.
               if (preferences.getLong("first_launch_date_time", 0L) == 0L) {
                  editor.putLong("first_launch_date_time", System.currentTimeMillis());
               }

               AppRater.launchDateTime = preferences.getLong("launch_date_time", 0L);
               long now = System.currentTimeMillis();
               if (now >= AppRater.launchDateTime + DateUtils.DAY_IN_MILLIS && AppRater.launchDateUpdates <= 5) {
                  // launch_date_time moves forward at most once per day, and only while
                  // launchDateUpdates is 5 or less. The checks below still use the value read
                  // above, not this new stamp.
                  editor.putLong("launch_date_time", System.currentTimeMillis());
                  ++AppRater.launchDateUpdates;
               }

               if (AppRater.launchCount <= 5) {
                  if (editor != null) {
                     editor.putInt("total_launch_count", AppRater.launchCount + 1);
                     editor.commit();
                  }

                  if (AppRater.launchCount == 1) {
                     AppRater.showRateDialog(AppRater.ratingPage);
                  } else if (System.currentTimeMillis() >= AppRater.launchDateTime + DateUtils.DAY_IN_MILLIS) {
                     AppRater.showRateDialog(AppRater.ratingPage);
                  } else {
                     BasePage.skipNextAppOpenAd = true;
                     page.finishAffinity();
                  }
               } else {
                  BasePage.skipNextAppOpenAd = true;
                  page.finishAffinity();
               }

               editor.commit();
               return;
            }
            case 2: {
               CropPhotoPage cropPage = (CropPhotoPage)owner;
               // Confirmation before leaving the crop page. "Yes" hands the callback to
               // DialogActionListener type 0, and "No" has no listener, so it only dismisses.
               AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cropPage, R.style.DimAlertDialog);
               dialogBuilder.setMessage("Do you want to go back without crop image?");
               dialogBuilder.setPositiveButton("Yes", new DialogActionListener(0, pageCallback));
               dialogBuilder.setNegativeButton("No", null);
               dialogBuilder.create().show();
               return;
            }
            case 3: {
               EditorPage editorPage = (EditorPage)owner;
               View panel;
               // Each press closes one layer, checked in this fixed order. The exit dialog appears
               // only when no panel or option row is open.
               if (editorPage.changePhotoLayout.getVisibility() == View.VISIBLE) {
                  editorPage.changePhotoImage.setImageResource(R.drawable.img_build_m1_2);
                  panel = editorPage.changePhotoLayout;
               } else if (editorPage.turbanRecyclerView.getVisibility() == View.VISIBLE) {
                  editorPage.iconTurban.setImageResource(R.drawable.img_build_m2_2);
                  panel = editorPage.turbanRecyclerView;
               } else {
                  if (editorPage.turbanSettingsLayout.getVisibility() == View.VISIBLE) {
                     // Closing turban settings hides the selection view and all five adjustment
                     // bars, brings back the main menu, and resets the five buttons to the
                     // unselected background.
                     editorPage.selectTurbanImageView.setVisibility(View.GONE);
                     editorPage.mainMenuLayout.setVisibility(View.VISIBLE);
                     editorPage.turbanSettingsLayout.setVisibility(View.GONE);
                     editorPage.turbanMoveHBar.setVisibility(View.GONE);
                     editorPage.turbanMoveVBar.setVisibility(View.GONE);
                     editorPage.turbanHeightBar.setVisibility(View.GONE);
                     editorPage.turbanRotateBar.setVisibility(View.GONE);
                     editorPage.turbanWidthBar.setVisibility(View.GONE);
                     editorPage.turbanMoveHBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.turbanMoveVBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.turbanWidthBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.turbanHeightBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.turbanRotateBtn.setBackgroundResource(R.drawable.img_btn_2);
                     return;
                  }

                  if (editorPage.gogglesRecyclerView.getVisibility() == View.VISIBLE) {
                     editorPage.iconGoggles.setImageResource(R.drawable.img_build_m5_2);
                     panel = editorPage.gogglesRecyclerView;
                  } else if (editorPage.gogglesSettingsLayout.getVisibility() == View.VISIBLE) {
                     editorPage.selectGogglesImageView.setVisibility(View.GONE);
                     editorPage.mainMenuLayout.setVisibility(View.VISIBLE);
                     editorPage.gogglesSettingsLayout.setVisibility(View.GONE);
                     editorPage.gogglesMoveHBar.setVisibility(View.GONE);
                     editorPage.gogglesMoveVBar.setVisibility(View.GONE);
                     editorPage.gogglesHeightBar.setVisibility(View.GONE);
                     editorPage.gogglesRotateBar.setVisibility(View.GONE);
                     editorPage.gogglesWidthBar.setVisibility(View.GONE);
                     editorPage.gogglesMoveHBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.gogglesMoveVBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.gogglesWidthBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.gogglesHeightBtn.setBackgroundResource(R.drawable.img_btn_2);
                     editorPage.gogglesRotateBtn.setBackgroundResource(R.drawable.img_btn_2);
                     return;
                  } else if (editorPage.addTextStickerLayout.getVisibility() == View.VISIBLE) {
                     // The keyboard is hidden through the focused view's window token before the
                     // sticker panel is hidden. With nothing focused there is no keyboard to
                     // close.
                     View currentFocus = editorPage.getCurrentFocus();
                     if (currentFocus != null) {
                        ((InputMethodManager)editorPage.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                     }

                     panel = editorPage.addTextStickerLayout;
                  } else if (editorPage.addTextLayout.getVisibility() == View.VISIBLE) {
                     editorPage.closeTextInput();
                     return;
                  } else if (editorPage.stickerRecyclerView.getVisibility() == View.VISIBLE) {
                     editorPage.iconSticker.setImageResource(R.drawable.img_build_m4_2);
                     panel = editorPage.stickerRecyclerView;
                  } else {
                     AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(editorPage, R.style.DimAlertDialog);
                     dialogBuilder.setMessage("Do you want to exit the editing screen without saving image?");
                     dialogBuilder.setNegativeButton("No", null);
                     dialogBuilder.setPositiveButton("Yes", new DialogActionListener(1, pageCallback));
                     dialogBuilder.create().show();
                     return;
                  }
               }

               // Shared exit for the branches that only need their panel hidden.
               panel.setVisibility(View.GONE);
               return;
            }
            case 4: {
               MyImagePage imagePage = (MyImagePage)owner;
               // A visible delete button means selection mode, and back leaves that mode instead
               // of the page. selectionFlags is rebuilt with one FALSE per item, so it stays the
               // same size as imagePaths. With no items, it is left untouched.
               if (imagePage.deleteButton.getVisibility() == View.VISIBLE) {
                  if (imagePage.imagePaths.size() > 0) {
                     imagePage.selectionFlags.clear();
                     imagePage.selectionFlags = new ArrayList<>();

                     for(int index = 0; index < imagePage.imagePaths.size(); ++index) {
                        imagePage.selectionFlags.add(Boolean.FALSE);
                     }
                  }

                  imagePage.selectionMode = false;
                  imagePage.allSelected = false;
                  imagePage.selectAllButton.setImageResource(R.drawable.ic_unselection);
                  imagePage.photoAdapter.refresh();
                  imagePage.selectButton.setVisibility(View.VISIBLE);
                  imagePage.deleteButton.setVisibility(View.GONE);
                  imagePage.selectAllButton.setVisibility(View.GONE);
                  return;
               }

               // A loaded interstitial is shown and given a PageAdListener of type 1. The page
               // finishes whether or not an ad was loaded.
               a interstitialAd = imagePage.loadedAd;
               if (interstitialAd != null) {
                  interstitialAd.show(imagePage);
                  imagePage.loadedAd.setListener(new PageAdListener(imagePage, 1));
               }

               imagePage.finish();
               return;
            }
            case 5:
               ((PolicyPage)owner).finish();
               return;
            // Every type outside 0 to 5 is treated as a PreviewPage: back opens MyImagePage and
            // finishes the preview, so the user lands on the image list.
            default: {
               PreviewPage previewPage = (PreviewPage)owner;
               Intent intent = new Intent(previewPage, MyImagePage.class);
               previewPage.startActivity(intent);
               previewPage.finish();
               return;
            }
         }
      }

      // Reached only when no enabled callback exists. A null fallback makes the press do nothing
      // here.
      Runnable fallback = (Runnable)this.target;
      if (fallback != null) {
         fallback.run();
      }
   }

   /**
    * Releases the processors first, then the detector under the `dispatcher` lock. Example: the
    * first call releases and clears `active`, and a second call returns at the check below.
    */
   public final void releaseDetector() {
      this.releaseProcessor();
      // releaseProcessor takes the target lock before this one. "active" makes the detector release
      // happen only once, however many times this is called.
      synchronized (this.dispatcher) {
         if (!this.active) {
            return;
         }

         ((FaceDetector)this.connection).release();
         this.active = false;
      }
   }

   public final void releaseProcessor() {
      // Uses `target` as a lock distinct from `dispatcher`, so processor release and the
      // detector's `active` check are guarded separately.
      synchronized (this.target) {
         Processors.release(this.session);
      }
   }

   /**
    * Only the detector role does work here: an unreleased detector is logged and released at
    * collection time. Re-entering the `dispatcher` lock inside releaseDetector is allowed because
    * Java monitors are reentrant, and super.finalize runs in every case.
    */
   @Override
   public final void finalize() throws Throwable {
      if (this.mode != 4) {
         super.finalize();
      } else {
         try {
            synchronized (this.dispatcher) {
               if (this.active) {
                  Log.w("FaceDetector", "FaceDetector was not released with FaceDetector.release()");
                  this.releaseDetector();
               }
            }
         } finally {
            super.finalize();
         }
      }
   }

   /**
    * The platform callback stays registered only while at least one enabled callback exists.
    * "active" records whether it is registered, so it is never registered or unregistered twice.
    */
   public final void updateBackInvokedCallback() {
      CallbackDeque callbacks = (CallbackDeque)this.session;
      // An empty deque counts as having no enabled callback, and the scan is skipped.
      boolean empty = callbacks instanceof Collection && callbacks.isEmpty();
      boolean hasEnabledCallback = !empty;
      if (!empty) {
         Iterator iterator = callbacks.iterator();

         // Stops at the first enabled callback. Example: [disabled, enabled] gives true, and
         // [disabled] exhausts the iterator and gives false.
         do {
            if (!iterator.hasNext()) {
               hasEnabledCallback = false;
               break;
            }
         } while(!((BackCallback)iterator.next()).enabled);
      }

      OnBackInvokedDispatcher backDispatcher = (OnBackInvokedDispatcher)this.dispatcher;
      OnBackInvokedCallback backCallback = (OnBackInvokedCallback)this.connection;
      // Nothing changes until both the platform dispatcher and the platform callback are set.
      // `connection` is created only on API 33 and above.
      if (backDispatcher != null && backCallback != null) {
         ImageSaveTask backApi = ImageSaveTask.INSTANCE;
         if (hasEnabledCallback && !this.active) {
            // Registers at the platform's default priority, and only on the change from no enabled
            // callback to some.
            backApi.registerCallback(backDispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
            this.active = true;
         } else if (!hasEnabledCallback && this.active) {
            backApi.unregisterCallback(backDispatcher, backCallback);
            this.active = false;
         }
      }

   }

   /**
    * Looks up the client connection by this instance's ApiKey, and an unknown key does nothing.
    * Otherwise it disconnects the client with a message naming its class and the result, then
    * reports the failure to the connection with no exception.
    */
   public final void handleSignInFailure(ConnectionResult result) {
      ClientConnection clientConnection = ((ApiManager)this.dispatcher).clients.get((ApiKey)this.session);
      if (clientConnection != null) {
         AdListener.checkHandlerThread(clientConnection.manager.handler);
         ApiClient client = clientConnection.client;
         client.disconnect("onSignInFailed for " + client.getClass().getName() + " with " + result);
         clientConnection.onConnectionFailed(result, null);
      }

   }

   /**
    * Sends the event with an empty parameter map.
    */
   public final void sendEvent(String eventName) {
      this.postEvent(eventName, new HashMap<>());
   }

   /**
    * Hands delivery to the executor in ou.e as a TaskRunnable tagged 10, instead of running it on
    * the caller's thread.
    */
   public final void postEvent(String eventName, HashMap params) {
      ou.e.execute(new TaskRunnable(this, eventName, params, 10, 0));
   }

   /**
    * The message is always logged. An onError event with message and action is posted only when a
    * web view is held in `callbackHolder`.
    */
   public final void reportError(String message, String action) {
      com.bumptech.glide.d_2.G(message);
      if (this.callbackHolder != null) {
         HashMap params = new HashMap<>();
         params.put("message", message);
         params.put("action", action);
         this.postEvent("onError", params);
      }

   }

   /**
    * Stores the web view first so later errors can reach it, and binds the service if not yet
    * bound. When the config flag is on, the request's appId becomes `session` for
    * buildSessionToken. A missing binder is only logged, a null appId sends the listener zw0 with
    * 8160, and otherwise the show task runs through the binder. If binding fails, the error is
    * reported.
    */
   public final void showLastMileOverlay(ex webView, yw0 request) {
      if (webView == null) {
         this.reportError("adWebview missing", "onLMDShow");
      } else {
         this.callbackHolder = webView;
         // Short-circuits: an already bound instance skips rebinding.
         if (this.active || this.bindOverlayService(webView.getContext())) {
            if ((Boolean)ClientConfig.instance.flags.get(mh.za)) {
               this.session = request.b;
            }

            if (this.dispatcher == null) {
               this.dispatcher = new ResultListener(19, this);
            }

            dt0 overlayConnection = (dt0)this.connection;
            if (overlayConnection != null) {
               ResultListener listener = (ResultListener)this.dispatcher;
               dx0 overlayService = overlayConnection.k;
               pu logger = dx0.c;
               yj0 serviceBinder = overlayService.a;
               if (serviceBinder == null) {
                  logger.a("error: %s", "Play Store not found.");
               } else {
                  String appId = request.b;
                  if (appId == null) {
                     logger.a("Failed to convert OverlayDisplayShowRequest when to create a new session: appId cannot be null.");
                     listener.onResult(new zw0(8160, null));
                  } else {
                     com.google.android.gms.internal.ads.p_2 showTask = new com.google.android.gms.internal.ads.p_2(overlayService, request, listener, 7);
                     serviceBinder.c(new fx0(serviceBinder, showTask, 1));
                  }
               }
            }

            return;
         }

         this.reportError("LMDOverlay not bound", "on_play_store_bind");
      }

   }

   /**
    * Synchronized so concurrent callers do not build two connections. Falls back to the given
    * context when getApplicationContext returns null. A NullPointerException while building is
    * logged and reported, and `connection` keeps its previous value; only a null `connection`
    * clears `active` and returns false.
    */
   public final synchronized boolean bindOverlayService(Context context) {
      if (!hx0.a(context)) {
         return false;
      }

      try {
         Context applicationContext = context.getApplicationContext();
         if (applicationContext == null) {
            applicationContext = context;
         }

         dx0 overlayService = new dx0(applicationContext);
         this.connection = new dt0(overlayService);
      } catch (NullPointerException e) {
         com.bumptech.glide.d_2.G("Error connecting LMD Overlay service");
         AdServices.instance.errorReporter.report("LastMileDeliveryOverlay.bindLastMileDeliveryService", e);
      }

      if (this.connection == null) {
         this.active = false;
         return false;
      }

      if (this.dispatcher == null) {
         this.dispatcher = new ResultListener(19, this);
      }

      this.active = true;
      return true;
   }

   /**
    * Picks exactly one identifier: with the flag on and a non-empty appId in `session`, the result
    * is ax0(null, appId). Otherwise it is the token in `target` as ax0(token, null). With neither,
    * an error is reported and ax0(null, null) is returned. Example: flag on, `session` null, token
    * present gives ax0(token, null).
    */
   public final ax0 buildSessionToken() {
      boolean flagEnabled = (Boolean)ClientConfig.instance.flags.get(mh.za);
      String sessionToken = null;
      String appId;
      if (flagEnabled && !TextUtils.isEmpty((String)this.session)) {
         appId = (String)this.session;
      } else {
         String token = (String)this.target;
         if (token != null) {
            sessionToken = token;
            appId = null;
         } else {
            this.reportError("Missing session token and/or appId", "onLMDupdate");
            appId = null;
         }
      }

      return new ax0(sessionToken, appId);
   }

   /**
    * Mode 3: keeps the context in `target` and presets `session` and `callbackHolder` from ql1.c
    * and pm1.d.
    */
   public CallbackController(Context context) {
      this.mode = 3;
      this.target = context;
      this.session = ql1.c;
      this.callbackHolder = pm1.d;
   }

   /**
    * Detector role: separate lock objects for the processors (`target`) and the detector
    * (`dispatcher`). It starts `active` because the detector is unreleased until releaseDetector
    * runs.
    */
   public CallbackController(FaceDetector detector) {
      this.mode = 4;
      this.target = new Object();
      this.callbackHolder = new IdGenerator();
      this.dispatcher = new Object();
      this.active = true;
      this.connection = detector;
   }

   /**
    * The int argument is ignored, so this behaves like the single-argument constructor.
    */
   public CallbackController(FaceDetector detector, int unused) {
      this(detector);
   }

   /**
    * Back role with an empty deque. On API 33 and above it creates the enabled-change hook and the
    * platform callback. `dispatcher` is not set here, so platform registration waits until it is
    * assigned.
    */
   public CallbackController(Runnable fallback) {
      this.mode = 0;
      this.target = fallback;
      this.session = new CallbackDeque();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         this.callbackHolder = new DispatcherAction(this, 0);
         this.connection = ImageSaveTask.INSTANCE.createCallback(new DispatcherAction(this, 1));
      }

   }

   /**
    * Binding role: `dispatcher` holds the manager whose handler and client map the binding methods
    * use, and `session` holds the key used for lookups.
    */
   public CallbackController(ApiManager manager, AccountAccessor accountAccessor, ApiKey apiKey) {
      this.mode = 2;
      this.dispatcher = manager;
      this.callbackHolder = null;
      this.connection = null;
      this.active = false;
      this.target = accountAccessor;
      this.session = apiKey;
   }
}
