/*
 * A debug-panel kit entry that, on click, opens a dialog listing two mini program builds and lets
 * the tester switch NetworkConfig's mini program type between them. The dialog's convert listener
 * builds the two rows, marks the row whose type matches the stored value, and binds them to an
 * EnvWxAdapter. Tapping a row writes the new type, updates the selection flags, shows a toast and
 * closes the dialog. The icon, name, category and app-init behaviour follow the same pattern as
 * the other kits.
 */
package com.draterio.app.member.kit;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.member.R;
import com.draterio.app.member.env.EnvWxAdapter;
import com.draterio.app.member.env.WxBeanEnv;

import java.util.ArrayList;
import java.util.List;

public class EnvSwitchWxKit extends AbstractKit {
	@Override
	public int getIcon() {
		return R.mipmap.ic_launcher;
	}

	@Override
	public int getName() {
		return R.string.env_wx_switch;
	}

	@Override
	public int getCategory() {
		return 0;
	}

	@Override
	public void onAppInit(Context context) {

	}

	@Override
	public void onClick(final Context context) {
		try {
			// The cast needs an activity context; any other context throws here, the catch prints
			// the trace, and no dialog appears.
			FragmentActivity activity = (FragmentActivity) context;
			NiceDialog.init()
					.setLayoutId(R.layout.app_setting_view)
					.setConvertListener(new ViewConvertListener() {
						@Override
						public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
							RecyclerView rv = holder.getView(R.id.rv);
							rv.setLayoutManager(new LinearLayoutManager(context));
							// Row 0 stands for type 0 and row 1 for type 2, and the click handler
							// below depends on this order.
							List<WxBeanEnv> list = new ArrayList<WxBeanEnv>();
							WxBeanEnv bayeEnv = new WxBeanEnv();
							bayeEnv.title = "正式版";
							// If the stored type is neither 0 nor 2, both rows start unselected.
							if (NetworkConfig.getMiniProgramType() == 0){
								bayeEnv.isSelect = true;
							} else {
								bayeEnv.isSelect = false;
							}

							WxBeanEnv stableEnv = new WxBeanEnv();
							stableEnv.title = "测试版";
							if (NetworkConfig.getMiniProgramType() == 2){
								stableEnv.isSelect = true;
							} else {
								stableEnv.isSelect = false;
							}

							list.add(bayeEnv);
							list.add(stableEnv);
							final EnvWxAdapter adapter = new EnvWxAdapter(list);
							rv.setAdapter(adapter);
							// Position 0 selects type 0, and every other position falls through to
							// type 2.
							adapter.setOnItemClickListener((adapter1, view, position) -> {
								if (position == 0){
									BLToast.showToast(context,"设置为正式版小程序");
									NetworkConfig.setMiniprogramType(0);
									list.get(0).isSelect = true;
									list.get(1).isSelect = false;
									adapter.notifyDataSetChanged();
								} else {
									BLToast.showToast(context,"设置为测试版小程序");
									NetworkConfig.setMiniprogramType(2);
									list.get(1).isSelect = true;
									list.get(0).isSelect = false;
									adapter.notifyDataSetChanged();
								}

								// The dialog closes after each tap, and the next opening rebuilds
								// the rows from NetworkConfig.
								dialog.dismiss();
							});
						}
					})
					.setHeight(250)
					.setMargin(20)
					.show(activity.getSupportFragmentManager());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
