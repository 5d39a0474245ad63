package com.melbera.turbanphotoeditor.data;

import android.content.Context;

import com.melbera.turbanphotoeditor.R;

import java.util.ArrayList;

/**
 * Builds the asset file name lists for each sticker group and the category list. Every method
 * returns a new list, so callers may modify it.
 */
public class Dragon {

    static String[] mTestArray;

    /**
     * Numbering runs from 1 to the count inclusive, e.g. "beard1.png" to "beard75.png", 75
     * entries. An asset must exist for every number.
     */
    public static ArrayList<String> getBeardListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 75; i++) {
            with_girl_free.add("beard" + i + ".png");
        }
        return with_girl_free;
    }

    public static ArrayList<String> getCapListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 21; i++) {
            with_girl_free.add("cap" + i + ".png");
        }
        return with_girl_free;
    }
    /**
     * The prefix is "moustache", unlike the method name, so asset files must use that spelling.
     */
    public static ArrayList<String> getMustacheListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 27; i++) {
            with_girl_free.add("moustache" + i + ".png");
        }
        return with_girl_free;
    }
    public static ArrayList<String> getGoogleListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 27; i++) {
            with_girl_free.add("google" + i + ".png");
        }
        return with_girl_free;
    }
    public static ArrayList<String> getPunjabiListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 72; i++) {
            with_girl_free.add("punjabi" + i + ".png");
        }
        return with_girl_free;
    }

    public static ArrayList<String> getRajasthaniListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 39; i++) {
            with_girl_free.add("rajasthani" + i + ".png");
        }
        return with_girl_free;
    }

    public static ArrayList<String> getSafaListFree(){
        ArrayList<String> with_girl_free = new ArrayList<String>();
        for (int i = 1; i <= 36; i++) {
            with_girl_free.add("safa" + i + ".png");
        }
        return with_girl_free;
    }


    /**
     * mTestArray is static and replaced on every call. Each string s gives a CategoryData with
     * name s and image "s.png".
     */
    public static ArrayList<CategoryData> getCategoryList(Context context)
    {
        mTestArray = context.getResources().getStringArray(R.array.category);
        ArrayList<CategoryData> dataList = new ArrayList<CategoryData>();

        for(int i=0;i<mTestArray.length;i++)
        {
            CategoryData data = new CategoryData();
            data.setCat_name(mTestArray[i]);
            data.setCat_image(mTestArray[i]+".png");
            dataList.add(data);
        }

        return dataList;
    }

}
