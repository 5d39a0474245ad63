/*
 * Tests the gallery screen end to end under Robolectric with native graphics, so decoded bitmaps
 * and drawn pixels are real. Each test writes its pictures through Screens, launches whatever
 * activity the manifest marks as launcher, and keeps the controller, the gallery and its grid in
 * fields. Options are chosen by index through Screens.choose. Screens the gallery opens are
 * checked from the intents that Robolectric records, since it does not start them. The banner
 * tests change the static Constant.ADS_TYPE, which noBanner resets after every test.
 */
package com.melbera.turbanphotoeditor;

import static com.melbera.turbanphotoeditor.Screens.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melbera.turbanphotoeditor.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionActivityTest {

    ActivityController<?> controller;
    CollectionActivity gallery;
    RecyclerView grid;

    @After
    public void noBanner() {
        Constant.ADS_TYPE = "";
    }

    /**
     * Pictures are written before launch because the gallery reads its folder while it starts.
     * grid is looked up again on each call because each call launches a new activity.
     */
    void start(int pictures) throws Exception {
        Screens.pictures(pictures);
        controller = Screens.launch();
        gallery = (CollectionActivity) controller.get();
        grid = gallery.findViewById(R.id.rv_gallery);
    }

    /** The picture file that the intent of the option started names. */
    static File started(String key) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Object uri = intent.getExtras().get(key);
        return new File(Uri.parse(uri.toString()).getPath());
    }

    @Test
    public void launcherOpensGallery() throws Exception {
        start(0);
        assertFalse(gallery.isFinishing());
        assertTrue(gallery.findViewById(R.id.rv_gallery).isShown());
    }

    @Test
    public void listsPicturesTwoToARow() throws Exception {
        start(3);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.txtnotavailable).getVisibility());
        // The wait is needed because Picasso fills the cells asynchronously; with two columns,
        // child 2 is the first cell of the second row.
        Screens.waitFor(() -> ((ImageView) grid.getChildAt(2)).getDrawable() != null);
    }

    @Test
    public void emptyFolderShowsNotAvailable() throws Exception {
        start(0);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(gallery.findViewById(R.id.txtnotavailable).isShown());
    }

    @Test
    public void tapOffersOptions() throws Exception {
        start(2);
        grid.getChildAt(1).performClick();
        // This order is the index order that Screens.choose relies on: 0 View Image, 1 Edit Image,
        // 2 Delete, 3 Share, 4 Close.
        ListAdapter options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        String[] expected = {"View Image", "Edit Image", "Delete", "Share", "Close"};
        assertEquals(expected.length, options.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], options.getItem(i));
        }
    }

    @Test
    public void viewImageShowsItInResult() throws Exception {
        start(2);
        // Picture at position 1, option 0, which is View Image.
        choose(gallery, 1, 0);
        Intent intent = shadowOf(gallery).peekNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(started("imageUri").isFile());
        // Robolectric only records the intent, so ResultActivity is built from it by hand to check
        // that it shows the picture and closes.
        ResultActivity result = org.robolectric.Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        Screens.waitFor(() -> ((ImageView) result.findViewById(R.id.resultImage)).getDrawable() != null);
        result.findViewById(R.id.imageBack).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void editImageOpensEditor() throws Exception {
        start(2);
        choose(gallery, 0, 1);
        assertEquals(ImageEditorActivity.class.getName(), shadowOf(gallery).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(started("imageUri").isFile());
    }

    @Test
    public void deleteAsksThenDeletesOnYes() throws Exception {
        start(2);
        // The first round answers No and the folder must still hold both files; the second round
        // asks again and answers Yes.
        choose(gallery, 1, 2);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, Screens.folder().list().length);

        choose(gallery, 1, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work that follows the deletion run before the folder,
        // the grid and the snackbar are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Screens.folder().list().length);
        assertEquals(1, grid.getAdapter().getItemCount());
        TextView message = gallery.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Image deleted susccessfully", message.getText().toString());
    }

    @Test
    public void shareSendsPicture() throws Exception {
        start(2);
        choose(gallery, 0, 3);
        // Share goes through a chooser: the outer intent carries the title and wraps the
        // ACTION_SEND intent under EXTRA_INTENT, and its EXTRA_STREAM must point at an existing
        // file.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertTrue(new File(((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void closeDismissesOptions() throws Exception {
        start(1);
        // Option 4 is Close: the dialog must end up dismissed and no intent may be recorded.
        choose(gallery, 0, 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void backArrowCloses() throws Exception {
        start(0);
        gallery.findViewById(R.id.imageBack).performClick();
        assertTrue(gallery.isFinishing());
    }

    LinearLayout banner(String type) throws Exception {
        // Set before start because the activity builds its banner while it is being created;
        // linearAds holds the banner view, if there is one.
        Constant.ADS_TYPE = type;
        start(0);
        return gallery.findViewById(R.id.linearAds);
    }

    @Test
    public void admobBannerFollowsLifecycle() throws Exception {
        LinearLayout ads = banner("admob");
        assertEquals(1, ads.getChildCount());
        // This AdView records pause, resume and destroy calls in public flags, so each lifecycle
        // step driven through the controller can be checked against them.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) ads.getChildAt(0);
        controller.pause();
        assertTrue(adView.paused);
        controller.resume();
        assertFalse(adView.paused);
        // destroy is reached only after pause and stop, in the order a real teardown follows.
        controller.pause().stop().destroy();
        assertTrue(adView.destroyed);
    }

    @Test
    public void facebookBanner() throws Exception {
        // declareActionUnbindable makes bindService return false for that action, so nothing in
        // the test can connect to that service while the facebook banner is set up.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        LinearLayout ads = banner("facebook");
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void noBannerOfflineOrForOtherType() throws Exception {
        // Two launches in one test: first an unknown type, then admob with no active network,
        // because getActiveNetworkInfo now returns null. Neither may add a banner view.
        assertEquals(0, banner("other").getChildCount());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, banner("admob").getChildCount());
    }
}
