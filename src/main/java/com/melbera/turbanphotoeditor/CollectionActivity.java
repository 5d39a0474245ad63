package com.melbera.turbanphotoeditor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.melbera.turbanphotoeditor.utils.Constant;
import com.melbera.turbanphotoeditor.utils.SpacesItemDecoration;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CollectionActivity extends AppCompatActivity {

    ImageView imageBack;
    RecyclerView rv_gallery;
    /**
     * Stays empty until onCreate sets it. Every listing, URI and delete path is built by joining a
     * file name to this directory.
     */
    String filepath = "";
    TextView txtnotavailable;
    LinearLayout linearAdsBanner;
    /**
     * At most one of mAdView and adView is created, chosen by Constant.ADS_TYPE. The other stays
     * null, so the lifecycle methods null-check both.
     */
    private com.google.android.gms.ads.AdView mAdView;
    com.facebook.ads.AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);

        linearAdsBanner = (LinearLayout) findViewById(R.id.linearAds);
        // A banner is requested only when some network is connected or connecting and
        // Constant.ADS_STATUS is on. Any ADS_TYPE other than "admob" or "facebook" shows no
        // banner. Ad setup exceptions are printed and swallowed, so the gallery setup below still
        // runs.
        if (isOnline() && Constant.ADS_STATUS) {
            if (Constant.ADS_TYPE.equals("admob")) {
                try {
                    addBannerAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Constant.ADS_TYPE.equals("facebook")) {
                try {
                    addFBBannerAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        imageBack = (ImageView) findViewById(R.id.imageBack);
        rv_gallery = (RecyclerView) findViewById(R.id.rv_gallery);
        txtnotavailable = (TextView) findViewById(R.id.txtnotavailable);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rv_gallery.setLayoutManager(layoutManager);
        rv_gallery.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._1sdp)));

        // This must come before getImageData, because loadImageList reads filepath.
        filepath = Constant.getFilePath(getApplicationContext());

        getImageData();

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a smart-size AdMob banner and starts loading it. The child-count check stops a second
     * banner from being added when linearAdsBanner already holds a view.
     */
    void addBannerAds() {
        if (isOnline()){
            if (linearAdsBanner.getChildCount() <= 0) {

                mAdView = new com.google.android.gms.ads.AdView(CollectionActivity.this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(Constant.ADS_ADMOB_BANNER_ID);
                AdRequest adRequest = new AdRequest.Builder().build();
                linearAdsBanner.addView(mAdView);
                mAdView.loadAd(adRequest);
            }
        }
    }

    /**
     * Same flow as addBannerAds, using a Facebook banner of height 50 and the Facebook unit id.
     */
    void addFBBannerAds() {
        if (isOnline()){
            if (linearAdsBanner.getChildCount() <= 0) {
                adView = new com.facebook.ads.AdView(CollectionActivity.this, Constant.ADS_FACEBOOK_BANNER_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                linearAdsBanner.addView(adView);
                adView.loadAd();
            }
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob view gets pause and resume; both banners are destroyed. mAdView stays null
        // when the Facebook banner is used, so these calls are skipped then.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Any active network type counts, not only Wi-Fi. With no active network, getActiveNetworkInfo
     * returns null, and the resulting exception is caught, so the method returns false.
     */
    private boolean isOnline() {
        boolean haveConnectedWifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            haveConnectedWifi = activeNetwork.isConnectedOrConnecting();
        }catch (Exception e){}
        return haveConnectedWifi;
    }

    /**
     * Holds the names from one directory listing. A delete replaces the whole adapter instead of
     * editing this array.
     */
    private class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        String[] fileNameList;

        private GalleryAdapter(String[] fileNameList) {
            this.fileNameList = fileNameList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            Picasso.with(CollectionActivity.this).load("file://" + filepath + "/" + fileNameList[position]).into(imageHolder.img_display);
        }

        @Override
        public int getItemCount() {
            return fileNameList.length;
        }

        private class ImageHolder extends RecyclerView.ViewHolder {

            ImageView img_display;

            /**
             * The click listener is attached once per holder. The file is looked up at click time
             * through getAdapterPosition, so a recycled holder acts on the row it currently shows.
             */
            private ImageHolder(View itemView) {
                super(itemView);
                img_display = (ImageView) itemView.findViewById(R.id.galleryimage);
                img_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each item's index is the value that reaches the switch below: 0 view, 1
                        // edit, 2 delete, 3 share, 4 close.
                        final String[] items = new String[]{"View Image", "Edit Image", "Delete", "Share", "Close"};

                        final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(CollectionActivity.this);

                        String langStyle = "<font color='#8d3f97'>Choose Option</font>";
                        // Html.fromHtml turns the font tag into a colored title.
                        dialog.setTitle(Html.fromHtml(langStyle));

                        dialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {

                                        Intent intent = new Intent(CollectionActivity.this, ResultActivity.class);
                                        intent.putExtra("imageUri", "file://" + filepath + "/" + fileNameList[ImageHolder.this.getAdapterPosition()]);
                                        startActivity(intent);

                                    }
                                    break;

                                    case 1: {
                                        Intent intent = new Intent(CollectionActivity.this, ImageEditorActivity.class);
                                        intent.putExtra("imageUri", "file://" + filepath + "/" + fileNameList[ImageHolder.this.getAdapterPosition()]);
                                        startActivity(intent);

                                    }
                                    break;

                                    case 2: {
                                        // A delete needs a second confirmation. The "no" button
                                        // does nothing beyond closing the dialog.
                                        new AlertDialog.Builder(CollectionActivity.this)
                                                .setTitle("Delete image")
                                                .setMessage("Are you sure you want to delete this image?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        String fileName = filepath + "/" + fileNameList[ImageHolder.this.getAdapterPosition()];
                                                        File file = new File(fileName);

                                                        // If delete returns false, the grid is not refreshed
                                                        // and no message is shown.
                                                        if (file.delete()) {
                                                            // getImageData sets a new adapter built from a fresh
                                                            // listing. The notifyDataSetChanged call that
                                                            // follows acts on this adapter, which has already
                                                            // been replaced.
                                                            getImageData();
                                                            notifyDataSetChanged();
                                                            // The deleted file is scanned so the media index drops
                                                            // it. The scan result is ignored.
                                                            MediaScannerConnection.scanFile(CollectionActivity.this,new String[]{fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                                                @Override
                                                                public void onScanCompleted(String s, Uri uri) {}
                                                            });
                                                            Constant.ShowSnackBar("Image deleted susccessfully", CollectionActivity.this);
                                                        }
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();


                                    }
                                    break;

                                    case 3: {
                                        shareImg("file://" + filepath + "/" + fileNameList[ImageHolder.this.getAdapterPosition()]);
                                    }
                                    break;

                                    case 4:
                                        // Here dialog is the DialogInterface parameter, which
                                        // shadows the outer Builder, so the shown dialog is
                                        // dismissed.
                                        dialog.dismiss();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });

                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * Shows the "not available" text when the directory has no entries. Each call then creates and
     * sets a new adapter, listing the directory a second time.
     */
    private void getImageData() {
        if (loadImageList().length == 0) {
            txtnotavailable.setVisibility(View.VISIBLE);
        }

        GalleryAdapter galleryAdapter = new GalleryAdapter(loadImageList());
        rv_gallery.setAdapter(galleryAdapter);

    }

    /**
     * Returns every entry name in filepath, with no filtering by type, in the unspecified order of
     * File.list. A missing directory yields an empty array, not null.
     */
    private String[] loadImageList() {

        File file = new File(filepath);

        if (file.exists())
            return file.list();
        else
            return new String[0];
    }

    private void shareImg(String imagePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.parse(imagePath);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }
}
