/*
 * Launches MenuActivity under Robolectric with native graphics, accepts the licence dialog if it
 * is showing, then lets the main looper run for two seconds of animations. It then prints the view
 * tree through the recursive dump and writes a PNG of the whole window before ending the
 * activity's lifecycle.
 */
package sp.app.bubblePop;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its launcher does, under Robolectric: the main menu, with the licence accepted
 * through the dialog's button. Prints the view tree and writes target/run-app.png. Not part of the
 * test run (no Test in its name); start it with `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity activity = controller.get();
        // getLatestAlertDialog gives the dialog most recently shown in this run, or null when none
        // was shown, so both checks guard against a menu that opens without the licence.
        AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("licence dialog: " + (licence != null && licence.isShowing()));
        if (licence != null && licence.isShowing()) {
            licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // let the menu's entry animations run to their end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        // The decor view has its laid-out size only after setup, so the bitmap matches the window;
        // the NATIVE graphics mode on the class is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/run-app.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        // Runs the remaining lifecycle so the activity is torn down before the run ends.
        controller.pause().stop().destroy();
    }

    private static void dump(View v, String indent) {
        // Prints one line per view, indented two spaces per depth, with the text of any TextView
        // in quotes and "(hidden)" for any view that is not VISIBLE, whether INVISIBLE or GONE.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String hidden = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + v.getClass().getSimpleName() + text + hidden);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
