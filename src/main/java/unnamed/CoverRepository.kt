/*
 * Loads the cover list for a home and a set of device ids through a lazily created CoverService,
 * wrapping each request in a fresh NetworkBoundResource and handing back its result LiveData;
 * clear() releases the service.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.homepage.bean.CoverBean
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.IRepository

/**
 * 主页 -> 封面列表仓库类
 *
 */
class CoverRepository internal constructor(
) : IRepository {
    /**
     * Kept as a separate Lazy so that the delegate below creates CoverService only on first use.
     */
    private val coverServiceLazy = lazy { CoverService() }
    private val coverService: CoverService by coverServiceLazy

    fun getCoverList(
        homeId: Long,
        devIds: ArrayList<String>
    )
            : LiveData<Resource<ArrayList<CoverBean>>> =
        object : NetworkBoundResource<ArrayList<CoverBean>>() {
            override suspend fun fetch(): Resource<ArrayList<CoverBean>> = coverService.getCoverList(
                homeId, devIds
            )
        }.result

    /**
     * Reading coverService here runs the lazy initializer, so clearing a repository that never
     * fetched creates a CoverService just to release it.
     */
    fun clear() {
        coverService.release()
    }
}
