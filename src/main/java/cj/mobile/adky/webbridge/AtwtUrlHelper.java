/*
 * Holds the atwt URL pattern that JsBridgeUrlHandler matches. Also holds a map from file extension
 * to MIME type, filled once when the class loads and read by getTypeFromUrl.
 */
package cj.mobile.adky.webbridge;

import android.net.Uri;
import android.text.TextUtils;

import cj.mobile.adky.enumutil.EnumOrdinals;
import cj.mobile.adky.mime.MimeTypes;

import java.util.HashMap;
import java.util.regex.Pattern;

/** atwt URL 常量，以及按 URL 扩展名查 MIME 类型。 */
public abstract class AtwtUrlHelper {

    public static final String[] SCHEMES = {"atwt:"};

    /** URL 格式： atwt://{plugin}#{requestUrl}/{method}?{args} */
    public static final Pattern URL_PATTERN =
            Pattern.compile("atwt://(.+?)#(.+?)/(.+?)(\\?(.*?))?");

    /**
     * Keys are extensions without the dot; a later type with the same extension replaces an
     * earlier one.
     */
    public static final HashMap<String, String> EXTENSION_TYPES = new HashMap<>();

    static {
        for (int type : EnumOrdinals.values(9)) {
            EXTENSION_TYPES.put(MimeTypes.getExtension(type), MimeTypes.getMimeType(type));
        }
    }

    /** 由 url 后缀反推 mime 类型。 */
    public static String getTypeFromUrl(String url) {
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null) {
                int dot = path.lastIndexOf(".");
                if (dot != -1) {
                    ext = path.substring(dot + 1);
                }
            }
        }
        String type = EXTENSION_TYPES.get(ext);
        if (type == null) return "";
        return type;
    }

}
