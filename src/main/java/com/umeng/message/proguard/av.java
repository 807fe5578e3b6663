/*
 * Decides whether to show a card message for label b on activity a, and shows it as a
 * UmengCardMessage dialog. b(msg) takes the given message, or the last card stored for the label
 * when msg is null. It then runs a same-day check for show_type 1, the InAppMessageManager.a gate
 * and the show_times cap. Types 5 and 6 are shown at once; other types start a c3 task on
 * image_url with this object in its a field, and a(Bitmap[]) builds the dialog from the first
 * bitmap. Both paths save the show time that the next same-day check reads.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.entity.UInAppMessage;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengCardMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class av implements a6, c2 {
    public final Activity a;
    /**
     * Close callback placed in the j field of each dialog built here.
     */
    public final IUmengInAppMsgCloseCallback d;
    /**
     * The message chosen by b(UInAppMessage). a(Bitmap[]) reads it, so b must have set it before
     * that method runs.
     */
    public UInAppMessage c;
    /**
     * The label: suffix of the stored keys, "label" bundle argument and fragment tag.
     */
    public final String b;

    public av(Activity activity2, String str, IUmengInAppMsgCloseCallback iUmengInAppMsgCloseCallback) {
        this.a = activity2;
        this.b = str;
        this.d = iUmengInAppMsgCloseCallback;
    }

    public final void b(UInAppMessage uInAppMessage) {
        InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance(this.a);
        String str = this.b;
        StringBuilder sb = new StringBuilder();
        sb.append("KEY_LAST_CARD_ID_");
        sb.append(str);
        UInAppMessage uInAppMessage2 = null;
        // Stored JSON of the label's last card, for example under key KEY_LAST_CARD_ID_home for
        // label home. An empty result leaves the previous card null.
        String lastCardJson = x0.a(inAppMessageManager.d.a(sb.toString()), "");
        if (!TextUtils.isEmpty(lastCardJson)) {
            try {
                uInAppMessage2 = new UInAppMessage(new JSONObject(lastCardJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (uInAppMessage != null) {
            // When a new card replaces a different stored one, a File for v9.a's path of the old
            // msg_id goes to m8.a in an a9 task. The same id, or no stored card, skips this step.
            if (!(uInAppMessage2 == null || uInAppMessage.msg_id.equals(uInAppMessage2.msg_id))) {
                Activity activity2 = this.a;
                String str2 = uInAppMessage2.msg_id;
                File file = new File(v9.a(activity2, str2));
                InAppMessageManager.getInstance(activity2);
                m8.a(new a9(file));
            }
            this.c = uInAppMessage;
        } else if (uInAppMessage2 != null) {
            this.c = uInAppMessage2;
        } else {
            return;
        }
        int i = 0;
        if (this.c.show_type == 1) {
            String str3 = this.b;
            Calendar instance2 = Calendar.getInstance();
            InAppMessageManager instance3 = InAppMessageManager.getInstance(this.a);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("KEY_LAST_SHOW_CARD_TS_");
            sb2.append(str3);
            instance2.setTimeInMillis(Long.parseLong(x0.a(instance3.d.a(sb2.toString()), "0")));
            Calendar instance4 = Calendar.getInstance();
            // Fields 6 and 1 are DAY_OF_YEAR and YEAR, so manager.a(0, msg_id) runs unless the
            // last show for this label fell on today's calendar day. A missing timestamp defaults
            // to 0, the epoch, which differs from today.
            if (!(instance2.get(6) == instance4.get(6) && instance2.get(1) == instance4.get(1))) {
                InAppMessageManager.getInstance(this.a).a(0, this.c.msg_id);
            }
        }
        InAppMessageManager.getInstance(this.a);
        UInAppMessage uInAppMessage3 = this.c;
        if (InAppMessageManager.a(uInAppMessage3)) {
            InAppMessageManager instance6 = InAppMessageManager.getInstance(this.a);
            UInAppMessage uInAppMessage4 = this.c;
            // A show_times of 0 sets i to 1 and skips the cap. Otherwise the value stored under
            // msg_id, parsed with default 0, must be below show_times: with a cap of 3, a stored 2
            // shows the card and a stored 3 returns.
            if (uInAppMessage4.show_times == 0) {
                i = 1;
            }
            if (i == 0 && Integer.parseInt(x0.a(instance6.d.a(uInAppMessage4.msg_id), "0")) >= this.c.show_times) {
                return;
            }
            // Types 5 and 6 call manager.a(c, b) before building the dialog; the image path makes
            // that call at the end of a(Bitmap[]).
            if (this.c.msg_type == 5 || this.c.msg_type == 6) {
                InAppMessageManager.getInstance(this.a).a(this.c, this.b);
                try {
                    UmengCardMessage umengCardMessage = new UmengCardMessage();
                    umengCardMessage.j = this.d;
                    Bundle bundle = new Bundle();
                    bundle.putString("label", this.b);
                    bundle.putString("msg", this.c.getRaw().toString());
                    umengCardMessage.setArguments(bundle);
                    Activity activity3 = this.a;
                    String str4 = this.b;
                    FragmentManager fragmentManager = activity3.getFragmentManager();
                    umengCardMessage.show(fragmentManager, str4);
                    VdsAgent.showDialogFragment(umengCardMessage, fragmentManager, str4);
                    InAppMessageManager.getInstance(this.a).a(1, this.c.msg_id);
                    InAppMessageManager inAppMessageManager2 = InAppMessageManager.getInstance(this.a);
                    String str5 = this.b;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("KEY_LAST_SHOW_CARD_TS_");
                    sb3.append(str5);
                    String sb4 = sb3.toString();
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("");
                    sb5.append(System.currentTimeMillis());
                    // The time is written as decimal epoch milliseconds, the form Long.parseLong
                    // reads in the same-day check.
                    m8.a(new a8(inAppMessageManager2, sb4, sb5.toString()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                c3 imageDownloadTask = new c3(this.a, this.c);
                // Puts this object in the c3 task's a field before executing the task with
                // image_url.
                imageDownloadTask.a = this;
                imageDownloadTask.execute(new String[]{this.c.image_url});
            }
        }
    }

    @Override
    public final void a(Bitmap[] bitmapArr) {
        Bitmap bitmap = bitmapArr[0];
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                UmengCardMessage umengCardMessage = new UmengCardMessage();
                umengCardMessage.j = this.d;
                Bundle bundle = new Bundle();
                bundle.putString("label", this.b);
                bundle.putString("msg", this.c.getRaw().toString());
                bundle.putByteArray("bitmapByte", byteArray);
                umengCardMessage.setArguments(bundle);
                Activity activity2 = this.a;
                String str = this.b;
                FragmentManager fragmentManager = activity2.getFragmentManager();
                umengCardMessage.show(fragmentManager, str);
                VdsAgent.showDialogFragment(umengCardMessage, fragmentManager, str);
                InAppMessageManager.getInstance(this.a).a(1, this.c.msg_id);
                InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance(this.a);
                String str2 = this.b;
                StringBuilder sb = new StringBuilder();
                sb.append("KEY_LAST_SHOW_CARD_TS_");
                sb.append(str2);
                String sb2 = sb.toString();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("");
                sb3.append(System.currentTimeMillis());
                m8.a(new a8(inAppMessageManager, sb2, sb3.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InAppMessageManager.getInstance(this.a).a(this.c, this.b);
    }

    @Override
    public final void a(UInAppMessage uInAppMessage) {
    }
}
