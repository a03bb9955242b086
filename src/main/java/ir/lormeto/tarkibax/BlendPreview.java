/*
 * Builds the blend's path under the public Pictures folder and keeps it as a file URI in a field.
 * It shows that URI in the ImageView, and the share button sends the same URI on as a string.
 */
package ir.lormeto.tarkibax;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the blend that CameraBlend's capture saved (Pictures/Temp/temp_3.jpg) and hands it to
 * ShareImage under "imageToShare-uri", request code 5, as the other screens do.
 */
public class BlendPreview extends AppCompatActivity {

    /**
     * Set once in onCreate and read by the share listener, so the screen shares exactly the file
     * it shows.
     */
    Uri blendUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend_preview);
        // The path is fixed, so the screen shows whatever file the last capture left there, read
        // only once here.
        File blend = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Temp/temp_3.jpg");
        blendUri = Uri.fromFile(blend);
        ((ImageView) findViewById(R.id.preview_image)).setImageURI(blendUri);
        findViewById(R.id.preview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlendPreview.this, ShareImage.class);
                intent.putExtra("imageToShare-uri", blendUri.toString());
                startActivityForResult(intent, 5);
            }
        });
    }
}
