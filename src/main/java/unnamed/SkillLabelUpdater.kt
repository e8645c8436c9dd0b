/*
 * Replaces SkillManager's label map wholesale with the given map; a null map empties it.
 */
package unnamed

import unnamed.SkillManager.skillLabels

internal object SkillLabelUpdater : (Map<String, String>?) -> Unit {
    override fun invoke(map: Map<String, String>?) {
        updateSkillLabels(map)
    }

    private fun updateSkillLabels(map: Map<String, String>?) {
        skillLabels.clear()
        skillLabels.putAll(map.orEmpty())
    }
}
