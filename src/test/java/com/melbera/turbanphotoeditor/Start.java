/*
 * Reuses the test helpers to render the app's first screen outside the test run. After the copy,
 * the launch and the wait, the window's decor view is drawn into a bitmap the size of the screen
 * and written as PNG.
 */
package com.melbera.turbanphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * README's start, not part of the test run: copies the pictures of -Dpictures=DIR into the
 * gallery's folder, starts the launcher activity and saves the screen to -Dscreen=FILE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The pictures property must name a directory, or listFiles returns null. Files.copy
        // refuses to overwrite, so a name already in the gallery folder stops the run.
        for (File picture : new File(System.getProperty("pictures")).listFiles()) {
            Files.copy(picture.toPath(), new File(Screens.folder(), picture.getName()).toPath());
        }
        final View screen = Screens.launch().get().getWindow().getDecorView();
        // Only cells that are already laid out are checked, and the wait ends once each of them
        // holds a drawable.
        Screens.waitFor(() -> {
            ViewGroup grid = screen.findViewById(R.id.rv_gallery);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((android.widget.ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in
        // The bitmap takes the decor view's measured size, so it covers the whole window, status
        // areas included.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(System.getProperty("screen"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
