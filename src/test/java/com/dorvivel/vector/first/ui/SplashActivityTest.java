/*
 * Checks that the app's only launcher entry is SplashActivity, and that once started from that
 * entry it opens MainActivity and finishes itself. The launcher query runs against Robolectric's
 * package manager, and the started intent is read back through the activity's shadow.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsSplashWhichOpensMainAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: an installed package always has a signing certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one match is required, so a second launcher activity in the package fails the
        // test.
        assertEquals(1, launchers.size());
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        // The activity is built from the launcher intent itself, with its component filled in from
        // the resolved entry, and setup() runs its whole start-up before the started intent is
        // read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                launch.setClassName(app, launchers.get(0).activityInfo.name)).setup().get();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
