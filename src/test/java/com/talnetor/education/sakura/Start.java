/*
 * Starts whatever activity the manifest names as the launcher, prints the visible text of its view
 * tree as an indented outline and saves a drawing of the whole window as a PNG. The NATIVE
 * graphics mode makes Canvas drawing produce real pixels, which the saved picture depends on.
 */
package com.talnetor.education.sakura;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the app's launcher screen against the stand-ins, printed and saved
 * as target/screen.png. Not part of the test run (mvn test -Dtest=Start runs it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void launcher() throws Exception {
        // The launcher activity's class is loaded by name from the launch Intent, so the same code
        // follows whatever the manifest declares.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    /**
     * Walks the tree depth first, two spaces deeper per level; a view that is not VISIBLE is
     * skipped along with all its children. A TextView prints its text, or its hint in parentheses
     * when the text is empty, and an EditText is wrapped in brackets, so an empty field with hint
     * Phone prints as [(Phone)].
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            // A view with neither text nor hint prints nothing, but a ViewGroup's children are
            // still visited below.
            if (!shown.isEmpty()) {
                System.out.println(indent + (view instanceof EditText ? "[" + shown + "]" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
