/*
 * Holds app-wide mutable ad settings and two helpers. getFilePath makes sure a folder named after
 * the app exists at the root of external storage and returns its path. ShowSnackBar shows a long
 * Snackbar in a given activity.
 */
package com.melbera.turbanphotoeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.design.widget.Snackbar;

import com.melbera.turbanphotoeditor.R;

import java.io.File;

public class Constant {

    /**
     * Ads start enabled; the ID and type strings start empty until assigned.
     */
    public static boolean ADS_STATUS = true;
    public static String ADS_TYPE = "";
    public static String ADS_ADMOB_BANNER_ID = "";
    public static String ADS_ADMOB_FULLSCREEN_ID = "";
    public static String ADS_FACEBOOK_BANNER_ID = "";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "";

    /**
     * Shared static scratch fields, overwritten on every getFilePath call.
     */
    static File filepath, dir;

    public static String getFilePath(Context context){
        filepath = Environment.getExternalStorageDirectory(); // get external storage directory path
        // For example, root /storage/emulated/0 and app name X give /storage/emulated/0/X; File
        // drops the trailing slash.
        dir = new File(filepath.getAbsolutePath() + "/" + context.getString(R.string.app_name)+"/");
        if(!dir.exists()){
            // Also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void ShowSnackBar(String strMsg, Activity activity){
        // Anchored to the activity's content view.
        Snackbar.make(activity.findViewById(android.R.id.content), strMsg, Snackbar.LENGTH_LONG).show();
    }

}
