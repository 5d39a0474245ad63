/*
 * Builds the sticker editor and turns what it shows into a saved file. onCreate must run first: it
 * binds the views, starts the picture load and fills categoryList, which the adapter and its click
 * handlers later read by position. photoFrame is the surface that every sticker is added to.
 * Saving renders that frame as a whole, so the file holds exactly what it shows at that moment,
 * with later stickers over earlier ones. The saved path leaves under the same "imageUri" key that
 * the screen reads on entry.
 */
package com.melbera.turbanphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbera.turbanphotoeditor.data.CategoryData;
import com.melbera.turbanphotoeditor.data.Dragon;
import com.melbera.turbanphotoeditor.fragment.FreeFragment;
import com.melbera.turbanphotoeditor.utils.Constant;
import com.melbera.turbanphotoeditor.utils.SpacesItemDecoration;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the picture of the "imageUri" extra with the sticker categories below it. A category opens
 * its stickers in a FreeFragment, a tapped sticker comes back through openEditTatoo and is dragged
 * into place, and Save writes the photo area as a new file into Constant.getFilePath.
 */
public class ImageEditorActivity extends AppCompatActivity {

    ImageView imageBack;
    ImageView editImage;
    TextView txtSave;
    FrameLayout photoFrame;
    RecyclerView rv_category;
    /**
     * Filled once in onCreate and read by position for binding, clicks and the item count.
     * Replacing its contents without notifying the adapter would put the list out of step with the
     * adapter.
     */
    ArrayList<CategoryData> categoryList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        imageBack = (ImageView) findViewById(R.id.imageBack);
        editImage = (ImageView) findViewById(R.id.editImage);
        txtSave = (TextView) findViewById(R.id.txtSave);
        photoFrame = (FrameLayout) findViewById(R.id.photoFrame);
        rv_category = (RecyclerView) findViewById(R.id.rv_category);

        Picasso.with(ImageEditorActivity.this).load(getIntent().getStringExtra("imageUri")).into(editImage);

        categoryList = Dragon.getCategoryList(ImageEditorActivity.this);
        rv_category.setLayoutManager(new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_category.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._1sdp)));
        // Set only after categoryList is filled, because getItemCount reads the list as soon as
        // the RecyclerView lays out.
        rv_category.setAdapter(new CategoryAdapter());

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * Puts the sticker in the middle of the photo area; dragging moves it.
     */
    public void openEditTatoo(Bitmap bitmap) {
        // Each call adds a new view, so stickers accumulate. A FrameLayout draws children in
        // insertion order, so the newest sticker covers the older ones. WRAP_CONTENT with CENTER
        // shows the bitmap at its natural size in the middle of the frame.
        ImageView sticker = new ImageView(ImageEditorActivity.this);
        sticker.setImageBitmap(bitmap);
        photoFrame.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        sticker.setOnTouchListener(new View.OnTouchListener() {
            // These fields are per sticker and hold the raw screen position of that sticker's
            // previous touch event.
            float lastX, lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw coordinates are used because getX and getY are relative to the view, which
                // itself moves as its translation changes. Screen deltas stay steady: DOWN at
                // (100, 50) then MOVE at (130, 45) adds 30 to translationX and -5 to translationY.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Updated on every action, DOWN included, so the first MOVE of a new drag measures
                // from where the finger landed, not from where the last drag ended.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true claims ACTION_DOWN; without that the view would receive none of
                // the following MOVE events.
                return true;
            }
        });
    }

    private void saveImage() {
        // The bitmap takes photoFrame's current size, so the frame must already be laid out,
        // because a zero width or height makes createBitmap throw. draw renders the frame and all
        // of its children, translations included.
        Bitmap bitmap = Bitmap.createBitmap(photoFrame.getWidth(), photoFrame.getHeight(), Bitmap.Config.ARGB_8888);
        photoFrame.draw(new Canvas(bitmap));

        // The millisecond timestamp gives each save a new name, so earlier saves are kept rather
        // than overwritten.
        File file = new File(Constant.getFilePath(getApplicationContext()), "Image_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Tells the media scanner about the new file. No callback is passed, so nothing waits for
        // the scan to finish.
        MediaScannerConnection.scanFile(ImageEditorActivity.this, new String[]{file.getAbsolutePath()}, null, null);

        Intent intent = new Intent(ImageEditorActivity.this, ResultActivity.class);
        intent.putExtra("imageUri", "file://" + file.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Reads the outer activity's categoryList directly, so it shows that list's entries in order.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            categoryHolder.catName.setText(categoryList.get(position).getCat_name());
            // Category images come from the app's assets under tatoos/, and getCat_image gives the
            // path below that folder.
            Picasso.with(ImageEditorActivity.this).load("file:///android_asset/tatoos/" + categoryList.get(position).getCat_image()).into(categoryHolder.catImage);
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        private class CategoryHolder extends RecyclerView.ViewHolder {

            ImageView catImage;
            TextView catName;

            private CategoryHolder(View itemView) {
                super(itemView);
                catImage = (ImageView) itemView.findViewById(R.id.catImage);
                catName = (TextView) itemView.findViewById(R.id.catName);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read with getAdapterPosition at click time rather than
                        // stored when the holder is built, because a holder is reused for
                        // different positions as the list scrolls.
                        FreeFragment freeFragment = new FreeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", categoryList.get(getAdapterPosition()).getCat_name());
                        freeFragment.setArguments(bundle);
                        // replace removes the fragment that the previous tap put in
                        // fragmentContainer, so repeated taps leave only one sticker list. commit
                        // applies the change later on the main thread, not during the click.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, freeFragment).commit();
                    }
                });
            }
        }
    }
}
