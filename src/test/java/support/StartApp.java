/*
 * Renders MainActivity's window to a PNG file. The activity is driven through create, start,
 * resume and visible, then its decor view is drawn into a bitmap of the same size.
 */
package support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import activity.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under its host, Robolectric: `mvn test -Dtest=StartApp` launches MainActivity
 * and saves a picture of its window as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this runs only after visible() has
        // shown the window.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
