/*
 * Stores key-value settings as one JSON object in an encrypted file on external storage, inside a
 * per-user folder chosen by setUser. When Utils reports no SD card, it falls back to
 * SdkPreference. Each setter reads and decrypts the whole file, updates one key, then re-encrypts
 * the object and overwrites the file. Getters read and parse the file again on every call. init
 * must run first to set the context and base folder, and setUser changes the folder that later
 * reads and writes use.
 */
package com.galtevel.toutiaoAd;

import android.app.Activity;
import android.util.Log;

import com.galtevel.toutiaoAd.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUserDefault {

    private static final String TAG = SdkUserDefault.class.getName();

    /**
     * Created eagerly; shared() always returns this one object.
     */
    private static SdkUserDefault instance = new SdkUserDefault();

    private Activity mContext = null;
    /**
     * Stays null when init finds no SD card path.
     */
    private String mDefaultDir = null;
    private String mUserDir = null;
    /**
     * Empty until setUser runs.
     */
    private String mUserid = "";


    private final String DATA_FILE = "_userdafault.dat";
    /**
     * The same key is handed to Utils.Decrypt in read and Utils.Encrypt in write.
     */
    private static final String ENCRPT_KEY = "W2^5+/[<.(3Xl8dx";

    public static SdkUserDefault shared() {
        return instance;
    }

    private SdkUserDefault() {

    }

    public void init(Activity context) {
        mContext = context;

        String sdcard = Utils.getSDCardPath();
        if (sdcard != null) {
            // The folder name starts with a dot before the package name, e.g. <sdcard>/.<package>.
            mDefaultDir = sdcard + "/." + mContext.getPackageName();
            // Until setUser runs, data goes straight into the base folder.
            mUserDir = mDefaultDir;

            File file = new File(mDefaultDir);
            if (!file.exists()) {
                // A failed mkdirs is not reported. A later write then fails in createNewFile and
                // returns without saving.
                if (file.mkdirs()) {
                    Log.d(TAG, "Create " + mDefaultDir + " success.");
                }
            }
        }
    }

    /**
     * Nests a folder named by the user id under the base folder, e.g. id 42 gives <base>/42.
     * Values saved in the base folder before this call are not seen afterwards.
     */
    public void setUser(SdkUserInfo info) {
        mUserid = info.getUserid();
        mUserDir = mDefaultDir + "/" + mUserid;
        File file = new File(mUserDir);
        if (!file.exists()) {
            if (file.mkdirs()) {
                Log.d(TAG, "Create " + mUserDir + " success.");
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be opened. Lines are joined without their
     * line breaks before decryption, and an IOException while reading still passes whatever was
     * gathered to Decrypt.
     */
    private String read() {

        File destFile = new File(mUserDir, DATA_FILE);
        if (!destFile.exists()) {
            return null;
        }
        try {
            FileInputStream is = new FileInputStream(destFile.getAbsoluteFile());
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder("");
            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                reader.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            return Utils.Decrypt(sb.toString(), ENCRPT_KEY);

        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // In append mode the value is written as-is; otherwise the file is replaced with the encrypted value.
    private void write(String value, boolean append) {

        File destFile = new File(mUserDir, DATA_FILE);
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        FileOutputStream out = null;
        RandomAccessFile rfile = null;
        try {
            if (append) {
                rfile = new RandomAccessFile(destFile, "rw");
                // Seeking to the current length places the new bytes after the existing content.
                rfile.seek(destFile.length());
                rfile.write(value.getBytes());
            }
            else {
                out = new FileOutputStream(destFile);
                out.write(Utils.Encrypt(value, ENCRPT_KEY).getBytes());
                out.flush();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {

            // Both handles are closed here so the file is released even when a write fails.
            try {
                if (rfile != null) {
                    rfile.close();
                }
                if (out != null) {
                    out.close();

                }
            }

            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a missing, unreadable or non-JSON file. A setter on such a file replaces
     * its contents with an object holding only the new key.
     */
    private JSONObject readAsJosnObject() {
        String json = read();
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return null;
    }

    /**
     * Without an SD card the value goes to SdkPreference's shared file, which does not depend on
     * the user folder.
     */
    public void setString(String key, String value) {
        if (!Utils.isSDCardExist()) {
            SdkPreference.shared().setPreference(key, value);
            return;
        }

        JSONObject objJson = readAsJosnObject();
        if (objJson == null) {
            objJson = new JSONObject();
        }

        try {
            objJson.put(key, value);
            // Setters always pass append false, so the whole object is re-encrypted and rewritten.
            write(objJson.toString(),false);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public void setInt(String key, int value) {
        if (!Utils.isSDCardExist()) {
            SdkPreference.shared().setPreference(key, value);
            return;
        }
        JSONObject objJson = readAsJosnObject();
        if (objJson == null) {
            objJson = new JSONObject();
        }

        try {
            objJson.put(key, value);
            write(objJson.toString(),false);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * The fallback narrows the value to float, so 0.1 comes back from getDouble as
     * 0.10000000149011612.
     */
    public void setDouble(String key, double value) {
        if (!Utils.isSDCardExist()) {
            SdkPreference.shared().setPreference(key, (float)value);
            return;
        }
        JSONObject objJson = readAsJosnObject();
        if (objJson == null) {
            objJson = new JSONObject();
        }

        try {
            objJson.put(key, value);
            write(objJson.toString(),false);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns defrault when the file is missing, the key is absent or the value is not numeric.
     */
    public int getInt(String key, int defrault) {
        if (!Utils.isSDCardExist()) {
            return SdkPreference.shared().getPreference(key, defrault);
        }

        JSONObject objJson = readAsJosnObject();
        if (objJson != null) {

            try {
                return objJson.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return defrault;
    }

    /**
     * Android's JSONObject.getString turns non-string values into text, so an int saved as 5 comes
     * back as "5".
     */
    public String getString(String key, String defrault) {
        if (!Utils.isSDCardExist()) {
            return SdkPreference.shared().getPreference(key, defrault);
        }

        JSONObject objJson = readAsJosnObject();
        if (objJson != null) {

            try {
                return objJson.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return defrault;
    }

    public double getDouble(String key, double defrault) {
        if (!Utils.isSDCardExist()) {
            // The fallback reads a float and returns it widened to double.
            return SdkPreference.shared().getPreference(key, (float) defrault);
        }

        JSONObject objJson = readAsJosnObject();
        if (objJson != null) {

            try {
                return objJson.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return defrault;
    }
}
