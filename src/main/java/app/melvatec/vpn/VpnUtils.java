/*
 * Static helpers for the VPN code. They read build flags and the device id, read asset text, merge
 * JSON by reflected field names, and pick lines with distinct endpoints. They also zip a folder's
 * files and show a dialog when another app holds the VPN. Helpers that take no context get the
 * application context from AppGlobals.
 */
package app.melvatec.vpn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.zx.a2_melvatec.R;
import com.zx.a2_melvatec.bean.line.SocksDefaultListBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lu.torrarix.foza.SleepyFox.AppGlobals;

import org.json.JSONObject;

public class VpnUtils {

    // 判断是否是debug模式
    public static boolean isDebuggable() {
        Context c = AppGlobals.getAppContext();
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, which debug builds
        // normally set.
        return (0 != (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * 获取随机uuid
     */
    public static String randomUuid() {
        // A UUID string has 36 characters with four hyphens; removing them leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    /**
     * 读取assets 文件
     */
    public static String readAssetText(String fileName, Context context) {
        String result = "";

        // Any failure, including a missing asset, returns an empty string. The reader, and with it
        // the asset stream, is closed on every path.
        //获取输入流
        //定义一个BufferedReader输入流读取器
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined without separators, so "a\nb" becomes "ab". Callers cannot
                // recover the line breaks.
                result += line;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static boolean isEmpty(CharSequence str) {
        // Only null or zero length counts as empty; " " is not empty.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static String getAndroidId() {
        Context context = AppGlobals.getAppContext();
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 动态合并字符串
     */
    public static String mergeJsonByFields(String resultString, String updateString, String className) {

        try {
            JSONObject resultJson = new JSONObject(resultString);
            JSONObject updateJson = new JSONObject(updateString);

            Class cc = Class.forName(className); //获得这个类
            Field[] fields = cc.getDeclaredFields(); //获得这个类里面的字段

            for (Field field : fields) {
                field.setAccessible(true);
            }

            for (Field f : fields) {
                String s = f.toString();
                // Field.toString ends with the qualified field name. "private int
                // com.x.Bean.count" gives "count".
                String subString = s.substring(s.lastIndexOf(".") + 1);
                // If any field's key is missing from updateJson, get throws JSONException. The
                // whole merge then returns "", not a partial result. Static fields are included as
                // well.
                resultJson.put(subString, updateJson.get(subString));
            }

            return resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the first line plus the first later line with a different endpoint IP. Endpoint IPs
     * [A, A, B, C] give [A, B]. If every IP matches the first, it returns the input list itself.
     * An empty list throws IndexOutOfBoundsException.
     */
    public static List<SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean> selectTwoDistinctLines(List<SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean> lineInfoListBeanList) {
        SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean lineInfoListBean = lineInfoListBeanList.get(0);
        ArrayList<SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean> list = new ArrayList<>();
        list.add(lineInfoListBean);

        for (SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean line : lineInfoListBeanList) {

            if (lineInfoListBean.getEndpointIp().equals(line.getEndpointIp())) {
                continue;
            }

            list.add(line);

            if (list.size() <= 1) {
                continue;
            }
            break;
        }


        return list.size() > 1 ? list : lineInfoListBeanList;
    }

    /**
     * 创建ZIP文件
     *
     * @param sourcePath 文件夹路径
     * @param zipPath    生成的zip路径
     */
    public static void zipDirectory(String sourcePath, String zipPath) {
        try {

            File f = new File(sourcePath);

            if (f.isDirectory()) {
                File[] children = f.listFiles();
                // An unlistable directory returns before the zip file is created.
                if (children == null) {
                    return;
                }
            }

            File zipFile = new File(zipPath);
            // 关流: both streams are closed on every path, also when a read or write fails.
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
                File file = new File(sourcePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // An exception on any child ends the loop. The outer catch logs it, and the
                    // zip keeps the entries written so far.
                    for (File file2 : files) {
                        byte[] buf = new byte[1024];
                        try (InputStream input = new FileInputStream(file2)) {
                            zos.putNextEntry(new ZipEntry(file.getName() + File.separator + file2.getName()));
                            int len;
                            while ((len = input.read(buf)) != -1) {
                                zos.write(buf, 0, len);
                                try {
                                    // Sleeps 10 ms after each chunk of up to 1024 bytes, so a 100
                                    // KB file takes at least about one second.
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示vpn被占用弹窗
     */
    public static void showVpnOccupiedDialog(final Context context,  String vpnAppName){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("获取VPN授权失败");
        // The vpn_occupied resource must take one string placeholder for the app name.
        String msg = String.format(context.getResources().getString(R.string.vpn_occupied), vpnAppName);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setNegativeButton("去关闭", new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int which)
        {
            // The negative button opens the system VPN settings; the positive button only
            // dismisses.
            Intent intent = new Intent(Settings.ACTION_VPN_SETTINGS);
            context.startActivity(intent);
            dialog.dismiss();
        }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

}
