/*
 * Holds infoData, an observable ScanCodeGiftResult, and no code in this class fetches or sets it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.draterio.app.employee.entity.ScanCodeGiftResult

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ScanCodeGiftViewModel : BaseViewModel() {
    var infoData: MutableLiveData<ScanCodeGiftResult> = MutableLiveData()
}
