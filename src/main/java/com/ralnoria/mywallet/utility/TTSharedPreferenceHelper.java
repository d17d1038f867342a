/*
 * Wraps the private "appdata" SharedPreferences file behind one shared instance that stores string
 * values. initSharedPreferenceHelper must run before getInstance, which otherwise returns null.
 * One editor, created once, is used by every write.
 */
package com.ralnoria.mywallet.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class TTSharedPreferenceHelper {

  SharedPreferences sharedPreferences;
  SharedPreferences.Editor editor;
  public static TTSharedPreferenceHelper SHARED_PREFERENCE_INSTANCE = null;

  private TTSharedPreferenceHelper(Context context) {
    sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    editor = sharedPreferences.edit();
  }

  public static TTSharedPreferenceHelper getInstance() {
    return SHARED_PREFERENCE_INSTANCE;
  }

  public static void initSharedPreferenceHelper(Context context) {
    SHARED_PREFERENCE_INSTANCE = new TTSharedPreferenceHelper(context);
  }

  /**
   * commit writes synchronously, so the value is on disk when this method returns. The removal
   * methods below use apply, which writes asynchronously.
   */
  public void setDataValue(String key,String value) {
    editor.putString(key,value);
    editor.commit();
  }

  public String getDataValue(String key) {
    // A missing key returns an empty string. isContain tells an absent key apart from a stored
    // empty value.
    return sharedPreferences.getString(key,"");
  }

  public  Boolean isContain(String key) {
    return sharedPreferences.contains(key);
  }

  public void clearStringdata(String key){
    editor.remove(key);
    editor.apply();
  }

  public void clear_All(){
    editor.clear();
    editor.apply();
  }
}
