/*
 * Independent static helpers that share no state: an MD5 hex digest, two ways of reading a stream
 * into text, checks on external storage, AES encryption and decryption with a 16-character key and
 * Base64 text, a check on the root of the assets folder, an emulator guess from CPU info, and a
 * px-to-dp conversion. Failures are caught and turned into an empty string, null or false rather
 * than thrown.
 */
package com.galtevel.toutiaoAd.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    private static final String TAG = Utils.class.getCanonicalName();

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters (16 bytes, two characters each), or "" if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255 and gives "ff", not
                // "ffffffff". A byte of 10 gives "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, e);
        }
        return "";
    }

    /**
     * 将InputStream转换为String
     * @param is inputStream
     * @return String输入流内容对应的字符串
     */
    public static final String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset and appends "\n" after every line, so "a\r\nb"
        // becomes "a\nb\n". The stream is closed in finally, and on a read error the text read so
        // far is returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * ByteArrayOutputStream为jdk实际提供的已经ok得方法
     * @param is InputStream输入流
     * @return InputStream内容对应的字符串
     */
    public static String readStreamToString(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // Reads one byte at a time until -1, then decodes all bytes at once with the platform
            // default charset. The stream is not closed here, and on a read error any partial
            // content is discarded and "" is returned.
            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only for the MEDIA_MOUNTED state, so storage mounted read-only counts as absent.
     */
    public static boolean isSDCardExist(){
        //判断SDCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SDCardPath
     */
    public static String getSDCardPath(){
        // Null whenever isSDCardExist is false, so callers must check for null.
        String path = null;
        if(isSDCardExist()){
            //这里采用File
            File sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.toString();
        }else{
            path = null;
        }
        return path;
    }

    //加密
    public static String Encrypt(String content, String key) {
        try {
            // Same rule as Decrypt: the key must be exactly 16 characters, or null is returned.
            if(key == null) {
                System.out.print("Encrypt key is must not empty !");
                return null;
            }

            if(key.length() != 16) {
                System.out.print("Encrypt key is must length of 16 !");
                return null;
            }

            // The length check counts characters but the key is UTF-8 bytes: 16 ASCII characters
            // give a 16-byte AES-128 key, while non-ASCII characters give more bytes, and a key
            // length AES rejects makes init throw, which is caught and yields null.
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of text encrypt to 16 bytes and
            // exactly 16 bytes encrypt to 32.
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));

            // Base64.DEFAULT inserts line breaks into long output, and Decrypt's Base64.DEFAULT
            // decode accepts them.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);//此处使用BASE64做转码功能
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     * @param sSrc 密文
     * @param sKey 密钥,必须为16位
     * @return 解密后的明文
     */
    public static String Decrypt(String sSrc, String sKey){
        try {
            //判断Key是否正确
            if (sKey == null) {
                System.out.print("Encrypt key is must not empty !");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Encrypt key is must length of 16 !");
                return null;
            }
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Malformed Base64 throws here and is caught by the outer handler, returning null.
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解码
            try {
                // A wrong key or damaged ciphertext usually fails the padding check here, giving
                // null rather than garbage text.
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original,"utf-8");
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    public static boolean isAssetsFileExist(Activity activity, String name){
        AssetManager am = activity.getAssets();
        try {
            // Lists only the root of the assets folder, so files in subfolders never match; the
            // wanted name is trimmed but listed names are not.
            final String[] names = am.list("");
            for(int i=0; i<names.length; i++){
                if(names[i].equals(name.trim())){
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /* 读取cpu信息 */
    public static String readCpuInfo() {
        String result = "";
        Process process = null;
        try {
            // Runs cat as a separate process and reads its standard output.
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are joined with no separator, and the whole text is lowercased afterward,
                // so later matches must use lowercase.
                sb.append(readLine);
            }
            responseReader.close();
            // Stays "" if the process cannot be started or read.
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        } finally {
            // Destroying the process also closes its streams, the reader's included.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    //根据cpu信息判断是否为模拟器
    public static boolean isSimulator() {
        String cpuInfo = readCpuInfo();
        // Plain substring matches on the lowercased text, so "amd" anywhere in it counts;
        // unreadable CPU info gives false.
        if ((cpuInfo.contains("intel") || cpuInfo.contains("amd"))) {
            return true;
        }
        return false;
    }

    public static int pxToDP(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by screen density and truncates: 100 px at density 3.0 is 33.33, returned as 33.
        return (int) (px / scale);
    }
}
