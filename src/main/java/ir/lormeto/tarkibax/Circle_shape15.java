/*
 * Inflates fragment_circle15 and puts the top bitmap from ShapeBlend's static field into the
 * masking view and the bottom one into a plain ImageView. It then sizes the masking view as a
 * square from the display height. Both bitmaps are read only while the view is made, so a later
 * change in ShapeBlend shows only after the view is made again.
 */
package ir.lormeto.tarkibax;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

/**
 * Shows the top picture in a shaped mask over the bottom picture.
 */
public class Circle_shape15 extends Fragment {

    ImageView bottomImage;
    RelativeLayout topImageLayout;
    ImageView finalImage;
    PorterShapeImageView topShapeImage;
    Bitmap topBitmap, bottomBitmap;

    /**
     * Fragments are recreated through a public no-argument constructor, so this one has to stay.
     */
    public Circle_shape15() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_circle15, container, false);
        bottomImage = (ImageView) v.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) v.findViewById(R.id.top_image);
        finalImage = (ImageView) v.findViewById(R.id.final_image);
        topShapeImage = (PorterShapeImageView) v.findViewById(R.id.setTop);

        // Only references are copied, so these are the very bitmaps the other shape fragments read
        // as well.
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;
        topShapeImage.setImageBitmap(topBitmap);
        bottomImage.setImageBitmap(bottomBitmap);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        // A square box, each side half the screen height.
        ViewGroup.LayoutParams lp = topShapeImage.getLayoutParams();
        // Integer division drops the remainder: a height of 1281 pixels gives a 640-pixel side.
        lp.height = (heightPixels / 2);
        lp.width = (heightPixels / 2);
        topShapeImage.setLayoutParams(lp);

        return v;
    }
}
