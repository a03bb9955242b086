/*
 * Drives ShapeActivity under Robolectric by clicking views found by their resource names, then
 * checks the fragment in the container, the button tints, the panel visibility, the shared bottom
 * bitmap and what a save writes and starts. Every test begins with start(), which resets
 * ShapeBlend's static shared bitmaps and only then builds the activity. Each click and fragment
 * swap is settled by idle(), which advances the main looper's clock and then commits pending
 * fragment transactions; tests that wait for later work pass a longer time. The save tests fill
 * the external storage save folders with earlier pictures, or block them with plain files, and
 * then read what was started and inserted through the shadowed activity and content resolver.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {

    /**
     * Built fresh for each test by start(); the helpers below read its fragment manager and
     * resources.
     */
    ShapeActivity activity;

    @Before
    public void start() {
        // The shared bitmaps are static, so they are reset before the activity is built: each test
        // starts from a known 40x30 top picture and no bottom picture.
        ShapeBlend.sharedTopBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ShapeBlend.sharedBottomBitmap = null;
        activity = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        // Runs what setup left on the main looper and commits pending transactions before the test
        // looks at the screen.
        idle(0);
    }

    void idle(int ms) {
        // Advances the main looper's clock by ms and runs each task that falls due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Commits anything still pending, so that shown() sees the fragment that the last step put
        // in the container.
        activity.getFragmentManager().executePendingTransactions();
    }

    Fragment shown() {
        // The fragment now in R.id.container, or null if there is none.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    void click(String id) {
        // The id is resolved from its name at run time, so loops can build names such as
        // circle_shape_3; the looper is settled after the click.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle(0);
    }

    @Test
    public void shapeButtonShowsItsFragmentTintsOnlyItAndKeepsTheIndexThatRebuildsIt() {
        // Each row gives the button id prefix, the fragment class prefix and the button count; for
        // example the circle row's second click presses circle_shape_2 and expects Circle_shape2
        // in the container.
        String[][] groups = {{"circle_shape_", "Circle_shape", "15"}, {"triangle_shape_", "Triangle_shape", "12"},
                {"triangle_polygon_", "Polygon_shape", "12"}, {"rectangle_shape_", "Rectangle_shape", "8"},
                {"diagonal_shape_", "Diagonal_shape", "4"}};
        for (String[] group : groups) {
            int count = Integer.parseInt(group[2]);
            for (int n = 1; n <= count; n++) {
                String name = group[1] + n;
                click(group[0] + n);
                assertEquals(name, shown().getClass().getSimpleName());
                // Only the clicked button of the group may have a colour filter; every other
                // button in that group must have none.
                for (int other = 1; other <= count; other++) {
                    ImageButton button = activity.findViewById(activity.getResources()
                            .getIdentifier(group[0] + other, "id", activity.getPackageName()));
                    assertEquals(name + " tints button " + other, other == n, button.getColorFilter() != null);
                }
                // Rebuilding from currentShapeIndex must give the same fragment class, so the
                // index stored by the click has to map back to the shape that was just shown.
                activity.showShape(activity.currentShapeIndex);
                idle(0);
                assertEquals("rebuilt for " + name, name, shown().getClass().getSimpleName());
            }
        }
    }

    @Test
    public void backgroundButtonSetsBottomBitmapAndRebuildsTheCurrentShape() {
        // A shape is shown first, so the test can check that choosing a background replaces the
        // fragment and keeps the same shape.
        click("triangle_polygon_5");
        Fragment before = shown();
        click("shapebg_seven");
        Bitmap b7 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b7);
        // Only one pixel is compared with the decoded b7 drawable, because the decoded bitmap and
        // the stored one are separate objects.
        assertEquals(b7.getPixel(0, 0), ShapeBlend.sharedBottomBitmap.getPixel(0, 0));
        // A new fragment instance of the same class shows that the shape was rebuilt, not updated
        // in place.
        assertNotSame(before, shown());
        assertEquals("Polygon_shape5", shown().getClass().getSimpleName());
        ImageView bottom = shown().getView().findViewById(R.id.bottom_image_shape);
        // The fragment's bottom image must hold the very bitmap stored in ShapeBlend.
        assertSame(ShapeBlend.sharedBottomBitmap, ((BitmapDrawable) bottom.getDrawable()).getBitmap());
    }

    @Test
    public void galleryPickThenDonePutsTheFittedCropUnderTheShape() throws Exception {
        click("shapebg_galary");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ShapeActivity.IMAGE_GALLERY_REQUEST, pick.requestCode);
        // The pick is answered with a 300x200 PNG, as a gallery would return it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ShapeBlendTest.photo(300, 200)));
        // The crop view is expected to be visible only after 600 ms of looper time.
        idle(600);
        View crop = activity.findViewById(R.id.Crop_Activity);
        assertEquals(View.VISIBLE, crop.getVisibility());

        click("done");
        idle(600);

        assertEquals(View.INVISIBLE, crop.getVisibility());
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        // The box is the screen less 25 dp of width and 50 dp of height; for example at 320x470 px
        // and density 1 it is 295x420.
        int boxW = (int) (m.widthPixels - 25 * m.density), boxH = m.heightPixels - (int) (50 * m.density);
        Bitmap bottom = ShapeBlend.sharedBottomBitmap;
        // The crop must lie inside the box and reach it on at least one side, with one pixel
        // allowed for rounding: a 300x200 photo keeps its 3:2 ratio and comes out about 295x197.
        assertTrue(bottom.getWidth() <= boxW && bottom.getHeight() <= boxH);
        assertTrue(bottom.getWidth() >= boxW - 1 || bottom.getHeight() >= boxH - 1);
        ImageView shown = shown().getView().findViewById(R.id.bottom_image_shape);
        assertSame(bottom, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesPngAndStartsShareImageWithItsUri() throws Exception {
        click("save_button");
        // What the save started is read only after 1600 ms of looper time.
        idle(1600);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("ir.lormeto.tarkibax.ShareImage", share.getComponent().getClassName());
        // ShareImage receives the saved file as a file Uri string in the imageToShare-uri extra,
        // and its path is the file on disk.
        File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        // The first four bytes must match the start of the PNG signature; ISO-8859-1 maps byte
        // 0x89 to a single char.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        // The save must also insert a MediaStore row whose DATA column is the saved file's
        // absolute path.
        ContentValues media = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), media.getAsString(MediaStore.MediaColumns.DATA));
    }

    /** The two folders that the saves write to. */
    static final String[] SAVE_FOLDERS = {"\u062a\u0631\u06a9\u06cc\u0628 \u0639\u06a9\u0633", "PhotoBlender"};

    /** Puts an earlier picture under each name that a suffix of 0 to 999 gives, in both save folders. */
    static List<File> earlierSaves() throws Exception {
        List<File> saves = new ArrayList<>();
        for (String name : SAVE_FOLDERS) {
            File dir = new File(Environment.getExternalStorageDirectory(), name);
            dir.mkdirs();
            // Suffixes 0 to 999 give 1000 names per folder, each filled with the text "earlier",
            // so a save that reuses any of these names overwrites one and assertKept catches it.
            for (int n = 0; n < 1000; n++) {
                File save = new File(dir, name + "_" + n + ".png");
                Files.write(save.toPath(), "earlier".getBytes());
                saves.add(save);
            }
        }
        return saves;
    }

    static void assertKept(List<File> saves) throws Exception {
        for (File save : saves) {
            // The failure message names the file whose text is no longer exactly "earlier".
            assertEquals(save.getName(), "earlier", new String(Files.readAllBytes(save.toPath())));
        }
    }

    /** Stands a plain file where each save folder goes, so no picture can be written. */
    static void unwritableSaveFolders() throws Exception {
        for (String name : SAVE_FOLDERS) {
            // createNewFile returns false if the name already exists, so this also asserts that
            // nothing was there before.
            assertTrue(new File(Environment.getExternalStorageDirectory(), name).createNewFile());
        }
    }

    @Test
    public void saveWritesANewFileAndKeepsEveryEarlierPicture() throws Exception {
        List<File> earlier = earlierSaves();
        click("save_button");
        idle(1600);
        File saved = new File(Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("imageToShare-uri")).getPath());
        // The new file must have content and must not be one of the 2000 files written beforehand.
        assertTrue(saved.length() > 0 && !earlier.contains(saved));
        assertKept(earlier);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        unwritableSaveFolders();
        click("save_button");
        idle(1600);
        // With both folders blocked, no activity may start, no MediaStore row may be inserted, and
        // the latest toast must be the save_failed text.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The shapes that save on their own, each shown in the screen. */
    List<Fragment> savingShapes() throws Exception {
        List<Fragment> shapes = new ArrayList<>();
        String[][] groups = {{"Circle_shape", "15"}, {"Triangle_shape", "13"}, {"Polygon_shape", "12"},
                {"Rectangle_shape", "8"}, {"Diagonal_shape", "4"}};
        for (String[] group : groups) {
            for (int n = 1; n <= Integer.parseInt(group[1]); n++) {
                Class<?> shape = Class.forName("ir.lormeto.tarkibax." + group[0] + n);
                try {
                    // getMethod finds only a public saveButtonClick with no arguments, declared or
                    // inherited; a class without one is skipped.
                    shape.getMethod("saveButtonClick");
                } catch (NoSuchMethodException e) {
                    continue;
                }
                // newInstance needs a public no-argument constructor on each shape class that
                // saves.
                shapes.add((Fragment) shape.newInstance());
            }
        }
        return shapes;
    }

    void save(Fragment shape) throws Exception {
        // The shape is placed in the container and settled before saveButtonClick is called by
        // reflection, so the call runs on a fragment that the activity is showing.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, shape).commit();
        idle(0);
        shape.getClass().getMethod("saveButtonClick").invoke(shape);
    }

    @Test
    public void shapeSavesWriteNewFilesAndKeepEveryEarlierPicture() throws Exception {
        List<File> earlier = earlierSaves();
        for (Fragment shape : savingShapes()) {
            save(shape);
            Intent share = shadowOf(activity).getNextStartedActivity();
            File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
            // The failure message names the shape whose save reused an earlier name or wrote
            // nothing.
            assertTrue(shape.getClass().getSimpleName(), saved.length() > 0 && !earlier.contains(saved));
        }
        assertKept(earlier);
    }

    @Test
    public void shapeSavesThatCannotWriteShareNothing() throws Exception {
        unwritableSaveFolders();
        for (Fragment shape : savingShapes()) {
            save(shape);
            assertNull(shape.getClass().getSimpleName(), shadowOf(activity).getNextStartedActivity());
        }
        // None of the shapes may have inserted a MediaStore row.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void tabShowsItsPanelAlone() {
        // Tabs and panels pair by index: the backshape tab opens the background panel, and every
        // other tab has the same name as its panel.
        String[] tabs = {"backshape", "circle", "triangle", "polygon", "rectangle", "diagonal"};
        String[] panels = {"background", "circle", "triangle", "polygon", "rectangle", "diagonal"};
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t] + "_button");
            for (int p = 0; p < tabs.length; p++) {
                View panel = activity.findViewById(activity.getResources()
                        .getIdentifier(panels[p] + "_layout", "id", activity.getPackageName()));
                View tab = activity.findViewById(activity.getResources()
                        .getIdentifier(tabs[p] + "_button_layout", "id", activity.getPackageName()));
                // Only the clicked tab's panel is VISIBLE and all the others are INVISIBLE; only
                // that tab's layout was made from toast_shape_one, and the rest use toast_shape.
                assertEquals(tabs[t] + " shows " + panels[p], p == t ? View.VISIBLE : View.INVISIBLE, panel.getVisibility());
                assertEquals(tabs[t] + " marks " + tabs[p], p == t ? R.drawable.toast_shape_one : R.drawable.toast_shape,
                        shadowOf(tab.getBackground()).getCreatedFromResId());
            }
        }
    }
}
