/*
 * Keeps per-user key/value data as one JSON object in an encrypted file on external storage,
 * falling back to SdkPreference whenever Utils.isSDCardExist reports no card. init fixes a hidden
 * directory named after the package under the SD card path. setUser moves later reads and writes
 * into a per-user subdirectory of it, so init must come first. Every setter reads and decrypts the
 * whole file, parses it, puts one key, then re-encrypts and overwrites it; getters parse the same
 * way and return the default on any failure.
 */
package com.galtevel.toutiaoLog;

import android.app.Activity;
import android.util.Log;

import com.galtevel.toutiaoAd.SdkUserInfo;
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
    private static SdkUserDefault instance = new SdkUserDefault();

    private Activity mContext = null;

    private String mDefaultDir = null;
    private String mUserDir = null;
    private final String DATA_FILE = "_userdafault.dat";
    private String mUserid = "";

    // 数据文件加密密钥
    private static final String ENCRPT_KEY = "W2^5+/[<.(3Xl8dx";

    private SdkUserDefault() {}
    public static SdkUserDefault shared() { return instance; }

    public void init(Activity context) {
        mContext = context;

        String sdcard = Utils.getSDCardPath();
        // Without an SD card path both directories stay null and no directory is created.
        if(sdcard == null)
            return;

        // E.g. package com.example.app gives <sdcard>/.com.example.app; the leading dot makes it a
        // hidden directory.
        mDefaultDir = sdcard + "/."+mContext.getPackageName();
        mUserDir = mDefaultDir; // 未登录状态时，使用默认目录

        File d = new File(mDefaultDir);
        if(!d.exists()) {
            if(d.mkdirs()) Log.d(TAG, "Create "+mDefaultDir+" success.");
        }
    }

    public void setUser(SdkUserInfo user) {
        mUserid = user.getUserid();
        // Data written before login stays in the default directory and is not carried over; each
        // user ID gets its own data file.
        mUserDir = mDefaultDir + "/"+mUserid;
        File d = new File(mUserDir);
        if(!d.exists()) {
            if(d.mkdirs()) Log.d(TAG, "Create "+mUserDir+" success.");
        }
    }

    private String read() {
        File dataFile = new File(mUserDir, DATA_FILE);
        if(!dataFile.exists()) return null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(dataFile.getAbsoluteFile());
            BufferedReader buff = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            StringBuilder sb = new StringBuilder("");
            try {
                // Lines are joined without separators before decryption, so the stored cipher text
                // is read as one string; a read error is logged and whatever was read so far is
                // still decrypted.
                while ((line = buff.readLine()) != null) {
                    sb.append(line);
                }
                buff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String txt = Utils.Decrypt(sb.toString(), ENCRPT_KEY);
            return txt;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void write(String txt, boolean append) {
        File dataFile = new File(mUserDir, DATA_FILE);
        // 没有，则创建文件
        if(!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch(IOException e) {
                e.printStackTrace();
                return;
            }
        }

        FileOutputStream fos = null;
        RandomAccessFile raf = null;
        try {
            // The append branch writes txt raw at the end of the file without encryption; every
            // setter here passes false, which encrypts and replaces the whole file.
            if(append) {
                raf = new RandomAccessFile(dataFile, "rw");
                raf.seek(dataFile.length());
                raf.write(txt.getBytes());
            }
            else {
                fos = new FileOutputStream(dataFile);
                txt = Utils.Encrypt(txt, ENCRPT_KEY);
                fos.write(txt.getBytes());
                fos.flush();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (raf != null) raf.close();
                if (fos != null) fos.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    private JSONObject readAsJosnObject() {
        JSONObject obj = null;
        String data = read();
        if(data != null) {
            try {
                // A null result, from a missing file or from text that is not valid JSON, makes
                // the setters start a new object, so the rewrite keeps only the newly set key.
                obj = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    public void setString(String key, String val) {
        if(!Utils.isSDCardExist()) {
            SdkPreference.shared().setPreference(key, val);
            return;
        }

        JSONObject obj = readAsJosnObject();
        if(obj == null) obj = new JSONObject();
        try {
            obj.put(key, val);
            write(obj.toString(), false);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public void setInt(String key, int val) {
        if(!Utils.isSDCardExist()) {
            SdkPreference.shared().setPreference(key, val);
            return;
        }

        JSONObject obj = readAsJosnObject();
        if(obj == null)  obj = new JSONObject();
        try {
            obj.put(key, val);
            write(obj.toString(), false);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDouble(String key, double val) {
        if(!Utils.isSDCardExist()) {
            // The fallback store has no double type, so val is narrowed to float.
            SdkPreference.shared().setPreference(key, (float)val);
            return;
        }

        JSONObject obj = readAsJosnObject();
        if(obj == null)  obj = new JSONObject();
        try {
            // JSONObject rejects NaN and infinite doubles with JSONException; it is logged and
            // nothing is written.
            obj.put(key, val);
            write(obj.toString(), false);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public int getInt(String key, int defVal) {
        if(!Utils.isSDCardExist()) {
            return SdkPreference.shared().getPreference(key, defVal);
        }

        int val;
        JSONObject obj = readAsJosnObject();
        if(obj == null) {
            val = defVal;
        } else try {
            // A missing key throws JSONException and gives defVal; a numeric string such as "12"
            // is coerced to 12 by JSONObject.
            val = obj.getInt(key);
        } catch(JSONException e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }

    public String getString(String key, String defVal) {
        if(!Utils.isSDCardExist()) {
            return SdkPreference.shared().getPreference(key, defVal);
        }

        String val;
        JSONObject obj = readAsJosnObject();
        if(obj == null) {
            val = defVal;
        } else try {
            // Non-string values are converted, so a key set by setInt(k, 7) reads back as "7".
            val = obj.getString(key);
        } catch(JSONException e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }

    public double getDouble(String key, double defVal) {
        if(!Utils.isSDCardExist()) {
            // The value round-trips through float, so a stored 0.1 comes back as
            // 0.10000000149011612.
            return SdkPreference.shared().getPreference(key, (float)defVal);
        }

        double val;
        JSONObject obj = readAsJosnObject();
        if(obj == null) {
            val = defVal;
        } else try {
            val = obj.getDouble(key);
        } catch(JSONException e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }
}
