/*
 * Static checks on launch parameters. check validates a comma-separated key=value list of at most
 * 16 pairs, and checkParams rejects arguments whose total size exceeds 20480 bytes.
 */
package com.ixvano.dojaemu.ktoolbar;

public final class ParamCheckUtil {
    private ParamCheckUtil() {
    }

    private static final int LAUNCH_PARM_PAIR_MAX = 16;

    private static final int MAX_ENTRY = 20480;

    public static boolean check(final String launchParam) {
        // An empty parameter string is valid.
        if (launchParam.length() == 0) {
            return true;
        }

        String[] entries = convertArray(launchParam);

        // Every comma-separated entry must contain exactly one "=".
        for (int no = 1; no <= entries.length; no++) {
            if (entries[(no - 1)].indexOf("=") == -1) {
                return false;
            }

            if (entries[(no - 1)].indexOf("=") != entries[(no - 1)].lastIndexOf("=")) {
                return false;
            }
        }

        int count = 0;
        // Turning "=" into "," flattens pairs into key, value, key, value. For example, "a=1,b=2"
        // becomes [a, 1, b, 2] with count 4. An empty key or value, or an odd token count, fails.
        entries = convertArray(launchParam.replace("=", ","));
        for (int no = 1; no <= entries.length; no++) {
            if (entries[(no - 1)].equals("")) {
                return false;
            }

            if ((no == entries.length) && (no % 2 != 0)) {
                return false;
            }

            count++;
        }

        // each pair holds a key and a value
        if (count > LAUNCH_PARM_PAIR_MAX * 2) {
            // A count above 32 tokens, meaning more than 16 pairs, fails.
            return false;
        }

        return true;
    }

    public static void checkParams(final String[] args) throws Exception {
        int byteCount = 0;
        for (int i = 0; i < args.length; i++) {
            if (!args[i].equals("")) {
                // Sizes use the platform default charset.
                byteCount += args[i].getBytes().length;
            }
        }

        if (byteCount > MAX_ENTRY) {
            throw new Exception(Resource
                    .getString("ContentsPackage.ktoolbar.message.setting.error.param"));
        }
    }

    public static String[] convertArray(final String tokens) {
        String[] retArray = new String[0];

        retArray = ExternalDeviceParamWindow.tokenToArgs(tokens, ",");

        return retArray;
    }
}
