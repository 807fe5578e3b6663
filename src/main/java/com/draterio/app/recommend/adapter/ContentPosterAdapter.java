/*
 * Presents one piece of video or image-text content as an endless run of share posters, rotating
 * through three poster layouts by position. Every bind reads the same entity held by the adapter.
 * It loads a circular author avatar, a cover with rounded top corners and the content text. It
 * then builds a QR code for the content's share link on an io thread and sets it on the main
 * thread. Positions that use the first layout also get a blurred copy of the cover as background,
 * and the item count is Integer.MAX_VALUE, so scrolling never reaches an end.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.ShareUtils;
import com.draterio.app.util.UnitUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ContentPosterAdapter extends RecyclerView.Adapter<ContentPosterAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The one entity rendered at every position; when it is null, binding returns before touching
     * any view.
     */
    private VideoContentEntity mContent;

    public ContentPosterAdapter(Context mContext, VideoContentEntity content ) {
        this.mContext = mContext;
        this.mContent = content;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0, 1 to 1 and 2 to 2, and position 4 wraps back to type 1, so
        // the three layouts repeat in order.
        return position % 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType already lies in 0 to 2, so taking it modulo 3 again leaves it unchanged; type 2
        // falls through to the third layout.
        if (getItemViewType(viewType) == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_poster_first, parent, false);
            return new ViewHolder(view);
        } else if (getItemViewType(viewType) == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_poster_second, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_poster_third, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if(mContent == null){
            return;
        }
        String image = "";
        // Resource type "1" takes the video cover; any other value, null included, takes the
        // image-text cover, since TextUtils.equals accepts null.
        if (TextUtils.equals("1", mContent.getResource_type())) {
            image = ContentInfoUtils.getVideoCover(mContent);
        } else {
            image = ContentInfoUtils.getImageTextCover(mContent);
        }
        // Center-crop first so the circle crop cuts a filled square, giving a round avatar.
        Glide.with(mContext).load(ContentInfoUtils.getUserImageHeader(mContent.getUser_info()))
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new CircleCrop())))
                .into(viewHolder.ivAuthor);
        viewHolder.tvAuthor.setText(ContentInfoUtils.getUserNickName(mContent.getUser_info()));
        // Only the top two corners are rounded, with a 13dp radius converted to pixels and no
        // margin.
        Glide.with(mContext).load(image)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(UnitUtil.dip2px(13), 0, RoundedCornersTransformation.CornerType.TOP))))
                .into(viewHolder.ivCover);

        // An empty content string leaves the text view untouched rather than clearing it.
        if (!TextUtils.isEmpty(mContent.getContent())) {
            viewHolder.tvContent.setText(mContent.getContent());
        }
        // QR encoding produces a bitmap on the io scheduler; the single emitted bitmap is
        // delivered back on the main thread, and onComplete is never signalled.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The link is built from the content code and resource type, so the QR code
                // encodes a link derived from this content.
                String targetUrl = ShareUtils.getContentShareTargetUrl(mContent.getContent_code(), mContent.getResource_type());
                emitter.onNext(createQRCode(targetUrl, mContext));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                viewHolder.ivQrCode.setImageBitmap(bitmap);
            }

            // Errors from building the link or encoding end here and are dropped, so the QR image
            // view keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Matches the positions that use the first layout (0, 3, 6 and so on); only those load a
        // blurred background from a cover URL compressed for ivBg.
        if (i % 3 == 0) {
            String bgUrl = ContentInfoUtils.getCompressionUrl(image, viewHolder.ivBg);
            Glide.with(mContext).load(bgUrl)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 15)))
                    .into(viewHolder.ivBg);
        }
    }

    /**
     * Decodes the centre logo on each call; if decoding yields null it falls back to a plain 150dp
     * QR code, otherwise it encodes at 150dp with the color_000000 foreground and the logo.
     */
    private Bitmap createQRCode(String url, Context context) {
        //要加一个logo
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.community_qr_code_center);
        if (logo == null) {
            return QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(context, 150));
        } else {
            return QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(context, 150), ContextCompat.getColor(context, R.color.color_000000), logo);
        }
    }

    @Override
    public int getItemCount() {
        // Reports the largest int so the list behaves as unbounded; every position binds the same
        // content.
        return Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAuthor;
        private TextView tvAuthor;
        private ImageView ivCover;

        private ImageView ivQrCode;

        private TextView tvContent;
        private ImageView ivBg;

        private LinearLayout llContent;
        private NestedScrollView scrollView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivQrCode = itemView.findViewById(R.id.iv_qr_code);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivAuthor = itemView.findViewById(R.id.iv_author);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            ivBg = itemView.findViewById(R.id.iv_bg);
            llContent = itemView.findViewById(R.id.ll_content);
            scrollView = itemView.findViewById(R.id.scroll_view);
        }
    }
}
