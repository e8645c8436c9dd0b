/*
 * A FrameLayout that walks the user through picking a location in three levels from a list,
 * fetching each level's entries through MaintenanceRepository and handing back the picks through a
 * callback. Clicking a row stores it for the current level, shows its name in a tab, and loads the
 * next level. After the third pick, or when a fetch returns no areas, the callback receives the
 * selection array. Each level's list is cached, and tapping a tab drops deeper caches and shows
 * that level again. A shared loading flag blocks row clicks while a fetch runs.
 */
package com.tuya.smart.homearmed.alarm.maintenance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean.CityBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CityAdapter
import unnamed.MaintenanceRepository
import unnamed.R
import unnamed.ScopeHolder

class  LocationSelectorView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), CoroutineScope by ScopeHolder() {

    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.maintenance_view_city_selector, null)

    private val recyclerView: RecyclerView
    private val topView: View
    private val levelTextViews: Array<TextView>
    private val tipsView: TextView
    /**
     * One slot per level, filled as rows are clicked. This is the array passed to the finish
     * callback.
     */
    private val selectedCities: Array<CityBean?>

    private val currentLocationList = ArrayList<CityBean>()
    private var currentLevel: Int = 0
    private var onFinishCallback: ((Array<CityBean?>) -> Unit)? = null
    private var loading: Boolean = false
    /**
     * Maps a level index to a copy of the list shown at that level. Both loadCities and
     * selectLevel read it before fetching.
     */
    private val cacheByLevel = HashMap<Int, ArrayList<CityBean>>()
    var attributes: AttributeSet? = null

    private val mAdapter: CityAdapter by lazy {
        CityAdapter(currentLocationList)
    }

    /**
     * Matches the three tab views and the size of selectedCities.
     */
    private val levelCount: Int = 3

    private val mRepository: MaintenanceRepository by lazy {
        MaintenanceRepository()
    }

    init {
        this.attributes = attrs
        recyclerView = contentView.findViewById(R.id.rv_city)
        topView = contentView.findViewById(R.id.hsv_tag)
        levelTextViews = arrayOf(
            contentView.findViewById(R.id.tv_province),
            contentView.findViewById(R.id.tv_city),
            contentView.findViewById(R.id.tv_district)
        )

        tipsView = contentView.findViewById(R.id.tv_tips)
        selectedCities = arrayOfNulls(levelCount)
        addView(contentView)
        setupListeners()
        // Level 0 is fetched with an empty parent code.
        loadCities(0)
    }

    fun setOnFinishCallback(callback: (Array<CityBean?>) -> Unit) {
        this.onFinishCallback = callback
    }

    private fun setupListeners() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter

        // Clicks are ignored while loading; the flag is cleared when a list is shown or the selection finishes.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (loading) {
                return@setOnItemChildClickListener
            }
            loading = true

            val cityBean = currentLocationList[position]
            selectedCities[currentLevel] = cityBean
            levelTextViews[currentLevel].visibility = View.VISIBLE
            levelTextViews[currentLevel].text = cityBean.areaName
            resetLevelColors()
            setTopViewVisible(true)

            // With levelCount 3, a click at level 2 gives 3 <= 3 and finishes. Clicks at level 0
            // or 1 load the next level instead.
            if (levelCount <= currentLevel + 1) {
                loading = false
                onFinishCallback?.invoke(selectedCities)
            } else {
                loadCities(currentLevel + 1)
            }
        }

        setTopViewVisible(false)
        levelTextViews.forEachIndexed { index, textView ->
            textView.setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                selectLevel(index)
            }
        }
    }

    private fun loadCities(level: Int) {
        // Runs in the scope delegated to ScopeHolder, so the suspending queryCity call can run
        // here.
        launch {
            loading = true
            val cached = cacheByLevel[level]
            // The list is emptied before either branch refills it.
            currentLocationList.clear()

            if (cached != null) {
                currentLocationList.addAll(cached)
            } else {
                // Levels 1 and 2 are queried by the previous pick's nativeCode with checkPark
                // true. For example, level 1 uses selectedCities[0].nativeCode. Level 0 uses an
                // empty code with checkPark false.
                val checkPark = level == 1 || level == 2
                val parentCode = if (checkPark) {
                    selectedCities[level - 1]?.nativeCode ?: ""
                } else {
                    ""
                }

                val cityList = mRepository.queryCity("CHN", parentCode, checkPark)
                val areaList = cityList?.data?.areaList

                // A null or empty result is taken as the end of the hierarchy. The picks so far
                // are reported, and currentLevel is left unchanged.
                if (areaList.isNullOrEmpty()) {
                    // The shown level's list is put back, so its rows stay clickable.
                    cacheByLevel[currentLevel]?.let { currentLocationList.addAll(it) }
                    loading = false
                    onFinishCallback?.invoke(selectedCities)
                } else {
                    currentLocationList.addAll(areaList)
                    // The cache keeps its own copy, so a later clear() of currentLocationList does
                    // not empty the cached entry.
                    val copy = ArrayList<CityBean>(currentLocationList)
                    cacheByLevel[level] = copy
                    currentLevel = level
                    mAdapter.notifyDataSetChanged()
                    loading = false
                }
            }
        }
    }

    /**
     * Called from a tab click. It shows that level's list again, from cache or from a new fetch.
     */
    private fun selectLevel(level: Int) {
        if (level == currentLevel) {
            return
        }

        // Choosing level 0 removes the caches for levels 1 and 2, so the deeper levels are fetched
        // again for the next parent pick.
        pruneCacheAbove(level)

        val cachedList = cacheByLevel[level]
        if (cachedList == null) {
            loadCities(level)
        } else {
            currentLocationList.clear()
            currentLocationList.addAll(cachedList)
            mAdapter.notifyDataSetChanged()
            currentLevel = level
            loading = false
        }

        // Tabs deeper than the chosen level are hidden. Their selectedCities entries are kept
        // until a row overwrites them.
        hideLevelsAbove(level)
        highlightLevel(level)
    }

    /**
     * Colors the chosen tab with the primary color and gives the tips text the normal font color,
     * the opposite of resetLevelColors.
     */
    private fun highlightLevel(i: Int) {
        levelTextViews[i].setTextColor(
            ContextCompat.getColor(
                context,
                R.color.primary_button_bg_color
            )
        )
        tipsView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_font_000000_alpha_90
            )
        )
    }

    /**
     * Gives every tab the normal font color and colors the tips text with the primary color.
     */
    private fun resetLevelColors() {
        levelTextViews.forEach { textView ->
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_font_000000_alpha_90
                )
            )
        }
        tipsView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.primary_button_bg_color
            )
        )
    }

    private fun pruneCacheAbove(level: Int) {
        val iterator = cacheByLevel.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key > level) {
                iterator.remove()
            }
        }
    }

    private fun hideLevelsAbove(level: Int) {
        levelTextViews.forEachIndexed { index, textView ->
            if (index > level) {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * The tab strip starts hidden in setupListeners and is shown after the first row click.
     */
    private fun setTopViewVisible(visible: Boolean) {
        if (visible) {
            topView.visibility = View.VISIBLE
        } else {
            topView.visibility = View.GONE
        }

    }

}
