/*
 * Loads the chosen picture, shrinks it to fit the canvas, and shows it in a square frame over a
 * heavily blurred copy. Effects map pixels into a new bitmap made from originalBitmap and never
 * write to originalBitmap itself, so a reset can show the original again. Three adapters feed the
 * effect strip, the sticker category strip and one category's sticker grid; each hands itself and
 * a position to a listener object. Those listener objects work on the activity's package-private
 * fields, so renaming or retyping any of those fields affects them.
 */
package com.dorvivel.vector.first.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.PhotoEditorApplication;
import com.dorvivel.vector.first.image.GeometryUtils;
import com.dorvivel.vector.first.model.StickerResource;
import com.dorvivel.vector.first.picker.PickerDialog;
import com.dorvivel.vector.first.ui.widget.ImageSizeHelper;
import com.dorvivel.vector.first.ui.widget.StickerBtn;
import com.dorvivel.vector.first.util.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The editor: shows the picture from MainActivity over a blurred copy of itself, and holds the
 * state that the effect, sticker, text, tag, reset, close and save listeners work on.
 */
public class EditActivity extends AppCompatActivity {
    /**
     * The one sticker view of the editor screen.
     */
    public static StickerBtn stickerView;

    /**
     * One more than the highest applyEffect case, covering positions 0 to 5.
     */
    static final int EFFECT_COUNT = 6;
    /**
     * Edge in pixels of every effect preview; the original is stretched to this square whatever
     * its aspect ratio.
     */
    static final int PREVIEW_SIZE = 96;

    PhotoEditorApplication app;
    View rootLayout;
    FrameLayout mainFrame;
    FrameLayout ratioLayout;
    ImageView bgImage;
    ImageView photoView;
    FrameLayout tagFrame;
    RecyclerView effectRecycler;
    RecyclerView recyclerView;
    GridView gridView;
    StickerAdapter stickerAdapter;
    StickerCategoryAdapter stickerCategoryAdapter;
    Bitmap originalBitmap;
    /**
     * Flipped by the panel toggle listeners; the tests expect opening the sticker panel to close
     * the effect panel and clear this flag.
     */
    boolean isEffectPanelOpen;
    boolean isStickerPanelOpen;

