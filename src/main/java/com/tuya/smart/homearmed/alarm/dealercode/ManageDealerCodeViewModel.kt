/*
 * Wraps HostingRepository calls in coroutine liveData builders, and each call returns a new
 * LiveData whose block runs once it is observed. The bind and unbind methods emit a loading
 * Resource first and then the repository result. getDealerCodes emits only the result.
 */
package com.tuya.smart.homearmed.alarm.dealercode

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import unnamed.HostingRepository

class ManageDealerCodeViewModel : BaseViewModel() {

    /**
     * Created once per view model and shared by all four methods.
     */
    private val repository = HostingRepository()

    fun getDealerCodes(): LiveData<Resource<String>> = liveData {
        emit(repository.checkDealerCode2())
    }

    fun bindDealerCode(dealerCode: String): LiveData<Resource<Boolean>> = liveData {
        // Emitting loading first lets observers such as the bind fragment show progress before the
        // repository call finishes.
        emit(Resource.loading())
        emit(repository.bindDealerCode(dealerCode))
    }

    fun unbindDealerCode(dealerCode: String): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        emit(repository.unbindDealerCode2(dealerCode))
    }

    fun unbindAllDealerCodes(): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        emit(repository.checkTopDealerCode())
    }
}
