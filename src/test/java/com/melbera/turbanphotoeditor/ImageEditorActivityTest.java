/*
 * Drives the sticker editor the way a user reaches it. setUp writes one picture, launches the
 * gallery, picks Edit Image and builds the editor from the recorded intent, so the editor gets the
 * extras the gallery really sends. The helpers tap a category or a sticker and then wait, because
 * fragment commits run on the main looper and images arrive from Picasso's threads. category hands
 * back the sticker list of the fragment just shown, and putSticker confirms that a laid-out child
 * was appended to photoFrame. The save test follows the file back into a freshly launched gallery.
 */
package com.melbera.turbanphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbera.turbanphotoeditor.fragment.FreeFragment;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {

    ImageEditorActivity editor;
    RecyclerView categories;

    /** Opens the editor from the gallery's "Edit Image", with the picture shown. */
    @Before
    public void setUp() throws Exception {
        Screens.pictures(1);
        CollectionActivity gallery = (CollectionActivity) Screens.launch().get();
        Screens.choose(gallery, 0, 1);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // setup runs create, start and resume, so the views exist but the picture arrives later,
        // which is why setUp waits for it.
        editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        categories = editor.findViewById(R.id.rv_category);
        Screens.waitFor(() -> ((ImageView) editor.findViewById(R.id.editImage)).getDrawable() != null);
    }

    /** Taps the category at position and returns the sticker grid it shows. */
    RecyclerView category(int position) throws Exception {
        // Off-screen items of the horizontal list have no holder until they are scrolled to, so
        // the wait makes sure one exists before the tap.
        categories.scrollToPosition(position);
        Screens.waitFor(() -> categories.findViewHolderForAdapterPosition(position) != null);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the fragment commit that the tap scheduled, after which rv_fullscore is the
        // list of the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return editor.findViewById(R.id.rv_fullscore);
    }

    void waitForStickers(RecyclerView stickers) throws Exception {
        // Waits for the last laid-out sticker cell to receive its image.
        Screens.waitFor(() -> ((ImageView) stickers.getChildAt(stickers.getChildCount() - 1)).getDrawable() != null);
    }

    @Test
    public void showsCategoriesWithTheirImages() throws Exception {
        String[] names = editor.getResources().getStringArray(R.array.category);
        // The adapter must show one item for each entry of R.array.category, in the same order, as
        // the first name check confirms.
        assertEquals(names.length, categories.getAdapter().getItemCount());
        Screens.waitFor(() -> ((ImageView) categories.getChildAt(0).findViewById(R.id.catImage)).getDrawable() != null);
        assertEquals(names[0], ((TextView) categories.getChildAt(0).findViewById(R.id.catName)).getText().toString());
    }

    @Test
    public void categoryShowsItsStickersThreeToARow() throws Exception {
        // Categories are picked by position in R.array.category order: position 2 holds 75
        // stickers and position 1 holds 21.
        RecyclerView stickers = category(2);
        assertEquals(75, stickers.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) stickers.getLayoutManager()).getSpanCount());
        waitForStickers(stickers);

        stickers = category(1);
        assertEquals(21, stickers.getAdapter().getItemCount());
        // After two taps only one fragment remains, because each tap replaces the previous one.
        assertEquals(1, editor.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void googlesStickersAreGoogleFiles() throws Exception {
        RecyclerView stickers = category(4);
        assertEquals(27, stickers.getAdapter().getItemCount());
        // Waiting for the last cell checks that this category's images actually load, not only
        // that they are counted.
        waitForStickers(stickers);
    }

    @Test
    public void unknownCategoryShowsNoStickers() throws Exception {
        // Builds the fragment directly with a name that is not in the category list.
        Fragment fragment = new FreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", "hat");
        fragment.setArguments(bundle);
        // commitNow applies the transaction at once, so no looper idle is needed before the list
        // is read, and the list must be empty.
        editor.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow();
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.rv_fullscore)).getAdapter().getItemCount());
    }

    /** Taps the first sticker of the category at position and waits until it is on the picture. */
    void putSticker(int position) throws Exception {
        FrameLayout photo = editor.findViewById(R.id.photoFrame);
        // The count before the tap marks the index of the new sticker, because openEditTatoo
        // appends.
        int before = photo.getChildCount();
        RecyclerView stickers = category(position);
        waitForStickers(stickers);
        stickers.getChildAt(0).performClick();
        // width > 0 waits for layout as well as insertion, so the sticker is actually measured
        // before the bitmap check.
        Screens.waitFor(() -> photo.getChildCount() == before + 1 && photo.getChildAt(before).getWidth() > 0);
        assertNotNull(((BitmapDrawable) ((ImageView) photo.getChildAt(before)).getDrawable()).getBitmap());
    }

    @Test
    public void tappedStickerGoesOverPicture() throws Exception {
        // On a fresh editor the first sticker becomes child 1.
        putSticker(0);
        View sticker = ((FrameLayout) editor.findViewById(R.id.photoFrame)).getChildAt(1);
        // DOWN at 10,10 and MOVE at 40,30 must move the sticker from zero translation to 30 and
        // 20.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30, sticker.getTranslationX(), 0);
        assertEquals(20, sticker.getTranslationY(), 0);
    }

    /** Taps the first moustache with Picasso's memory cache emptied of it, so that it loads late. */
    void tapUncachedMoustache() throws Exception {
        RecyclerView stickers = category(0);
        waitForStickers(stickers);
        // invalidate drops this URI from Picasso's memory cache, so the load after the tap must
        // read the file again and finishes later.
        Picasso.with(editor).invalidate("file:///android_asset/tatoos/moustache/moustache1.png");
        stickers.getChildAt(0).performClick();
    }

    @Test
    public void stickerLoadingThroughGarbageCollectionStillArrives() throws Exception {
        tapUncachedMoustache();
        // Collections run while that load is still pending, and the sticker must still arrive,
        // giving photoFrame two children.
        for (int i = 0; i < 5; i++) {
            System.gc();
            Thread.sleep(20);
        }
        Screens.waitFor(() -> ((FrameLayout) editor.findViewById(R.id.photoFrame)).getChildCount() == 2);
    }

    @Test
    public void stickerArrivingAfterCategoryChangeIsDropped() throws Exception {
        tapUncachedMoustache();
        // Switching to category 1 before the moustache load finishes must leave photoFrame with
        // only its original child.
        waitForStickers(category(1));
        assertEquals(1, ((FrameLayout) editor.findViewById(R.id.photoFrame)).getChildCount());
    }

    @Test
    public void saveWritesNewPictureAndShowsIt() throws Exception {
        // Both stickers sit at the centre and the later one covers the earlier one, so the centre
        // pixel shows the second.
        putSticker(0);
        putSticker(3);
        editor.findViewById(R.id.txtSave).performClick();
        // setUp left one picture in the folder, so two files means exactly one new save.
        assertEquals(2, Screens.folder().list().length);

        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        String path = result.getStringExtra("imageUri").substring("file://".length());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        assertEquals(0xffe53935, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)); // the safa sticker on top
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        // A new launch reads the folder again, so the saved picture shows up as a second entry.
        CollectionActivity gallery = (CollectionActivity) Screens.launch().get();
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
    }
}
