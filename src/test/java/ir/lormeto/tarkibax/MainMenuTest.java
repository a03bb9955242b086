/*
 * Tests the MainMenu screen under Robolectric with its network hosts set through the
 * tarkibax.adHost and tarkibax.pingHost system properties. online() serves files from
 * stubs/ads-host on a local HttpServer. offline() points the feed host at a closed port and the
 * ping host at a name that does not resolve. start() builds the menu, runs posted work and drains
 * the storage permission requests from onCreate. After that, click() returns only what the clicked
 * view itself started. Every test runs AsyncTasks on the calling thread, and the After method
 * stops any server and clears both properties.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Granted together by grantPermissions(), and also the exact list the camera button must
     * request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set only by online(); stays null in offline tests, which the After method checks before
     * stopping it.
     */
    private HttpServer server;

    @Before
    public void runEachTaskWhenStarted() {
        // The menu's AsyncTasks download the feeds into external storage and later tasks parse those
        // files; run each where it is started, so they keep the order the menu starts them in.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServerAndClearSettings() {
        if (server != null) {
            server.stop(0);
        }
        // System properties outlive a test, so both are cleared to keep one test's hosts out of
        // the next.
        System.clearProperty("tarkibax.adHost");
        System.clearProperty("tarkibax.pingHost");
    }

    /** Serves stubs/ads-host on 127.0.0.1 (the feeds' icon addresses pointed at it) and points the menu at it. */
    private void online() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/ads-host; a path that is not a regular file
            // gives 404.
            Path file = Paths.get("stubs/ads-host", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && file.toString().endsWith(".xml")) {
                // Feed XML names its icons at localhost:8000, so that host is rewritten to this
                // server's port before sending.
                body = new String(body, StandardCharsets.UTF_8).replace("localhost:8000", host)
                        .getBytes(StandardCharsets.UTF_8);
            }
            // A length of -1 tells HttpServer no body follows, used together with 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("tarkibax.adHost", host);
        System.setProperty("tarkibax.pingHost", "127.0.0.1");
    }

    private static void offline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket is closed when the try ends, so the feed host refuses connections.
            System.setProperty("tarkibax.adHost", "127.0.0.1:" + closed.getLocalPort());
        }
        // The .invalid top-level name is reserved and never resolves, so the online check fails.
        System.setProperty("tarkibax.pingHost", "offline.invalid");
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static MainMenu start() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of started activities so later reads see only intents from a click.
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // the storage permission requests of onCreate
        }
        return menu;
    }

    private static Intent click(MainMenu menu, int id) {
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsTitleInAssetFontAndGifAndEachButtonStartsItsScreen() throws Exception {
        offline();
        grantPermissions();
        MainMenu menu = start();

        TextView title = menu.findViewById(R.id.front_screen);
        assertEquals("Photo Blender", title.getText().toString());
        assertEquals("fonts/Lobster.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertNotNull(((ImageView) menu.findViewById(R.id.gifimage)).getDrawable());

        int[] buttons = {R.id.startButton, R.id.beauty_start, R.id.shapeStart};
        String[] screens = {"AutoBlending", "ImageEffect", "ShapeBlend"};
        for (int i = 0; i < buttons.length; i++) {
            Intent started = click(menu, buttons[i]);
            // The first three buttons go through AdLaunchActivity and name their target screen in
            // the "new_adactivity" extra; the camera button opens CameraBlend directly.
            assertEquals(AdLaunchActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(screens[i], started.getStringExtra("new_adactivity"));
        }
        assertEquals(CameraBlend.class.getName(), click(menu, R.id.blend_start).getComponent().getClassName());
    }

    @Test
    public void cameraButtonWithoutCameraPermissionRequestsThePermissions() throws Exception {
        offline();
        // Only the two storage permissions are granted, leaving CAMERA missing so the camera
        // button asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[1], PERMISSIONS[2]);
        MainMenu menu = start();

        Intent ask = click(menu, R.id.blend_start);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // Request code 2, with all three permissions in order, even though only CAMERA was
        // missing.
        assertEquals(2, request.requestCode);
        assertEquals(java.util.Arrays.asList(PERMISSIONS), java.util.Arrays.asList(request.requestedPermissions));

        // once refused: the reason first, then the request again from its OK
        shadowOf(menu).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0}));
        // With a rationale due, the next click shows a snackbar instead of starting a request, so
        // click() returns null.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertNull(click(menu, R.id.blend_start));
        TextView ok = menu.findViewById(R.id.snackbar_action);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // Pressing the snackbar's OK sends the permission request again.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void onlineStripShowsFeedAndBackLeadsThroughExitPanelToAppsGrid() throws Exception {
        online();
        MainMenu menu = start();

        // The strip fills app_name1 to app_name10 from the served feed.
        assertEquals("Mirror Art", text(menu.getWindow().getDecorView(), R.id.app_name1));
        assertEquals("Magic Brush", text(menu.getWindow().getDecorView(), R.id.app_name10));
        assertEquals("market://details?id=com.example.faceeditor", click(menu, R.id.app_id2).getDataString());

        // The first back press opens the exit panel instead of finishing.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adview_close_backpress).getVisibility());

        menu.findViewById(R.id.yes).performClick();
        // Pressing yes shows the apps dialog; its grid adapter holds the six served entries.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.Exit_Apps_Dialog).getVisibility());
        GridView grid = menu.findViewById(R.id.gridView1);
        ListAdapter apps = grid.getAdapter();
        assertEquals(6, apps.getCount());
        assertEquals("Word Puzzle", text(apps.getView(0, null, grid), R.id.textView1));
        assertEquals("Star Gazer", text(apps.getView(5, null, grid), R.id.textView1));
        // The first grid entry opens its store page by package id.
        grid.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.wordpuzzle", shadowOf(menu).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.exit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withTheFeedHostDownTheAppsPanelStillExits() throws Exception {
        offline();
        // The ping host is reachable while the feed port refuses, so the exit panel appears
        // without feed data; its exit button must still finish the activity.
        System.setProperty("tarkibax.pingHost", "127.0.0.1");
        MainMenu menu = start();

        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.yes).performClick();
        menu.findViewById(R.id.exit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void offlineStoreLinkSearchesPublisherAndBackFinishes() throws Exception {
        offline();
        MainMenu menu = start();

        // With no feed, the strip names stay empty and the store link falls back to a publisher
        // search.
        assertEquals("", text(menu.getWindow().getDecorView(), R.id.app_name1));
        assertEquals("market://search?q=pub:Example Studio", click(menu, R.id.app_id1).getDataString());
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, a single back press finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backPressLeavesTheOnlinePingToABackgroundTask() throws Exception {
        offline();
        MainMenu menu = start();
        List<Runnable> background = new ArrayList<>();
        // Queues AsyncTasks in a list instead of running them, showing that the back press waits
        // on the background ping.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu finishes only after the queued task runs and its result is handled on the main
        // looper.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void refusedStoragePermissionShowsSnackbarWhoseEnableOpensAppSettings() throws Exception {
        offline();
        MainMenu menu = start();

        // Request code 51 with a denied WRITE_EXTERNAL_STORAGE should bring up the ENABLE
        // snackbar.
        menu.onRequestPermissionsResult(51, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = menu.findViewById(android.R.id.content);
        TextView action = content.findViewById(R.id.snackbar_action);
        assertEquals("App Requires Storage Permissions Please Enable it", text(content, R.id.snackbar_text));
        assertEquals("ENABLE", action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // ENABLE opens the app's own settings page, addressed with a package: URI.
        assertEquals("package:ir.lormeto.tarkibax", settings.getDataString());
    }

    @Test
    public void menuMadeAgainWhileStorageIsAskedShowsNoRefusal() throws Exception {
        offline();
        ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
        // Recreating while the storage request from onCreate is pending must not be read as a
        // refusal, so no snackbar text is found.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().findViewById(R.id.snackbar_text));
    }
}
