package cj.mobile.ad.supply;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Clicks and images of the SDK's own ads. Click types (tp): 0 = image only, no click;
 * 1 = open the target page; 2 = open the target as an app link; 3 = open the target page to
 * learn more.
 */
public class SupplyUtil {

    public static boolean canClick(int tp) {
        return tp == 1 || tp == 2 || tp == 3;
    }

    /** Opens the ad's target in whatever app handles it; with none, the click does nothing. */
    public static void openClick(Context context, Bean bean) {
        if (bean.getT_url() == null || bean.getT_url().equals("")) {
            return;
        }
        Intent intent;
        if (bean.getTp() == 2) {
            try {
                intent = Intent.parseUri(bean.getT_url(), Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (Exception e) {
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getT_url()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void setImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
