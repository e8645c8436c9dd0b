/*
 * Base activity that reads skill extras from its intent; getSkillName throws when skillName is
 * absent.
 */
package unnamed

abstract class SkillBaseActivity : BaseActivity() {

    protected fun getSkillName(): String = intent.getStringExtra("skillName")!!

    protected fun getConfigName(): String? = intent.getStringExtra("configName")

    companion object 
}
