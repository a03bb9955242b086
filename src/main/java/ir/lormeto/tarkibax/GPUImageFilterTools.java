package ir.lormeto.tarkibax;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * The filter chooser of the camera screen, the seek bar's adjuster, and the blend filters made with
 * the overlay picked in CameraBlend.
 */
public class GPUImageFilterTools {

    /** Lists the filters of FilterList in a dialog and hands the chosen one, new, to the listener. */
    public static void showDialog(final Context context,
                                  final OnGpuImageFilterChosenListener listener) {
        final FilterList filters = new FilterList();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.choose_filter);
        builder.setItems(filters.names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                listener.onGpuImageFilterChosenListener(filters.create(item));
            }
        });
        builder.create().show();
    }

    /** A new filter of the given two-input class, with the overlay of CameraBlend.img_id (1 to 34). */
    public static GPUImageFilter createBlendFilter(final Context context,
                                                   final Class<? extends GPUImageTwoInputFilter> filterClass) {
        try {
            GPUImageTwoInputFilter filter = filterClass.newInstance();
            TypedArray overlays = context.getResources().obtainTypedArray(R.array.camera_overlays);
            int overlay = overlays.getResourceId(CameraBlend.img_id - 1, 0);
            overlays.recycle();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), overlay));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /** The filters the chooser offers, by name. */
    public static class FilterList {
        public List<String> names = new ArrayList<String>();

        public FilterList() {
            names.add("Contrast");
            names.add("Sepia");
        }

        public GPUImageFilter create(final int index) {
            return index == 0 ? new GPUImageContrastFilter() : new GPUImageSepiaFilter();
        }
    }

    /** Sets the value of a contrast or sepia filter from the seek bar's 0..100; other filters stay. */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(final int percentage) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
            }
        }

        private static float range(final int percentage, final float start, final float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
