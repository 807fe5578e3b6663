/*
 * Binds the co_goods_view layout, whose root is an LwRelativeLayout, to typed fields: fifteen
 * children found by ID plus the root itself. inflate builds the tree and passes the root to bind.
 * bind walks the IDs in a fixed order, reuses the root as rlGoods, and calls the private
 * constructor once nothing is missing. If any lookup fails, bind throws a NullPointerException
 * naming that ID instead of returning a partial binding. tvGoodsNum is typed EditText, unlike the
 * other text fields, which are plain TextView or RoundTextView.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.lib.widget.view.LwRelativeLayout;

public final class CoGoodsViewBinding implements ViewBinding {
    @NonNull
    private final LwRelativeLayout rootView;

    @NonNull
    public final RoundFrameLayout frameAdd;

    @NonNull
    public final RoundFrameLayout frameLess;

    @NonNull
    public final LwImageView ivImg;

    @NonNull
    public final LinearLayout llStoreStock;

    /**
     * Same view as the root, because bind does no separate rl_goods lookup. Any change made
     * through rlGoods also applies to the view returned by getRoot().
     */
    @NonNull
    public final LwRelativeLayout rlGoods;

    @NonNull
    public final LinearLayout rlNumber;

    @NonNull
    public final RelativeLayout rlOne;

    @NonNull
    public final RecyclerView rvPic;

    @NonNull
    public final RoundTextView tvAdd;

    @NonNull
    public final EditText tvGoodsNum;

    @NonNull
    public final RoundTextView tvLess;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSpec;

    /**
     * Private, so only bind creates instances, after checking each child for null. rootView and
     * rlGoods arrive as the same object.
     */
    private CoGoodsViewBinding(@NonNull LwRelativeLayout rootView,
            @NonNull RoundFrameLayout frameAdd, @NonNull RoundFrameLayout frameLess,
            @NonNull LwImageView ivImg, @NonNull LinearLayout llStoreStock,
            @NonNull LwRelativeLayout rlGoods, @NonNull LinearLayout rlNumber,
            @NonNull RelativeLayout rlOne, @NonNull RecyclerView rvPic, @NonNull RoundTextView tvAdd,
            @NonNull EditText tvGoodsNum, @NonNull RoundTextView tvLess, @NonNull TextView tvName,
            @NonNull TextView tvNum, @NonNull TextView tvNumber, @NonNull TextView tvPrice,
            @NonNull TextView tvSpec) {
        this.rootView = rootView;
        this.frameAdd = frameAdd;
        this.frameLess = frameLess;
        this.ivImg = ivImg;
        this.llStoreStock = llStoreStock;
        this.rlGoods = rlGoods;
        this.rlNumber = rlNumber;
        this.rlOne = rlOne;
        this.rvPic = rvPic;
        this.tvAdd = tvAdd;
        this.tvGoodsNum = tvGoodsNum;
        this.tvLess = tvLess;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvNumber = tvNumber;
        this.tvPrice = tvPrice;
        this.tvSpec = tvSpec;
    }

    @Override
    @NonNull
    public LwRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the LwRelativeLayout root rather than the
        // parent, which is what bind and the root cast need. A non-null parent still supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.co_goods_view, parent, false);
        // Attachment is done here instead. A true flag with a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoGoodsViewBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its resource name.
        int id;
        // Lookup order is frame_add, frame_less, iv_img, ll_store_stock, then the root cast, then
        // rl_number onward to tv_spec. If tv_num and tv_spec are both absent, id holds tv_num at
        // the break, so tv_num is the name reported.
        missingId: {
            id = R.id.frame_add;
            RoundFrameLayout frameAdd = rootView.findViewById(id);
            if (frameAdd == null) {
                break missingId;
            }

            id = R.id.frame_less;
            RoundFrameLayout frameLess = rootView.findViewById(id);
            if (frameLess == null) {
                break missingId;
            }

            id = R.id.iv_img;
            LwImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.ll_store_stock;
            LinearLayout llStoreStock = rootView.findViewById(id);
            if (llStoreStock == null) {
                break missingId;
            }

            // The root stands in for rlGoods without a lookup. If the root is not an
            // LwRelativeLayout, this cast throws ClassCastException. Because the cast comes after
            // the ll_store_stock check, a missing earlier view is reported first.
            LwRelativeLayout rlGoods = (LwRelativeLayout) rootView;

            id = R.id.rl_number;
            LinearLayout rlNumber = rootView.findViewById(id);
            if (rlNumber == null) {
                break missingId;
            }

            id = R.id.rl_one;
            RelativeLayout rlOne = rootView.findViewById(id);
            if (rlOne == null) {
                break missingId;
            }

            id = R.id.rv_pic;
            RecyclerView rvPic = rootView.findViewById(id);
            if (rvPic == null) {
                break missingId;
            }

            id = R.id.tv_add;
            RoundTextView tvAdd = rootView.findViewById(id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_goods_num;
            EditText tvGoodsNum = rootView.findViewById(id);
            if (tvGoodsNum == null) {
                break missingId;
            }

            id = R.id.tv_less;
            RoundTextView tvLess = rootView.findViewById(id);
            if (tvLess == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_spec;
            TextView tvSpec = rootView.findViewById(id);
            if (tvSpec == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, so rootView and rlGoods are the same
            // object and getRoot returns what rlGoods refers to.
            return new CoGoodsViewBinding((LwRelativeLayout) rootView, frameAdd, frameLess, ivImg,
                    llStoreStock, rlGoods, rlNumber, rlOne, rvPic, tvAdd, tvGoodsNum, tvLess,
                    tvName, tvNum, tvNumber, tvPrice, tvSpec);
        }
        // Reached only through a break. The resource name of the first missing ID becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
