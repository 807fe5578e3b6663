/*
 * Renders a flat list of cart entries as rows in a vlayout block, picking one of four row kinds
 * from each entry's itemType. Binding dispatches on the holder class. Promotion and custom rows
 * get an image, title, price text, quantity and check state, and corner rounding that depends on
 * the itemType of neighbouring entries in the same list. Taps on select, plus and minus, and the
 * keyboard done action are forwarded to a ShopCartItemCallBack. setItemCallBack must be called
 * before any row can be tapped, because the listeners call mItemCallBack directly.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.GiftCurrentCart;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.UnitUtil;

import java.util.List;

/**
 * Adapter for one vlayout section. vlayout asks for its layout helper, then RecyclerView creates
 * and binds rows by position from mDataList.
 */
public class GiftCartAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{
	/**
	 * Used as the Glide request context and as the context for toasts.
	 */
	private Context mContext;
	/**
	 * View type codes. getItemViewType maps itemType 0, 1 and 2 onto the first three and any other
	 * value onto TYPE_CUSTOM.
	 */
	private static final int TYPE_SECTION = 0;
	private static final int TYPE_PROMOTION = 1;
	private static final int TYPE_GIFT = 2;
	private static final int TYPE_CUSTOM = 3;
	/**
	 * The caller's list is stored by reference. Backgrounds look at the entries before and after a
	 * position, so order matters and changes must be followed by a notify call.
	 */
	private List<GiftCurrentCart.CartitemListEntity> mDataList;

	/**
	 * Receives every quantity and selection change made in promotion and custom rows.
	 */
	private ShopCartItemCallBack mItemCallBack;

	/**
	 * One helper is created per adapter and returned on every onCreateLayoutHelper call.
	 */
	private LinearLayoutHelper mLayoutHelper;

	public GiftCartAdapter(Context context,List<GiftCurrentCart.CartitemListEntity> mDataList){
		this.mContext = context;
		this.mDataList = mDataList;
		// Left and right margins of dip2px(15) inset the whole block, with no top or bottom
		// margin.
		mLayoutHelper = new LinearLayoutHelper();
		mLayoutHelper.setMargin(UnitUtil.dip2px(15),0,UnitUtil.dip2px(15),0);
	}

