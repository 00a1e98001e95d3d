/*
 * Drives CollageActivity through its tool panels and checks the collage it builds. Each test gets
 * a loopback HTTP server that serves one generated PNG for every path except those under /missing.
 * The test puts that server's URL into ConfigCache JSON so stickers, filters, backgrounds and
 * overlays download from it. open writes generated pictures to the cache directory, starts the
 * activity with them, and waits in loaded until the PuzzleView holds its pieces and has a size.
 * Private state is read by reflection through get, and most checks spot a change by a new bitmap
 * object in a piece. await and stepUntil control the paused main looper while worker threads run
 * for real.
 */
package com.solvenor.catcamera.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.commom.Constants;
import com.solvenor.catcamera.frame.EffectActivity;
import com.solvenor.catcamera.utils.BackgroundColorUtils;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;
import com.sun.net.httpserver.HttpServer;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {
    /**
     * One server per test, started in setUp and stopped in tearDown. url is its base address with
     * a trailing slash.
     */
    private HttpServer server;
    private String url;
    private File dir;
    /**
     * Kept so remade can recreate the current screen. open replaces it, so it always tracks the
     * most recent screen.
     */
    private ActivityController<CollageActivity> controller;

    @Before
    public void setUp() throws Exception {
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every successful response carries the same 40x30 PNG, so thumbnails, LUTs, stickers and
        // backgrounds all decode to one picture.
        byte[] body = Files.readAllBytes(picture("served", 0x3366CC).toPath());
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/missing")) {
                // A length of -1 sends the 404 with no body, which is what
                // failedDownloadsAddNothing relies on.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response stream ends the exchange after the whole body is written.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each column adds x to rgb, so pixels change across the width. For example, 0x3366CC at x = 5
     * gives 0x3366D1, and at x = 39 gives 0x3366F3 with no carry into green.
     */
    private File picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, rgb + x);
        File file = new File(dir, name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private CollageActivity open(int count) throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Photo i gets base colour 0x202020 * (i + 1), so three photos are 0x202020, 0x404040
            // and 0x606060.
            images.add(new Image(i, "p" + i, picture("p" + i, 0x202020 * (i + 1)).getPath(), true));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putParcelableArrayListExtra("list_image", images);
        controller = Robolectric.buildActivity(CollageActivity.class, intent).setup();
        return loaded(controller.get());
    }

    private static CollageActivity loaded(CollageActivity activity) throws InterruptedException {
        int count = ((List<?>) get(activity, "images")).size();
        // The check expects at least two pieces, because a single photo also yields two (the photo
        // over its background copy). A width above zero means layout has run, which tapPiece and
        // the size checks need.
        await(() -> pieces(puzzle(activity)).size() == Math.max(2, count) && puzzle(activity).getWidth() > 0);
        return activity;
    }

    /** The screen as it is made again after a rotation, with the panel it showed. */
    private CollageActivity remade() throws InterruptedException {
        // recreate destroys this instance and builds a new one, so references to the old activity
        // or its views go stale. Callers use the returned activity.
        controller.recreate();
        return loaded(controller.get());
    }

    private static void idle() {
        // Advances the paused looper's clock by 20 ms and runs whatever tasks fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up to 500 rounds of 20 ms looper time plus a 10 ms real sleep, about 5 s of wall
        // time. The real sleep lets background threads progress, and the final assert fails the
        // test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Gives worker threads time, running the main thread's tasks one at a time if step is set. */
    private static void stepUntil(boolean step, BooleanSupplier done) throws InterruptedException {
        // Without step, main-thread tasks stay queued, so a worker waiting on the main thread
        // stays stuck at that point. Unlike await it does not assert, so it also serves as a
        // bounded wait.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            if (step) shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
    }

    private static Object get(Object object, String name) {
        // Walks up the superclass chain until some class declares the field. If none does, c
        // becomes null and getDeclaredField throws a NullPointerException, which fails the test.
        for (Class<?> c = object.getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static PuzzleView puzzle(Activity activity) {
        return activity.findViewById(R.id.squarePuzzleView);
    }

    private static List<?> pieces(PuzzleView view) {
        return (List<?>) get(view, "pieces");
    }

    private static PuzzleLayout layout(PuzzleView view) {
        return (PuzzleLayout) get(view, "puzzleLayout");
    }

    private static Object piece(Activity activity, int position, String field) {
        return get(pieces(puzzle(activity)).get(position), field);
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The tool panel is the root view of the fragment in flContainDetail. For the border and
     * corner tools that root is the SeekBar itself.
     */
    private static View panel(CollageActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContainDetail).getView();
    }

    /** Taps the view of the given id (or the whole row for 0) in row position of the list. */
    private static void clickRow(Activity activity, int listId, int position, int id) throws InterruptedException {
        clickRow(activity.getWindow().getDecorView(), listId, position, id);
    }

    private static void clickRow(View root, int listId, int position, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list never gets a layout pass on its own here. Measuring and laying it out at a
        // fixed 3000x900 binds its rows, so the view holder lookup below is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 900);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static void tapPiece(Activity activity, int position) {
        PuzzleView view = puzzle(activity);
        // Scans a 19x19 grid of points in 0–1 fractions of the view and taps the first point
        // inside the wanted area, scaled to pixels. For example, i = j = 10 is the centre. If no
        // grid point falls in the area, no touch is sent.
        for (int i = 1; i < 20; i++) {
            for (int j = 1; j < 20; j++) {
                if (layout(view).getArea(position).contains(i / 20f, j / 20f)) {
                    float x = view.getWidth() * i / 20f, y = view.getHeight() * j / 20f;
                    // A down followed by an up at the same spot counts as a tap that selects the
                    // piece.
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
    }

    @Test
    public void layoutPanelLaysThePhotosOutInThePickedTemplate() throws Exception {
        CollageActivity activity = open(3);
        assertEquals(3, layout(puzzle(activity)).getAreaCount());
        click(activity, R.id.itemLayout);
        RecyclerView list = activity.findViewById(R.id.recyclerLayouts);
        // The layout list fills asynchronously, so this waits until it holds every template for
        // three photos.
        await(() -> list.getAdapter().getItemCount() == PuzzleUtils.getTemplates(3).size());
        clickRow(activity, R.id.recyclerLayouts, 2, R.id.puzzleView);
        PuzzleLayout picked = ((PuzzleLayoutAdapter) list.getAdapter()).getLayoutAt(2);
        // Compares by identity that the puzzle now uses exactly the template object from row 2,
        // still with three pieces.
        await(() -> layout(puzzle(activity)) == picked && pieces(puzzle(activity)).size() == 3);
    }

    @Test
    public void borderAndCornerSetThePiecePaddingAndRadius() throws Exception {
        CollageActivity activity = open(2);
        click(activity, R.id.itemBorder);
        ((SeekBar) panel(activity)).setProgress(20);
        assertEquals(20f, get(puzzle(activity), "piecePadding"));
        click(activity, R.id.itemCorner);
        ((SeekBar) panel(activity)).setProgress(40);
        assertEquals(40f, get(puzzle(activity), "pieceRadian"));
        assertEquals(20f, get(puzzle(activity), "piecePadding"));
    }

    @Test
    public void singlePhotoSitsInAShapeOverItsBlurredCopy() throws Exception {
        CollageActivity activity = open(1);
        PuzzleView view = puzzle(activity);
        assertTrue(layout(view) instanceof ShapePuzzleLayout);
        ((SeekBar) activity.findViewById(R.id.seekBarShapePadding)).setProgress(50);
        assertEquals(15f, ((ShapePuzzleLayout) layout(view)).getPadding(), 0.01f);

        click(activity, R.id.itemBorderColor);
        // Row 1 of the colour list applies the colour at index 1 of BackgroundColorUtils as the
        // puzzle view's background.
        clickRow(activity, R.id.colorList, 1, R.id.img);
        assertEquals(Color.parseColor(new ArrayList<>(BackgroundColorUtils.getColors()).get(1)),
                ((ColorDrawable) view.getBackground()).getColor());

        click(activity, R.id.itemLayout);
        clickRow(activity, R.id.recyclerLayouts, 3, R.id.puzzleView);
        // For one photo, template 3 switches to a CustomPiece layout with two pieces. A size
        // progress of 35 then makes the shape's larger side 0.35 of the view.
        await(() -> layout(view) instanceof com.solvenor.catcamera.collage.custom.CustomPiece && pieces(view).size() == 2);
        ((SeekBar) activity.findViewById(R.id.seekBarOneSize)).setProgress(35);
        android.graphics.RectF shape = layout(view).getArea(1).getBounds();
        assertEquals(0.35f, Math.max(shape.width(), shape.height()), 0.01f);
    }

    @Test
    public void downloadedFilterIsAppliedToEveryPiece() throws Exception {
        ConfigCache.setFilterJson("[{\"name\":\"Lut\",\"nameBitmap\":\"lut_test.png\",\"path\":\"" + url
                + "lut.png\",\"thumbnail\":\"" + url + "thumb.png\"}]");
        CollageActivity activity = open(2);
        Object first = piece(activity, 0, "bitmap");
        Object second = piece(activity, 1, "bitmap");
        click(activity, R.id.itemFilter);
        // The test takes the row at index FILTER_FILES.length to be the first one after the
        // built-in filters, which is the filter from the JSON.
        clickRow(activity, R.id.recyclerEffects, Constants.FILTER_FILES.length, 0);
        File lut = new File(activity.getFilesDir(), "lut_test.png");
        // The download is done once the LUT file has bytes, the spinner is gone and the last piece
        // holds a new bitmap.
        await(() -> lut.length() > 0 && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && piece(activity, 1, "bitmap") != second);
        assertNotSame(first, piece(activity, 0, "bitmap"));
        // The surface view's filter config is built from the LUT's file name.
        assertEquals("@adjust lut lut_test.png", get(activity.findViewById(R.id.imgSurfaceView), "filterConfig"));

        SeekBar intensity = activity.findViewById(R.id.seekBar);
        intensity.setProgress(50);
        Object filtered = piece(activity, 1, "bitmap");
        ((SeekBar.OnSeekBarChangeListener) get(intensity, "mOnSeekBarChangeListener")).onStopTrackingTouch(intensity);
        await(() -> piece(activity, 1, "bitmap") != filtered
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0.5f, get(activity.findViewById(R.id.imgSurfaceView), "filterIntensity"));
    }

    @Test
    public void backgroundTakesAColourOrADownloadedPicture() throws Exception {
        ConfigCache.setBackgroundJson("[{\"name\":\"bg_test.png\",\"thumb\":\"" + url + "t.png\",\"full\":\""
                + url + "bg.png\"}]");
        CollageActivity activity = open(2);
        click(activity, R.id.itemBackground);
        // The colour row applies at once, while the picture row at imageList index 0 downloads
        // bg.png. The download is saved under the JSON name in the files directory and then set as
        // a BitmapDrawable.
        clickRow(activity, R.id.colorList, 2, R.id.img);
        assertEquals(Color.parseColor(new ArrayList<>(BackgroundColorUtils.getColors()).get(2)),
                ((ColorDrawable) puzzle(activity).getBackground()).getColor());
        clickRow(activity, R.id.imageList, 0, R.id.img);
        await(() -> puzzle(activity).getBackground() instanceof BitmapDrawable);
        assertTrue(new File(activity.getFilesDir(), "bg_test.png").exists());
    }

    @Test
    public void stickersTextAndOverlayGoOverTheCollage() throws Exception {
        ConfigCache.setStickerJson("[{\"name\":\"Net\",\"list\":[{\"name\":\"st_test.png\",\"thumb\":\"" + url
                + "t.png\",\"full\":\"" + url + "s.png\"}]}]");
        ConfigCache.setOverlayJson("[{\"name\":\"ov_test.png\",\"thumb\":\"" + url + "t.png\",\"full\":\""
                + url + "o.png\"}]");
        CollageActivity activity = open(2);
        StickerView stickers = activity.findViewById(R.id.stickerView);

        click(activity, R.id.itemSticker);
        RecyclerView categories = activity.findViewById(R.id.recyclerStickerCategory);
        // The last category row is the downloaded category from the JSON. Its only sticker is then
        // fetched and added as a DrawableSticker.
        clickRow(activity, R.id.recyclerStickerCategory, categories.getAdapter().getItemCount() - 1, 0);
        clickRow(activity, R.id.recyclerSticker, 0, 0);
        await(() -> stickers.getCurrentSticker() instanceof DrawableSticker);

        // Back closes the open panel before the next tool opens.
        activity.getOnBackPressedDispatcher().onBackPressed();
        click(activity, R.id.itemText);
        // The text tool adds a TextSticker with the default prompt and makes it the current
        // sticker, which the edits below change.
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals(activity.getString(R.string.add_text_here), text.getText());
        ((EditText) activity.findViewById(R.id.edtText)).setText("Meow");
        click(activity, R.id.imgBold);
        click(activity, R.id.imgAlignLeft);
        assertEquals("Meow", text.getText());
        assertTrue((text.getTextFlags() & Paint.FAKE_BOLD_TEXT_FLAG) != 0);
        assertEquals(android.text.Layout.Alignment.ALIGN_NORMAL, text.getTextAlign());
        click(activity, R.id.imgFont);
        // The font dialog is the latest one shown. Picking its first row and confirming sets a
        // typeface other than the default.
        androidx.appcompat.app.AlertDialog fonts = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        clickRow(fonts.getWindow().getDecorView(), R.id.rvFont, 0, 0);
        fonts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(android.graphics.Typeface.DEFAULT, get(text, "typeface"));
        // This adds a second, separate text sticker that becomes current.
        click(activity, R.id.imgAddTextSticker);
        assertNotSame(text, stickers.getCurrentSticker());
        assertTrue(stickers.getCurrentSticker() instanceof TextSticker);

        activity.getOnBackPressedDispatcher().onBackPressed();
        click(activity, R.id.itemOverlay);
        clickRow(activity, R.id.recyclerFilters, 1, R.id.imgThumb);
        ImageView overlay = activity.findViewById(R.id.imgFilter);
        await(() -> overlay.getDrawable() != null);
        // The overlay's alpha follows the transparency slider, and choosing none drops it to 0.
        assertEquals(((SeekBar) activity.findViewById(R.id.transparentSeekBar)).getProgress(), overlay.getImageAlpha());
        click(activity, R.id.tvNone);
        assertEquals(0, overlay.getImageAlpha());
    }

    @Test
    public void pieceToolsFlipRotateCropAndEffectTheTappedPiece() throws Exception {
        CollageActivity activity = open(2);
        // Tapping piece 1 selects it and shows the piece tools, which appear asynchronously.
        tapPiece(activity, 1);
        await(() -> activity.findViewById(R.id.itemFlipHor) != null);
        click(activity, R.id.itemFlipHor);
        click(activity, R.id.itemRotateRight);
        assertEquals(true, piece(activity, 1, "flippedHorizontally"));
        assertEquals(90f, piece(activity, 1, "rotation"));
        click(activity, R.id.itemZoomIn);
        // Zoom is applied over time, so the test waits for the scale to pass 1.05 instead of
        // checking at once.
        await(() -> (float) piece(activity, 1, "scale") > 1.05f);

        click(activity, R.id.itemCrop);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop screen receives the path of photo 1. Its result path replaces that piece's
        // bitmap.
        assertEquals(((List<Image>) get(activity, "images")).get(1).path, crop.getStringExtra("image_path"));
        Object before = piece(activity, 1, "bitmap");
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("crop_file_path", picture("cropped", 0x00AA00).getPath()));
        await(() -> piece(activity, 1, "bitmap") != before);

        click(activity, R.id.itemEffect);
        Intent effect = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        String effectFile = picture("effect", 0xAA0000).getPath();
        shadowOf(activity).receiveResult(effect, Activity.RESULT_OK,
                new Intent().putExtra("effect_file", effectFile).putExtra("config_key", "@adjust hsl 0 0 0"));
        await(() -> effectFile.equals(piece(activity, 1, "path")));

        click(activity, R.id.itemChangePhoto);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(9, "new", picture("new", 0x0000AA).getPath(), true));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        // After a new photo is picked for the slot, the piece path is expected to be empty and
        // images[1] to hold the new file.
        await(() -> "".equals(piece(activity, 1, "path")));
        assertEquals(picked.get(0).path, ((List<Image>) get(activity, "images")).get(1).path);
    }

    @Test
    public void singlePhotoBackgroundFromAlbumOriginalBlurAndPicker() throws Exception {
        // With one photo, piece 0 is the background under the shaped photo. The background tools
        // below act on it.
        CollageActivity activity = open(1);
        click(activity, R.id.itemBackground);
        click(activity, R.id.imageIcon);
        Intent album = shadowOf(activity).getNextStartedActivity();
        // The album is opened with a type extra of 1, and its pick replaces the background bitmap.
        assertEquals(1, album.getIntExtra("type", 0));
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(5, "bg", picture("bg", 0x884400).getPath(), true));
        Object before = piece(activity, 0, "bitmap");
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        await(() -> piece(activity, 0, "bitmap") != before);

        Object fromAlbum = piece(activity, 0, "bitmap");
        click(activity, R.id.mainBlurIcon);
        assertNotSame(fromAlbum, piece(activity, 0, "bitmap"));

        SeekBar blur = activity.findViewById(R.id.blurSeekBar);
        blur.setProgress(150);
        ((SeekBar.OnSeekBarChangeListener) get(blur, "mOnSeekBarChangeListener")).onStopTrackingTouch(blur);
        // A blur progress of 150 becomes a blur amount of 1.5.
        assertEquals(1.5f, get(activity, "blurAmount"));

        click(activity, R.id.colorIcon);
        // Confirming the colour dialog unchanged fills the background white, checked at its corner
        // pixel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        android.graphics.Bitmap filled = (android.graphics.Bitmap) piece(activity, 0, "bitmap");
        assertEquals(Color.WHITE, filled.getPixel(0, 0));
    }

    @Test
    public void toolPanelsKeepTheirSettingsWhenTheScreenIsRemade() throws Exception {
        CollageActivity activity = open(1);
        click(activity, R.id.itemBorder);
        // The border slider's value of 10 is shown again after a recreate, so the panel itself is
        // restored.
        assertEquals(10, ((SeekBar) panel(remade())).getProgress());

        tapPiece(controller.get(), 1);
        idle();
        // The zoom tool is expected to be GONE on the screen rebuilt after the tap.
        assertEquals(View.GONE, remade().findViewById(R.id.itemZoomIn).getVisibility());

        // Opening a second screen replaces controller. Template 2 stays marked as selected in the
        // layout list after the border tool and a recreate.
        CollageActivity two = open(2);
        click(two, R.id.itemLayout);
        clickRow(two, R.id.recyclerLayouts, 2, R.id.puzzleView);
        click(two, R.id.itemBorder);
        click(two, R.id.itemLayout);
        RecyclerView list = remade().findViewById(R.id.recyclerLayouts);
        await(() -> list.getAdapter().getItemCount() == PuzzleUtils.getTemplates(2).size());
        assertTrue(((List<PuzzleLayoutItem>) get(list.getAdapter(), "items")).get(2).isSelected());
    }

    @Test
    public void singlePhotoBlurStillWorksAfterAFlip() throws Exception {
        CollageActivity activity = open(1);
        tapPiece(activity, 1);
        await(() -> activity.findViewById(R.id.itemFlipHor) != null);
        click(activity, R.id.itemFlipHor);
        activity.getOnBackPressedDispatcher().onBackPressed();
        click(activity, R.id.itemBackground);
        SeekBar blur = activity.findViewById(R.id.blurSeekBar);
        blur.setProgress(150);
        ((SeekBar.OnSeekBarChangeListener) get(blur, "mOnSeekBarChangeListener")).onStopTrackingTouch(blur);
        Bitmap background = (Bitmap) piece(activity, 0, "bitmap");
        // Blurring after a flip must leave the background with a live, unrecycled bitmap.
        assertTrue(background != null && !background.isRecycled());
    }

    @Test
    public void aNewerIntensityRestartsTheRunningFilterChain() throws Exception {
        CollageActivity activity = open(2);
        Bitmap first = (Bitmap) piece(activity, 0, "bitmap");
        Bitmap second = (Bitmap) piece(activity, 1, "bitmap");
        click(activity, R.id.itemFilter);
        SeekBar intensity = activity.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener slider = (SeekBar.OnSeekBarChangeListener) get(intensity, "mOnSeekBarChangeListener");
        intensity.setProgress(50);
        slider.onStopTrackingTouch(intensity);
        // Running main tasks one at a time lets the first filter pass finish on piece 0 and
        // nothing further.
        stepUntil(true, () -> piece(activity, 0, "bitmap") != first);
        // The chain has loaded the second photo, whose render waits for the main thread, when the slider moves again.
        stepUntil(false, () -> (int) get(activity, "currentPosition") == 1);
        intensity.setProgress(20);
        slider.onStopTrackingTouch(intensity);
        // A newer intensity restarts the chain from the first photo, so currentPosition falls back
        // to 0.
        stepUntil(false, () -> (int) get(activity, "currentPosition") == 0);
        Object zero = piece(activity, 0, "bitmap");
        // Stepping resumes until either piece changes. The assert checks that the stale render of
        // the second photo lands on piece 1 and not on piece 0.
        stepUntil(true, () -> piece(activity, 1, "bitmap") != second || piece(activity, 0, "bitmap") != zero);
        assertSame("the second photo's render goes to the second piece", zero, piece(activity, 0, "bitmap"));
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The test expects each piece's corner pixel to match its original once the chain ends,
        // with the last intensity of 0.2 kept.
        assertEquals(first.getPixel(0, 0), ((Bitmap) piece(activity, 0, "bitmap")).getPixel(0, 0));
        assertEquals(second.getPixel(0, 0), ((Bitmap) piece(activity, 1, "bitmap")).getPixel(0, 0));
        assertEquals(0.2f, get(activity.findViewById(R.id.imgSurfaceView), "filterIntensity"));
    }

    @Test
    public void failedDownloadsAddNothing() throws Exception {
        ConfigCache.setStickerJson("[{\"name\":\"Net\",\"list\":[{\"name\":\"gone.png\",\"thumb\":\"" + url
                + "t.png\",\"full\":\"" + url + "missing.png\"}]}]");
        CollageActivity activity = open(2);
        click(activity, R.id.itemSticker);
        RecyclerView categories = activity.findViewById(R.id.recyclerStickerCategory);
        clickRow(activity, R.id.recyclerStickerCategory, categories.getAdapter().getItemCount() - 1, 0);
        clickRow(activity, R.id.recyclerSticker, 0, 0);
        StickerView stickers = activity.findViewById(R.id.stickerView);
        android.widget.TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.tvStatus);
        // The full sticker URL returns 404, so the download dialog shows the failure text and no
        // sticker is added.
        await(() -> activity.getString(R.string.download_failed).equals(status.getText().toString()));
        assertEquals(null, stickers.getCurrentSticker());

        // With no active network, the next tap shows the no-internet toast.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        clickRow(activity, R.id.recyclerSticker, 0, 0);
        assertEquals(activity.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheCollageOpensShareAndBackThenLeaves() throws Exception {
        CollageActivity activity = open(2);
        StickerView stickers = activity.findViewById(R.id.stickerView);
        stickers.addSticker(new DrawableSticker(new ColorDrawable(Color.RED)));
        shadowOf(activity).clickMenuItem(R.id.itemSave);
        // Saving clears the current selection, so its frame is not drawn into the file.
        assertEquals("the selection's frame is not saved", null, stickers.getCurrentSticker());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Share receives the saved item's URI with read permission granted.
        assertTrue(share.getData() != null && (share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (android.database.Cursor saved = activity.getContentResolver().query(share.getData(), null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            // An IS_PENDING of 0 means the saved MediaStore row has been published.
            assertEquals(0, saved.getInt(saved.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.IS_PENDING)));
        }
        // After a save, back leaves at once.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithUnsavedChangesAsksAndDiscards() throws Exception {
        CollageActivity activity = open(2);
        // With unsaved changes, back shows a dialog instead of finishing, and its negative button
        // discards and leaves.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
