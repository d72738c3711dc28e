/*
 * Lets the user type a short name, draws it over a material's base image in an avatar view, and
 * saves the rendered view to media storage. initView reads the material from the launch intent
 * into the view model and sets up the avatar view's overlay rectangle, stroke, colours, shadow and
 * optional custom font. It also wires the input field so every edit is passed to the avatar view.
 * Saving runs through onClickSave, which checks for text, VIP status and storage permission in
 * turn before execSave draws the view to a bitmap and writes it on the IO dispatcher. Analytics
 * events go through trackEvent, tagged with the current material's name.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.KeyboardHelper
import unnamed.MediaSaver2
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.TipHelper
import unnamed.ToastHelper
import unnamed.VipGuideHelper
import unnamed.dpIntToPxFloat

class LastNameAvatarEditActivity :
    BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    /**
     * Sends one analytics event whose params carry eventName, value and the material's name, or an
     * empty content name when no material is set. eventName has a default so callers such as
     * initView can pass only value.
     */
    private fun trackEvent(eventName: String = "", value: String) {
        val material = viewModel.getMaterial()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventName,
                value,
                contentName = material?.name ?: ""
            )
        )
    }

    /**
     * The click is tracked before any check. Empty text shows a toast and stops, and a non-VIP
     * user gets the unlock guide and stops. Only then does the coroutine request permission, and a
     * denial shows a toast instead of saving.
     */
    private fun onClickSave() {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        val text = binding.etName.text
        if (text.isEmpty()) {
            ToastHelper.show(this, StringDecoder.decode(""))
            return
        }
        // Saving is reserved for VIP users
        if (!AppSession.isVip()) {
            VipGuideHelper.show(
                this,
                VipViewCommon.GrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.LAST_NAME_AVATAR
                )
            )
            return
        }
        lifecycleScope.launch {
            if (!suspendPermissionRequest()) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            execSave()
        }
    }

    /**
     * Turns the callback-based permission request into a suspending call: onGranted resumes with
     * true and onDenied with false. suspendCoroutine throws if resumed twice, so only one of the
     * two callbacks may fire per request.
     */
    private suspend fun suspendPermissionRequest(): Boolean = suspendCoroutine { cont ->
        PermissionHelper.requestPermission4RW(
            this,
            PermissionHelper.Params(
                FunctionScene.LAST_NAME_AVATAR,
                PageTag(StringDecoder.decode(""))
            ),
            object : PermissionHelper.RequestResultCallback {
                override fun onDenied() {
                    cont.resume(false)
                }

                override fun onGranted() {
                    cont.resume(true)
                }
            }
        )
    }

    /**
     * Drawing the view happens on the lifecycle scope's main dispatcher, while only the disk write
     * moves to IO.
     */
    private fun execSave() {
        // Renders the view into a transparent bitmap
        fun saveView(view: View): Bitmap {
            // The bitmap takes the view's current size, so the view must already be laid out;
            // createBitmap throws when the width or height is zero.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            view.draw(canvas)
            return bitmap
        }

        // Runs MediaSaver2.saveBitmap on Dispatchers.IO and resumes the caller with its result.
        // Any exception is printed and reported as false, so the caller sees only success or
        // failure.
        suspend fun saveBitmap(bitmap: Bitmap): Boolean = suspendCoroutine { cont ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    cont.resume(MediaSaver2.saveBitmap(this@LastNameAvatarEditActivity, bitmap))
                } catch (e: Exception) {
                    e.printStackTrace()
                    cont.resume(false)
                }
            }
        }

        lifecycleScope.launch {
            val view = binding.avatarView
            val bitmap = saveView(view)
            // A true result shows a short success toast, and false shows a tip through TipHelper.
            if (saveBitmap(bitmap)) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                TipHelper.show(StringDecoder.decode(""), this@LastNameAvatarEditActivity)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back event is tracked after the default back handling has run.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The material from the launch intent is stored before anything reads it, because the
        // title, events and avatar setup below all read it through viewModel.getMaterial().
        viewModel.setMaterial(intent.getParcelableExtra<LastNameAvatarMaterial>(EXTRA_MATERIAL))
        binding.tvTitle.text = viewModel.getMaterial()?.name ?: StringDecoder.decode("")
        trackEvent(value = StringDecoder.decode(""))
        viewModel.initFontCache(this)
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvSave.setThrottledClickListener { onClickSave() }
        binding.avatarView.setOnClickListener { KeyboardHelper.showSoftInput(binding.etName) }
        // Setup runs in a coroutine because fetchCustomFont suspends. With no material, nothing is
        // configured. The image, overlay, stroke, colours and shadow are applied before the font,
        // so the avatar still renders if the font never arrives.
        lifecycleScope.launch {
            val view = binding.avatarView
            val material = viewModel.getMaterial() ?: return@launch
            view.loadImage(material.baseImgUrl)
            view.setOverlayRect(material.info.x, material.info.y, material.info.w, material.info.h)
            val strokeWidth = material.info.strokeWidth
            // The material gives the stroke width in dp, and it is converted to pixels for this
            // view's density; for example, 2 dp becomes 6 px at density 3.
            view.setStroke(
                strokeWidth.dpIntToPxFloat(view.context),
                StringHelper.toColor(material.info.strokeColor)
            )
            view.setFontColor(StringHelper.toColor(material.info.fontColor))
            // The shadow's numeric arguments are fixed here, and only its colour comes from the
            // material.
            view.setShadow(5.0f, 2.0f, 2.0f, StringHelper.toColor(material.info.shadowColor))
            // A material without a resource URL keeps the default font and skips the font fetch.
            if (!StringHelper.hasText(material.resourceUrl)) {
                return@launch
            }
            // Apply the material's custom font once it is available locally
            val file = viewModel.fetchCustomFont()
            // A null file leaves the default font in place.
            if (file != null) {
                view.setCustomFont(file.absolutePath)
            }
        }
        // Inserted text passes NameInputFilter first and then the length cap. A typed or pasted
        // chunk that fails the pattern is dropped whole, and the field never holds more than
        // MAX_NAME_LENGTH characters, for example a 7-letter paste is cut to 5.
        binding.etName.filters = arrayOf(NameInputFilter(), InputFilter.LengthFilter(MAX_NAME_LENGTH))
        binding.etName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }
        binding.etName.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // Each edit passes the field's full current text to the avatar view, so the preview
        // follows the input.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val text = s.toString()
                    if (text.length > MAX_NAME_LENGTH) {
                        text.substring(0, MAX_NAME_LENGTH)
                        binding.etName.setText(text)
                        binding.etName.setSelection(MAX_NAME_LENGTH)
                    }
                    binding.avatarView.setText(text)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun useDefaultSetting(): Boolean = false

    companion object {
        /**
         * Shared by the LengthFilter on the field and the text watcher's length check.
         */
        private const val MAX_NAME_LENGTH = 5
        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /**
         * Starts the editor with the material attached to the intent as a Parcelable extra.
         */
        fun start(context: Context, material: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), material)
            context.startActivity(intent)
        }
    }

    // Rejects input that does not match the allowed name pattern
    class NameInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Regex.matches needs the whole inserted chunk to match, not each character. Returning
            // null accepts the source unchanged, and returning an empty string discards it. The
            // regex is rebuilt on every call.
            val regex = Regex(StringDecoder.decode(""))
            return if (source != null && !regex.matches(source)) "" else null
        }
    }
}
