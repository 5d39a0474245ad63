/*
 * Supplies asset file-name lists for the overlay pickers and the category list. Each
 * get...ListFree method builds a new list from "prefix1.png" up to "prefixN.png", with N fixed in
 * its loop, so callers can change the result without affecting other calls. getCategoryList turns
 * the R.array.category strings into CategoryData items.
 */
package com.melbera.turbanphotoeditor.data;

import android.content.Context;

import com.melbera.turbanphotoeditor.R;

import java.util.ArrayList;

public class Dragon {

    /**
     * Shared by every caller, and holds the array from the latest getCategoryList call.
     */
    static String[] mCategoryNames;

    /**
     * For example, the beard list has 75 names, "beard1.png" through "beard75.png", numbered from
     * 1 with no zero padding.
     */
    public static ArrayList<String> getBeardListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 1; i <= 75; i++) {
            fileNames.add("beard" + i + ".png");
        }
        return fileNames;
    }

    public static ArrayList<String> getCapListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 1; i <= 21; i++) {
            fileNames.add("cap" + i + ".png");
        }
        return fileNames;
    }
    public static ArrayList<String> getMustacheListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 1; i <= 27; i++) {
            fileNames.add("moustache" + i + ".png");
        }
        return fileNames;
    }
    public static ArrayList<String> getGoogleListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        // There are 27 names, "google1.png" through "google27.png", the same count as the
        // moustache list.
        for (int i = 1; i <= 27; i++) {
            fileNames.add("google" + i + ".png");
        }
        return fileNames;
    }
    public static ArrayList<String> getPunjabiListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 1; i <= 72; i++) {
            fileNames.add("punjabi" + i + ".png");
        }
        return fileNames;
    }

    public static ArrayList<String> getRajasthaniListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 1; i <= 39; i++) {
            fileNames.add("rajasthani" + i + ".png");
        }
        return fileNames;
    }

    public static ArrayList<String> getSafaListFree(){
        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 1; i <= 36; i++) {
            fileNames.add("safa" + i + ".png");
        }
        return fileNames;
    }


    /**
     * mCategoryNames is static and replaced on every call. Each string s gives a CategoryData with
     * name s and image "s.png".
     */
    public static ArrayList<CategoryData> getCategoryList(Context context)
    {
        mCategoryNames = context.getResources().getStringArray(R.array.category);
        ArrayList<CategoryData> dataList = new ArrayList<CategoryData>();

        // Items follow the order of the resource array, and duplicate names give duplicate items.
        for(int i=0;i<mCategoryNames.length;i++)
        {
            CategoryData data = new CategoryData();
            data.setCat_name(mCategoryNames[i]);
            data.setCat_image(mCategoryNames[i]+".png");
            dataList.add(data);
        }

        return dataList;
    }

}
