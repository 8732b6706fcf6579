/*
 * Splash screen that logs a digest of each signing certificate of the app, then starts
 * MainActivity at once and closes itself. Hash logging runs before the hand-off, and its checked
 * errors are swallowed, so a missing package or digest algorithm does not stop startup.
 */
package com.dorvivel.vector.first.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Log the signing certificate digests
        printSignatureHashes();

        // Continue to MainActivity
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // finish removes the splash from the back stack, so going back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Logs a Base64-encoded digest of each signing certificate of this package.
     */
    private void printSignatureHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES
            );

            // A new digest per certificate keeps each hash independent of the others.
            for (Signature signature : info.signatures) {
                // Throws NoSuchAlgorithmException if the named algorithm is unavailable, which
                // ends the loop with nothing more logged.
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("S4H1A0"));
                md.update(signature.toByteArray());
                Log.e(
                    StringDecoder.decode("K4e1y0H2a2s4ha:9"),
                    Base64.encodeToString(md.digest(), Base64.DEFAULT)
                );
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Ignored
        }
    }
}
