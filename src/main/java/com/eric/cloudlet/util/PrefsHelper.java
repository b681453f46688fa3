/*
 * Wraps a private SharedPreferences file chosen by name. Its getters default to -1 for int and
 * long and to an empty string for String when a key is missing. putAll writes a batch of KeyValue
 * pairs, storing each by its runtime type.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
  SharedPreferences prefs;
  public PrefsHelper(Context context,String name){
    prefs = context.getSharedPreferences(name,Context.MODE_PRIVATE);
  }
  public void clear(){
    prefs.edit().clear().commit();
  }
  public boolean getBoolean(String key,Boolean defaultValue){
    return prefs.getBoolean(key,defaultValue);
  }
  public int getInt(String key){
    return prefs.getInt(key,-1);
  }
  public long getLong(String key){
    return prefs.getLong(key,-1);
  }
  public String getString(String key){
    return prefs.getString(key,"");
  }
  public void putAll(KeyValue... contentValues){
    SharedPreferences.Editor editor = prefs.edit();
    for(KeyValue cv:contentValues){
      Object obs = cv.value;
      // Each put commits at once through the same editor, so every pair is written as it is
      // reached. Values of any type other than String, Integer, Long or Boolean match no branch
      // and are not stored.
      if( obs instanceof String){
        editor.putString(cv.key,cv.value.toString()).commit();
      }
      if( obs instanceof Integer){
        editor.putInt(cv.key,Integer.parseInt(cv.value.toString())).commit();
      }

      if( obs instanceof Long){
        editor.putLong(cv.key,Long.parseLong(cv.value.toString())).commit();
      }

      if( obs instanceof Boolean){
        editor.putBoolean(cv.key,Boolean.parseBoolean(cv.value.toString())).commit();
      }
    }

  }

  public void remove(String key){
    prefs.edit().remove(key).commit();
  }

  public static class KeyValue{
    String key;
    Object value;
    public KeyValue(String key,Object value){
      this.key = key;
      this.value = value;
    }

  }

}
