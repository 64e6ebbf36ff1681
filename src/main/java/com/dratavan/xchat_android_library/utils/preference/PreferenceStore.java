/*
 * Wraps a SharedPreferences with two ways to store data: primitives and strings chosen by their
 * runtime type, and arbitrary objects stored as Java serialization bytes encoded as a hex string.
 * putValue picks the editor method from the value's type, and getValue picks the getter from the
 * default's type. getObject reverses putObject through hexToBytes and an ObjectInputStream.
 * putValue saves through EditorCompat, which calls apply reflectively and falls back to commit,
 * while putObject always commits synchronously.
 */
package com.dratavan.xchat_android_library.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class PreferenceStore {

    /**
     * Subclasses read and write this instance directly.
     */
    protected final SharedPreferences prefs;
    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The app's common store. */
    public static PreferenceStore getInstance(Context context) {
        // The class is abstract, so an empty anonymous subclass is used, backed by the private
        // "common_preference" file.
        return new PreferenceStore(context.getSharedPreferences("common_preference", Context.MODE_PRIVATE)) {
        };
    }

    public void putBoolean(String key, boolean value) {
        putValue(key, value);
    }
    
    /**
     * A value of any other type is stored as its toString, so a Double 1.5 becomes the String
     * "1.5" and can only be read back as a String.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        else {
            editor.putString(key, value.toString());
        }
        
        EditorCompat.applyEditor(editor);
    }

    /**
     * The type of defValue selects the getter, so it must match the stored type. A null default,
     * or one of another type such as Double, makes this return null.
     */
    public Object getValue(String key, Object defValue) {
        Object ret = null;
        if (defValue instanceof String) {
            ret = prefs.getString(key, (String)defValue);
        } else if (defValue instanceof Integer) {
            ret = prefs.getInt(key, (Integer)defValue);
        } else if (defValue instanceof Boolean) {
            ret = prefs.getBoolean(key, (Boolean)defValue);
        } else if (defValue instanceof Float) {
            ret = prefs.getFloat(key, (Float)defValue);
        } else if (defValue instanceof Long) {
            ret = prefs.getLong(key, (Long)defValue);
        } 
        
        return ret;
    }

    /**
     * Returns null if the key is absent, the stored string is empty, or deserialization throws one
     * of the caught exceptions (those are printed).
     */
    public Object getObject(String key) {
        try {
            if (prefs.contains(key)){
                String object=prefs.getString(key,"");
                if (TextUtils.isEmpty(object))
                    return null;
                byte[] buffer = hexToBytes(object);
                ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
                ObjectInputStream ois=new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads two hex characters per byte after upper-casing, so "0a" parses like "0A". Returns null
     * for odd length or any non-hex character. Example: "1F" gives r = 1 << 4 = 16 and l = 15, so
     * the byte is 31.
     */
    private static byte[] hexToBytes(String hex){
        hex = hex.toUpperCase().trim();
        if((hex.length() % 2) != 0){
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        int i = 0;
        while(i < hex.length()){
            int r = 0,l = 0;
            char ch = hex.charAt(i++);
            if(ch >= '0' && ch <= '9'){
                r = 0 + (ch - '0');
            }else if(ch >= 'A' && ch <= 'F'){
                r = 0 + (ch - 'A') + 10;
            }else{
                return null;
            }
            r <<= 4;
            ch = hex.charAt(i++);
            if(ch >= '0' && ch <= '9'){
                l = 0 + (ch - '0');
            }else if(ch >= 'A' && ch <= 'F'){
                l = 0 + (ch - 'A') + 10;
            }else{
                return null;
            }
            // After the second increment i is even, so (i - 1) / 2 is the pair's index: i = 2
            // gives 0 and i = 4 gives 1.
            bytes[(i - 1) / 2] = (byte) (r + l);
        }
        return bytes;
    }
    /**
     * Any IOException is logged and nothing is written; a non-serializable obj fails this way
     * because NotSerializableException is an IOException.
     */
    public void putObject(String key,Object obj) {

        try {
            SharedPreferences.Editor mEdit1 = prefs.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            mEdit1.putString(key, bytesToHex(baos.toByteArray()));
            mEdit1.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }
    /**
     * Masking with 0xFF maps each byte to 0..255, so -1 becomes "FF" and not a sign-extended
     * string. Single-digit results get a leading 0, so 10 becomes "0A" and the output is always
     * twice the input length.
     */
    private static String bytesToHex(byte[] data){
        if(data == null){
            return null;
        }else if(data.length == 0){
            return "";
        }
        StringBuffer sb=new StringBuffer(data.length);
        String temp=null;
        for(int i=0;i<data.length;i++){
            temp=Integer.toHexString(0xFF & data[i]);
            if(temp.length()<2){
                sb.append(0);
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    private static class EditorCompat {
        /**
         * Looked up once when EditorCompat is first loaded; it is null if Editor has no apply
         * method.
         */
        private static final Method applyMethod = loadApplyMethod(); 
        
        private static Method loadApplyMethod()
        {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // didn't find it, don't worry it will be handled at runtime
            }
            return null;
        }
        /**
         * Any reflection failure falls through to a synchronous commit, so the edit is still
         * saved.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignore) {
            } catch (IllegalAccessException ignore) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
