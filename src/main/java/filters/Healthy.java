package filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter of its own class that passes the picture through. CameraBlend sets it between two blend
 * filters so that switchFilterTo sees a change of class and takes the new blend filter.
 */
public class Healthy extends GPUImageFilter {
}
