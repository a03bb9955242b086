/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage): the real one renders through
 * OpenGL ES, which cannot run under Robolectric. This one applies the current filter to a bitmap on
 * the CPU; the GLSurfaceView gets a renderer that draws nothing, and the camera preview is only started.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImage {

    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImage(final Context context) {
    }

    public void setGLSurfaceView(final GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setUpCamera(final Camera camera, final int degrees, final boolean flipHorizontal,
                            final boolean flipVertical) {
        camera.startPreview();
    }

    public void setFilter(final GPUImageFilter filter) {
        mFilter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(final Bitmap bitmap) {
        return mFilter.apply(bitmap);
    }

    /**
     * Writes the filtered bitmap as a JPEG to Pictures/folderName/fileName on external storage and
     * hands its file Uri to the listener on the main thread.
     */
    public void saveToPictures(final Bitmap bitmap, final String folderName, final String fileName,
                               final OnPictureSavedListener listener) {
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName + "/" + fileName);
        path.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(path);
            getBitmapWithFilterApplied(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        final Uri uri = Uri.fromFile(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPictureSaved(uri);
                }
            }
        });
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
