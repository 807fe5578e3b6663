package com.norvabex.sspsdk.ssp.taskpage;

public class UrlUtils {

    /**
     * Inserts "_width_height" before the last extension dot in the path, for example a.jpg?x=1
     * with 100 and 50 becomes a_100_50.jpg?x=1.
     */
    public static String appendSizeSuffix(String url, int width, int height) {
        if (url == null) {
            return null;
        }

        int urlLength = url.length();
        int index = url.indexOf('?');
        // The dot search stops at '?', so dots in the query are ignored; a dot before the last '/'
        // does not count.
        int extIndex = url.lastIndexOf('.', (index == -1) ? urlLength : index);
        if (extIndex < url.lastIndexOf('/', (index == -1) ? urlLength : index)) {
            extIndex = -1;
        }

        StringBuilder sb = new StringBuilder(urlLength + 10);
        if (extIndex != -1) {
            sb.append(url, 0, extIndex);
            sb.append('_').append(width).append('_').append(height);
            sb.append(url, extIndex, (index == -1) ? urlLength : index);
            if (index != -1) {
                sb.append(url, index, urlLength);
            }
        } else {
            // With no dot in the last segment, the suffix goes before the query, or at the end when there is no query.
            if (index != -1) {
                sb.append(url, 0, index);
                sb.append('_').append(width).append('_').append(height);
                sb.append(url, index, urlLength);
            } else {
                sb.append(url);
                sb.append('_').append(width).append('_').append(height);
            }
        }
        return sb.toString();
    }
}
