/*
 * Runs the app's start screen: four buttons open the blend and effect screens, while Facebook
 * Audience Network and AdMob banners, native ads and interstitials load around them, with AdMob
 * used as the native fallback when a Facebook native request errors. AsyncTasks download remote
 * XML lists of promoted apps into files in external storage. Those files are then parsed to fill
 * up to ten store buttons and the grid shown on exit. Back presses run a ping off the main thread:
 * online they show the exit prompt, the apps grid and a second native ad, offline they finish the
 * activity. The task classes share state only through this activity's fields, such as the package,
 * name and image URL arrays, the screen size set in onCreate and the imageLoaded flag.
 */
package ir.lormeto.tarkibax;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import pl.droidsonroids.gif.GifImageView;

public class MainMenu extends AppCompatActivity {

    /**
     * Request code for the storage read prompt made in onCreate; onRequestPermissionsResult passes
     * its result straight to the superclass.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request code used by requestCameraPermission for the camera and both storage permissions;
     * onRequestPermissionsResult returns on it without acting, so the blend button must be tapped
     * again after granting.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Request code for the gallery pick started by openGallery and matched in onActivityResult.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;
    /**
     * Request code for the storage write prompt; only this code gets a denial Snackbar in
     * onRequestPermissionsResult.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Name of the SharedPreferences file that holds the isCommingfromPreviousActivity string
     * written by ShredPreferenceName and read by GetSharepreFerenceName.
     */
    public static String preferenceName="OnBackPressed";
    ImageButton startButton,beautyStartButton,blendStartButton,shapeStartButton;
    private GifImageView snake;
    /**
     * Boolean.parseBoolean(null) returns false, so this starts false and becomes true only when
     * the write storage request is granted.
     */
    boolean permissionGranted = Boolean.parseBoolean(null);
    /**
     * Display size in pixels, set in onCreate; resizeImageToNewSize calls use it to fit the front
     * image to the full screen and the promoted app images to half of it.
     */
    int screenWidth, screenHeight;
    float density;
    Bitmap frontBitmap;
    Bitmap selectedBitmap;
    boolean adShown = false;
//variable for parsing xml file
    String echoMirrorAdUrl = "http://" + System.getProperty("tarkibax.adHost", "www.ads-host.example") + "/ftp/echo_mirror/StartAdFile_echo.xml";
    /**
     * Downloaded by AsyncTaskRunner into the Demo.xml file; the host of this and the other two
     * URLs comes from the tarkibax.adHost system property when it is set.
     */
    String startAdUrl = "http://" + System.getProperty("tarkibax.adHost", "www.ads-host.example") + "/ftp/StartAdFile.xml";
    /**
     * Downloaded by DownloadurlTask into the exitadd.xml file, which ReadUrlTask parses to fill
     * the three arrays below.
     */
    String exitAdUrl = "http://" + System.getProperty("tarkibax.adHost", "www.ads-host.example") + "/ftp/exitad.xml";
    /**
     * Parallel arrays indexed by the position of each application element in the exit list; they
     * stay null until a parse succeeds, and ImageAdapter reports zero items while exitAdPackages
     * is null.
     */
    String exitAdPackages[] = null;
    String appNames[] = null;
    String imageUrls[] = null;
    Context hostContext = this;
    TextView frontText;
    boolean autoBlendStarted = false;
    private LinearLayout adView, adView2;
    private AdChoicesView adChoicesView,adChoicesView2;
    private NativeAd nativeAd;
    NativeAd nativeAdNew;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdContainer2;
    LinearLayout facebookAdView;
    RelativeLayout exitAdLayout,appsDialogLayout;
    Button yesButton, noButton, exitAppButton;
    Button exitButton, cancelButton;
    boolean exitAdVisible = false;
    GridView appsGrid;
    InterstitialAd admobInterstitial;
    SharedPreferences prefs = null;
    private Uri selectedImageUri = null;
    AdView bannerAd1,bannerAd2;
    Button blankButton;
    private ViewFlipper mViewFlipper;
    int pendingIndex = 0;
    /**
     * Package ids for the ten store buttons, sized by AsyncTaskRunnerNewImages; openStore uses its
     * null state to open the publisher search instead of a single app.
     */
    String storePackages[] = null;
    RelativeLayout imageLayout;
    CropImageView cropView;
    /**
     * Set by GetImageClass once any promoted app image has been shown; while it is false,
     * onRestart starts the download chain again.
     */
    boolean imageLoaded = false;
    private static final String ADMOB_AD_UNIT_ID  ="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    private static final String ADMOB_AD_UNIT_ID2 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2";
    private static final String ADMOB_APP_ID      ="YOUR_ADMOB_APP_ID";