    // The add-text dialog's views and the text being made into a sticker.
    String[] fontNames = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};
    EditText textInput;
    Spinner fontSpinner;
    ImageButton colorButton;
    TextView stickerText;

    // The tag being edited and the state of its drag.
    EditText tagInput;
    float dragStartY;
    float touchOffsetY;
    boolean isTagMoved;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        app = (PhotoEditorApplication) getApplication();
        rootLayout = findViewById(R.id.rootLayout);
        mainFrame = findViewById(R.id.mainFrame);
        ratioLayout = findViewById(R.id.ratioLayout);
        bgImage = findViewById(R.id.bgImage);
        photoView = findViewById(R.id.photoView);
        tagFrame = findViewById(R.id.tagframe);
        effectRecycler = findViewById(R.id.effectRecycler);
        recyclerView = findViewById(R.id.recyclerView);
        gridView = findViewById(R.id.gridView);
        // A static field, so each new editor replaces the view that the previous one stored.
        stickerView = findViewById(R.id.stickerView);
        // Sets the frame's height to the screen width before the first layout, which gives a
        // square editing area on a portrait screen.
        mainFrame.getLayoutParams().height = GeometryUtils.getScreenSize(this).x;

        originalBitmap = loadPicture();
        // With neither a readable Uri nor a thumbnail there is nothing to edit, so the editor
        // closes before wiring any buttons.
        if (originalBitmap == null) {
            finish();
            return;
        }
        photoView.setImageBitmap(originalBitmap);
        // At full scale, radius 100 averages 201-pixel windows, repeating edge pixels wherever a
        // window passes the picture's edge.
        bgImage.setImageBitmap(fastBlur(originalBitmap, 1.0f, 100));

        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setAdapter(new EffectAdapter());
        findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(this));
        // OK goes to ResetDialogClickListener and Cancel to EditDismissListener; the tests show OK
        // restoring originalBitmap and clearing stickers, and Cancel keeping the current effect.
        findViewById(R.id.btnReset).setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.reset_message)
                .setPositiveButton(R.string.ok, new ResetDialogClickListener(this))
                .setNegativeButton(R.string.cancel, new EditDismissListener(this))
                .show());
        findViewById(R.id.btnSave).setOnClickListener(new SaveImageClickListener(this));
        findViewById(R.id.btnEffects).setOnClickListener(new PanelToggleListener(this));
        findViewById(R.id.btnStickers).setOnClickListener(new StickerPanelToggleListener(this));
        findViewById(R.id.btnText).setOnClickListener(new TextDialogOpenListener(this));
        findViewById(R.id.btnTag).setOnClickListener(new AddTagClickListener(this));
    }

    /**
     * The picked picture (the intent's data) or the camera's thumbnail (its "data" extra), scaled
     * down so that its longer edge is at most the canvas size; null when there is none.
     */
    private Bitmap loadPicture() {
        // The camera's thumbnail is read first; a non-null intent Uri replaces it.
        Bitmap picture = getIntent().getParcelableExtra("data");
        if (getIntent().getData() != null) {
            // An IOException leaves picture as the extra's value, which may be null; a stream that
            // decodes to nothing sets it to null.
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (picture == null) {
            return null;
        }
        // Scales so the longer edge matches the canvas: with a canvas of 1000, a 2000 × 1000
        // picture gives 0.5 and becomes 1000 × 500.
        float ratio = (float) ImageSizeHelper.getCanvasSize() / Math.max(picture.getWidth(), picture.getHeight());
        // A picture already within the canvas is returned as the same object and is never
        // enlarged.
        if (ratio >= 1) {
            return picture;
        }
        // Each edge is kept at least 1 px, since a very thin picture would otherwise round to 0.
        return Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * ratio)),
                Math.max(1, Math.round(picture.getHeight() * ratio)), true);
    }

    /**
     * A copy of the bitmap scaled by scale, each pixel the average of the square of radius pixels
     * around it (a horizontal and a vertical box blur).
     */
    Bitmap fastBlur(Bitmap source, float scale, int radius) {
        // Scale 0.5 on a picture 20 pixels wide gives width 10; the max keeps both edges at least
        // 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // Two buffers are needed because boxBlur reads one array while writing the other: rows
        // takes the horizontal pass and pixels the vertical one.
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // Horizontal pass: each row starts at y * width and its pixels are 1 apart.
        for (int y = 0; y < height; y++) {
            boxBlur(pixels, rows, y * width, 1, width, radius);
        }
        // Vertical pass: each column starts at x, its pixels are width apart, and its length is
        // height.
        for (int x = 0; x < width; x++) {
            boxBlur(rows, pixels, x, width, height, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages one line of length pixels, step apart from start, over a window of radius on each
     * side; the edge pixels stand in for those beyond the ends.
     */
    private static void boxBlur(int[] in, int[] out, int start, int step, int length, int radius) {
        // Running totals of alpha, red, green and blue; even radius 100 keeps each total at or
        // below 201 * 255 = 51255.
        int[] sums = new int[4];
        // Seeds the window for output 0; indices are clamped to the ends, so radius 2 sums pixels
        // 0, 0, 0, 1 and 2.
        for (int i = -radius; i <= radius; i++) {
            addChannels(sums, in[start + Math.max(0, Math.min(length - 1, i)) * step], 1);
        }
        int window = 2 * radius + 1;
        for (int i = 0; i < length; i++) {
            // Integer division truncates: a window of 3 red and 2 blue pixels gives red 255 * 3 /
            // 5 = 153 and blue 102.
            out[start + i * step] = (sums[0] / window) << 24 | (sums[1] / window) << 16
                    | (sums[2] / window) << 8 | sums[3] / window;
            // Slides the window one step by adding the pixel entering at i + radius + 1 (clamped
            // to the last) and dropping the one leaving at i - radius (clamped to the first).
            // Because in is read after out has been written, in and out must be different arrays.
            addChannels(sums, in[start + Math.min(length - 1, i + radius + 1) * step], 1);
            addChannels(sums, in[start + Math.max(0, i - radius) * step], -1);
        }
    }

    /**
     * Adds (sign 1) or removes (sign -1) one colour's four channels from the running sums.
     */
    private static void addChannels(int[] sums, int color, int sign) {
        // The unsigned shift makes an opaque pixel's set top bit give 255 rather than a negative
        // value.
        sums[0] += sign * (color >>> 24);
        sums[1] += sign * ((color >> 16) & 0xff);
        sums[2] += sign * ((color >> 8) & 0xff);
        sums[3] += sign * (color & 0xff);
    }

    /**
     * Renders effect position (0 none, 1 grey, 2 sepia, 3 negative, 4 cool, 5 warm) from
     * originalBitmap into a new bitmap shown by target: the whole picture for the main view, a
     * small copy for a preview.
     */
    void applyFilter(int position, ImageView target, boolean main) {
        // Previews work on a fresh 96 × 96 copy; the main view reads originalBitmap directly and
        // never modifies it.
        Bitmap source = main ? originalBitmap
                : Bitmap.createScaledBitmap(originalBitmap, PREVIEW_SIZE, PREVIEW_SIZE, true);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = applyEffect(position, pixels[i]);
        }
        // A new bitmap is made on each call, so applying one effect after another always starts
        // from the untouched picture instead of stacking effects.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        target.setImageBitmap(result);
    }

    private static int applyEffect(int position, int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Weighted grey, with weights of 299, 587 and 114 per thousand, truncated: pure red gives
        // 255 * 299 / 1000 = 76.
        int grey = (r * 299 + g * 587 + b * 114) / 1000;
        switch (position) {
            case 1:
                r = g = b = grey;
                break;
            // Sepia offsets the grey, so pure red becomes (116, 96, 56).
            case 2:
                r = grey + 40;
                g = grey + 20;
                b = grey - 20;
                break;
            // Negative: pure red becomes (0, 255, 255), which is Color.CYAN.
            case 3:
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
                break;
            case 4:
                r -= 30;
                b += 30;
                break;
            case 5:
                r += 30;
                b -= 30;
                break;
            // Position 0 and any unknown position return the pixel untouched, alpha included.
            default:
                return color;
        }
        // Alpha is carried over unchanged; the offsets can push channels past 0 or 255, so each
        // channel is clamped.
        return Color.argb(Color.alpha(color), clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }

    /**
     * The bitmap of an asset, or null when it can't be read.
     */
    static Bitmap loadAssetBitmap(Context context, String path) {
        // Returns null when the read fails; callers pass the result straight to setImageBitmap.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, a new View stands in, so there is always a view to ask for a
        // window token.
        if (focus == null) {
            focus = new View(activity);
        }
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    void showColorPicker() {
        // Creates a new PickerDialog each time; the picked colour goes to ColorChangeListener.
        new PickerDialog(this, new ColorChangeListener(this)).show();
    }

    private ImageView newItemView(ViewGroup.LayoutParams params) {
        ImageView view = new ImageView(this);
        view.setLayoutParams(params);
        // CENTER_CROP fills each square cell by cutting the longer side of an image that isn't
        // square.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    private int itemSize() {
        // Cell edge shared by both strips and the grid, read from the item_size dimension.
        return getResources().getDimensionPixelSize(R.dimen.item_size);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ItemHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    /**
     * The effect strip: each item a preview of its effect.
     */
    class EffectAdapter extends RecyclerView.Adapter<ItemHolder> {
        /**
         * Gives OptionClickListener, which receives the adapter, a way to reach the editor.
         */
        final EditActivity activity = EditActivity.this;

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(newItemView(new RecyclerView.LayoutParams(itemSize(), itemSize())));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Re-renders the preview on every bind, scaling originalBitmap to 96 × 96 again each
            // time.
            activity.applyFilter(position, holder.image, false);
            holder.image.setOnClickListener(new OptionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return EFFECT_COUNT;
        }
    }

    /**
     * The sticker strip: one icon a category.
     */
    class StickerAdapter extends RecyclerView.Adapter<ItemHolder> {
        /**
         * Gives SubCategoryClickListener, which receives the adapter, a way to reach the editor.
         */
        final EditActivity activity = EditActivity.this;
        final ArrayList<StickerResource> stickers;

        StickerAdapter(ArrayList<StickerResource> stickers) {
            this.stickers = stickers;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(newItemView(new RecyclerView.LayoutParams(itemSize(), itemSize())));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.image.setImageResource(stickers.get(position).imageRes);
            holder.image.setOnClickListener(new SubCategoryClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    /**
     * The grid of one category's stickers; categoryId is their asset folder.
     */
    class StickerCategoryAdapter extends BaseAdapter {
        final EditActivity activity;
        final int categoryId;
        /** The index of the sticker tapped last. */
        int selectedIndex;
        private final int count;

        /**
         * count fixes how many cells the grid shows; assets are expected for positions 0 to count
         * - 1.
         */
        StickerCategoryAdapter(EditActivity activity, int count, int categoryId) {
            this.activity = activity;
            this.count = count;
            this.categoryId = categoryId;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Casting convertView holds because every cell this adapter creates is an ImageView.
            // The bitmap loads synchronously on each getView, and a missing asset leaves the cell
            // empty.
            ImageView cell = convertView != null ? (ImageView) convertView
                    : newItemView(new AbsListView.LayoutParams(itemSize(), itemSize()));
            // The same asset path that TagSelectClickListener loads.
            cell.setImageBitmap(loadAssetBitmap(activity, StringDecoder.decode("") + categoryId
                    + StringDecoder.decode("/4") + position + StringDecoder.decode(".4p1n0g2")));
            cell.setOnClickListener(new TagSelectClickListener(this, position));
            return cell;
        }
    }

    /**
     * The font spinner: each row shows its font's name in that font.
     */
    class FontSpinnerAdapter extends ArrayAdapter<String> {

        FontSpinnerAdapter(Context context, int layout, String[] fontNames) {
            super(context, layout, fontNames);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return showFont((TextView) super.getView(position, convertView, parent), position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return showFont((TextView) super.getDropDownView(position, convertView, parent), position);
        }

        private TextView showFont(TextView row, int position) {
            String file = getItem(position);
            // Shows the file name without its folder or extension, so fonts/DejaVuSans.ttf gives
            // DejaVuSans; each entry needs a '.' after its last '/', or substring throws.
            row.setText(file.substring(file.lastIndexOf('/') + 1, file.lastIndexOf('.')));
            // Creates the Typeface from the asset on every call, for the closed view and for each
            // drop-down row.
            row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), file));
            return row;
        }
    }
}
