/*
 * Runs an image-blending screen: the user picks a photo, crops it in an in-screen crop panel, lays
 * it over a background, and mixes the two layers with a Porter-Duff mode. onCreate wires the views
 * and ends in photoButtonClick, which opens the gallery. onActivityResult fits the picked image
 * into the crop panel, and the crop panel's done handler puts the crop into the top or bottom
 * image. The effect buttons snapshot both layers and draw one onto the other through blendImage.
 * Save renders the visible layout, writes it to external storage and opens ShareImage, then shows
 * an interstitial ad kept in MACNBD. Flags such as cropApplied, blendReady, effectApplied,
 * skipGallery and pickingBackground carry state between the tab handlers, so their order of calls
 * matters.
 */
package ir.lormeto.tarkibax;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AutoBlending extends AppCompatActivity {

    public static final int IMAGE_GALLERY_REQUEST = 20;
    /**
     * Static, so its value outlives this instance and is shared with anything else that reads
     * AutoBlending.check. Here it is set to 1 in onCreate, onResume, photoButtonClick, the crop
     * done handler and the request-code-5 result, and set to 0 in blendButtonClick,
     * editButtonClick and onDestroy.
     */
    public static int check = 0;
    LinearLayout fadeSeekbarLayout;
    RelativeLayout blendButtonLayout;
    RelativeLayout imageLayout;
    ZoomLayout topImageLayout;
    HorizontalScrollView imageMenuScroll;
    LinearLayout effectsLayout;
    ImageView topImage, bottomImage, finalImage;
    RelativeLayout mainLayout, backgroundButtonLayout, photosButtonLayout, editButtonLayout, headerLayout;
    ImageButton backgroundButton, photosButton, editButton, blendButton, saveButton, refreshButton;
    TextView statusText;
    SeekBar fadeSeekBar;
    View toastView;
    TextView toastMessage;
    /**
     * effectApplied is set when an effect button draws a blend and cleared by
     * backgroundButtonClick. blendReady is true while the effect panel is open. cropApplied
     * becomes true after the first crop is confirmed, and it gates the edit and blend tabs.
     */
    boolean effectApplied = false, blendReady = false, cropApplied = false;
    /**
     * savedImageUri is written by saveBitmapImage and read right after by saveButtonClick to
     * decide whether ShareImage opens.
     */
    Uri galleryUri, savedImageUri;
    Matrix matrix = new Matrix();
    /**
     * topBitmap holds the last crop routed to the top layer and is what refreshTopImage and
     * editButtonClick restore. The two snapshots are taken from the view drawing caches on each
     * effect press.
     */
    Bitmap topBitmap, topSnapshot, bottomSnapshot;
    /**
     * screenWidth and screenHeight are filled only inside the crop done handler. rotationAngle
     * feeds the rotate button's angle.
     */
    int screenWidth, screenHeight, rotationAngle = 0;

    /**
     * skipGallery makes the next photoButtonClick skip opening the gallery, and photoButtonClick
     * clears it again. pickingBackground sends the next confirmed crop to bottomImage instead of
     * topImage. adShown stops the ad-loaded receiver from showing a second interstitial.
     */
    boolean skipGallery = false, pickingBackground = false, adShown = false;
    ProgressDialog progressDialog;

    RelativeLayout cropLayout;
    CropImageView cropImageView;
    FadingEdgeLayout fadingEdgeLayout;

    InterstitialAd admobInterstitialAd;

    /**
     * Empties the app cache directory; any exception is swallowed, so onPause always continues to
     * super.onPause.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and returns at the first child that fails, leaving the rest in place and
     * returning false. Returns false when dir is null or is neither a directory nor a file, for
     * example a path that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory itself is deleted only after its children, because File.delete fails
            // on a non-empty directory.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Turns a seek bar progress into an equal fade length on all four edges of fadingEdgeLayout.
     * Example: progress 40 gives 0.4 * 500 = 200 dp, which is 400 px on a density-2.0 screen.
     */
    public void FadeImageViewSeekbar(int progress) {
        // The float cast comes before the division; with int division, any progress below 100
        // would give 0.
        float radius = ((float) progress / 100) * 500;
        // The radius is truncated to int before the dp-to-px conversion, so fractional dp values
        // are dropped.
        int change = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) radius, getResources().getDisplayMetrics());

        fadingEdgeLayout.setFadeSizes(change, change, change, change);
    }

    /**
     * Switches to the background tab: shows the background thumbnail strip and save button, hides
     * the fade seek bar, and marks this tab as selected. It is also the fallback for any non-OK
     * activity result and is called after ShareImage returns.
     */
    public void backgroundButtonClick() {
        headerLayout.setVisibility(View.VISIBLE);
        statusText.setText("\u067e\u0633 \u0632\u0645\u06cc\u0646\u0647");
        imageMenuScroll.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        fadeSeekbarLayout.setVisibility(View.INVISIBLE);
        // toast_shape_one marks the selected tab and toast_shape the others. Each tab handler sets
        // both the button and its surrounding layout, so a new tab has to update all eight.
        backgroundButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);
        photosButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        editButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        blendButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);

        backgroundButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);
        photosButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        editButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        blendButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);

        topImageLayout.setVisibility(View.VISIBLE);
        // Reopens the blend tab, which blendButtonClick disables while the effect panel is open.
        blendButton.setClickable(true);

        // Both branches hide the effect panel. The first one also drops a shown blend result and
        // brings back the top layer, so the next effect starts from unblended views.
        if (effectApplied) {
            finalImage.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            effectsLayout.setVisibility(View.INVISIBLE);
            effectApplied = false;
        } else {
            effectsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the effect panel only when a crop has been confirmed and topImage holds a drawable.
     * Otherwise it shows a toast and falls back to photoButtonClick, which opens the gallery
     * unless skipGallery is set.
     */
    public void blendButtonClick() {
        check = 0;
        headerLayout.setVisibility(View.VISIBLE);
        statusText.setText("\u0627\u0641\u06a9\u062a");
        if (cropApplied) {
            editButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            photosButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            backgroundButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            blendButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

            editButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            photosButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            backgroundButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            blendButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

            fadeSeekbarLayout.setVisibility(View.INVISIBLE);

            if (topImage.getDrawable() != null) { //if there is image in top image view or not
                imageMenuScroll.setVisibility(View.INVISIBLE);
                effectsLayout.setVisibility(View.VISIBLE);
                blendReady = true;
                // Tapping blend again while the panel is open does nothing. backgroundButtonClick,
                // editButtonClick and photoButtonClick make it clickable again.
                blendButton.setClickable(false);
            } else {
                showToast("Please Select an image to Blend");
                photoButtonClick();
            }
        } else {
            showToast("Please Select an Image to Blend");
            photoButtonClick();
        }
    }

    /**
     * Draws sourceBitmap onto destinationBitmap in place with the named Porter-Duff mode, shows
     * the result in finalImage and removes the top layer from the layout. The caller's destination
     * bitmap is changed, because alteredBitmap is the same object.
     */
    public void blendImage(Bitmap sourceBitmap, Bitmap destinationBitmap, String blendingType) {
        Paint paint = new Paint();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Canvas draws straight into this bitmap, so after the call bottomSnapshot holds the
        // blended pixels.
        Bitmap alteredBitmap = destinationBitmap;
        alteredBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(alteredBitmap);

        // A blendingType outside the six cases leaves the paint with no xfermode, so the source is
        // drawn normally over the destination.
        switch (blendingType) {
            case "multiply":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case "add":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;
            case "lighten":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                break;
            case "darken":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                break;
            case "overlay":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                break;
            case "screen":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                break;
        }

        // Both bitmaps are aligned at the top-left corner. With MULTIPLY, a source channel of 0.5
        // over a destination channel of 0.8 gives 0.4. SCREEN on the same values gives 0.5 + 0.8 -
        // 0.4 = 0.9.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        finalImage.setVisibility(View.VISIBLE);
        finalImage.setImageBitmap(alteredBitmap);
        // GONE rather than INVISIBLE, so the top layer takes no space while the blend result is
        // shown.
        topImageLayout.setVisibility(View.GONE);

        // Turns off the caches that imageEffect enabled, so the next effect press builds caches
        // from the views as they are then.
        bottomImage.setDrawingCacheEnabled(false);
        topImageLayout.setDrawingCacheEnabled(false);
    }

    /**
     * A listener that returns true consumes every event, so the view's own onTouchEvent never
     * runs. enableTopImageTouch replaces it with one that returns false.
     */
    public void disableTopImageTouch() {
        topImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Switches to the edit tab: shows the fade seek bar and the top layer, hides the blend result
     * and the effect panel, and re-enables blend. Without a confirmed crop it shows a toast and
     * goes to photo selection.
     */
    public void editButtonClick() {
        check = 0;
        headerLayout.setVisibility(View.VISIBLE);
        statusText.setText("\u0645\u062d\u0648 \u0634\u062f\u0646");
        if (cropApplied) {
            imageMenuScroll.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.VISIBLE);

            photosButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            backgroundButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            blendButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            editButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

            fadeSeekbarLayout.setVisibility(View.VISIBLE);

            photosButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            backgroundButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            blendButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
            editButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

            topImageLayout.setVisibility(View.VISIBLE);
            finalImage.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            blendButton.setClickable(true);
            effectsLayout.setVisibility(View.INVISIBLE);
            // blendReady means the user came from the effect panel. Putting topBitmap back
            // restores the latest cropped foreground, and the flag is cleared so this runs once
            // per visit.
            if (blendReady) {
                check = 1;
                topImage.setImageBitmap(topBitmap);
                topImage.setVisibility(View.VISIBLE);
                blendReady = false;
            }
        } else {
            showToast("Please Select an Image to scale");
            photoButtonClick();
        }
    }

    /**
     * Renders screenshot_layout into a new ARGB_8888 bitmap. The drawing-cache copy only supplies
     * the width and height. The returned bitmap comes from a fresh draw(Canvas) of the view as it
     * currently looks.
     */
    public Bitmap getScreenShot() {
        View screenView = findViewById(ir.lormeto.tarkibax.R.id.screenshot_layout);
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        screenView.draw(canvas);
        return bitmap2;
    }

    /**
     * onClick target for the six effect buttons. It snapshots the top layer's layout and the
     * bottom image from their drawing caches, then blends top onto bottom. The snapshots are taken
     * before the switch, so an unmatched id still enables the caches and copies them without
     * drawing.
     */
    public void imageEffect(View v) {
        saveButton.setVisibility(View.VISIBLE);

        topImageLayout.setDrawingCacheEnabled(true);
        bottomImage.setDrawingCacheEnabled(true);

        // The whole topImageLayout is captured, not just topImage, so any zoom or pan shown inside
        // it is part of the snapshot.
        topSnapshot = Bitmap.createBitmap(topImageLayout.getDrawingCache());
        bottomSnapshot = Bitmap.createBitmap(bottomImage.getDrawingCache());

        switch (v.getId()) {
            case ir.lormeto.tarkibax.R.id.effect_add_button:
                effectApplied = true;
                blendImage(topSnapshot, bottomSnapshot, "add");
                break;
            case ir.lormeto.tarkibax.R.id.effect_multiply_button:
                effectApplied = true;
                blendImage(topSnapshot, bottomSnapshot, "multiply");
                break;
            case ir.lormeto.tarkibax.R.id.effect_lighten_button:
                effectApplied = true;
                blendImage(topSnapshot, bottomSnapshot, "lighten");
                break;
            case ir.lormeto.tarkibax.R.id.effect_darken_button:
                effectApplied = true;
                blendImage(topSnapshot, bottomSnapshot, "darken");
                break;
            case ir.lormeto.tarkibax.R.id.effect_overlay_button:
                effectApplied = true;
                blendImage(topSnapshot, bottomSnapshot, "overlay");
                break;
            case ir.lormeto.tarkibax.R.id.effect_screen_button:
                effectApplied = true;
                blendImage(topSnapshot, bottomSnapshot, "screen");
                break;
        }
    }

    /**
     * Creates a com.google.android.gms.ads interstitial and starts loading it. It stores the ad in
     * MACNBD.interstitialAd_admob right away, so showFullscreenAd_Share does not start another
     * load on the next save. When the ad loads, it writes the field again and broadcasts
     * "AdLoadedNotification_share".
     */
    public void loadAdmobFullScreenAd() {
        admobInterstitialAd = new InterstitialAd(this);

        // This is the com.facebook.ads AdSettings call, the same one loadFacebookFullScreenAd
        // makes.
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");

        admobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();

        admobInterstitialAd.loadAd(adRequest);

        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the user closes the ad, the same object is loaded again, so the shared
                // slot holds a fresh ad for the next share.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
                admobInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                System.out.println("Ad loaded admob !!!!!!!!!!!!!!");

                MACNBD.interstitialAd_admob = admobInterstitialAd;

                // mMessageReceiver_share picks this up and calls showFullscreenAd_Share while
                // adShown is false. That covers an ad that finishes loading after the save was
                // tapped.
                Intent intent = new Intent("AdLoadedNotification_share");
                // Add data
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(AutoBlending.this).sendBroadcast(intent);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // The slot is filled before the load finishes, so until onAdLoaded runs it holds an ad
        // whose isLoaded() is false.
        MACNBD.interstitialAd_admob = admobInterstitialAd;
    }

    /**
     * Same pattern for the com.facebook.ads interstitial. facebookAd is final so the anonymous
     * listener can reload it on dismiss and publish it to MACNBD.interstitialAd_facebook once it
     * loads.
     */
    public void loadFacebookFullScreenAd() {
        final com.facebook.ads.InterstitialAd facebookAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        facebookAd.loadAd();
        facebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                System.out.println("Dismissed  ^^^^^^^^^^^^^^^");
                // Reloading the dismissed ad keeps a ready ad in the shared slot for the next
                // share.
                facebookAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("ad loaded^^^^^^^^^^^^^^^");

                MACNBD.interstitialAd_facebook = facebookAd;

                Intent intent = new Intent("AdLoadedNotification_share");
                // Add data
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(AutoBlending.this).sendBroadcast(intent);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        MACNBD.interstitialAd_facebook = facebookAd;

    }

    /**
     * onClick router for the four tabs plus save and refresh. Save and refresh tint their button,
     * show a progress dialog, and post the real work to the main thread after a delay, so the
     * dialog is drawn before the blocking work starts.
     */
    public void mainMenuButtons(View v) {
        switch (v.getId()) {
            case ir.lormeto.tarkibax.R.id.photos_button:
                photoButtonClick();
                break;
            case ir.lormeto.tarkibax.R.id.background_button:
                backgroundButtonClick();
                break;
            case ir.lormeto.tarkibax.R.id.edit_button:
                editButtonClick();
                break;
            case ir.lormeto.tarkibax.R.id.blend_button:
                blendButtonClick();
                break;
            case ir.lormeto.tarkibax.R.id.save_button:
                final ImageButton button = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.save_button);
                final TextView text = (TextView) findViewById(ir.lormeto.tarkibax.R.id.save_buttontext2);
                // rgb(0, 150, 136) is the same colour as the "#009688" highlight on the crop
                // buttons: 0x00 = 0, 0x96 = 150, 0x88 = 136.
                button.setColorFilter(Color.rgb(0, 150, 136), android.graphics.PorterDuff.Mode.MULTIPLY);
                text.setTextColor(Color.rgb(0, 150, 136));
                progressDialog = ProgressDialog.show(this,
                        "\u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",
                        "\u062f\u0631 \u062d\u0627\u0644 \u0630\u062e\u06cc\u0631\u0647 \u0633\u0627\u0632\u06cc \u062a\u0635\u0648\u06cc\u0631");
                // The save runs 1500 ms later on this thread's looper. The dialog is dismissed and
                // the tint reset only after saveButtonClick returns, including its no-save toast
                // path.
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {

                                                  saveButtonClick();
                                                  progressDialog.dismiss();
                                                  button.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                                                  text.setTextColor(Color.WHITE);

                                              }

                                          }

                        , 1500);

                break;
            case ir.lormeto.tarkibax.R.id.refresh:
                final ImageButton button2 = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.refresh);
                final TextView text2 = (TextView) findViewById(ir.lormeto.tarkibax.R.id.refreshtext2);
                button2.setColorFilter(Color.rgb(0, 150, 136), android.graphics.PorterDuff.Mode.MULTIPLY);
                text2.setTextColor(Color.rgb(0, 150, 136));
                progressDialog = ProgressDialog.show(this,
                        "\u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",
                        "\u0628\u0627\u0631\u06af\u0632\u0627\u0631\u06cc \u0645\u062c\u062f\u062f \u062a\u0635\u0648\u06cc\u0631");
                // Refresh waits 1000 ms, then refreshTopImage puts topBitmap back without
                // reopening the gallery.
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  refreshTopImage();
                                                  progressDialog.dismiss();
                                                  button2.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                                                  text2.setTextColor(Color.WHITE);
                                              }
                                          }

                        , 1000);
                break;
        }
    }

    /**
     * Handles three request codes. Code 5 comes from ShareImage after a save, code 2 sets the
     * bottom image, and IMAGE_GALLERY_REQUEST (20) is handled by the second block below, since the
     * switch has no case for it. Any result other than RESULT_OK, including leaving the gallery
     * without picking, falls back to backgroundButtonClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 5:

                    try {
                        // After ShareImage returns, the crop view's current crop goes into
                        // topImage. Then the background tab is restored and refreshTopImage runs.
                        // refreshTopImage overwrites topImage with topBitmap and passes through
                        // photoButtonClick with skipGallery set, so no gallery opens.
                        check = 1;

                        Bitmap smImage = cropImageView.getCroppedImage();
                        this.topImage.setImageBitmap(smImage);

                        blendReady = false;
                        backgroundButtonClick();
                        refreshTopImage();
                        refreshButton.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        showToast("Exception" + e);
                    }

                    break;

                case 2:
                    try {
                        // Any exception here is shown as a toast; setBottomImageFromGallery also
                        // catches its own errors and only prints them.
                        setBottomImageFromGallery(data);
                    } catch (Exception e) {
                        showToast("Exception" + e);
                    }
                    break;

            }

        } else {
            try {
                backgroundButtonClick();
            } catch (Exception e) {
                showToast("Exception" + e);
            }
        }

        // Runs independently of the switch above. For code 20 with RESULT_OK the switch matched
        // nothing, so this block does all the work.
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, data and its Uri are used without a null check.
                Uri uriImage = data.getData();
                InputStream inputStream = null;

                try {
                    inputStream = getContentResolver().openInputStream(uriImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If openInputStream failed, inputStream is still null. decodeStream returns null
                // for a null or undecodable stream, which leads to the toast branch.
                Bitmap image = BitmapFactory.decodeStream(inputStream);

                if (image == null) {
                    showToast("\u062a\u0635\u0648\u06cc\u0631 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a \u06cc\u06a9\u06cc \u062f\u06cc\u06af\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f");
                } else {

                    cropLayout.setVisibility(View.VISIBLE);

                    Bitmap finalBitmap;

                    DisplayMetrics metricsReso_2 = getResources().getDisplayMetrics();
                    int screenWidth_2 = metricsReso_2.widthPixels;
                    int samplewidth_2 = screenWidth_2;
                    // The crop area is the full screen width by the screen height minus 50 dp.
                    // Example: 1080 x 1920 px at density 3.0 gives 1920 - 150 = 1770, so the box
                    // is 1080 x 1770.
                    int screenHeight_2 = metricsReso_2.heightPixels - (int) (50 * getResources().getDisplayMetrics().density);

                    // Keeps the aspect ratio. A 4000 x 3000 photo gets scales 0.27 and 0.59, the
                    // smaller wins, and it becomes 1080 x 810.
                    finalBitmap = resizeImageToNewSize(image, samplewidth_2, screenHeight_2);

                    if (finalBitmap != null) {

                        // The crop view is sized to the fitted bitmap, so the crop frame lines up
                        // with the image edges and not with empty space.
                        cropImageView.getLayoutParams().width = finalBitmap.getWidth();
                        cropImageView.getLayoutParams().height = finalBitmap.getHeight();

                        System.out.println("###################" + finalBitmap.getWidth() + " ### " + finalBitmap.getHeight());

                        cropImageView.setImageBitmap(finalBitmap);
                        // Sets a 1:1 ratio; it only applies while the square button has turned
                        // fixed aspect ratio on.
                        cropImageView.setAspectRatio(5, 5);
                    }

                }


            }
        }
    }

    /**
     * Back always asks for confirmation first; the activity finishes only from the dialog's
     * positive button.
     */
    @Override
    public void onBackPressed() {
        showdialogbox();
    }

    /**
     * Makes the window full screen, inflates the layout and registers the ad-loaded receiver
     * before any ad load can broadcast. It then binds the views, wires the crop panel and fade
     * seek bar, and ends in photoButtonClick, so the gallery opens as soon as the screen starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ir.lormeto.tarkibax.R.layout.activity_auto_blending);
        // Registered here and unregistered in onDestroy. showFullscreenAd_Share also unregisters
        // it once an ad is shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_share, new android.content.IntentFilter("AdLoadedNotification_share"));

        check = 1;

        imageLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.image_layout);
        imageMenuScroll = (HorizontalScrollView) findViewById(ir.lormeto.tarkibax.R.id.image_menu_layout_scroll);
        effectsLayout = (LinearLayout) findViewById(ir.lormeto.tarkibax.R.id.scroll_effects);
        topImage = (ImageView) findViewById(ir.lormeto.tarkibax.R.id.top_image);
        bottomImage = (ImageView) findViewById(ir.lormeto.tarkibax.R.id.bottom_image);
        finalImage = (ImageView) findViewById(ir.lormeto.tarkibax.R.id.final_image);
        mainLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.main_layout);
        backgroundButton = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.background_button);
        photosButton = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.photos_button);
        editButton = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.edit_button);
        blendButton = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.blend_button);
        saveButton = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.save_button);
        refreshButton = (ImageButton) findViewById(ir.lormeto.tarkibax.R.id.refresh);

        backgroundButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

        // The toast view is inflated once and reused by every showToast call.
        toastView = getLayoutInflater().inflate(ir.lormeto.tarkibax.R.layout.custom_toast, (ViewGroup) findViewById(ir.lormeto.tarkibax.R.id.custom_layout));
        toastMessage = (TextView) toastView.findViewById(ir.lormeto.tarkibax.R.id.toast_msg);

        backgroundButtonLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.background_button_layout);
        photosButtonLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.photos_button_layout);
        editButtonLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.edit_button_layout);
        blendButtonLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.blend_button_layout);


        statusText = (TextView) findViewById(ir.lormeto.tarkibax.R.id.status);
        headerLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.header);
        topImageLayout = (ZoomLayout) findViewById(ir.lormeto.tarkibax.R.id.top_image_layout);
        fadeSeekbarLayout = (LinearLayout) findViewById(ir.lormeto.tarkibax.R.id.fade_seekbar_layout);
        fadingEdgeLayout = (FadingEdgeLayout) findViewById(ir.lormeto.tarkibax.R.id.fading_edge_layout);
        fadeSeekBar = (SeekBar) findViewById(ir.lormeto.tarkibax.R.id.fade);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // crop views
        cropLayout = (RelativeLayout) findViewById(ir.lormeto.tarkibax.R.id.Crop_Activity);
        // The crop panel stays hidden until a picked image decodes in onActivityResult.
        cropLayout.setVisibility(View.INVISIBLE);

        cropImageView = (CropImageView) findViewById(ir.lormeto.tarkibax.R.id.CropImageView);

        // Free size starts highlighted. The done handler puts back this same highlight and calls
        // setFixedAspectRatio(false), so every crop session starts in free mode.
        findViewById(ir.lormeto.tarkibax.R.id.free_size).setBackgroundColor(Color.parseColor("#009688"));

        findViewById(ir.lormeto.tarkibax.R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                findViewById(ir.lormeto.tarkibax.R.id.free_size).setBackgroundColor(Color.parseColor("#009688"));
                findViewById(ir.lormeto.tarkibax.R.id.square).setBackgroundColor(Color.parseColor("#a5212121"));
            }
        });

        findViewById(ir.lormeto.tarkibax.R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                findViewById(ir.lormeto.tarkibax.R.id.square).setBackgroundColor(Color.parseColor("#009688"));
                // The colour given to free_size here differs from the "#a5212121" that the other
                // handlers use for unselected crop buttons.
                findViewById(ir.lormeto.tarkibax.R.id.free_size).setBackgroundColor(Color.parseColor("#263238"));
            }
        });

        final int rotate = 90;

        findViewById(ir.lormeto.tarkibax.R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The angle passed is rotationAngle plus 90; rotationAngle is set back to 0 when
                // it equals 360.
                int angle = rotationAngle + rotate;

                if (rotationAngle == 360) {
                    rotationAngle = 0;
                }

                cropImageView.rotateImage(angle);
            }
        });

        // Confirms the crop. It shows a progress dialog and does the work 500 ms later on the main
        // thread, so the dialog is visible while the bitmap is cropped, scaled and written.
        findViewById(ir.lormeto.tarkibax.R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                findViewById(ir.lormeto.tarkibax.R.id.done).setBackgroundColor(Color.parseColor("#009688"));

                progressDialog = ProgressDialog.show(AutoBlending.this,
                        "\u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",
                        "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0632\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631");
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {

                                                  check = 1;

                                                  // metrics is the DisplayMetrics captured when
                                                  // onCreate ran, so the sizes are the ones the screen
                                                  // had then.
                                                  screenWidth = metrics.widthPixels;
                                                  screenHeight = metrics.heightPixels;
                                                  Bitmap smImage = cropImageView.getCroppedImage();
                                                  int h1 = smImage.getHeight();
                                                  int w1 = smImage.getWidth();
                                                  System.out.println("OH:" + h1 + "  OW" + w1);

                                                  System.out.println("DH:" + screenHeight + "  DW" + screenWidth);

                                                  float finalWidth;
                                                  float finalHeight;
                                                  float density = getResources().getDisplayMetrics().density;
                                                  // Target box: example 720 x 1280 px at density 2.0
                                                  // gives 720 - 50 = 670 wide and 1280 - 100 = 1180
                                                  // high. The width subtracts a float, while the
                                                  // height subtracts a value truncated to int first.
                                                  finalWidth = (screenWidth - (25 * density));
                                                  finalHeight = screenHeight - (int) (50 * density);

                                                  Bitmap finalBitmap = resizeImageToNewSize(smImage, (int) finalWidth, (int) finalHeight);
                                                  System.out.println("RH:" + finalBitmap.getHeight() + "  RW" + finalBitmap.getWidth());

                                                  // Only the screen-fitted copy is written to Temp.
                                                  // The views below receive smImage at its cropped
                                                  // size.
                                                  saveBitmap(finalBitmap);
                                                  cropLayout.setVisibility(View.INVISIBLE);
                                                  // pickingBackground picks which layer receives the
                                                  // crop, and it is cleared after use, so the next
                                                  // crop goes to the top layer again. Only a top-layer
                                                  // crop updates topBitmap.
                                                  if (!pickingBackground) {
                                                      topImage.setImageBitmap(smImage);
                                                      topBitmap = smImage;
                                                  } else if (pickingBackground) {
                                                      bottomImage.setImageBitmap(smImage);
                                                      pickingBackground = false;
                                                  }

                                                  refreshButton.setVisibility(View.VISIBLE);
                                                  // From here on the edit and blend tabs stop
                                                  // redirecting to photo selection.
                                                  cropApplied = true;
                                                  progressDialog.dismiss();
                                                  findViewById(ir.lormeto.tarkibax.R.id.done).setBackgroundColor(Color.parseColor("#a5212121"));
                                                  findViewById(ir.lormeto.tarkibax.R.id.free_size).setBackgroundColor(Color.parseColor("#009688"));
                                                  findViewById(ir.lormeto.tarkibax.R.id.square).setBackgroundColor(Color.parseColor("#a5212121"));
                                                  cropImageView.setFixedAspectRatio(false);
                                              }

                                          }

                        , 500);


            }
        });

        // Each progress change turns on all four fade edges and sets their length through
        // FadeImageViewSeekbar.
        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fadingEdgeLayout.setFadeEdges(true, true, true, true);
                FadeImageViewSeekbar(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        photoButtonClick();
    }


    @Override
    protected void onDestroy() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_share);

        super.onDestroy();
        // check is reset after super.onDestroy, so while it is static it reads 0 once no instance
        // is alive.
        check = 0;
    }

    @Override
    protected void onPause() {
        // Empties the cache directory every time the activity pauses, including when it launches
        // the gallery or ShareImage.
        deleteCache(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        check = 1;
        super.onResume();
    }

    /**
     * Starts an ACTION_PICK for any image type, pointed at the path of the public Pictures
     * directory. The result comes back to onActivityResult under IMAGE_GALLERY_REQUEST.
     */
    public void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        File res_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Uri uri = Uri.parse(res_dir.getPath());
        galleryIntent.setDataAndType(uri, "image/*");


        startActivityForResult(galleryIntent, IMAGE_GALLERY_REQUEST);
    }

    /**
     * Switches to the photo tab: hides the blend result, shows the top layer, closes the effect
     * panel, clears blendReady and re-enables blend. It then opens the gallery unless skipGallery
     * is set.
     */
    public void photoButtonClick() {
        check = 1;
        headerLayout.setVisibility(View.VISIBLE);
        statusText.setText("\u062a\u0635\u0648\u06cc\u0631");
        saveButton.setVisibility(View.VISIBLE);
        fadeSeekbarLayout.setVisibility(View.INVISIBLE);

        backgroundButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        editButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        blendButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        photosButton.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

        backgroundButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        editButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        blendButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape);
        photosButtonLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.toast_shape_one);

        finalImage.setVisibility(View.INVISIBLE);
        topImage.setVisibility(View.VISIBLE);
        topImageLayout.setVisibility(View.VISIBLE);
        blendButton.setClickable(true);

        blendReady = false;

        imageMenuScroll.setVisibility(View.INVISIBLE);
        effectsLayout.setVisibility(View.INVISIBLE);

        // Both branches clear skipGallery, so a skip set by refreshTopImage lasts for one call
        // only.
        if (!skipGallery) {
            openGallery();
            skipGallery = false;
        } else {
            skipGallery = false;
        }

        if (blendReady) {
            Bitmap smImage = cropImageView.getCroppedImage();
            this.topImage.setImageBitmap(smImage);
            blendReady = false;
        }
    }

    /**
     * Puts topBitmap back into the top layer and hides any blend result, then reuses
     * photoButtonClick for the tab state with skipGallery set so the gallery stays closed. If no
     * top crop exists yet, topBitmap is null and the top image is cleared.
     */
    public void refreshTopImage() {
        skipGallery = true;
        Bitmap smImage = cropImageView.getCroppedImage();
        this.topImage.setImageBitmap(topBitmap);
        topImage.setVisibility(View.VISIBLE);
        finalImage.setVisibility(View.INVISIBLE);
        photoButtonClick();
    }

    /**
     * Fits the image inside newWidth x newHeight and keeps its aspect ratio by using the smaller
     * scale factor. It enlarges as well as shrinks: 600 x 800 into 1080 x 1770 gives scales 1.8
     * and 2.21, so the result is 1080 x 1440. Sizes are truncated to int.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int newWidth, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scale = 0;
        float dstHeight = newHeight;
        float dstWidth = newWidth;
        // When both sizes already match, dstWidth and dstHeight stay at the requested box and the
        // bitmap is rescaled to its own size.
        if (height != newHeight || width != newWidth) {
            float widthScale = (float) newWidth / width;
            float heightScale = (float) newHeight / height;
            if (widthScale < heightScale) {
                scale = widthScale;
            } else {
                scale = heightScale;
            }

            dstWidth = width * scale;
            dstHeight = height * scale;

        }

        return Bitmap.createScaledBitmap(image, (int) dstWidth, (int) dstHeight, true);
    }

    /**
     * Empties the external-storage Temp folder, writes the bitmap there as a PNG and registers it
     * in MediaStore. It returns the file Uri, or null when the bitmap is null or recycled; the
     * folder is emptied in either case.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        Uri uri = null;

        File f1 = new File(Environment.getExternalStorageDirectory() + "/Temp");
        // Deletes only the entries directly inside Temp; a subfolder that is not empty remains,
        // because File.delete fails on it.
        if (f1.isDirectory()) {
            String[] children2 = f1.list();
            for (int i = 0; i < children2.length; i++) {
                new File(f1, children2[i]).delete();
            }
        }


        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(Environment.getExternalStorageDirectory() + "/Temp");
            if (!file.exists())
                file.mkdirs();

            Random r = new Random();

            int val = r.nextInt(1000);

            // The format always produces "Temp_1.png", so every call writes to the same path.
            File fileImage = new File(file, String.format("%s_%d.png", "Temp", 1));

            if (fileImage.exists())
                if (fileImage.delete())
                    try {
                        fileImage.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();

                    }
            FileOutputStream out = null;
            try {
                // A failure opening or compressing is caught silently, and the MediaStore row
                // below is still inserted.
                out = new FileOutputStream(fileImage);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            } catch (Exception e) {
            }

            // Initial capacity 3 matches the three columns put below.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, fileImage.getAbsolutePath());

            uri = Uri.fromFile(fileImage.getAbsoluteFile());

            // The row points MediaStore at the file through the DATA column.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Saves into a folder under external storage named by the escaped string. The time of the save
     * in milliseconds goes into the file name, so no earlier picture is replaced. savedImageUri is
     * left as it was when the bitmap is null or recycled, and set to null when the write fails.
     */
    public void saveBitmapImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(Environment.getExternalStorageDirectory() + "/\u062a\u0631\u06a9\u06cc\u0628 \u0639\u06a9\u0633");
            if (!file.exists())
                file.mkdirs();
            FileOutputStream out = null;

            String filename = "\u062a\u0631\u06a9\u06cc\u0628 \u0639\u06a9\u0633";

            // A timestamp in milliseconds makes the name unique for each save unless two saves
            // fall in the same millisecond, and the exists check below covers that case.
            long val = System.currentTimeMillis();

            File fileImage = new File(file, String.format("%s_%d.png", filename, val));

            if (fileImage.exists())
                if (fileImage.delete())
                    try {
                        fileImage.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();

                    }
            try {
                out = new FileOutputStream(fileImage);

                // compress returns false when encoding fails. Throwing sends that case into the
                // same catch as a stream error, so savedImageUri ends up null.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG not written");
                // The stream is closed only on success; on the catch path it is left for the
                // garbage collector.
                out.close();
            } catch (Exception e) {
                savedImageUri = null;
                return;
            }
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "\u062a\u0631\u06a9\u06cc\u0628 \u0639\u06a9\u0633");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, fileImage.getAbsolutePath());

            savedImageUri = Uri.fromFile(fileImage.getAbsoluteFile());

            // Registers the file with MediaStore so gallery apps can list it.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Saves what is currently inside screenshot_layout and opens ShareImage with its Uri string
     * under "imageToShare-uri". Request code 5 is what makes onActivityResult restore the crop on
     * return. When nothing was saved, it tells the user and opens nothing.
     */
    public void saveButtonClick() {

        // Renders whatever is showing now: the blend result if an effect was applied, otherwise
        // the two layers.
        Bitmap bitmap = getScreenShot();

        saveBitmapImage(bitmap);
        if (savedImageUri == null) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(AutoBlending.this, ShareImage.class);

        intent.putExtra("imageToShare-uri", savedImageUri.toString());

        // ShareImage comes back under code 5, which restores the top layer and the background tab.
        startActivityForResult(intent, 5);
        // The ad is requested after ShareImage has been started.
        showFullscreenAd_Share();
    }

    /**
     * onClick target for the background thumbnails. Each fixed thumbnail sets the same drawable as
     * the image layout background and as bottomImage. bg_galary instead sets pickingBackground and
     * goes through photo selection, gallery and crop, so the done handler puts that crop into
     * bottomImage.
     */
    public void setBackgroundImage(View v) {
        switch (v.getId()) {
            case ir.lormeto.tarkibax.R.id.bg_one:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b1);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b1);
                break;
            case ir.lormeto.tarkibax.R.id.bg_two:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b2);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b2);
                break;
            case ir.lormeto.tarkibax.R.id.bg_three:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b3);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b3);
                break;
            case ir.lormeto.tarkibax.R.id.bg_four:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b4);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b4);
                break;
            case ir.lormeto.tarkibax.R.id.bg_five:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b5);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b5);
                break;
            case ir.lormeto.tarkibax.R.id.bg_six:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b6);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b6);
                break;
            case ir.lormeto.tarkibax.R.id.bg_seven:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b7);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b7);
                break;
            case ir.lormeto.tarkibax.R.id.bg_eight:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b8);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b8);
                break;
            case ir.lormeto.tarkibax.R.id.bg_nine:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b9);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b9);
                break;
            case ir.lormeto.tarkibax.R.id.bg_ten:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b10);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b10);
                break;
            case ir.lormeto.tarkibax.R.id.bg_eleven:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b11);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b11);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twelve:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b12);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b12);
                break;
            case ir.lormeto.tarkibax.R.id.bg_thirteen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b13);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b13);
                break;
            case ir.lormeto.tarkibax.R.id.bg_fourteen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b14);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b14);
                break;
            case ir.lormeto.tarkibax.R.id.bg_fifteen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b15);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b15);
                break;
            case ir.lormeto.tarkibax.R.id.bg_sixteen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b16);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b16);
                break;
            case ir.lormeto.tarkibax.R.id.bg_seventeen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b17);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b17);
                break;
            case ir.lormeto.tarkibax.R.id.bg_eighteen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b18);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b18);
                break;
            case ir.lormeto.tarkibax.R.id.bg_ninteen:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b19);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b19);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twenty:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b20);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b20);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentyone:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b21);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b21);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentytwo:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b22);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b22);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentythree:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b23);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b23);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentyfour:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b24);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b24);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentyfive:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b25);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b25);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentysix:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b26);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b26);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentyseven:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b27);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b27);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentyeight:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b28);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b28);
                break;
            case ir.lormeto.tarkibax.R.id.bg_twentynnine:
                imageLayout.setBackgroundResource(ir.lormeto.tarkibax.R.drawable.b29);
                bottomImage.setImageResource(ir.lormeto.tarkibax.R.drawable.b29);
                break;

            case ir.lormeto.tarkibax.R.id.bg_galary:
                pickingBackground = true;
                photoButtonClick();
                break;
        }
    }

    /**
     * Loads the picked image at full resolution and uses it both as the image layout background
     * and as the bottom image. Any failure is only printed, and the views keep what they had.
     */
    public void setBottomImageFromGallery(Intent data) {

        try {
            galleryUri = data.getData();
            Bitmap bitmap_ = MediaStore.Images.Media.getBitmap(getContentResolver(), galleryUri);

            // Built without Resources, so the drawable keeps the bitmap's own density.
            BitmapDrawable d = new BitmapDrawable(bitmap_);

            imageLayout.setBackground(d);
            bottomImage.setImageBitmap(bitmap_);

        } catch (Exception e) {
            System.out.println("Exception  :  " + e);
        }
    }

    /**
     * Starts a load for each network whose shared slot in MACNBD is null, then shows
     * whichever ad is ready, trying the com.facebook.ads one first. The locals are read before the
     * loaders run, so an ad loaded by this call is never shown by this call. It can only be shown
     * later through the "AdLoadedNotification_share" broadcast.
     */
    public void showFullscreenAd_Share() {

        System.out.println("isadshowvalue................................................" + adShown);

        com.facebook.ads.InterstitialAd interstitialAd_facebookObj = MACNBD.interstitialAd_facebook;
        if (interstitialAd_facebookObj == null) {
            loadFacebookFullScreenAd();
        }

        InterstitialAd interstitialAd_admobObj = MACNBD.interstitialAd_admob;
        if (interstitialAd_admobObj == null) {
            loadAdmobFullScreenAd();
        }

        // The com.facebook.ads ad is tried first; the Google Mobile Ads one is shown only when the
        // first is absent or not yet loaded.
        if (interstitialAd_facebookObj != null && interstitialAd_facebookObj.isAdLoaded()) {
            adShown = true;
            // The receiver is unregistered before showing, so later load broadcasts cannot show a
            // second ad during this activity's life.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_share);

            interstitialAd_facebookObj.show();

        } else if (interstitialAd_admobObj != null && interstitialAd_admobObj.isLoaded()) {
            adShown = true;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_share);

            interstitialAd_admobObj.show();

        } else {
            // adShown stays false when neither ad is ready, which lets the receiver show one when
            // a load broadcast arrives.
            adShown = false;
            System.out.println("######################################");
        }
    }

    /**
     * Reuses the single inflated toast view. Its text is replaced before each show, so a toast
     * still on screen shows the new text as well.
     */
    public void showToast(String messageText) {
        toastMessage.setText(messageText);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Exit confirmation for back: the positive button finishes the activity, and the negative
     * button only lets the dialog close.
     */
    public void showdialogbox() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("\u0647\u0634\u062f\u0627\u0631");
        alertDialog.setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f");
        alertDialog.setPositiveButton("\u0628\u0644\u0647", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        });
        alertDialog.setNegativeButton("\u062e\u06cc\u0631", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Receives "AdLoadedNotification_share" from both ad loaders. It calls showFullscreenAd_Share
     * only when the extra is true and no ad has been shown yet.
     */
    private BroadcastReceiver mMessageReceiver_share = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean adLoaded = intent.getExtras().getBoolean("adLoaded");

            System.out.println("Ad loaded ***********************");

            if (adLoaded == true) {
                if (adShown == false) {
                    showFullscreenAd_Share();
                }
            }


        }
    };

    /**
     * Installs a listener that switches to the edit tab on every ACTION_MOVE. It returns false, so
     * the view's own touch handling still receives each event.
     */
    public void topImageTouch() {

        topImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("Down");
                        break;
                    case MotionEvent.ACTION_UP:
                        System.out.println("Up");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        editButtonClick();
                        System.out.println("MOVE");
                }
                return false;
            }
        });

    }



    /**
     * Replaces any earlier top-image listener, whether from disableTopImageTouch or topImageTouch,
     * with one that consumes nothing, since a view keeps one OnTouchListener at a time.
     */
    public void enableTopImageTouch(){
        topImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

}
