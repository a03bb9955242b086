/*
 * Builds its view from fragment_rectangle6 and puts ShapeBlend's static top and bottom bitmaps
 * into the masked and plain image views. It then sizes the masked view as a square taken from the
 * screen height.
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
 * Fragment that layers the shared top bitmap, masked by PorterShapeImageView, over the shared
 * bottom bitmap.
 */
public class Rectangle_shape6 extends Fragment {
    ImageView bottomImage;
    PorterShapeImageView topShapeImage;
    ImageView finalImage;
    Bitmap bottomBitmap, topBitmap;
    RelativeLayout topImageLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rectangle6, container, false);
        //init imageviews
        bottomImage = (ImageView) v.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) v.findViewById(R.id.top_image);
        finalImage = (ImageView) v.findViewById(R.id.final_image);
        topShapeImage = (PorterShapeImageView) v.findViewById(R.id.setTop);
        //init final images
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        // The statics are read only while the view is built, so a bitmap assigned to them later is
        // not shown until the view is created again.
        topBitmap = ShapeBlend.sharedTopBitmap;
        topShapeImage.setImageBitmap(topBitmap);
        bottomImage.setImageBitmap(bottomBitmap);
        //init resize shape
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // The params come from the inflated layout, so they are edited in place and then set back,
        // which lays the view out again.
        ViewGroup.LayoutParams parms = topShapeImage.getLayoutParams();
        // Square side is half the screen height.
        parms.height = height / 2;
        // Integer division rounds down: a 1920 px tall screen gives 960 x 960, and a 1919 px one
        // gives 959 x 959.
        parms.width = height / 2;
        topShapeImage.setLayoutParams(parms);
        return v;
    }
}
