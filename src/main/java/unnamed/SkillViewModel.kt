/*
 * Loads skill parameters for a home on a main-thread coroutine scope, then publishes whether any
 * skill has configs, or the load message on failure. The ViewModel is itself the CoroutineScope
 * and delegates to a MainScope, which onCleared cancels.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homearmed.data.bean.Status
import com.tuya.smart.homearmed.data.service.ISkillService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SkillViewModel : BaseViewModel2(), CoroutineScope {

    private val scope = MainScope()

    private val skillService: ISkillService = SkillRepository()

    private val messageData = MutableLiveData<String>()
    val message: LiveData<String> get() = messageData

    private val resultCodeData = MutableLiveData<Int>()

    private val configFlag = MutableLiveData<Boolean>()
    val configFlagLive: LiveData<Boolean> get() = configFlag

    /**
     * 加载技能参数并检查是否有技能存在配置
     */
    fun loadSkillConfigs(gid: Long) {
        launch {
            val loadResult = skillService.getSkillParams(gid, null)
            val skillParams = loadResult.data
            if (loadResult.status == Status.SUCCESS && skillParams != null) {
                // any stops at the first skill that has configs, so later skills are neither
                // checked nor logged; an empty list gives false.
                val hasAnyConfigs = skillParams.any { skillParam ->
                    SkillManager.hasSkillConfigs(skillParam.skill).also {
                        L.d("DD", "${skillParam.skill} has configs: $it")
                    }
                }
                configFlag.value = hasAnyConfigs
            } else {
                // This branch is also reached on a successful load with null data, and then posts
                // whatever message came back.
                messageData.value = loadResult.message
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the shared scope, stopping any load still running so it cannot set LiveData
        // after the ViewModel is cleared.
        cancel()
    }

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
}
