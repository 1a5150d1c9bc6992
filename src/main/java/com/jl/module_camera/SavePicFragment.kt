/*
 * Shows a saved image and a two-column grid of templates, and sends the user from a chosen
 * template to the gallery and then to the cutout page. ARouter fills fileName and pageSource, and
 * fileName picks the image file inside the app's generate_result_img folder.
 * onFragmentFirstVisible builds the adapter in initView before loadTemplates and bindListeners use
 * it. A template tap stores templateInfo, and the picker result reads it when routing on with the
 * compressed image path. Report calls fire only when pageSource is 1 or 2.
 */
package com.jl.module_camera

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jl.module_camera.core.data.template.TemplateInfo
import com.jl.module_camera.helper.GenerateDataHelper
import com.jl.module_camera.utils.PictureImageEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.zm.common.BaseFragment
import com.zm.common.extensions.load
import com.zm.common.utils.LogUtils
import com.zm.common.utils.ScreenUtils

import datareport.DataReportHelper

import java.io.File

@Route(path = "/qmdr_mine/save_img")
class SavePicFragment : BaseFragment() {

    /**
     * Tag for log lines about the folder and file paths.
     */
    val TAG: String = "SavePicFragment"
    private lateinit var mTemplateAdapter: TemplateAdapter
    /**
     * Set on each template tap and read by PictureResultListener, so it holds the most recently
     * tapped template.
     */
    private var templateInfo: TemplateInfo? = null

    /**
     * Name of the image file inside generate_result_img, filled by the generated injector from the
     * fragment arguments.
     */
    @JvmField
    @Autowired
    var fileName: String = ""

    /**
     * Selects the report key: 1 and 2 each map to their own key, and any other value sends no
     * reports. The injector reads it with getInt, which gives 0 when the argument is absent.
     */
    @JvmField
    @Autowired
    var pageSource = -1


    /**
     * Binds each template by hiding card_view, loading resultUrl into img_template and showing
     * templateName as the title.
     */
    class TemplateAdapter(layoutResId: Int) : BaseQuickAdapter<TemplateInfo, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: TemplateInfo) {
            val imgTemplate: ImageView = helper.getView(R.id.img_template)
            val cardView: CardView = helper.getView(R.id.card_view)
            cardView.visibility = View.GONE
            imgTemplate.load(item.resultUrl)
            helper.setText(R.id.tv_title, item.templateName)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_save_pic, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Reports the page view once, on first visibility, before the views are set up.
        when (pageSource) {
            1 -> DataReportHelper.appEntrance("mt_sa", "s")
            2 -> DataReportHelper.appEntrance("md_sa", "s")
        }
        initView()
        loadTemplates()
        bindListeners()
    }

    private fun initView() {
        // Folder where the saved image is expected, under the app's external files directory.
        val path = File(context?.getExternalFilesDir("")?.toString() ?: "", "generate_result_img")
        LogUtils.tag(TAG).d(path.absolutePath)
        // If the folder is missing, iv_example keeps whatever its layout gives it.
        if (path.exists()) {
            val file = File(path.toString(), fileName)
            // decodeFile returns null when the file is missing or can't be decoded, and
            // setImageBitmap(null) leaves the view empty.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            LogUtils.tag(TAG).d(file.absolutePath)
            requireView().findViewById<ImageView>(R.id.iv_example).setImageBitmap(bitmap)
        }

        mTemplateAdapter = TemplateAdapter(R.layout.item_template_view)
        requireView().findViewById<RecyclerView>(R.id.rv_template).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mTemplateAdapter
            // The decoration's span count of 2 matches the GridLayoutManager's two columns, with
            // 10dp between items.
            addItemDecoration(GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(10f), false))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Back reports the same "3" click as btn_goon_make, then leaves the result to the base class.
     */
    override fun onBackPressed(): Boolean {
        when (pageSource) {
            1 -> DataReportHelper.appEntrance("mt_sa", "c", "3")
            2 -> DataReportHelper.appEntrance("md_sa", "c", "3")
        }
        return super.onBackPressed()
    }

    private fun loadTemplates() {
        val list = GenerateDataHelper.getTemplates(null, 10, true)
        // Replaces any data already in the adapter with the fetched list.
        mTemplateAdapter.setNewData(list)
    }

    private fun bindListeners() {
        // Navigation goes back first and reports "1" afterwards.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            router.back()
            when (pageSource) {
                1 -> DataReportHelper.appEntrance("mt_sa", "c", "1")
                2 -> DataReportHelper.appEntrance("md_sa", "c", "1")
            }
        }

        requireView().findViewById<TextView>(R.id.btn_goon_make).setOnClickListener {
            when (pageSource) {
                1 -> DataReportHelper.appEntrance("mt_sa", "c", "3")
                2 -> DataReportHelper.appEntrance("md_sa", "c", "3")
            }
            router.back()
        }
        // The tapped item must be stored before openGallery, because the picker result has no
        // other way to know which template was chosen.
        mTemplateAdapter.setOnItemClickListener { adapter, view, position ->
            templateInfo = mTemplateAdapter.getItem(position)
            when (pageSource) {
                1 -> DataReportHelper.eventEntrance("mt_sa", "c", "2", templateInfo?.title, templateInfo?.subTitle, templateInfo?.templateName)
                2 -> DataReportHelper.eventEntrance("md_sa", "c", "2", templateInfo?.title, templateInfo?.subTitle, templateInfo?.templateName)
            }
            openGallery()
        }
    }

    /**
     * 打开相册
     */
    private fun openGallery() {
        // Single-image picking with compression on, so the result carries a compressed file path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.createEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(false)
                .isCompress(true)
                .isWeChatStyle(true)
                .forResult(PictureResultListener())
    }

    /**
     * Inner class so it can reach router and the fragment's templateInfo.
     */
    private inner class PictureResultListener : OnResultCallbackListener<LocalMedia> {
        @SuppressLint("LogNotTimber")
        override fun onResult(result: List<LocalMedia>) {
            // An empty result does nothing, and the fragment stays where it is.
            if (result.size > 0) {
                val media = result[0]
                // Reads compressPath because compression is turned on in openGallery.
                val path = media.compressPath
                LogUtils.tag("Path").d(path)
                // Passes the stored template and the picked path on, with pageSource fixed at 4
                // for the next page.
                router.push("/qmdr_mine/cutout_img", mapOf(
                    "templateInfo" to templateInfo!!,
                        "imgLocalPath" to path,
                        "pageSource" to 4))

            }
        }

        /**
         * Cancelling does nothing, and templateInfo keeps the last tapped template.
         */
        override fun onCancel() {}
    }
}
