/*
 * Shows the result screen after a save: it reads the saved file's path from the launching intent
 * and turns each share button into an image send intent. Four share buttons and the back button
 * all route to the single onClick, which branches on the view id. Three cases pin the intent to
 * one app package, while btnMore lets the user choose. Any failure to build or start an intent is
 * caught, printed and reported with a long toast, so the screen stays open.
 */
package com.dorvivel.vector.first.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

import java.io.File;

public class SavedActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView instaButton;
    ImageView facebookButton;
    ImageView whatsappButton;
    ImageView moreButton;
    /**
     * Path of the saved JPEG, passed as an extra by the saving screen; it is null when the
     * launching intent lacks that extra.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        Toast.makeText(this, StringDecoder.decode("I4m1a0g2e2 4saa9v-e8d4 bs3u-c4caefscs-fbu4l2lby-"), Toast.LENGTH_LONG).show();
        // Read once here; every share case wraps this same path in a file Uri.
        imagePath = getIntent().getStringExtra(StringDecoder.decode("p4a1t0h2"));
        initViews();
    }

    private void initViews() {
        facebookButton = (ImageView) findViewById(R.id.btnFb);
        instaButton = (ImageView) findViewById(R.id.btnInsta);
        whatsappButton = (ImageView) findViewById(R.id.btnWatsap);
        moreButton = (ImageView) findViewById(R.id.btnMore);
        backButton = (ImageView) findViewById(R.id.ic_back);
        // The back icon switches to the second drawable while pressed or focused.
        Drawable drawable = createStateDrawable(R.drawable.back_w, R.drawable.back_b);
        backButton.setImageDrawable(drawable);
        facebookButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * StateListDrawable uses the first state set that matches, so the empty default set must be
     * added last or it would hide the pressed and focused images.
     */
    private Drawable createStateDrawable(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(pressed));
        drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(pressed));
        drawable.addState(new int[]{}, getResources().getDrawable(normal));
        return drawable;
    }

    @Override
    public void onClick(View view) {
        // One listener serves all five buttons; a view id not listed here gets no action.
        switch (view.getId()) {
            case R.id.btnFb:
                try {
                    Intent facebookIntent = new Intent(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4aacftci-obn4.2SbE-N4Db"));
                    // If imagePath is null, new File throws here, inside the try, so the toast is
                    // shown instead of a crash.
                    Uri photoUri = Uri.fromFile(new File(imagePath));
                    facebookIntent.setType(StringDecoder.decode("i4m1a0g2e2/4*a"));
                    facebookIntent.putExtra(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4eaxftcr-ab.4S2TbR-E4AbM4"), photoUri);

                    // Setting a package delivers the intent only to that app; when it is not
                    // installed, startActivity throws and the catch shows the toast.
                    facebookIntent.setPackage(StringDecoder.decode("c4o1m0.2f2a4cae9b-o8o4kb.3k-a4taafnca-"));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this,StringDecoder.decode("F4a1c0e2b2o4oak9 -a8p4pb 3n-o4ta ffco-ubn4d2"),Toast.LENGTH_LONG).show();
                }
            // Without this break the btnFb case would fall into btnInsta and start a second
            // intent.
            break;
            case R.id.btnInsta:
                try {
                    Intent instagramIntent = new Intent(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4aacftci-obn4.2SbE-N4Db"));
                    Uri instagramUri = Uri.fromFile(new File(imagePath));
                    instagramIntent.setType(StringDecoder.decode("i4m1a0g2e2/4*a"));
                    instagramIntent.putExtra(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4eaxftcr-ab.4S2TbR-E4AbM4"), instagramUri);

                    instagramIntent.setPackage(StringDecoder.decode("c4o1m0.2i2n4sat9a-g8r4abm3.-a4nadfrco-ibd4"));
                    startActivity(instagramIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, StringDecoder.decode("I4n1s0t2a2g4raa9m- 8a4pbp3 -n4oatf cf-obu4n2db"),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnWatsap:
                try {
                    Intent whatsappIntent = new Intent(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4aacftci-obn4.2SbE-N4Db"));
                    Uri whatsappUri = Uri.fromFile(new File(imagePath));
                    whatsappIntent.setType(StringDecoder.decode("i4m1a0g2e2/4*a"));
                    whatsappIntent.putExtra(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4eaxftcr-ab.4S2TbR-E4AbM4"), whatsappUri);
                    whatsappIntent.setPackage(StringDecoder.decode("c4o1m0.2w2h4aat9s-a8p4pb"));
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, StringDecoder.decode("W4h1a0t2s2a4pap9 -n8o4tb 3f-o4uanfdc"),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnMore:
                try {
                    Intent shareIntent = new Intent(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4aacftci-obn4.2SbE-N4Db"));
                    Uri shareUri = Uri.fromFile(new File(imagePath));
                    shareIntent.setType(StringDecoder.decode("i4m1a0g2e2/4*a"));
                    shareIntent.putExtra(StringDecoder.decode("a4n1d0r2o2i4da.9i-n8t4ebn3t-.4eaxftcr-ab.4S2TbR-E4AbM4"), shareUri);
                    // No package is set here, so createChooser lets the user pick any app that
                    // accepts the image type.
                    startActivity(Intent.createChooser(shareIntent, StringDecoder.decode("S4h1a0r2e2 4wai9t-h8")));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, StringDecoder.decode("I4n1s0t2a2g4raa9m- 8a4pbp3 -n4oatf cf-obu4n2db"), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ic_back:
                // The back button behaves like the system back key and closes this screen.
                onBackPressed();
                break;
        }
    }

}
