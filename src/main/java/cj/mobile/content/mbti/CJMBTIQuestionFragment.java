/*
 * Displays one question with two radio options and a next button, and loads a native ad below
 * them. setData must run before the fragment is added, because onCreateView and initView read
 * activity, bean and rewardInterval. The button passes the chosen option's code to the
 * QuestionListener. It uses reward when its label marks a video question and next otherwise. With
 * no option chosen it only shows a toast.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cj.mobile.CJNativeExpress;
import cj.mobile.R;
import cj.mobile.listener.CJNativeExpressListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class CJMBTIQuestionFragment extends Fragment {

    public Activity activity;

    public RadioGroup rgOption;
    public RadioButton rbOptionA;
    public RadioButton rbOptionB;
    public TextView tvNext;
    public TextView tvQuestion;
    public FrameLayout flNativeExpress;
    public String nativeExpressId;

    public MBTIQuestionBean bean;
    public int rewardInterval;

    public QuestionListener listener;

    public CJNativeExpress cwNativeExpress = new CJNativeExpress();

    public void initView(View view) {
        rgOption = view.findViewById(R.id.rg_option);
        rbOptionA = view.findViewById(R.id.rb_optionA);
        rbOptionB = view.findViewById(R.id.rb_optionB);
        tvNext = view.findViewById(R.id.tv_next);
        tvQuestion = view.findViewById(R.id.tv_question);
        flNativeExpress = view.findViewById(R.id.fl_native_express);

        // index == all marks the last question. A question needs a video when its 1-based number
        // is a multiple of rewardInterval: with interval 3, questions 3, 6, 9 and 12 (indices 2,
        // 5, 8, 11) do. rewardInterval must not be 0, since int modulo by zero throws.
        if (bean.getIndex() == bean.getAll()) {
            if ((bean.getIndex() + 1) % rewardInterval == 0) {
                tvNext.setText("观看视频查结果");
            } else {
                tvNext.setText("查看结果");
            }
        } else {
            if ((bean.getIndex() + 1) % rewardInterval == 0) {
                tvNext.setText("观看视频下一题");
            } else {
                tvNext.setText("下一题");
            }
        }
        // Shows the 1-based position out of all + 1, e.g. "3/12. " for index 2 with all 11.
        tvQuestion.setText((bean.getIndex() + 1) + "/" + (bean.getAll() + 1) + ". " + bean.getQ());
        rbOptionA.setText(bean.getA());
        rbOptionB.setText(bean.getB());

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (rgOption.getCheckedRadioButtonId() == R.id.rb_optionA) {
                    // The label set above decides between reward and next, so this prefix must
                    // match the start both video labels share.
                    if (tvNext.getText().toString().startsWith("观看视频")) {
                        listener.reward(bean.getIndex(), bean.getIa());
                    } else {
                        listener.next(bean.getIndex(), bean.getIa());
                    }
                } else if (rgOption.getCheckedRadioButtonId() == R.id.rb_optionB) {
                    if (tvNext.getText().toString().startsWith("观看视频")) {
                        listener.reward(bean.getIndex(), bean.getIb());
                    } else {
                        listener.next(bean.getIndex(), bean.getIb());
                    }
                } else {
                    Toast toast = Toast.makeText(activity, "选中选项后才能看下一题", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the stored activity and no parent, so the container's layout params are
        // not applied to the root view.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.ly_fragment_mbti_question, null);
        initView(rootView);
        return rootView;
    }

    public CJMBTIQuestionFragment setData(Activity activity, String nativeExpressId, MBTIQuestionBean bean, int rewardInterval, QuestionListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
        this.nativeExpressId = nativeExpressId;
        this.rewardInterval = rewardInterval;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 0 before the first layout pass. The ad is sized to the container width, so
        // loading waits for layout, and the listener removes itself after one call.
        if (flNativeExpress.getWidth() == 0) {
            flNativeExpress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showAd();
                    flNativeExpress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            showAd();
        }
    }

    public void showAd() {
        // Passes the measured width with a height of 0; each loaded view is appended to
        // flNativeExpress.
        cwNativeExpress.loadAd(activity, flNativeExpress.getWidth(), 0, nativeExpressId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View v) {
                flNativeExpress.addView(v);
            }

            @Override
            public void onShow(View v) {

            }

            @Override
            public void onError(String error, String s1) {

            }

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }

            @Override
            public void onClose(View v) {

            }
        });
    }

    /**
     * These overrides forward hidden, pause, resume and visible-hint changes to VdsAgent after the
     * superclass handles them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
