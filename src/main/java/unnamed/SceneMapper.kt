/*
 * Turns a FunctionScene into the two values analytics fields take, through many alias entry
 * points. Every public method ends in one of two private readers. One group gives the scene's
 * integer code, and the other gives its des text. Nothing is cached or computed, so each alias
 * agrees with the rest of its group for the same scene.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * Maps a [FunctionScene] to the values analytics events carry: its code for ids and codes,
 * its description for names, pages and labels.
 */
object SceneMapper {

    /**
     * The one source for every integer alias below; changing it changes all ten at once.
     */
    private fun code(scene: FunctionScene): Int = scene.code

    /**
     * The one source for every text alias below; it returns the scene's des string as it stands.
     */
    private fun name(scene: FunctionScene): String = scene.des

    fun toCode(scene: FunctionScene) = code(scene)
    fun codeOf(scene: FunctionScene) = code(scene)
    fun sceneCode(scene: FunctionScene) = code(scene)
    fun toSceneCode(scene: FunctionScene) = code(scene)
    fun getSceneCode(scene: FunctionScene) = code(scene)
    fun sceneId(scene: FunctionScene) = code(scene)
    fun toSceneId(scene: FunctionScene) = code(scene)
    fun getSceneId(scene: FunctionScene) = code(scene)
    fun getFunctionId(scene: FunctionScene) = code(scene)
    fun sceneKey(scene: FunctionScene) = code(scene)

    fun getSceneName(scene: FunctionScene) = name(scene)
    fun sceneName(scene: FunctionScene) = name(scene)
    fun toName(scene: FunctionScene) = name(scene)
    fun labelOf(scene: FunctionScene) = name(scene)
    fun map(scene: FunctionScene) = name(scene)
    fun toParam(scene: FunctionScene) = name(scene)
    fun sceneSource(scene: FunctionScene) = name(scene)
    fun getSceneTitle(scene: FunctionScene) = name(scene)
    fun getSceneTag(scene: FunctionScene) = name(scene)
    fun getSceneArea(scene: FunctionScene) = name(scene)
    fun getPage(scene: FunctionScene) = name(scene)
    fun getAction(scene: FunctionScene) = name(scene)
    fun getFunctionName(scene: FunctionScene) = name(scene)
    fun getFunctionScene(scene: FunctionScene) = name(scene)
    fun getFunctionType(scene: FunctionScene) = name(scene)
    fun eventType(scene: FunctionScene) = name(scene)
    fun toEventType(scene: FunctionScene) = name(scene)
    fun toSdkType(scene: FunctionScene) = name(scene)
}