	/**
	 * 设置item的回调
	 * @param itemCallBack
	 */
	public void setItemCallBack(ShopCartItemCallBack itemCallBack) {
		// Replaces any earlier callback. Listeners read the field when they fire, so rows bound
		// earlier also use the new one.
		this.mItemCallBack = itemCallBack;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Always the helper made in the constructor, so its margins stay in effect.
		return mLayoutHelper;
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, so the binding methods are never reached with a null list.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only 0, 1 and 2 have their own kind. For example, itemType 3 or -1 both give a custom
		// row.
		if (mDataList.get(position).itemType == 0){
			return TYPE_SECTION;
		}else if (mDataList.get(position).itemType == 1){
			return TYPE_PROMOTION;
		}else if (mDataList.get(position).itemType == 2){
			return TYPE_GIFT;
		}else {
			return TYPE_CUSTOM;
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Promotion and custom rows inflate the same layout. They differ only in holder class,
		// which decides how the row is bound.
		RecyclerView.ViewHolder holder = null;
		if(viewType == TYPE_SECTION){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordinary_shop_cart_section, parent, false);
			holder = new OrdinarySectionHolder(view);
		}else if (viewType == TYPE_PROMOTION){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_shop_cart, parent, false);
			holder = new PromotionCartHolder(view);
		}else if (viewType == TYPE_GIFT){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordinary_shop_cart_gift, parent, false);
			holder = new GiveAwaydHolder(view);
		}else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_shop_cart, parent, false);
			holder = new CustomCartHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Dispatch uses the holder's class rather than the view type. Each holder class is created
		// for exactly one view type, so the two always agree.
		if(viewHolder instanceof OrdinarySectionHolder){
			//设置分区信息
			setSection(viewHolder,position);
		}else if (viewHolder instanceof PromotionCartHolder){
			//设置满减满赠活动购物车
			setPromotionCart(viewHolder,position);
		}else if (viewHolder instanceof GiveAwaydHolder){
			//设置赠品
			setCartGift(viewHolder,position);
		}else if (viewHolder instanceof CustomCartHolder){
			//设置自定义商品购物车
			setCustomCart(viewHolder,position);
		}
	}

	/**
	 * Shows the entry's deduct description as the header. deduct must be non-null for section
	 * entries.
	 */
	private void setSection(RecyclerView.ViewHolder viewHolder,int position){
		OrdinarySectionHolder sectionHolder = (OrdinarySectionHolder)viewHolder;
		//当前需要显示的数据
		GiftCurrentCart.CartitemListEntity currentData = mDataList.get(position);

		//设置分区名称
		sectionHolder.tvSectionName.setText(currentData.deduct.description);

		// Only the very first row of the list hides the divider. Later headers show it to separate
		// them from the rows above.
		if(position == 0){
			//第一个插入元素不需要显示分割线
			sectionHolder.driverView.setVisibility(View.GONE);
		}else {
			sectionHolder.driverView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Binds a promotion row. The background is set first, then image, title, price, quantity and
	 * check state. Listeners are attached last, capturing this position's entry.
	 */
	private void setPromotionCart(RecyclerView.ViewHolder viewHolder ,final int position){
		// The holder and entry are final so the anonymous listeners can capture them.
		final PromotionCartHolder cartHolder = (PromotionCartHolder)viewHolder;
		final GiftCurrentCart.CartitemListEntity currentData = mDataList.get(position);
		//设置item的背景
		setCartBackGround(cartHolder,position,currentData);

		//设置图片
		Glide.with(mContext).load(currentData.image_default_id).transition(DrawableTransitionOptions.withCrossFade(1000)).into(cartHolder.ivGoods);

		//商品标题
		cartHolder.tvGoodsName.setText(currentData.title);

		//商品金额
		setTotalPay(cartHolder,currentData);

		//商品数量
		cartHolder.etNumber.setText(""+currentData.quantity);
		//选中状态
		if(currentData.is_checked == 1)
			((PromotionCartHolder) viewHolder).cbSelect.setSelected(true);
		else
			((PromotionCartHolder) viewHolder).cbSelect.setSelected(false);

		//回调接口
		setPromotionCallBack(cartHolder,currentData);
	}

	/**
	 * Builds the price line from two optional parts, points then money, each included only when
	 * its value is above zero. For example, integral 100 and price 20 give the points text, "+",
	 * then "¥" and the price. If only the price is positive, just the "¥" part shows. If both are
	 * zero, the text is empty.
	 */
	private void setTotalPay(PromotionCartHolder cartHolder,GiftCurrentCart.CartitemListEntity currentData){
		String totalPrice="";//总金额
		String totalInte="";//总积分
		// price must be non-null. The formatting of each number is left to CoUtils.doubleTrans.
		if(currentData.price.xdl_activity_price > 0.00){
			//总金额
			totalPrice = "¥"+CoUtils.doubleTrans(currentData.price.xdl_activity_price);
		}
		// The points part is gated on the same field it shows, xdl_activity_integral.
		if(currentData.price.xdl_activity_integral > 0.00){
			//总积分
			totalInte = CoUtils.doubleTrans(currentData.price.xdl_activity_integral)+"积分";
		}
		// Points go in first, so whenever both parts are shown the points come before the money.
		StringBuffer totalBuff = new StringBuffer();
		if(!TextUtils.isEmpty(totalInte)){
			totalBuff.append(totalInte);
		}

		// The "+" is added only when points were written and a price will follow, so a lone part
		// never gets a dangling sign.
		if(!TextUtils.isEmpty(totalBuff)&&!TextUtils.isEmpty(totalPrice)){
			totalBuff.append("+");
		}

		if(!TextUtils.isEmpty(totalPrice)){
			totalBuff.append(totalPrice);
		}
		// setText receives the StringBuffer itself, and the TextView shows its contents.
		cartHolder.tvGoodsPrice.setText(totalBuff);
	}

	/**
	 * 设置item的背景
	 * @param cartHolder
	 * @param position
	 */
	private void setCartBackGround(PromotionCartHolder cartHolder,int position,GiftCurrentCart.CartitemListEntity currentData){
		// Promotion rows never round their top corners. The last entry in the list rounds only its
		// bottom corners.
		if(position == mDataList.size()-1){
			cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
			cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
			cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
			cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
		}else {
			// The bottom is rounded when the next entry has a different type that is not a gift
			// (type 2). A following gift row keeps this row square so the two join. For example,
			// types [1,1,0] round the second row, while [1,2] leave the first row square.
			if(currentData.itemType != mDataList.get(position+1).itemType&&mDataList.get(position+1).itemType != 2){
				cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
			}else{
				cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
				// Top padding of dip2px(15) is set only in this square-cornered case.
				cartHolder.itemContainer.setPadding(0,UnitUtil.dip2px(15),0,UnitUtil.dip2px(0));
			}
		}
		// The divider is hidden on every promotion row, whatever its position.
		cartHolder.driverView.setVisibility(View.GONE);
	}

	/**
	 * Listeners are set again on every bind. This replaces those left by an earlier entry on a
	 * recycled holder, so each tap acts on the entry bound last.
	 */
	private void setPromotionCallBack(final PromotionCartHolder cartHolder, final GiftCurrentCart.CartitemListEntity currentData){
		/*选中按钮*/
		cartHolder.cbSelectContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback gets the new state, the inverse of the current selected flag,
				// before the view is flipped. The view's selected flag is used here, not its
				// checked state.
				mItemCallBack.checkBoxSelect(!cartHolder.cbSelect.isSelected(),currentData);
				// This flips the flag locally only. The entry's is_checked is not changed here, so
				// a later rebind shows whatever the data then holds.
				cartHolder.cbSelect.setSelected(!cartHolder.cbSelect.isSelected());
			}
		});

		/*增加按钮*/
		cartHolder.llAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//输入框中为空
				if(TextUtils.isEmpty(cartHolder.etNumber.getText())){
					// An empty field is restored from the entry's quantity and no change is
					// reported.
					cartHolder.etNumber.setText(String.valueOf(currentData.quantity));
					return;
				}
				//当前的数据
				int currentNumber = Integer.parseInt(cartHolder.etNumber.getText().toString());
				//需要增加的数据
				int addNumber = currentNumber+1;
				// The stock limit caps increases. For example, with store 5 and the field at 5,
				// the new value 6 is rejected with a toast and the field is unchanged. With the
				// field at 4, it becomes 5 and the callback fires.
				if(addNumber>currentData.store){
					BLToast.showToast(mContext,"库存不足");
				}else{
					cartHolder.etNumber.setText(String.valueOf(addNumber));
					//通知购物车数量变化
					mItemCallBack.quantityChanged(currentData,addNumber);
				}
			}
		});

		/*减少按钮*/
		cartHolder.llLess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(TextUtils.isEmpty(cartHolder.etNumber.getText())){
					return;
				}
				//当前的数据
				int currentNumber = Integer.parseInt(cartHolder.etNumber.getText().toString());
				// The quantity never drops below 1 through this button. A field showing 1 gives a
				// toast. A field showing 3 becomes 2 and is reported.
				if(currentNumber < 2){
					BLToast.showToast(mContext,"不能再少啦");
					return;
				}
				//需要减少的数据
				int lessNumber = currentNumber-1;
				// The field is updated before the callback, so the row already shows the new value
				// when the callback runs.
				cartHolder.etNumber.setText(String.valueOf(lessNumber));
				mItemCallBack.quantityChanged(currentData,lessNumber);
			}
		});

		/*商品数量输入框监听事件*/
		cartHolder.etNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

				// Only the keyboard done action reports a typed value. The typed number is passed
				// as it is to quantityChanged.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					if(TextUtils.isEmpty(cartHolder.etNumber.getText())){
						return false;
					}
					int manualAdd = Integer.parseInt(cartHolder.etNumber.getText().toString());
					mItemCallBack.quantityChanged(currentData,manualAdd);
				}
				// Returning false in every case leaves the editor's default handling of the
				// action, such as closing the keyboard, in place.
				return false;
			}
		});
	}

	/**
	 * Gift rows are left as inflated: no data from the entry is applied to their views.
	 */
	private void setCartGift(RecyclerView.ViewHolder viewHolder ,int position){
		//不需要实现的逻辑
	}

	/**
	 * Binds a custom row the same way as a promotion row. The differences are that corners follow
	 * runs of equal itemType, and tapping the row opens the goods detail.
	 */
	private void setCustomCart(RecyclerView.ViewHolder viewHolder ,final int position) {
		final CustomCartHolder cartHolder = (CustomCartHolder)viewHolder;
		final GiftCurrentCart.CartitemListEntity currentData = mDataList.get(position);
		//设置item的背景
		setCustomBackGround(cartHolder,position,currentData);
		//设置图片
		Glide.with(mContext).load(currentData.image_default_id).transition(DrawableTransitionOptions.withCrossFade(1000)).into(cartHolder.ivGoods);

		//商品标题
		cartHolder.tvGoodsName.setText(currentData.title);

		//商品金额
		setCustomTotalPay(cartHolder,currentData);

		//商品数量
		cartHolder.etNumber.setText(""+currentData.quantity);
		//选中状态
		if(currentData.is_checked == 1)
			((CustomCartHolder) viewHolder).cbSelect.setSelected(true);
		else
			((CustomCartHolder) viewHolder).cbSelect.setSelected(false);

		//回调接口
		setCustomListener(cartHolder,currentData);
	}

	/**
	 * Uses the same points-then-money format as setTotalPay. For example, integral 0 and price 9
	 * give "¥" and 9 alone.
	 */
	private void setCustomTotalPay(CustomCartHolder cartHolder,GiftCurrentCart.CartitemListEntity currentData){
		String totalPrice="";//总金额
		String totalInte="";//总积分
		if(currentData.price.xdl_activity_price > 0.00){
			//总金额
			totalPrice = "¥"+CoUtils.doubleTrans(currentData.price.xdl_activity_price);
		}
		if(currentData.price.xdl_activity_integral > 0.00){
			//总积分
			totalInte = CoUtils.doubleTrans(currentData.price.xdl_activity_integral)+"积分";
		}
		StringBuffer totalBuff = new StringBuffer();
		if(!TextUtils.isEmpty(totalInte)){
			totalBuff.append(totalInte);
		}

		if(!TextUtils.isEmpty(totalBuff)&&!TextUtils.isEmpty(totalPrice)){
			totalBuff.append("+");
		}

		if(!TextUtils.isEmpty(totalPrice)){
			totalBuff.append(totalPrice);
		}
		cartHolder.tvGoodsPrice.setText(totalBuff);
	}

	/**
	 * Treats consecutive entries with equal itemType as one rounded card. For types [3,3,3],
	 * position 0 gets top corners, position 1 is square with no divider, and position 2 gets
	 * bottom corners. The divider shows only where a run begins.
	 */
	private void setCustomBackGround(CustomCartHolder cartHolder,int position,GiftCurrentCart.CartitemListEntity currentData){
		// A list of one entry is both first and last, so all four corners are rounded.
		if(position == 0 && position == mDataList.size()-1){
			cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
			cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
			cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
			cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
			cartHolder.driverView.setVisibility(View.VISIBLE);
		}else if(position == 0) {
			cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
			cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
			cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
			cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
			cartHolder.driverView.setVisibility(View.VISIBLE);
		}else if (position == mDataList.size()-1){
			// The last entry closes a run if the previous entry has the same type. Otherwise it
			// forms a run on its own and is fully rounded.
			if (currentData.itemType == mDataList.get(position-1).itemType){
				cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
				cartHolder.driverView.setVisibility(View.GONE);
			}else {
				cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
				cartHolder.driverView.setVisibility(View.VISIBLE);
			}
		}else {
			// Middle entries look back to pick their top corners. A different previous type starts
			// a new card with rounded top corners and a divider.
			if (currentData.itemType == mDataList.get(position-1).itemType){
				cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
				cartHolder.driverView.setVisibility(View.GONE);
			}else {
				cartHolder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
				cartHolder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
				cartHolder.driverView.setVisibility(View.VISIBLE);
			}
			// Middle entries look ahead for padding. The bottom padding of dip2px(15) is added
			// only when the next entry's type differs, which ends the card.
			if (currentData.itemType == mDataList.get(position+1).itemType){
				cartHolder.itemContainer.setPadding(0,UnitUtil.dip2px(15),0,UnitUtil.dip2px(0));
			}else {
				cartHolder.itemContainer.setPadding(0,UnitUtil.dip2px(15),0,UnitUtil.dip2px(15));
			}
		}

	}

	/**
	 * Mirrors setPromotionCallBack with two differences in empty-field handling. Here plus does
	 * nothing on an empty field, while minus restores the entry's quantity. Tapping the row
	 * container opens the detail page.
	 */
	private void setCustomListener(final CustomCartHolder customHolder, final GiftCurrentCart.CartitemListEntity currentData){
		/*选中按钮*/
		customHolder.cbSelectContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports the inverse of the current selected flag, then flips the flag. The entry
				// itself is not changed.
				mItemCallBack.checkBoxSelect(!customHolder.cbSelect.isSelected(),currentData);
				customHolder.cbSelect.setSelected(!customHolder.cbSelect.isSelected());
			}
		});

		/*增加按钮*/
		customHolder.llAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//输入框中为空
				if(TextUtils.isEmpty(customHolder.etNumber.getText())){
					// With an empty field the plus button returns without restoring the quantity
					// or reporting anything.
					return;
				}
				//当前的数据
				int currentNumber = Integer.parseInt(customHolder.etNumber.getText().toString());
				//需要增加的数据
				int addNumber = currentNumber+1;
				// Uses the same stock cap as promotion rows, but the limit message is shown with a
				// plain Toast.
				if(addNumber>currentData.store){
					Toast.makeText(mContext,"库存不足",Toast.LENGTH_SHORT).show();
				}else{
					customHolder.etNumber.setText(String.valueOf(addNumber));
					//通知购物车数量变化
					mItemCallBack.quantityChanged(currentData,addNumber);
				}
			}
		});

		/*减少按钮*/
		customHolder.llLess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(TextUtils.isEmpty(customHolder.etNumber.getText())){
					// An empty field is refilled from the entry's quantity and nothing is
					// reported.
					customHolder.etNumber.setText(String.valueOf(currentData.quantity));
					return;
				}
				//当前的数据
				int currentNumber = Integer.parseInt(customHolder.etNumber.getText().toString());
				// The minimum is 1. For example, 2 becomes 1 and is reported, while 1 only shows
				// the toast.
				if(currentNumber < 2){
					BLToast.showToast(mContext,"不能再少啦");
					return;
				}
				//需要减少的数据
				int lessNumber = currentNumber-1;
				customHolder.etNumber.setText(String.valueOf(lessNumber));
				mItemCallBack.quantityChanged(currentData,lessNumber);
			}
		});

		/*商品数量输入框监听事件*/
		customHolder.etNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

				if(actionId == EditorInfo.IME_ACTION_DONE){
					if(TextUtils.isEmpty(customHolder.etNumber.getText())){
						return false;
					}
					int manualAdd = Integer.parseInt(customHolder.etNumber.getText().toString());
					mItemCallBack.quantityChanged(currentData,manualAdd);
				}
				return false;
			}
		});

		//进商详
		customHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// style_num_id is passed as a String, together with an empty string.
				LwJumpUtil.startGoodsDetailInfo(mContext,String.valueOf(currentData.style_num_id),"");
			}
		});
	}


	/*
	 *@Description: 分区头item
	 */public class OrdinarySectionHolder extends RecyclerView.ViewHolder{
		public TextView tvSectionName;
		public View driverView;

		public TextView tvPromotionType;
		public LinearLayout actionMore;
		public TextView tvActionName;

		/**
		 * Looks up the header's views once per holder. setSection uses only the section name and
		 * divider.
		 */
		public OrdinarySectionHolder(View itemView) {
			super(itemView);
			tvSectionName = (TextView)itemView.findViewById(R.id.tv_section_name);
			driverView = itemView.findViewById(R.id.driver_view);
			tvPromotionType = (TextView) itemView.findViewById(R.id.tv_promotion_type);
			actionMore = (LinearLayout) itemView.findViewById(R.id.action_more);
			tvActionName = (TextView) itemView.findViewById(R.id.tv_action_name);
		}
	}

	/*
	 *@Description: 满减满赠item
	 */public class PromotionCartHolder extends RecyclerView.ViewHolder{
		public ImageView ivGoods;
		public TextView tvGoodsName;
		public TextView tvGoodsPrice;
		public CheckBox cbSelect;
		public EditText etNumber;
		public LinearLayout llLess;
		public LinearLayout llAdd;
		public RoundLinearLayout itemContainer;
		public View driverView;
		public RelativeLayout cbSelectContainer;

		/**
		 * Looks up views in item_gift_shop_cart. The casts require those ids to have these view
		 * types, and itemContainer must be a RoundLinearLayout for the corner setters to work.
		 */
		public PromotionCartHolder(View itemView) {
			super(itemView);
			ivGoods = (ImageView)itemView.findViewById(R.id.iv_goods);
			tvGoodsName = (TextView)itemView.findViewById(R.id.tv_goods_name);
			tvGoodsPrice = (TextView)itemView.findViewById(R.id.tv_goods_price);
			cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
			etNumber = (EditText)itemView.findViewById(R.id.et_number);
			llLess = (LinearLayout)itemView.findViewById(R.id.ll_less);
			llAdd = (LinearLayout)itemView.findViewById(R.id.ll_add);
			itemContainer = (RoundLinearLayout) itemView.findViewById(R.id.item_container);
			driverView = itemView.findViewById(R.id.driver_view);
			cbSelectContainer = (RelativeLayout)itemView.findViewById(R.id.cb_select_container);
		}
	}

	/*
	 *@Description: 赠品item
	 */class GiveAwaydHolder extends RecyclerView.ViewHolder{
		public ImageView ivGoods;
		public TextView tvGoodsName;
		public TextView tvGoodPrice;
		public TextView tvCount;
		public RoundLinearLayout itemContainer;

		/**
		 * Looks up views in item_ordinary_shop_cart_gift. setCartGift binds none of them.
		 */
		public GiveAwaydHolder(View itemView) {
			super(itemView);
			ivGoods = (ImageView)itemView.findViewById(R.id.iv_goods);
			tvGoodsName = (TextView)itemView.findViewById(R.id.tv_goods_name);
			tvGoodPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
			tvCount = (TextView)itemView.findViewById(R.id.tv_count);
			itemContainer = (RoundLinearLayout) itemView.findViewById(R.id.item_container);
		}
	}

	/*
	 *@Description: 自定义商品item
	 */public class CustomCartHolder extends RecyclerView.ViewHolder{
		public ImageView ivGoods;
		public TextView tvGoodsName;
		public TextView tvGoodsPrice;
		public CheckBox cbSelect;
		public EditText etNumber;
		public LinearLayout llLess;
		public LinearLayout llAdd;
		public RoundLinearLayout itemContainer;
		public View driverView;
		public RelativeLayout cbSelectContainer;

		/**
		 * Uses the same ids and casts as PromotionCartHolder, because both holders are built from
		 * the same layout.
		 */
		public CustomCartHolder(View itemView) {
			super(itemView);
			ivGoods = (ImageView)itemView.findViewById(R.id.iv_goods);
			tvGoodsName = (TextView)itemView.findViewById(R.id.tv_goods_name);
			tvGoodsPrice = (TextView)itemView.findViewById(R.id.tv_goods_price);
			cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
			etNumber = (EditText)itemView.findViewById(R.id.et_number);
			llLess = (LinearLayout)itemView.findViewById(R.id.ll_less);
			llAdd = (LinearLayout)itemView.findViewById(R.id.ll_add);
			itemContainer = (RoundLinearLayout) itemView.findViewById(R.id.item_container);
			driverView = itemView.findViewById(R.id.driver_view);
			cbSelectContainer = (RelativeLayout)itemView.findViewById(R.id.cb_select_container);
		}
	}

	/*
	 *@Description: 所有item的回调用此接口
	 */public interface ShopCartItemCallBack{
		//商品数量变化
		void quantityChanged(GiftCurrentCart.CartitemListEntity currentData,Integer quantity);
		//商品选中状态变化
		void checkBoxSelect(boolean isSelected,GiftCurrentCart.CartitemListEntity currentData);
	}

}