    /**
     * Returns true when the read permission is already held or the platform is older than
     * Marshmallow, where it is granted at install; otherwise it starts an asynchronous request and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(int requestPermission) {

        boolean hasPermission = false;

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestPermission);
        } else {
            hasPermission = true;
        }

        return hasPermission;

    }

    /**
     * Same pattern as the read check, for the write permission; onCreate ignores the return value,
     * and a later grant is recorded through permissionGranted instead.
     */
    private boolean checkPermissionWriteExtStorage(int requestPermission) {

        boolean hasPermission = false;

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermission);
        } else {
            hasPermission = true;
        }

        return hasPermission;

    }

    /**
     * Binds an AdMob app install ad to the inflated ad layout: each asset view is registered and
     * filled from the ad. Then the media view is shown for video, or the still image otherwise,
     * and the other one is hidden.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = (MediaView)adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // With no video the first entry of getImages() is used, so in that case the ad must carry
        // at least one image.
        if(vc.hasVideoContent()){
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else{
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // Called after all asset views are assigned, so the ad view binds the ad with its
        // headline, body, icon, button and media already in place.
        adView.setNativeAd(nativeAppInstallAd);
    }
    /**
     * Same binding as populateAppInstallAdView, used for ads from the second AdMob unit.
     */
    private void populateAppInstallAdView2(NativeAppInstallAd nativeAppInstallAd,NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        MediaView mediaView = (MediaView)adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        if(vc.hasVideoContent()){
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else{
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        adView.setNativeAd(nativeAppInstallAd);
    }
    /**
     * Asks for the camera and both storage permissions together under RC_HANDLE_CAMERA_PERM. When
     * Android reports that no rationale is needed, as on a first request, the system prompt
     * appears at once; otherwise an indefinite Snackbar explains the need and its OK action
     * repeats the same request.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions, RC_HANDLE_CAMERA_PERM);
            }
        };
        Snackbar.make(findViewById(android.R.id.content), "Camera Blend Requires Camera And Storage Permissions", Snackbar.LENGTH_INDEFINITE).setAction("OK", listener).show();

    }

    /**
     * Requests the first Facebook native ad for native_ad_container. On error it falls back to
     * AdmobNativeAddLoad, which fills fl_adplaceholder instead. On success the ad_units layout is
     * inflated, filled and registered for clicks.
     */
    private void showNativeAd() {

        nativeAd = new NativeAd(MainMenu.this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        AdSettings.addTestDevice("bed61847d5e3bb1a08ed7600ae1b4428");
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to the AdMob native ad
                AdmobNativeAddLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad != nativeAd) {
                    // A callback for any ad other than the one currently held in nativeAd is
                    // dropped.
                    return;
                }
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }
                // Add the Ad view into the ad container.
                Context context = getApplicationContext();
                // Each successful load adds a fresh ad_units view to the container; earlier ones
                // are not removed here.
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(MainMenu.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_units, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdTitle.setText(nativeAd.getAdTitle());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are registered as clickable in this
                // layout.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

                // The AdChoices icon is created once and kept in adChoicesView, so later loads do
                // not add a second one.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(MainMenu.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }
                nativeAd.registerViewForInteraction(adView);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Requests the second Facebook native ad, used from onBackPressed, into native_ad_container3
     * with the native_ad_facebook layout. A network error falls back to AdmobNativeAddLoad2. Any
     * exception while building the view is swallowed, so the container keeps whatever was added up
     * to that point.
     */
    private void showNativeAd_new() {

        nativeAdNew = new NativeAd(MainMenu.this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        AdSettings.addTestDevice("b5d8263dabfb95664b184508b8ca3a08");
        nativeAdNew.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to the second AdMob native ad
                AdmobNativeAddLoad2();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad != nativeAdNew) {
                    return;
                }
                if (nativeAdNew != null) {
                    nativeAdNew.unregisterView();
                }
                // Add the Ad view into the ad container.
                try {
                    Context context = getApplicationContext();
                    nativeAdContainer2 = (LinearLayout) findViewById(R.id.native_ad_container3);
                    LayoutInflater inflater = LayoutInflater.from(MainMenu.this);
                    // Inflate the Ad view.
                    facebookAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_facebook, nativeAdContainer2, false);
                    nativeAdContainer2.addView(facebookAdView);


                    ImageView nativeAdIcon = (ImageView) facebookAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) facebookAdView.findViewById(R.id.native_ad_title);
                    com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) facebookAdView.findViewById(R.id.native_ad_media);
                    Button nativeAdCallToAction = (Button) facebookAdView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdCallToAction.setText(nativeAdNew.getAdCallToAction());
                    nativeAdTitle.setText(nativeAdNew.getAdTitle());

                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAdNew.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // Download and display the cover image.
                    NativeAd.Image adCoverImage = nativeAdNew.getAdCoverImage();
                    nativeAdMedia.setNativeAd(nativeAdNew);


                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) facebookAdView.findViewById(R.id.ad_choices_container);
                    if (adChoicesView2 == null) {
                        adChoicesView2 = new AdChoicesView(MainMenu.this, nativeAdNew, true);
                        adChoicesContainer.addView(adChoicesView2, 0);
                    }
                    // The ad label image is raised above the media view so that it stays visible
                    // over it.
                    ImageView iv = (ImageView) facebookAdView.findViewById(R.id.adlabel);
                    iv.bringToFront();
                    // Media, call-to-action, title and icon are all clickable in this layout,
                    // unlike the first native ad.
                    List<View> clickableViews =new ArrayList<>();
                    clickableViews.add(nativeAdMedia);
                    clickableViews.add(nativeAdCallToAction);
                    clickableViews.add(nativeAdTitle);
                   clickableViews.add(nativeAdIcon);

                    nativeAdNew.registerViewForInteraction(nativeAdContainer2, clickableViews);
                }catch (Exception e){
                }


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Initiate a request to load an ad.
        nativeAdNew.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Shows the exit prompt and wires its three buttons: yes hides it and opens the promoted apps
     * grid, no only hides it, and the exit button finishes the activity. Each call sets the
     * listeners again, replacing the earlier ones.
     */
    public void AdlayoutWithExit() {
        exitAdLayout.setVisibility(View.VISIBLE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAdLayout.setVisibility(View.INVISIBLE);
                try {
                    // Exceptions from building the grid are swallowed, so the prompt still closes.
                    ComapnyAppsLayout();
                } catch (Exception e) {
                }

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAdLayout.setVisibility(View.INVISIBLE);
            }
        });
        exitAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAdLayout.setVisibility(View.INVISIBLE);

                finish();
            }
        });
    }

    /**
     * Fallback for the first Facebook native ad: loads an AdMob app install ad from the first unit
     * id and puts it into fl_adplaceholder. Video ads start muted. A failed load leaves the frame
     * untouched.
     */
    public void AdmobNativeAddLoad() {

        MobileAds.initialize(MainMenu.this,  ADMOB_APP_ID);

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);

        AdRequest.Builder b = new AdRequest.Builder();
        b.addTestDevice("D826D978EBFEFFDE868D5F28102323A0");
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAdView(ad, adView);
                // removeAllViews clears any earlier AdMob ad, so the frame holds a single ad.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Same as AdmobNativeAddLoad but uses the second unit id and populateAppInstallAdView2. It
     * targets the same fl_adplaceholder frame, so whichever AdMob ad loads last is the one shown.
     */
    public void AdmobNativeAddLoad2() {

        MobileAds.initialize(MainMenu.this,  ADMOB_APP_ID);

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2);

        AdRequest.Builder b = new AdRequest.Builder();
        b.addTestDevice("b5d8263dabfb95664b184508b8ca3a08");
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAdView2(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Shows the promoted apps dialog with a grid backed by ImageAdapter, so its rows come from the
     * arrays ReadUrlTask last filled. Tapping row i opens exitAdPackages[i] in a store app through
     * the market scheme, or the store's web page when no app handles that scheme. Exit finishes
     * the activity; cancel hides both the dialog and the exit prompt.
     */
    public void ComapnyAppsLayout() {
        appsDialogLayout.setVisibility(View.VISIBLE);
        ImageAdapter imageAdapter = new ImageAdapter(this);
        appsGrid.setAdapter(imageAdapter);
        appsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + exitAdPackages[position])));
                } catch (android.content.ActivityNotFoundException ae) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://cafebazaar.ir/app/" + exitAdPackages[position])));
                }

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appsDialogLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAdLayout.setVisibility(View.INVISIBLE);

                appsDialogLayout.setVisibility(View.INVISIBLE);

            }
        });
    }

    /**
     * Returns the saved string, or null when none has been written; the calls in this activity
     * store the text false.
     */
    public String GetSharepreFerenceName() {
        SharedPreferences sharedPref = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        String checkFirst = sharedPref.getString("isCommingfromPreviousActivity", null);
        System.out.println("!!!!!!!!!!!!! checkFirst" + " " + checkFirst);
        return checkFirst;
    }

    /**
     * Starts the promoted apps chain: AsyncTaskRunner fetches the start XML, and
     * AsyncTaskRunnerApps fetches the apps XML and, when done, triggers the parse that fills the
     * ten store buttons.
     */
    public void LoadIMages() {

        AsyncTaskRunner runner = new AsyncTaskRunner();
        runner.execute(new String[0]);

        AsyncTaskRunnerApps runnerApps = new AsyncTaskRunnerApps();
        runnerApps.execute(new String[0]);
    }

    /**
     * Stores the given text under isCommingfromPreviousActivity in the preferenceName file.
     */
    public void ShredPreferenceName(String ConvertvalueToString) {
        SharedPreferences pref = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("isCommingfromPreviousActivity", ConvertvalueToString);
        editor.apply();
        editor.commit();
    }

    /**
     * Blocking connectivity probe: it runs one ping to the host named by tarkibax.pingHost, a
     * public host by default, and treats exit code 0 as online. A nonzero code gives false, and an
     * exception also gives false because Boolean.parseBoolean(null) is false. It must run off the
     * main thread, as the AsyncTasks in onCreate and onBackPressed do.
     */
    public Boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("ping -c 1 " + System.getProperty("tarkibax.pingHost", "www.google.com"));
            int exitValue = ipProcess.waitFor();
            if (exitValue == 0)
                System.out.println("Internet access");
            else {
                System.out.println("No Internet access");
                return false;
            }

            return (exitValue == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Boolean.parseBoolean(null);
    }

    /**
     * Creates and loads an AdMob interstitial and stores it in MACNBD.interstitialAd_admob right
     * away and again on load, so the field holds the object even before an ad is ready. After the
     * ad is closed a new request is made, so another is ready for the next show.
     */
    public void loadAdmobFullScreenAd() {
        admobInterstitial = new InterstitialAd(this);
        AdSettings.addTestDevice("45702776b257dcb3c041f31b2f81acb1");
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");


        AdRequest adReq = new AdRequest.Builder().addTestDevice("4c4095117cf70d2cc154e0feeee8f17b").build();
        admobInterstitial.loadAd(adReq);


        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                MACNBD.interstitialAd_admob = admobInterstitial;
                System.out.println("Admob Ad loaded ___________________________________");
                // Receivers registered with LocalBroadcastManager for either action,
                // AdLoadedNotification or AdLoadedNotification_share, get adLoaded=true; these
                // broadcasts stay inside this app's process.
                Intent intent = new Intent("AdLoadedNotification");
                // You can also include some extra data.
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(MainMenu.this).sendBroadcast(intent);
                Intent intent_share = new Intent("AdLoadedNotification_share");
                // You can also include some extra data.
                intent_share.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(MainMenu.this).sendBroadcast(intent_share);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adReq = new AdRequest.Builder().addTestDevice("4c4095117cf70d2cc154e0feeee8f17b").build();
                admobInterstitial.loadAd(adReq);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


        });
        MACNBD.interstitialAd_admob = admobInterstitial;
    }

    /**
     * Facebook version of loadAdmobFullScreenAd: it stores the interstitial in
     * MACNBD.interstitialAd_facebook, sends the same two broadcasts on load and loads again after
     * each dismissal.
     */
    public void loadFacebookFullScreenAd() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        AdSettings.addTestDevice("987d372248a1e6bd5add0ee3206404c5");

        // Load the interstitial ad.
        interstitialAd.loadAd();
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MACNBD.interstitialAd_facebook = interstitialAd;
                System.out.println("facebook Ad loaded --------------------------------");
                // Interstitial ad is loaded and ready to be displayed
                Intent intent = new Intent("AdLoadedNotification");
                // You can also include some extra data.
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(MainMenu.this).sendBroadcast(intent);
                Intent intent_share = new Intent("AdLoadedNotification_share");
                // You can also include some extra data.
                intent_share.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(MainMenu.this).sendBroadcast(intent_share);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        MACNBD.interstitialAd_facebook = interstitialAd;
    }



    /**
     * Handles the gallery pick from openGallery: the chosen image is decoded, scaled to fit the
     * screen minus a 50 dp toolbar, and shown in cropView. Any other request code, a cancelled
     * pick or a missing Uri does nothing, and other exceptions are swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Make sure the request was successful
                Uri imageUri = data.getData();
                InputStream inputStream;
                try {
                    if (imageUri != null) {
                        try {
                            inputStream = getContentResolver().openInputStream(imageUri);
                        } catch (FileNotFoundException e) {
                            inputStream = null;
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                    {
                        try {
                            // An OutOfMemoryError from a large image is swallowed, and
                            // selectedBitmap then keeps its earlier value.
                            selectedBitmap = BitmapFactory.decodeStream(inputStream);

                        } catch (OutOfMemoryError e) {

                        }


                        if (selectedBitmap != null) {
                            imageLayout.setVisibility(View.VISIBLE);
                            DisplayMetrics displayMetrics = MainMenu.this.getResources().getDisplayMetrics();
                            int width = displayMetrics.widthPixels;
                            int height = displayMetrics.heightPixels;
                            // Example: at density 2.0 the toolbar takes 100 px, so on a 1080 x
                            // 1920 screen the image is fitted into 1080 x 1820.
                            int toolbarHeight = (int) (50 * (getResources().getDisplayMetrics().density));
                            height = height - toolbarHeight;
                            ShredPreferenceName("false");

                            selectedBitmap = resizeImageToNewSize(selectedBitmap, width, height);


                            if (selectedBitmap != null) {

                                // The crop view is sized to the scaled bitmap, so the crop area
                                // covers exactly the image.
                                cropView.getLayoutParams().width = selectedBitmap.getWidth();
                                cropView.getLayoutParams().height = selectedBitmap.getHeight();
                                System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                                cropView.setImageBitmap(selectedBitmap);
                                // Equal values give a 1:1 ratio.
                                cropView.setAspectRatio(5, 5);

                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Replaces the default back action. A ping runs off the main thread, and when offline the
     * activity finishes at once. When online, the exit ad list is refreshed, the second native ad
     * is requested and the exit prompt is shown, so the activity then closes only through the
     * prompt's buttons.
     */
    @Override
    public void onBackPressed() {
        System.out.println("isExitAdVisible B" + exitAdVisible);

        new AsyncTask() {
            protected Object doInBackground(Object... params) {
                return isOnline();
            }

            protected void onPostExecute(Object online) {
                // online is the Boolean returned by isOnline, so equals(false) covers both a
                // failed ping and a ping that threw.
                if (online.equals(false)) {
                    finish();
                } else {
                    parseUrl();
                    if (online.equals(true)) {
                        showNativeAd_new();
                        parseUrl();
                        try {
                            AdlayoutWithExit();
                        } catch (Exception e) {
                        }
                    } else
                        finish();
                }
            }
        }.execute(new String[0]);
    }

    /**
     * Builds the menu. It goes full screen, finds the views, records the screen size and density,
     * loads both interstitials and wires the four feature buttons. It then starts the online check
     * that begins the promoted apps download, hides the exit dialogs and asks for storage
     * permissions. Last it refreshes the exit ad list, requests the first native ad, prepares the
     * front screen and loads two banners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);

        startButton = (ImageButton)findViewById(R.id.startButton);
        beautyStartButton= (ImageButton)findViewById(R.id.beauty_start);
        blendStartButton= (ImageButton)findViewById(R.id.blend_start);
        shapeStartButton = (ImageButton)findViewById(R.id.shapeStart);
        snake = (GifImageView) findViewById(R.id.gifimage);
        snake.setImageResource(R.drawable.gif_image);

        // This prefs file holds the firstrun flag read in onResume.
        prefs = getSharedPreferences("com.appwallet.echomirrormagic",
                MODE_PRIVATE);
        DisplayMetrics displayMetrics = MainMenu.this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = (getResources().getDisplayMetrics().density);
        loadFacebookFullScreenAd();
        loadAdmobFullScreenAd();
        // Resets the shared isCommingfromPreviousActivity flag to false on every creation.
        ShredPreferenceName("false");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoBlendStarted = true;
                // The three AdLaunchActivity buttons differ only in the new_adactivity extra they
                // pass: AutoBlending, ImageEffect or ShapeBlend.
                Intent intent = new Intent(getApplicationContext(), AdLaunchActivity.class);
                intent.putExtra("new_adactivity","AutoBlending");
                MainMenu.this.startActivity(intent);

            }
        });
        beautyStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AdLaunchActivity.class);
                intent.putExtra("new_adactivity","ImageEffect");
                MainMenu.this.startActivity(intent);

            }
        });
        blendStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CameraBlend opens only when the camera, read and write storage permissions are
                // all granted; otherwise the permission request runs, and the button must be
                // tapped again.
                int rc1 = ActivityCompat.checkSelfPermission(MainMenu.this, Manifest.permission.CAMERA);
                int rc2 = ActivityCompat.checkSelfPermission(MainMenu.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int rc3 = ActivityCompat.checkSelfPermission(MainMenu.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (rc1 == PackageManager.PERMISSION_GRANTED && rc2 == PackageManager.PERMISSION_GRANTED && rc3 == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getApplicationContext(), CameraBlend.class);
                    MainMenu.this.startActivity(intent);
                } else {

                    requestCameraPermission();
                }
            }
        });
        shapeStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AdLaunchActivity.class);
                intent.putExtra("new_adactivity","ShapeBlend");
                MainMenu.this.startActivity(intent);

            }
        });

        // The ping runs in doInBackground because isOnline blocks until the process exits.
        new AsyncTask() {
            protected Object doInBackground(Object... params) {
                return isOnline();
            }

            protected void onPostExecute(Object online) {
                // The promoted apps download only after the ping succeeds; onPostExecute runs on
                // the main thread after onCreate has returned.
                if (online.equals(true)) {
                    LoadIMages();
                }
            }
        }.execute(new String[0]);
        // Both dialogs start hidden; AdlayoutWithExit and ComapnyAppsLayout show them.
        exitAdLayout = (RelativeLayout) findViewById(R.id.adview_close_backpress);
        appsDialogLayout = (RelativeLayout) findViewById(R.id.Exit_Apps_Dialog);
        exitAdLayout.setVisibility(View.INVISIBLE);
        appsDialogLayout.setVisibility(View.INVISIBLE);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        exitAppButton = (Button) findViewById(R.id.exit_app);
        exitButton = (Button) findViewById(R.id.exit);
        cancelButton = (Button) findViewById(R.id.cancel);
        appsGrid = (GridView) findViewById(R.id.gridView1);


        // Each call may start a system prompt; the answers come back through
        // onRequestPermissionsResult under these request codes.
        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        blankButton = (Button) findViewById(R.id.blank);
        blankButton.setBackgroundColor(Color.BLACK);
        blankButton.setVisibility(View.INVISIBLE);
        // Parses the exit list saved on disk and downloads a fresh copy, so the exit grid has data
        // before the first back press whenever a saved copy exists.
        parseUrl();
        showNativeAd();
        frontBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.front_screen);
        // Example: a 1000 x 2000 front image on a 1080 x 1920 screen gets scale min(1.08, 0.96) =
        // 0.96 and becomes 960 x 1920.
        frontBitmap = resizeImageToNewSize(frontBitmap, screenWidth, screenHeight);
        frontText = (TextView) findViewById(R.id.front_screen);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Lobster.otf");
        frontText.setTypeface(myCustomFont);
        frontText.setText("Photo Blender");
        System.out.println("@@@@@ image.width "+frontBitmap.getWidth()+" height "+frontBitmap.getHeight());
        // Two Facebook rectangle banners of height 250 fill banner_container1 and
        // banner_container2; their listeners only log errors.
        bannerAd1 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container1);
        adContainer.addView(bannerAd1);

        bannerAd1.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                System.out.println("Not Show Adds" + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        AdSettings.addTestDevice("411ed82a3a9b56e36008928e4fb07c53");
        // Request an ad
        bannerAd1.loadAd();

        bannerAd2 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Add the ad view to your activity layout
        LinearLayout adContainer2 = (LinearLayout) findViewById(R.id.banner_container2);
        adContainer2.addView(bannerAd2);

        bannerAd2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                System.out.println("Not Show Adds" + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        AdSettings.addTestDevice("411ed82a3a9b56e36008928e4fb07c53");
        // Request an ad
        bannerAd2.loadAd();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerAd2.destroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        MyApplication.activityResumed();
    }
    // manage premission

    /**
     * The primary entry point for implementing dynamic permissions is
     * {@link Activity#requestPermissions}.  Upon completing the request, the
     * {@link Activity#onRequestPermissionsResult} callback is invoked with the
     * request code you provided.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Read results go to the superclass and camera results are ignored. Write results either
        // set permissionGranted or, on denial, show a Snackbar whose ENABLE action opens this
        // app's settings page.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            case RC_HANDLE_CAMERA_PERM: {
                return;
            }
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                if (grantResults.length == 0) {
                    // empty when the request is cancelled, as when the menu is made again while it is asked
                    return;
                }
                // A grant is recorded in permissionGranted; a denial shows the Snackbar below.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Do the stuff that requires permission...
                    File file1 = Environment.getExternalStorageDirectory();
                    boolean isWriteable = file1.canWrite();
                    permissionGranted = true;
                    return;
                } else {

                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Responds to click on the action
                            final Intent intent = new Intent();
                            // The settings screen opens in a new task with no history and outside
                            // the recents list, so it does not stay on the back stack or in
                            // recents after the user leaves it.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + MainMenu.this.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            MainMenu.this.startActivity(intent);
                        }
                    });

                    // Changing action button text color
                    snackbar.setActionTextColor(Color.RED);


                    // Changing message text color
                    View sbView = snackbar.getView();
                    // The Snackbar's message view is found by the support library id, so its text
                    // can be set to white.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();

                }
                break;
            }

            default: {
                return;
            }
        }
    }

    /**
     * Retries the promoted apps download when the activity comes back and no app image has been
     * shown yet, for example after it started offline.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!imageLoaded) {
            LoadIMages();
        }

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores selectedImageUri from the picUri entry; with no such entry it becomes null.
        selectedImageUri = savedInstanceState.getParcelable("picUri");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityPaused();
        // The firstrun flag in the prefs opened in onCreate defaults to true, so only the first
        // resume after install logs true and stores false; commit writes it synchronously.
        if (prefs.getBoolean("firstrun", true)) {
            System.out.println("################# true");
            // Mark first run done.
            prefs.edit().putBoolean("firstrun", false).commit();
        }    else {
            System.out.println("################# false");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens an image picker for the public Pictures folder; the chosen image returns to
     * onActivityResult under IMAGE_GALLERY_REQUEST.
     */
    public void openGallery(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        String pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        Uri uri = Uri.parse(pictureDirectory);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
    }
 /**
  * Opens the store for one of the ten promoted app buttons. Before the apps list has been parsed,
  * storePackages is null and the publisher search opens, or its web page when no store app handles
  * the market scheme. Afterwards the clicked view's id, app_id1 to app_id10, selects entries 0 to
  * 9, and an unmatched id keeps the default package.
  */
 public void openStore(View view) {
        String id = "com.example.faceeditor";
        if(storePackages==null){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://search?q=pub:" + "Example Studio")));
            } catch (Exception ae) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://cafebazaar.ir/developer/000000000000/?l=fa")));
            }
        }
        else {
            switch (view.getId()) {
                case R.id.app_id1:
                    id = storePackages[0];
                    break;
                case R.id.app_id2:
                    id = storePackages[1];
                    break;
                case R.id.app_id3:
                    id = storePackages[2];
                    break;
                case R.id.app_id4:
                    id = storePackages[3];
                    break;
                case R.id.app_id5:
                    id = storePackages[4];
                    break;
                case R.id.app_id6:
                    id = storePackages[5];
                    break;
                case R.id.app_id7:
                    id = storePackages[6];
                    break;
                case R.id.app_id8:
                    id = storePackages[7];
                    break;
                case R.id.app_id9:
                    id = storePackages[8];
                    break;
                case R.id.app_id10:
                    id = storePackages[9];
                    break;
            }
            // The market scheme is tried first; with no app that handles it, the store's web page
            // for the same package opens.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException ae) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://cafebazaar.ir/app/" + id)));
            }
        }
    }

    /**
     * Starts ReadUrlTask, which parses the exit list on disk, then DownloadurlTask, which replaces
     * that file from exitAdUrl. By default AsyncTask.execute runs tasks one at a time on a single
     * background thread, so the parse reads the copy saved by an earlier download, not the one
     * this call fetches.
     */
    public void parseUrl() {
        System.out.println("++++++++Entered");
        ReadUrlTask task = new ReadUrlTask();
        task.execute(new String[0]);

        DownloadurlTask task2 = new DownloadurlTask();
        task2.execute(new String[0]);
    }

    /**
     * Starts the parse of the downloaded apps list, which fills storePackages and the ten store
     * buttons.
     */
    public void parseUrlDownloadImages() {
        AsyncTaskRunnerNewImages runner = new AsyncTaskRunnerNewImages();
        runner.execute(new String[0]);

    }





    /**
     * Parses the exitadd.xml file from external storage in the background. Then, on the main
     * thread, it copies each application's apkid, appname and imageurl into the three parallel
     * arrays.
     */
    public class ReadUrlTask extends AsyncTask {
        protected void onPreExecute() {

        }

        /**
         * Returns the application nodes and allocates the arrays at their count. It returns null
         * when the file is missing or is not valid XML, and the arrays then keep their earlier
         * contents.
         */
        protected NodeList parseExitAdXml(String... params) {

            NodeList nodes = null;
            try {
                File f = Environment.getExternalStorageDirectory();
                File file = new File(f, "2131492895exitadd.xml");

                FileInputStream fs = new FileInputStream(file.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                InputSource sis = new InputSource(fs);
                Document doc1 = dbf.newDocumentBuilder().parse(sis);
                doc1.getDocumentElement().normalize();

                // Example: a file with three application elements gives three arrays of length 3,
                // which readExitAdList fills in document order.
                nodes = doc1.getElementsByTagName("application");
                System.out.println("Node" + nodes.getLength());
                exitAdPackages = new String[nodes.getLength()];
                appNames = new String[nodes.getLength()];
                imageUrls = new String[nodes.getLength()];

            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
                nodes = null;
            }
            return nodes;
        }

        /**
         * Fills index i of each array from the first apkid, appname and imageurl child of
         * application i. A null node list, or an element that lacks one of these tags, throws, and
         * the catch ends the loop, leaving later slots null.
         */
        protected void readExitAdList(NodeList nodes) {

            try {

                for (int i = 0; i < nodes.getLength(); i++) {
                    Element elt = (Element) nodes.item(i);
                    NodeList apkTag = elt.getElementsByTagName("apkid");
                    Element line = (Element) apkTag.item(0);
                    String value = line.getChildNodes().item(0).getNodeValue();
                    exitAdPackages[i] = value;
                    System.out.println("+++++value1" + exitAdPackages.length);

                    NodeList nameTag = elt.getElementsByTagName("appname");
                    Element line2 = (Element) nameTag.item(0);
                    String value2 = line2.getChildNodes().item(0).getNodeValue();
                    appNames[i] = value2;
                    System.out.println("++++++value2" + appNames.length);


                    NodeList imagesTag = elt.getElementsByTagName("imageurl");
                    Element line3 = (Element) imagesTag.item(0);
                    String value3 = line3.getChildNodes().item(0).getNodeValue();
                    imageUrls[i] = value3;
                    System.out.println("+++++++++++value3" + imageUrls.length);
                }

            } catch (Exception e) {


            }


        }

        protected Object doInBackground(Object... params) {
            return parseExitAdXml((String[]) params);
        }

        /**
         * Runs on the main thread, so the arrays ImageAdapter reads are filled there.
         */
        protected void onPostExecute(Object result) {
            readExitAdList((NodeList) result);


        }


    }

    /**
     * Downloads exitAdUrl into exitadd.xml in external storage, replacing any earlier copy. It
     * returns null in every case, so onExitAdDownloaded always receives null.
     */
    public class DownloadurlTask extends AsyncTask {
        protected void onPreExecute() {

        }


        protected URLConnection downloadExitAdXml(String... url) {


            try {
                URL connectURL = new URL(exitAdUrl);
                HttpURLConnection conection = (HttpURLConnection) connectURL
                        .openConnection();
                // If the connection fails here, the old file has not yet been deleted, so the last
                // saved list stays usable.
                conection.connect();

                File f = Environment.getExternalStorageDirectory();
                File file = new File(f, "2131492895exitadd.xml");
                // The file is deleted and created empty before the body is read, so a failure
                // during the copy leaves only what was written so far.
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = conection.getInputStream();
                int lenghtofFile = conection.getContentLength();

                byte[] buffer = new byte[1024];
                int total = 0;
                int len1 = 0;
                // Copies in 1 KB chunks until read returns zero or less; -1 marks the end of the
                // stream.
                while ((len1 = is.read(buffer)) > 0) {

                    fos.write(buffer, 0, len1);
                    total += len1;
                }

                fos.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onExitAdDownloaded(URLConnection res) {

        }

        protected Object doInBackground(Object... params) {
            return downloadExitAdXml((String[]) params);
        }

        protected void onPostExecute(Object result) {
            onExitAdDownloaded((URLConnection) result);


        }

    }



    /**
     * Grid adapter for the exit dialog: row i shows appNames[i] and the image at imageUrls[i], and
     * ComapnyAppsLayout maps a tap on row i to exitAdPackages[i], so the three arrays must be the
     * same length.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater = null;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null package array, meaning no parse has succeeded yet, gives an empty grid rather
            // than an exception.
            return exitAdPackages == null ? 0 : exitAdPackages.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A recycled view is reused; a new gridimagelist row is inflated only when none is
            // passed in.
            if (view == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(
                        R.layout.gridimagelist, null);
            }

            // The holder is filled anew on each call and is not stored on the view.
            Holder holder = new Holder();

            holder.shapeLayout = (RelativeLayout) view
                    .findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.imageView1);

            holder.titleView = (TextView) view
                    .findViewById(R.id.textView1);

            holder.titleView.setText(appNames[position]);
            // The font is loaded from assets every time a row is bound.
            Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");

            holder.titleView.setTypeface(myCustomFont);
            // Picasso shows the ad_logo placeholder until the download finishes, then scales the
            // image to fit inside the view without cropping.
            Picasso.with(context).load(imageUrls[position])
                    .placeholder(R.drawable.ad_logo)
                    .fit()
                    .centerInside()
                    .into(holder.imageView);


            return view;
        }

        public class Holder {
            RelativeLayout shapeLayout;
            ImageView imageView;
            TextView titleView;

        }

    }



    /**
     * Fills promoted slot index, 0 to 9, with its name and starts GetImageClass to load imageUrl
     * into the matching button; indexes outside that range leave both ids at 0. The package is not
     * used here; openStore reads it from storePackages by the button id.
     */
    public void updateAd(int index, String apkName, String imageUrl, String appName) {
        ImageButton imageButton;
        int textId = 0, imageId = 0;
        switch (index) {
            case 0:
                imageId = R.id.app_id1;
                textId = R.id.app_name1;
                break;

            case 1:
                imageId = R.id.app_id2;
                textId = R.id.app_name2;
                break;

            case 2:
                imageId = R.id.app_id3;
                textId = R.id.app_name3;
                break;

            case 3:
                imageId = R.id.app_id4;
                textId = R.id.app_name4;
                break;

            case 4:
                imageId = R.id.app_id5;
                textId = R.id.app_name5;
                break;

            case 5:
                imageId = R.id.app_id6;
                textId = R.id.app_name6;
                break;
            case 6:
                imageId = R.id.app_id7;
                textId = R.id.app_name7;
                break;
            case 7:
                imageId = R.id.app_id8;
                textId = R.id.app_name8;
                break;
            case 8:
                imageId = R.id.app_id9;
                textId = R.id.app_name9;
                break;

            case 9:
                imageId = R.id.app_id10;
                textId = R.id.app_name10;
                break;
        }
        imageButton = (ImageButton) findViewById(imageId);

        TextView appNameTxt = (TextView) findViewById(textId);
        appNameTxt.setText(appName);
        GetImageClass loader = new GetImageClass(imageUrl, imageButton);
        loader.execute(new String[0]);

    }


    /**
     * Downloads one promoted app image in the background and shows it on the given button, scaled
     * to fit half the screen.
     */
    public class GetImageClass extends AsyncTask {

        private String url;
        private ImageButton imgView;
        private GetImageClass(String url, ImageButton imgView) {
            this.url = url;
            this.imgView = imgView;
        }

        /**
         * Returns null when the URL is malformed, the connection fails or the data is not a
         * decodable image.
         */
        protected Bitmap loadBitmap(String... params) {
            Bitmap img=null;
            try{
                URL myFileUrl = new URL(url);
                URLConnection conn = myFileUrl.openConnection();
                InputStream is = conn.getInputStream();
                img= BitmapFactory.decodeStream(is);
            }
            catch(Exception ex){ }
            return img;
        }

        /**
         * Example: on a 1080 x 1920 screen a 512 x 512 icon is fitted into 540 x 960, with scale
         * min(540/512, 960/512) = 1.0546875, giving a 540 x 540 bitmap.
         */
        protected void displayBitmap(Bitmap img){
            super.onPostExecute(img);
            try {

                Bitmap centreCropBitmap = null;
                Bitmap floatingBitmap = img;


                if (floatingBitmap != null) {
                    centreCropBitmap = resizeImageToNewSize(floatingBitmap, screenWidth / 2, screenHeight / 2);
                    imgView.setImageBitmap(centreCropBitmap);
                    // Set only after an image succeeds, so onRestart stops retrying once at least
                    // one button has its picture.
                    imageLoaded = true;
                }
            }
            catch (Exception e){

            }

        }



        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            displayBitmap((Bitmap)result);

        }
    }



    /**
     * Downloads startAdUrl into the Demo.xml file in external storage with the same delete, create
     * and copy steps as DownloadurlTask; its completion callback does nothing.
     */
    public class AsyncTaskRunner extends AsyncTask {


        protected void onPreExecute() {

        }

        protected URLConnection downloadDemoXml(String... url_) {
            try {
                URL connectURL = new URL(startAdUrl);
                HttpURLConnection conection = (HttpURLConnection) connectURL
                        .openConnection();
                conection.connect();

                File f = Environment.getExternalStorageDirectory();
                File file = new File(f, "2131492895Demo.xml");
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = conection.getInputStream();
                int lenghtofFile = conection.getContentLength();
                byte[] buffer = new byte[1024];
                int total = 0;
                int len1 = 0;
                while ((len1 = is.read(buffer)) > 0) {

                    fos.write(buffer, 0, len1);
                    total += len1;
                }

                fos.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onDemoDownloaded(URLConnection res) {

        }

        protected Object doInBackground(Object... params) {
            return downloadDemoXml((String[]) params);
        }

        protected void onPostExecute(Object result) {
            onDemoDownloaded((URLConnection) result);


        }

    }

    /**
     * Downloads the promoted apps XML from echoMirrorAdUrl into Demo_apps.xml, then starts on the
     * main thread the parse that fills the store buttons.
     */
    public class AsyncTaskRunnerApps extends AsyncTask {


        protected void onPreExecute() {

        }

        protected URLConnection downloadAppsXml(String... url_) {
            try {
                URL connectURL = new URL(echoMirrorAdUrl);
                HttpURLConnection conection = (HttpURLConnection) connectURL
                        .openConnection();
                conection.connect();

                File f = Environment.getExternalStorageDirectory();
                File file = new File(f, "2131492895Demo_apps.xml");
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = conection.getInputStream();
                int lenghtofFile = conection.getContentLength();
                byte[] buffer = new byte[1024];
                int total = 0;
                int len1 = 0;
                while ((len1 = is.read(buffer)) > 0) {

                    fos.write(buffer, 0, len1);
                    total += len1;
                }

                fos.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * Runs whether or not the download succeeded, since the result is always null; the parse
         * then uses whatever copy is on disk.
         */
        protected void onAppsDownloaded(URLConnection res) {
            parseUrlDownloadImages();
            System.out.println("################################### file downloded");
        }

        protected Object doInBackground(Object... params) {
            return downloadAppsXml((String[]) params);
        }

        protected void onPostExecute(Object result) {
            onAppsDownloaded((URLConnection) result);


        }


    }

    /**
     * Parses Demo_apps.xml and hands each application entry to updateAd.
     */
    public class AsyncTaskRunnerNewImages extends AsyncTask {
        protected void onPreExecute() {

        }

        /**
         * storePackages is allocated to the node count here on the background thread, so openStore
         * switches from the publisher search to single apps once a parse succeeds, even before the
         * entries are filled.
         */
        protected NodeList parseAppsXml(String... params) {

            NodeList nodes = null;
            try {
                File f = Environment.getExternalStorageDirectory();
                File file = new File(f, "2131492895Demo_apps.xml");

                FileInputStream fs = new FileInputStream(file.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                InputSource sis = new InputSource(fs);
                Document doc1 = dbf.newDocumentBuilder().parse(sis);
                doc1.getDocumentElement().normalize();

                nodes = doc1.getElementsByTagName("application");
                System.out.println("Node" + nodes.getLength());
                storePackages = new String[nodes.getLength()];

            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
                nodes = null;
            }
            return nodes;
        }

        /**
         * For each application i, stores its apkid in storePackages[i] and shows its appname and
         * imageurl in slot i. A null list, or an entry that lacks a tag, throws, and the catch
         * stops the loop, leaving the remaining slots as they were.
         */
        protected void readAppsList(NodeList nodes) {

            try {

                for (int i = 0; i < nodes.getLength(); i++) {
                    Element elt = (Element) nodes.item(i);
                    NodeList apkTag = elt.getElementsByTagName("apkid");
                    Element line = (Element) apkTag.item(0);
                    String value = line.getChildNodes().item(0).getNodeValue();
                    System.out.println("value" + value);
                    storePackages[i] = value;

                    NodeList nameTag = elt.getElementsByTagName("appname");
                    Element line2 = (Element) nameTag.item(0);
                    String value2 = line2.getChildNodes().item(0).getNodeValue();
                    System.out.println("value" + value2);

                    NodeList imagesTag = elt.getElementsByTagName("imageurl");
                    Element line3 = (Element) imagesTag.item(0);
                    String value3 = line3.getChildNodes().item(0).getNodeValue();
                    System.out.println("value" + value3);

                    // The arguments go as index, package, image URL and name, matching updateAd's
                    // parameters.
                    updateAd(i, value, value3, value2);
                }

            } catch (Exception e) {


            }


        }

        protected Object doInBackground(Object... params) {
            return parseAppsXml((String[]) params);
        }

        protected void onPostExecute(Object result) {
            readAppsList((NodeList) result);


        }


    }



    /**
     * Scales the bitmap to fit inside newWidth x newHeight, keeping its aspect ratio by using the
     * smaller of the two scale factors. Example: 2000 x 1000 into 1080 x 1920 gives factors 0.54
     * and 1.92, so scale 0.54 and a 1080 x 540 result. A bitmap already at the target size goes
     * through createScaledBitmap at that size, and fractional sizes are truncated by the int cast.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = null;
        float scaledWidth = 0;
        float scaledHeight = 0;
        int currentBitmapWidth = bitmap.getWidth();
        int currentBitmapHeight = bitmap.getHeight();


        if (currentBitmapHeight != newHeight || currentBitmapWidth != newWidth) {
            float scaleWidth = ((float) newWidth) / currentBitmapWidth;
            float scaleHeight = ((float) newHeight) / currentBitmapHeight;
            float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            scaledWidth = scale * currentBitmapWidth;
            scaledHeight = scale * currentBitmapHeight;


            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return scaledBitmap;
    }



    /**
     * Writes the bitmap as a PNG into a Temp folder in external storage and also inserts a media
     * store row with that file path. It returns a file Uri, or null when the bitmap is null or
     * recycled.
     */
    public Uri saveBitmap(Bitmap bitmap) {


        if (bitmap != null && !bitmap.isRecycled()) {
            Uri outputFileUri = null;
            String folderName = "Temp";
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
            // On first use the folder is made, and a .nomedia file is created in the app cache
            // directory.
            if (!folder.exists()) {
                folder.mkdirs();
                File file = this.getCacheDir();
                File nomedia = new File(file, ".nomedia");

                try {
                    nomedia.createNewFile();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            // The name is always Temp_100.png, so each save replaces the previous one.
            String fname = String.format("%s_%d.png", folderName, 100);
            File file = new File(folder, fname);
            // An existing file is deleted and created again empty before the write.
            if (file.exists()) {
                boolean delete = file.delete();
                if (delete) {
                    try {
                        file.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);

                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {


            }

            // The file is registered with the media store even if writing it failed
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, folderName);

            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            outputFileUri = Uri.fromFile(file.getAbsoluteFile());
            Uri imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return outputFileUri;
        }
        return null;

    }

}
