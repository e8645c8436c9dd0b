/*
 * Declares private LiveData for the arm and disarm delay settings, a loading flag and an error
 * message, and holds the security SDK singleton.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk

/**
 * 布防/撤防延时配置 ViewModel
 */
class DelayTimeViewModel : BaseViewModel2() {

    private val _armDelayTime = MutableLiveData<DelayTimeBean>()
    private val _disarmDelayTime = MutableLiveData<DelayTimeBean>()

    private val loading = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String>()
    private val sdk = TuyaSecurityBaseSdk.getInstance()
}
