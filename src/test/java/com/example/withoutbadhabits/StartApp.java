/*
 * Renders each screen into a PNG after letting queued main-looper work finish; NATIVE graphics
 * mode makes the drawing produce real pixels, and the fixed screen qualifiers give the decor view
 * a size.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.startup.InitializationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users meet it, with Robolectric as the host: the manifest's startup provider
 * initialises WorkManager (as on a device), MainActivity starts, and on the first run it opens the habit
 * grid. Each screen is written to target/screenshots/*.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Application.class)
public class StartApp {
    static void save(Activity activity, String name) throws Exception {
        // Idling first completes pending layout and posted UI work before anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target/screenshots", name + ".png");
        // Creates the directory on first use; the path is relative to the working directory.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // compress returns false when encoding fails; the quality value 100 has no effect on
            // lossless PNG.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void start() throws Exception {
        // Registered before the activity is built, so the startup initialisers have already run
        // when MainActivity starts.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.example.withoutbadhabits.androidx-startup");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "main");
        DrawerLayout drawer = main.findViewById(R.id.c0);
        // false opens the drawer without animation, so the next screenshot shows it fully open.
        drawer.openDrawer(GravityCompat.START, false);
        save(main, "drawer");

        // No preferences are written in this test, so MainActivity sees a first run and has
        // started ChooseYourBadHabits.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseYourBadHabits.class.getName(), next.getComponent().getClassName());
        // The recorded Intent is replayed into a real activity so that screen can be captured as
        // well.
        save(Robolectric.buildActivity(ChooseYourBadHabits.class, next).setup().get(), "habits");
    }
}
