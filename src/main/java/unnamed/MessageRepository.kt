package unnamed

import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.suspendCoroutine

/**
 * The home's service messages, from the security SDK's maintenance API.
 */
class MessageRepository {

    /**
     * Fetched once, when the repository is built.
     */
    private val maintenance = TuyaSecurityBaseSdk.getInstance().maintenanceInstance

    fun loadPage(familyId: Long, page: Int, pageSize: Int): Flow<LoadResult<ArrayList<ServiceMessageBean>>> = flow {
        // The flow emits one value and completes. Each new collection asks the cloud again.
        emit(suspendCoroutine { maintenance.getServiceMessageList(familyId, page, pageSize, it.adapt()) })
    }

    /** Tells the cloud the time of the newest message seen. */
    suspend fun markRead(familyId: Long, time: Long): LoadResult<Boolean> = suspendCoroutine {
        maintenance.checkUnReadServiceMessages(familyId, time, it.adapt())
    }
}
