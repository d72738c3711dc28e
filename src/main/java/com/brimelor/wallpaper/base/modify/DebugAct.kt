/*
 * Builds a debug screen that shows and edits a stored server index and a device ID. onCreate
 * inflates the layout first, because refreshViews and bindClickListeners both look up views in it.
 * refreshViews fills the views from AppManager.configInt, DeviceInformation and ExternalTextFile,
 * and bindClickListeners wires the buttons. Saving writes the radio choice as 0, 1 or 2 through
 * ImageUtils2.spUtils and writes the edited ID through ExternalTextFile. The labels are filled
 * only when onCreate runs.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppManager
import unnamed.ExternalTextFile
import unnamed.ImageUtils2
import unnamed.SdkFacade
import unnamed.StringDecoder

/**
 * 调试页：开发环境工具页面，用于切换服务器环境、设备 ID、场景化逻辑调试
 * <p>
 * - 服务器环境切换（text/release/pre）
 * - 设备 ID 手动输入与保存
 * - 场景化逻辑调试入口（startMainPage）
 * </p>
 */
class DebugAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        refreshViews()
        bindClickListeners()
    }

    /**
     * 刷新视图：服务器状态、设备ID、自然业务状态
     */
    private fun refreshViews() {
        // 服务器状态
        val configInt = AppManager.configInt
        // configInt 0, 1 and 2 each pick a decoded label, and any other value shows an empty
        // label.
        val serverName = when (configInt) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> ""
        }
        findViewById<TextView>(R.id.currentServer).text = serverName

        // 服务器复选框状态
        val checkedId = when (AppManager.configInt) {
            0 -> R.id.rbText      // 0: 测试环境
            1 -> R.id.rbRelease   // 1: 生产环境
            2 -> R.id.rbPre       // 2: 预发布环境
            else -> R.id.rbText
        }
        // Values outside 0..2 fall back to rbText, so configInt 5 checks rbText while the label
        // above stays empty.
        findViewById<RadioGroup>(R.id.rgServer).check(checkedId)

        // 设备 ID 展示
        val edtDevicesId = findViewById<EditText>(R.id.edtDevicesId)
        edtDevicesId.setText(DeviceInformation.deviceId())
        try {
            // Moves the cursor to the end of the loaded ID, so a 16-character ID puts it at index
            // 16. Any failure is swallowed, so the rest of the refresh still runs.
            edtDevicesId.setSelection(edtDevicesId.text.toString().length)
        } catch (e: Exception) {
            // 忽略选择异常
        }

        // 自然业务状态
        val canAccess = if (ExternalTextFile.canAccess()) StringDecoder.decode("") else StringDecoder.decode("")
        // The status text joins a decoded prefix, one of two decoded words chosen by
        // ExternalTextFile.canAccess(), and a decoded suffix.
        val statusText = StringDecoder.decode("") + canAccess + StringDecoder.decode("")
        findViewById<TextView>(R.id.tvNaturalStatus).text = statusText
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // 返回
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        // 设置服务器
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener { saveServerSelection() }

        // 设置设备 ID
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener { saveDevicesId() }

        // 场景化逻辑调试
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            // Passes this activity to SdkFacade.startMainPage without calling finish.
            SdkFacade.startMainPage(this)
        }
    }

    /**
     * 保存服务器环境选择
     */
    private fun saveServerSelection() {
        val selectedId = findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId
        // This is the inverse of the mapping in refreshViews: rbPre saves 2, and with no checked
        // button (-1) the else branch saves 0.
        val serverIndex = when (selectedId) {
            R.id.rbText -> 0      // 测试环境
            R.id.rbRelease -> 1   // 生产环境
            R.id.rbPre -> 2       // 预发布环境
            else -> 0
        }
        // The index is stored under a decoded key. This method does not call refreshViews, so the
        // current-server label keeps its text until onCreate runs again.
        ImageUtils2.spUtils.put(StringDecoder.decode(""), serverIndex)
        Toast.makeText(this@DebugAct, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * 保存设备 ID
     */
    private fun saveDevicesId() {
        val devicesId = findViewById<EditText>(R.id.edtDevicesId).text.toString()
        // The text is written as typed, with no trimming or check, so an empty field writes an
        // empty string.
        ExternalTextFile.writeText(devicesId)
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }
}
