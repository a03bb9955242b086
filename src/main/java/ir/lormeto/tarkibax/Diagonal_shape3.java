/*
 * Shows a masked top picture over a bottom picture, both taken from ShapeBlend's static fields
 * when the view is created. The top PorterShapeImageView is then resized to a square half the
 * display height on a side.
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

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class Diagonal_shape3 extends Fragment {

    ZoomLayout topImage;
    ImageView bottomImage, finalImage;
    PorterShapeImageView topShape;
    Bitmap topBitmap, bottomBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagonal3, container, false);
        bottomImage = view.findViewById(R.id.bottom_image_shape);
        topImage = view.findViewById(R.id.top_image);
        finalImage = view.findViewById(R.id.final_image);
        topShape = view.findViewById(R.id.setTop);

        // get shared photos
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        // Both bitmaps are read once here, so a later change to the ShapeBlend fields reaches
        // these views only when the view is created again.
        topBitmap = ShapeBlend.sharedTopBitmap;

        // set photos
        topShape.setImageBitmap(topBitmap);
        bottomImage.setImageBitmap(bottomBitmap);


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = topShape.getLayoutParams();
        // Integer division of the height alone sets both sides: 2340 pixels gives 1170 by 1170,
        // and 2341 still gives 1170.
        params.height = height / 2;
        params.width  = height / 2;

        topShape.setLayoutParams(params);

        return view;
    }
}
