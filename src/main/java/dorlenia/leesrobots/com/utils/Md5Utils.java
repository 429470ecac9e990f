/*
 * Signs request parameters. The values are joined as key=value pairs in sorted key order and a
 * fixed salt is appended. The MD5 of that string is stored in the map under sign, with the app
 * version under v.
 */
package dorlenia.leesrobots.com.utils;

import java.util.Arrays;
import java.util.HashMap;

import org.xutils.common.util.MD5;

import dorlenia.leesrobots.com.application.LeesApplication;

public class Md5Utils {
    // 获取sign值
    public static String getSign(HashMap<String, String> par) {
        String params = "";
        if (par != null && par.size() > 0) {
            String[] sortKey = new String[par.size()];
            int index = 0;
            for (String key : par.keySet()) {
                sortKey[index] = key;
                index++;
            }
            // Sorting makes the signature independent of map order: {b=2, a=1} gives a=1&b=2
            // before the salt.
            Arrays.sort(sortKey);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sortKey.length; i++) {
                sb.append(sortKey[i])
                        .append("=")
                        .append(par.get(sortKey[i]))
                        .append("&");
            }
            params = sb.toString();
            params = params.substring(0, params.length() - 1);
        }
        params += "SIGN_SALT_PLACEHOLDER";
        return MD5.md5(params);
    }

    //    加密参数
    public static void signParms(HashMap<String, String> parms) {
        // sign and v are put into the map only after hashing, so neither is covered by the
        // signature.
        String signStr = Md5Utils.getSign(parms);
        parms.put("sign", signStr);
        parms.put("v", PhoneUtil.getVersionName(LeesApplication.leesApplication));
    }
}
