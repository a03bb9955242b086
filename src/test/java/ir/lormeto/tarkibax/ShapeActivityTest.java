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
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {

    ShapeActivity activity;

    @Before
    public void start() {
        ShapeBlend.sharedTopBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ShapeBlend.sharedBottomBitmap = null;
        activity = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        idle(0);
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        activity.getFragmentManager().executePendingTransactions();
    }

    Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    void click(String id) {
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle(0);
    }

    @Test
    public void shapeButtonShowsItsFragmentTintsOnlyItAndKeepsTheIndexThatRebuildsIt() {
        String[][] groups = {{"circle_shape_", "Circle_shape", "15"}, {"triangle_shape_", "Triangle_shape", "12"},
                {"triangle_polygon_", "Polygon_shape", "12"}, {"rectangle_shape_", "Rectangle_shape", "8"},
                {"diagonal_shape_", "Diagonal_shape", "4"}};
        for (String[] group : groups) {
            int count = Integer.parseInt(group[2]);
            for (int n = 1; n <= count; n++) {
                String name = group[1] + n;
                click(group[0] + n);
                assertEquals(name, shown().getClass().getSimpleName());
                for (int other = 1; other <= count; other++) {
                    ImageButton button = activity.findViewById(activity.getResources()
                            .getIdentifier(group[0] + other, "id", activity.getPackageName()));
                    assertEquals(name + " tints button " + other, other == n, button.getColorFilter() != null);
                }
                activity.fragbackswither(activity.currentShapeIndex);
                idle(0);
                assertEquals("rebuilt for " + name, name, shown().getClass().getSimpleName());
            }
        }
    }

    @Test
    public void backgroundButtonSetsBottomBitmapAndRebuildsTheCurrentShape() {
        click("triangle_polygon_5");
        Fragment before = shown();
        click("shapebg_seven");
        Bitmap b7 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b7);
        assertEquals(b7.getPixel(0, 0), ShapeBlend.sharedBottomBitmap.getPixel(0, 0));
        assertNotSame(before, shown());
        assertEquals("Polygon_shape5", shown().getClass().getSimpleName());
        ImageView bottom = shown().getView().findViewById(R.id.bottom_image_shape);
        assertSame(ShapeBlend.sharedBottomBitmap, ((BitmapDrawable) bottom.getDrawable()).getBitmap());
    }

    @Test
    public void galleryPickThenDonePutsTheFittedCropUnderTheShape() throws Exception {
        click("shapebg_galary");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ShapeActivity.IMAGE_GALLERY_REQUEST, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ShapeBlendTest.photo(300, 200)));
        idle(600);
        View crop = activity.findViewById(R.id.Crop_Activity);
        assertEquals(View.VISIBLE, crop.getVisibility());

        click("done");
        idle(600);

        assertEquals(View.INVISIBLE, crop.getVisibility());
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        int boxW = (int) (m.widthPixels - 25 * m.density), boxH = m.heightPixels - (int) (50 * m.density);
        Bitmap bottom = ShapeBlend.sharedBottomBitmap;
        assertTrue(bottom.getWidth() <= boxW && bottom.getHeight() <= boxH);
        assertTrue(bottom.getWidth() >= boxW - 1 || bottom.getHeight() >= boxH - 1);
        ImageView shown = shown().getView().findViewById(R.id.bottom_image_shape);
        assertSame(bottom, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesPngAndStartsShareImageWithItsUri() throws Exception {
        click("save_button");
        idle(1600);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("ir.lormeto.tarkibax.ShareImage", share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        ContentValues media = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), media.getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void tabShowsItsPanelAlone() {
        String[] tabs = {"backshape", "circle", "triangle", "polygon", "rectangle", "diagonal"};
        String[] panels = {"background", "circle", "triangle", "polygon", "rectangle", "diagonal"};
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t] + "_button");
            for (int p = 0; p < tabs.length; p++) {
                View panel = activity.findViewById(activity.getResources()
                        .getIdentifier(panels[p] + "_layout", "id", activity.getPackageName()));
                View tab = activity.findViewById(activity.getResources()
                        .getIdentifier(tabs[p] + "_button_layout", "id", activity.getPackageName()));
                assertEquals(tabs[t] + " shows " + panels[p], p == t ? View.VISIBLE : View.INVISIBLE, panel.getVisibility());
                assertEquals(tabs[t] + " marks " + tabs[p], p == t ? R.drawable.toast_shape_one : R.drawable.toast_shape,
                        shadowOf(tab.getBackground()).getCreatedFromResId());
            }
        }
    }
}
