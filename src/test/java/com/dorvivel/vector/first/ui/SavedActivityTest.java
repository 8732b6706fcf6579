/*
 * Drives SavedActivity through Robolectric with an intent that does or does not carry a file path,
 * then checks what each button tap leads to. open builds that intent and runs the activity, and
 * carriesTheFile looks for the file's URI among a started intent's extras. getNextStartedActivity
 * hands back started intents one at a time in order, so each tap is checked against its own
 * intent.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    private static final File SAVED = new File("/sdcard/Square_1.jpg");

    /** SavedActivity as SaveImageClickListener starts it, under the key that both use. */
    private static SavedActivity open(String path) {
        Intent intent = new Intent();
        // With a null path the intent has no extras at all, which is the case
        // withoutAPathATapShowsAnErrorAndStays relies on.
        if (path != null) {
            intent.putExtra(StringDecoder.decode("p4a1t0h2"), path);
        }
        // setup() runs create, start, post-create, resume and visible, so the views exist and any
        // toast shown during creation is already recorded.
        return Robolectric.buildActivity(SavedActivity.class, intent).setup().get();
    }

    private static boolean carriesTheFile(Intent send) {
        Bundle extras = send.getExtras();
        // Every extra is compared, not one named key, so the check holds whatever key the send
        // intent uses for the file URI.
        for (String key : extras.keySet()) {
            if (Uri.fromFile(SAVED).equals(extras.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachAppButtonSendsTheFileToItsAppAndMoreOpensAChooser() {
        SavedActivity saved = open(SAVED.getPath());
        Set<String> apps = new HashSet<>();
        // apps collects each intent's target package, so the size check below proves the three
        // buttons aim at three different apps.
        for (int id : new int[]{R.id.btnFb, R.id.btnInsta, R.id.btnWatsap}) {
            saved.findViewById(id).performClick();
            Intent send = shadowOf(saved).getNextStartedActivity();
            assertNotNull(send.getPackage());
            apps.add(send.getPackage());
            assertTrue(carriesTheFile(send));
        }
        assertEquals(3, apps.size());

        saved.findViewById(R.id.btnMore).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; that intent names no package,
        // which leaves the choice of app open.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertTrue(carriesTheFile(send));
    }

    @Test
    public void withoutAPathATapShowsAnErrorAndStays() {
        SavedActivity saved = open(null);
        // Opening without a path already shows one toast, so the tap brings the count to 2; its
        // text is kept to tell the two apart.
        String shown = ShadowToast.getTextOfLatestToast();
        saved.findViewById(R.id.btnFb).performClick();
        assertNull(shadowOf(saved).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotEquals(shown, ShadowToast.getTextOfLatestToast());
        assertFalse(saved.isFinishing());
    }

    @Test
    public void backIconFinishes() {
        SavedActivity saved = open(SAVED.getPath());
        saved.findViewById(R.id.ic_back).performClick();
        assertTrue(saved.isFinishing());
    }
}
