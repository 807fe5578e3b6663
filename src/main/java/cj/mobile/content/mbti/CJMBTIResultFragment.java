package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cj.mobile.CJNativeExpress;
import cj.mobile.R;
import cj.mobile.listener.CJNativeExpressListener;

/**
 * The MBTI result: the four-letter type the answers add up to, what each letter stands for, and a
 * native express ad under it when a network fills one.
 */
public class CJMBTIResultFragment extends Fragment {
    /** The four pairs, first letter of each pair first. */
    public static final String[][] PAIRS = {{"E", "I"}, {"S", "N"}, {"T", "F"}, {"J", "P"}};

    public Activity activity;
    public String option;
    public String nativeExpressId;
    public CJNativeExpress cwNativeExpress = new CJNativeExpress();

    public CJMBTIResultFragment setData(Activity activity, String option, String nativeExpressId) {
        this.activity = activity;
        this.option = option;
        this.nativeExpressId = nativeExpressId;
        return this;
    }

    /**
     * The type of comma-separated answer letters ("E,I,S,…"): per pair the letter answered more
     * often; a tie counts for the pair's first letter.
     */
    public static String getType(String option) {
        StringBuilder type = new StringBuilder();
        String[] letters = option == null ? new String[0] : option.split(",");
        for (String[] pair : PAIRS) {
            int first = 0, second = 0;
            for (String letter : letters) {
                if (letter.trim().equalsIgnoreCase(pair[0])) {
                    first++;
                } else if (letter.trim().equalsIgnoreCase(pair[1])) {
                    second++;
                }
            }
            type.append(first >= second ? pair[0] : pair[1]);
        }
        return type.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ly_fragment_mbti_result, null);
        String type = getType(option);
        ((TextView) view.findViewById(R.id.tv_type)).setText(type);
        StringBuilder desc = new StringBuilder();
        for (int i = 0; i < type.length(); i++) {
            if (i > 0) {
                desc.append(" · ");
            }
            desc.append(letterName(type.charAt(i)));
        }
        ((TextView) view.findViewById(R.id.tv_desc)).setText(desc.toString());
        final FrameLayout flNativeExpress = view.findViewById(R.id.fl_native_express);
        flNativeExpress.post(new Runnable() {
            @Override
            public void run() {
                cwNativeExpress.loadAd(activity, flNativeExpress.getWidth(), 0, nativeExpressId, new CJNativeExpressListener() {
                    @Override
                    public void loadSuccess(View v) {
                        flNativeExpress.addView(v);
                    }

                    @Override
                    public void onShow(View v) {
                    }

                    @Override
                    public void onClick(View v) {
                    }

                    @Override
                    public void onClose(View v) {
                        flNativeExpress.removeAllViews();
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
            }
        });
        return view;
    }

    private String letterName(char letter) {
        switch (letter) {
            case 'E':
                return getString(R.string.ly_mbti_e);
            case 'I':
                return getString(R.string.ly_mbti_i);
            case 'S':
                return getString(R.string.ly_mbti_s);
            case 'N':
                return getString(R.string.ly_mbti_n);
            case 'T':
                return getString(R.string.ly_mbti_t);
            case 'F':
                return getString(R.string.ly_mbti_f);
            case 'J':
                return getString(R.string.ly_mbti_j);
            default:
                return getString(R.string.ly_mbti_p);
        }
    }
}
