/*
 * View callback that receives a welfare item list with its refresh flag, a separate advertisement
 * list, and the CCResult of a failed call.
 */
package com.draterio.app.raffle.constract.view;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.raffle.entity.MemberFareBuyAdvertisement;
import com.draterio.app.raffle.entity.MemberWelfareItem;

import java.util.ArrayList;

public interface MemberWelfareBuyView {

    void returnWelfareList(ArrayList<MemberWelfareItem> list,boolean isRefresh);

    void returnAdvertisement(ArrayList<MemberFareBuyAdvertisement> list);

    void onFailed(CCResult ccResult);
}
