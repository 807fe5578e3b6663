/*
 * List item for rf_egg_item. bind sends im_egg taps to RfEggItemClick.onEggClick along with the
 * bound position. When mPlayCrack is true, bind also plays the im_egg_crack Lottie animation and
 * passes its start and end to the same callback through RfAnimatorLtn.
 */
package com.draterio.app.raffle.fragment.apt;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.utils.RfAnimatorLtn;

public class RfEggItem extends LwCommonItem {

    private ImageView mImEgg;
    private LottieAnimationView mImEggCrack;
    private RfEggItemClick mItemClick;
    private boolean mPlayCrack;

    public RfEggItem(RfEggItemClick click) {
        super(R.layout.rf_egg_item);
        mItemClick = click;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mImEgg = (ImageView) holder.findViewById(R.id.im_egg);
        mImEggCrack = (LottieAnimationView) holder.findViewById(R.id.im_egg_crack);
        // The lambda captures this bind's position, so a tap reports the position the item had
        // when it was last bound.
        mImEgg.setOnClickListener(view -> {
            if (mItemClick != null){
                mItemClick.onEggClick(view, position);
            }
        });

        // The listener is attached just after playAnimation is called. The start and end go to the
        // same callback as taps, and with a null callback the animation still plays without any
        // notice.
        if (mPlayCrack){
            mImEggCrack.playAnimation();
            mImEggCrack.addAnimatorListener(new RfAnimatorLtn(new RfAnimatorLtn.IAnimatorAfter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mItemClick != null){
                        mItemClick.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mItemClick != null){
                        mItemClick.onAnimationEnd();
                    }
                }
            }));
        }
    }

    /**
     * One callback covers both taps on the egg and the start and end of the crack animation.
     */
    public interface RfEggItemClick {

        void onEggClick(View view, int position);

        void onAnimationStart();

        void onAnimationEnd();
    }
}
