/*
 * Gives the whole process one SharedPreferences file named "SdkPlugin", opened in private mode and
 * reached through getInstance(). init(context) must be called before any get or put, because those
 * methods use mSP directly. Writes use apply(), which saves to disk asynchronously.
 */
package com.vellaren.sdkplugin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class SpUtil {
    private Context mContext;
    private SharedPreferences mSP;

    private SpUtil() {
    }

    /**
     * Holder idiom: the JVM initializes Holder on first access, which creates a single instance
     * lazily without explicit locking.
     */
    private static class Holder {
        private static SpUtil sINSTANCE = new SpUtil();
    }


    public static SpUtil getInstance() {
        return Holder.sINSTANCE;
    }

    public void init(Context context) {
        this.mContext = context;
        // Calling init again replaces the stored context and preferences object.
        this.mSP = this.mContext.getSharedPreferences("SdkPlugin" ,Context.MODE_PRIVATE);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void putBoolean(String key, boolean value) {
        mSP.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, Boolean defValue){
        return mSP.getBoolean(key, defValue);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void putString(String key, String value) {
        mSP.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue){
        return mSP.getString(key, defValue);
    }
}
