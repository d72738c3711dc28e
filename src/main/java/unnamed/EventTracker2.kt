package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Builds event properties and sends them through the Sensors Data SDK, the path [EventTracker] uses.
 * A builder takes its leading values in order (page, module, event, action, category, unlock type, gender,
 * material id, function name, then numbered ones) and every other property under its parameter name;
 * null values are left out.
 */
object EventTracker2 {

    private val positionKeys =
        listOf("page", "module", "event", "action", "category", "unlockType", "gender", "materialId", "functionName")

    private fun properties(values: Array<out Any?>, vararg named: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        values.forEachIndexed { i, value -> put(json, positionKeys.getOrElse(i) { "param$i" }, value) }
        named.forEach { (key, value) -> put(json, key, value) }
        return json
    }

    private fun put(json: JSONObject, key: String, value: Any?) {
        if (value != null) json.put(key, JSONObject.wrap(value) ?: value.toString())
    }

    fun track(eid: String, eventBasicParams: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eid, eventBasicParams)
    }

    fun trackEvent(elementCode: String, copy: JSONObject) = track(elementCode, copy)

    fun logEvent(eventName: String, extension: JSONObject) = track(eventName, extension)

    fun report(source: String, event: JSONObject) = track(source, event)

    fun sendEvent(eventName: String, params: JSONObject) = track(eventName, params)

    fun send(eventName: String, params: JSONObject) = track(eventName, params)

    fun log(eventName: String, params: JSONObject) = track(eventName, params)

    fun 埋点事件(eventName: String, params: JSONObject) = track(eventName, params)

    fun buildParams(
        vararg values: Any?,
        extTobatteryScene: Any? = null, ckModule: Any? = null, extTotargetId: Any? = null,
        extTotargetType: Any? = null, extTofrom: Any? = null, extTotype: Any? = null,
        extToepType: Any? = null, extTorealPayType: Any? = null, extTosdkType: Any? = null,
        module: Any? = null, action: Any? = null, state: Any? = null, reason: Any? = null,
        page_name: Any? = null, material_no: Any? = null, function_type: Any? = null,
        material_name: Any? = null, extra_info: Any? = null, page: Any? = null, subPage: Any? = null,
        event: Any? = null, eGearItemInfo: Any? = null, modNum: Any? = null, material: Any? = null,
        createrType: Any? = null, unionId: Any? = null, extraInfo: Any? = null, createrNum: Any? = null,
        targetId: Any? = null, sceneName: Any? = null, statusCode: Any? = null, eventName: Any? = null,
        clickMode: Any? = null, elementPos: Any? = null, pageName: Any? = null, resourcePos: Any? = null,
        elementValue: Any? = null, adLocation: Any? = null, moduleSource: Any? = null, adType: Any? = null,
        functionSceneId: Any? = null, duration: Any? = null, materialName: Any? = null,
        sceneCode: Any? = null, actionType: Any? = null, materialId: Any? = null, faceType: Any? = null,
        API_default_key: Any? = null, API_style_default_key: Any? = null, API_popup_default_key: Any? = null,
        API_entrance_default_key: Any? = null, function_scene: Any? = null, category_name: Any? = null,
        user_type: Any? = null, material_id: Any? = null, pageDescription: Any? = null,
        moduleName: Any? = null, positionName: Any? = null, functionScene: Any? = null,
        pageTitle: Any? = null, nature: Any? = null, gender: Any? = null, entryScene: Any? = null,
        clickType: Any? = null, functionName: Any? = null, paramString1: Any? = null, user_id: Any? = null,
        function_param: Any? = null, name: Any? = null, facetype: Any? = null, activity_state: Any? = null,
        function_cover: Any? = null, actionId: Any? = null, userState: Any? = null, pageInfo: Any? = null,
        extra: Any? = null, fromPage: Any? = null, hairGender: Any? = null, contentName: Any? = null,
        userGender: Any? = null, tonyGender: Any? = null, unlockTony: Any? = null, element: Any? = null,
        popupTitle: Any? = null, contentType: Any? = null, clickContent: Any? = null, pageId: Any? = null,
        toPage: Any? = null, entranceName: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null,
        p1: Any? = null, functionId: Any? = null, scene: Any? = null, GestureType: Any? = null,
        day: Any? = null, duration_predict: Any? = null, event_result: Any? = null, scene_type: Any? = null
    ): JSONObject = properties(
        values,
        "extTobatteryScene" to extTobatteryScene, "ckModule" to ckModule, "extTotargetId" to extTotargetId,
        "extTotargetType" to extTotargetType, "extTofrom" to extTofrom, "extTotype" to extTotype,
        "extToepType" to extToepType, "extTorealPayType" to extTorealPayType, "extTosdkType" to extTosdkType,
        "module" to module, "action" to action, "state" to state, "reason" to reason,
        "page_name" to page_name, "material_no" to material_no, "function_type" to function_type,
        "material_name" to material_name, "extra_info" to extra_info, "page" to page, "subPage" to subPage,
        "event" to event, "eGearItemInfo" to eGearItemInfo, "modNum" to modNum, "material" to material,
        "createrType" to createrType, "unionId" to unionId, "extraInfo" to extraInfo,
        "createrNum" to createrNum, "targetId" to targetId, "sceneName" to sceneName,
        "statusCode" to statusCode, "eventName" to eventName, "clickMode" to clickMode,
        "elementPos" to elementPos, "pageName" to pageName, "resourcePos" to resourcePos,
        "elementValue" to elementValue, "adLocation" to adLocation, "moduleSource" to moduleSource,
        "adType" to adType, "functionSceneId" to functionSceneId, "duration" to duration,
        "materialName" to materialName, "sceneCode" to sceneCode, "actionType" to actionType,
        "materialId" to materialId, "faceType" to faceType, "API_default_key" to API_default_key,
        "API_style_default_key" to API_style_default_key, "API_popup_default_key" to API_popup_default_key,
        "API_entrance_default_key" to API_entrance_default_key, "function_scene" to function_scene,
        "category_name" to category_name, "user_type" to user_type, "material_id" to material_id,
        "pageDescription" to pageDescription, "moduleName" to moduleName, "positionName" to positionName,
        "functionScene" to functionScene, "pageTitle" to pageTitle, "nature" to nature, "gender" to gender,
        "entryScene" to entryScene, "clickType" to clickType, "functionName" to functionName,
        "paramString1" to paramString1, "user_id" to user_id, "function_param" to function_param,
        "name" to name, "facetype" to facetype, "activity_state" to activity_state,
        "function_cover" to function_cover, "actionId" to actionId, "userState" to userState,
        "pageInfo" to pageInfo, "extra" to extra, "fromPage" to fromPage, "hairGender" to hairGender,
        "contentName" to contentName, "userGender" to userGender, "tonyGender" to tonyGender,
        "unlockTony" to unlockTony, "element" to element, "popupTitle" to popupTitle,
        "contentType" to contentType, "clickContent" to clickContent, "pageId" to pageId, "toPage" to toPage,
        "entranceName" to entranceName, "p2" to p2, "p3" to p3, "p4" to p4, "p1" to p1,
        "functionId" to functionId, "scene" to scene, "GestureType" to GestureType, "day" to day, "duration_predict" to duration_predict, "event_result" to event_result,
        "scene_type" to scene_type
    )

    fun buildEvent(
        vararg values: Any?,
        page: Any? = null, module: Any? = null, event: Any? = null, action: Any? = null,
        category: Any? = null, unlockType: Any? = null, gender: Any? = null, materialId: Any? = null,
        functionName: Any? = null, materialName: Any? = null, businessScene: Any? = null,
        result: Any? = null, categoryName: Any? = null, videoNo: Any? = null, scene: Any? = null,
        duration: Any? = null, objectName: Any? = null, event4: Any? = null, event9: Any? = null,
        position_content: Any? = null, elementType: Any? = null, elementTitle: Any? = null,
        elementHref: Any? = null, pageMode: Any? = null, pageId: Any? = null, orderId: Any? = null,
        productType: Any? = null, productName: Any? = null, fromChannel: Any? = null,
        payChannel: Any? = null, productDesc: Any? = null, eid: Any? = null, function: Any? = null,
        materialType: Any? = null, poseId: Any? = null, eventNameCN: Any? = null, payType: Any? = null,
        auxiliary: Any? = null, eventPage: Any? = null, pipiFunc: Any? = null, genStyle: Any? = null,
        genderChoose: Any? = null, pageInfo: Any? = null, isFullMember: Any? = null, name: Any? = null,
        appName: Any? = null, pageType: Any? = null, promptId: Any? = null, state: Any? = null,
        effectUnlockType: Any? = null, faceChangeType: Any? = null, resourceId: Any? = null,
        functionScene: Any? = null, metaName: Any? = null, source: Any? = null
    ): JSONObject = properties(
        values,
        "page" to page, "module" to module, "event" to event, "action" to action, "category" to category,
        "unlockType" to unlockType, "gender" to gender, "materialId" to materialId,
        "functionName" to functionName, "materialName" to materialName, "businessScene" to businessScene,
        "result" to result, "categoryName" to categoryName, "videoNo" to videoNo, "scene" to scene,
        "duration" to duration, "objectName" to objectName, "event4" to event4, "event9" to event9,
        "position_content" to position_content, "elementType" to elementType, "elementTitle" to elementTitle,
        "elementHref" to elementHref, "pageMode" to pageMode, "pageId" to pageId, "orderId" to orderId,
        "productType" to productType, "productName" to productName, "fromChannel" to fromChannel,
        "payChannel" to payChannel, "productDesc" to productDesc, "eid" to eid, "function" to function,
        "materialType" to materialType, "poseId" to poseId, "eventNameCN" to eventNameCN,
        "payType" to payType, "auxiliary" to auxiliary, "eventPage" to eventPage, "pipiFunc" to pipiFunc,
        "genStyle" to genStyle, "genderChoose" to genderChoose, "pageInfo" to pageInfo,
        "isFullMember" to isFullMember, "name" to name, "appName" to appName, "pageType" to pageType,
        "promptId" to promptId, "state" to state, "effectUnlockType" to effectUnlockType,
        "faceChangeType" to faceChangeType, "resourceId" to resourceId, "functionScene" to functionScene,
        "metaName" to metaName, "source" to source
    )

    fun copy(
        vararg values: Any?,
        moduleCode: Any? = null, pageCode: Any? = null, eventType: Any? = null, blockCode: Any? = null,
        materialId: Any? = null, sceneId: Any? = null, extInfo: Any? = null, attachInfo: Any? = null,
        materialName: Any? = null, materialType: Any? = null, gender: Any? = null, event_type: Any? = null,
        push_id: Any? = null, source: Any? = null, sensors_traffic_source: Any? = null,
        prefer_category: Any? = null, studioabtest_id: Any? = null,
        master_merchant_order_number: Any? = null, master_channel: Any? = null,
        sensors_goods_name: Any? = null, vip_source_related_content: Any? = null, pay_type: Any? = null,
        eventKey: Any? = null, eventAction: Any? = null, eleMsg: Any? = null, pageName: Any? = null,
        openId: Any? = null, info: Any? = null, proportion: Any? = null, name: Any? = null,
        lockExtName: Any? = null, lockType: Any? = null, 提示文案: Any? = null, 免费: Any? = null,
        pageGroup: Any? = null, pageDetail: Any? = null, channel: Any? = null, shareType: Any? = null
    ): JSONObject = properties(
        values,
        "moduleCode" to moduleCode, "pageCode" to pageCode, "eventType" to eventType,
        "blockCode" to blockCode, "materialId" to materialId, "sceneId" to sceneId, "extInfo" to extInfo,
        "attachInfo" to attachInfo, "materialName" to materialName, "materialType" to materialType,
        "gender" to gender, "event_type" to event_type, "push_id" to push_id, "source" to source,
        "sensors_traffic_source" to sensors_traffic_source, "prefer_category" to prefer_category,
        "studioabtest_id" to studioabtest_id, "master_merchant_order_number" to master_merchant_order_number,
        "master_channel" to master_channel, "sensors_goods_name" to sensors_goods_name,
        "vip_source_related_content" to vip_source_related_content, "pay_type" to pay_type,
        "eventKey" to eventKey, "eventAction" to eventAction, "eleMsg" to eleMsg, "pageName" to pageName,
        "openId" to openId, "info" to info, "proportion" to proportion, "name" to name,
        "lockExtName" to lockExtName, "lockType" to lockType, "提示文案" to 提示文案, "免费" to 免费,
        "pageGroup" to pageGroup, "pageDetail" to pageDetail, "channel" to channel, "shareType" to shareType
    )

    fun buildParam(
        vararg values: Any?,
        vn: Any? = null, sceneName: Any? = null, extra: Any? = null, avatarName: Any? = null,
        diWei: Any? = null, actionType: Any? = null
    ): JSONObject = properties(
        values,
        "vn" to vn, "sceneName" to sceneName, "extra" to extra, "avatarName" to avatarName,
        "diWei" to diWei, "actionType" to actionType
    )

    fun createParams(
        vararg values: Any?,
        pageName: Any? = null, actionName: Any? = null, elementName: Any? = null, state: Any? = null,
        userType: Any? = null, sceneName: Any? = null, bizType: Any? = null, execId: Any? = null
    ): JSONObject = properties(
        values,
        "pageName" to pageName, "actionName" to actionName, "elementName" to elementName, "state" to state,
        "userType" to userType, "sceneName" to sceneName, "bizType" to bizType, "execId" to execId
    )

    fun params(
        vararg values: Any?,
        state: Any? = null
    ): JSONObject = properties(
        values,
        "state" to state
    )

    fun buildEventParams(vararg values: Any?): JSONObject = properties(values)

    fun createEvent(
        vararg values: Any?,
        ageId: Any? = null, shareApp: Any? = null, actionType: Any? = null
    ): JSONObject = properties(
        values,
        "ageId" to ageId, "shareApp" to shareApp, "actionType" to actionType
    )

    fun eventData(
        vararg values: Any?,
        imageName: Any? = null
    ): JSONObject = properties(
        values,
        "imageName" to imageName
    )
}
