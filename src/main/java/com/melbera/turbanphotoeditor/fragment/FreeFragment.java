/*
 * Shows a three-column grid of images for one category and sends the tapped image to the host
 * activity for editing. onCreateView reads the "category" argument and openCategoryImage picks
 * that category's list of file names. The inner adapter loads each name from the asset folder
 * tatoos/<category>/ with Picasso. A tap loads the same asset again as a Bitmap and passes it to
 * ImageEditorActivity.openEditTatoo. The adapter and holder read the fragment's category field, so
 * it must be set before the adapter is attached.
 */
package com.melbera.turbanphotoeditor.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melbera.turbanphotoeditor.ImageEditorActivity;
import com.melbera.turbanphotoeditor.R;
import com.melbera.turbanphotoeditor.data.Dragon;
import com.melbera.turbanphotoeditor.utils.SpacesItemDecoration;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class FreeFragment extends Fragment {

    /**
     * Assigned in onCreateView before any adapter exists; the inner adapter and holder build every
     * asset path from it.
     */
    String category;
    RecyclerView rv_fullscore;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragmentlayout, container, false);

        rv_fullscore=(RecyclerView)view.findViewById(R.id.rv_fullscore);

        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_fullscore.setLayoutManager(gridLayoutManager);
        // Each cell gets this pixel size as spacing on all four sides.
        rv_fullscore.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._1sdp)));

        // The creator must supply an argument Bundle holding "category"; without the Bundle this
        // line throws, and without the key cat.equals in openCategoryImage throws.
        category=getArguments().getString("category");

        // Runs after category is set, because binding and clicks read the field.
        openCategoryImage(category);

        return view;
    }

    /**
     * Maps a category key to its list of file names; an unmatched key keeps the empty list, so the
     * grid shows no items.
     */
    private void openCategoryImage(String cat) {
        ArrayList<String> catListItem=new ArrayList<>();

        if(cat.equals("moustache")){
            catListItem= Dragon.getMustacheListFree();
        }else  if(cat.equals("cap")){
            catListItem= Dragon.getCapListFree();
        }  else  if(cat.equals("beard")){
            catListItem= Dragon.getBeardListFree();
        }  else  if(cat.equals("safa")){
            catListItem= Dragon.getSafaListFree();
        }  else  if(cat.equals("googles")){
            catListItem= Dragon.getGoogleListFree();
        }else  if(cat.equals("punjabi")){
            catListItem= Dragon.getPunjabiListFree();
        }  else  if(cat.equals("rajasthani")){
            catListItem= Dragon.getRajasthaniListFree();
        }

        CategoryWiseDisplayTattoos categoryWiseDisplayTattoos = new CategoryWiseDisplayTattoos(catListItem);
        rv_fullscore.setAdapter(categoryWiseDisplayTattoos);
    }

    public class CategoryWiseDisplayTattoos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> catListItem;

        public CategoryWiseDisplayTattoos(ArrayList<String> catListItem){
            this.catListItem=catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without attaching; the parent only supplies layout params.
            return new CategoryWiseDisplayTattoos.ImageHolder(LayoutInflater.from(getContext()).
                    inflate(R.layout.listimageitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryWiseDisplayTattoos.ImageHolder imageHolder = (CategoryWiseDisplayTattoos.ImageHolder) holder;
            Picasso.with(getActivity()).load("file:///android_asset/tatoos/"+category+"/"+catListItem.get(position)).into(imageHolder.stickerimage);
        }

        @Override
        public int getItemCount() {
            // Zero when the category matched no list.
            return catListItem.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {

            ImageView stickerimage;
            // Picasso holds a Target only weakly, so the holder keeps the one loading.
            Target target;

            public ImageHolder(View itemView) {
                super(itemView);

                stickerimage = (ImageView) itemView.findViewById(R.id.stickerimage);
                // Set once per holder; the position is read at click time, so it follows whatever
                // item the holder is bound to then.
                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Loads the asset again as a full Bitmap instead of reusing the
                        // ImageView's drawable, and delivers it through the Target kept in the
                        // holder.
                        Picasso.with(getActivity()).load("file:///android_asset/tatoos/"+category+"/"+catListItem.get(getAdapterPosition()))
                                .into(target = new Target() {
                                    // The cast requires the host activity to be an
                                    // ImageEditorActivity.
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                        // Null once the fragment has left its activity.
                                        if (getActivity() != null)
                                            ((ImageEditorActivity) getActivity()).openEditTatoo(bitmap);
                                    }

                                    // A failed load is ignored, so the tap has no effect.
                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }
                                    // No placeholder is shown while loading.
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    }
                });
            }
        }
    }

}
