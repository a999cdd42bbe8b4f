/*
 * Keeps the splash-screen ad and the ad configuration on local storage: a JSON list of ads in the
 * external files directory, the splash ad's settings as JSON in SharedPreferences, and the splash
 * image in the cache directory. Callers read the stored list with getLocalAdConfig and narrow it
 * with getAdvertingByType. saveLaunchImage, getLaunchImageFile, getLaunchImageLocal and
 * removeLaunchImageFile all build the same image path from AD_LAUNCH_IMG_PATH plus
 * AD_LAUNCH_IMG_NAME. getDrawable loads any image through Glide, picking the GIF decoder from the
 * URL text. The path fields are built when the object is first used, so BaseApplication's context
 * must already exist by then.
 */
package com.evratix.thinksnsplus.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cnlaunch.data.beans.AdBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.tools.SPUtils
import com.evratix.common.base.BaseApplication
import com.evratix.common.utils.FileUtils
import com.evratix.common.utils.MLog
import io.reactivex.rxjava3.disposables.Disposable
import lib.common.core.util.Md5Utils
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * A singleton, so the path fields below are computed once and shared by every caller.
 */
object AdAndProductHelper {

    private var isRequest = false

    private var adBean: AdBean? = null

    /**
     * 存放 广告配置的文件地址
     */
    val AD_CONFIG_PATH: String = BaseApplication.getContext().getExternalFilesDir(null)
            .toString() + File.separator + "ad.json"

    /**
     * 闪屏广告图存放的路径，注意，路径后边必须有 /
     */
    val AD_LAUNCH_IMG_PATH: String =
            FileUtils.getCacheFile(BaseApplication.getContext(), false)!!.getAbsolutePath() + File.separator

    /**
     * 闪屏广告图存放的文件名
     */
    val AD_LAUNCH_IMG_NAME = "ad_launch.png"

    private val AD_LAUNCH_IMG_KEY = "ad_launch_img_key"

    /**
     * SP保存闪屏广告数据的key
     */
    private val AD_LAUNCH_JSON_KEY = "ad_launch_json_key"

    private var adConfigListeners: MutableMap<AdConfigListener<*>, Int> = LinkedHashMap()

    /**
     * @param type 广告类型
     * @return 相同广告类型 的广告列表
     */
    private fun getAdvertingByType(type: Int): List<AdBean.Advertising>? {
        // Returns null when there is no loaded config, but an empty list when the config has no ad
        // of this type.
        if (adBean != null && adBean!!.advertising != null) {
            val advertisings: MutableList<AdBean.Advertising> = ArrayList()
            for (index in adBean!!.advertising) {
                if (index.type == type) {
                    advertisings.add(index)
                }
            }
            return advertisings
        } else {
            return null
        }

    }

    /**
     * 删除本地文件的广告配置
     */
    private fun removeLocalAdConfig() {
        val file: File = FileUtils.getFileByPath(AD_CONFIG_PATH)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * 自动判断是否是 gif 图片，返回 通用的 drawable 给调用者
     *
     * @param context
     * @param imageUrl 图片地址，可以是本地的
     * @param listener 回调
     */
    fun getDrawable(context: Context, imageUrl: String, listener: OnDrawableListener) {
        // The check matches ".gif" anywhere in the string. For example "x.gif?w=2" takes the GIF
        // branch and "x.png" takes the generic one.
        if (imageUrl.indexOf(".gif") != -1) {
            val glideRequest: RequestBuilder<GifDrawable> = Glide.with(context)
                    .asGif()
                    .load(imageUrl)
            // CustomTarget's load-failure hook is not overridden, so a failed load never calls the
            // listener.
            glideRequest.into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    gifDrawable: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    listener.onDrawableReady(gifDrawable)
                }

                // Nothing is held after delivery, so there is nothing to release when Glide clears
                // the target.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        } else {
            Glide.with(context).load(imageUrl).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    listener.onDrawableReady(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }
    }

    /**
     * @return 闪屏广告 提供其他配置依据
     */
    fun getLaunchAdverting(): AdBean.Advertising? {
        // The JSON comes from the SharedPreferences entry under AD_LAUNCH_JSON_KEY, not from the
        // ad.json file.
        return GsonUtils.parseJsonWithGson(
            SPUtils.getInstance().getString(AD_LAUNCH_JSON_KEY),
            AdBean.Advertising::class.java
        )
    }

    /**
     * @return 闪屏广告 的图像文件
     */
    fun getLaunchImageFile(): File? {
        // Returns a File object even when nothing is stored at that path, so callers must still
        // check exists().
        return File(AD_LAUNCH_IMG_PATH + AD_LAUNCH_IMG_NAME)
    }

    /**
     * @return 闪屏广告 图像
     */
    fun getLaunchImageLocal(context: Context): Bitmap? {
        // Checks for the full path, while the read itself is given only the file name.
        return if (FileUtils.isFileExists(AD_LAUNCH_IMG_PATH + AD_LAUNCH_IMG_NAME)) {
            FileUtils.readImgFromFile(
                context,
                AD_LAUNCH_IMG_NAME
            )
        } else {
            null
        }
    }

    /**
     * 从本地获取广告配置
     *
     * @return 广告配置信息
     */
    fun getLocalAdConfig(): List<AdBean.Advertising>? {
        // Returns null both when the file is missing and when reading or parsing throws. A file
        // holding "[]" gives an empty list.
        if (FileUtils.getFileByPath(AD_CONFIG_PATH).exists()) {
            return try {
                val json: String = FileUtils.readFile(AD_CONFIG_PATH)
                // The TypeToken keeps the element type, which a plain List class would lose at
                // runtime, so Gson can build AdBean.Advertising objects.
                val listType: Type = object : TypeToken<List<AdBean.Advertising>?>() {}.type
                Gson().fromJson<List<AdBean.Advertising>?>(json, listType)
            } catch (e: Exception) {
                null
            }
        } else {
            return null
        }
    }

    /**
     * 删除 本地保存的闪屏广告图像
     */
    fun removeLaunchImageFile() {
        if (FileUtils.isFileExists(AD_LAUNCH_IMG_PATH + AD_LAUNCH_IMG_NAME)) {
            File(AD_LAUNCH_IMG_PATH + AD_LAUNCH_IMG_NAME).delete()
        }
    }

    /**
     * 保存广告图到 本地，根据 指定地址
     *
     * @param resourceFile 图片文件
     */
    fun saveLaunchImage(resourceFile: File) {
        // Skips the write when the stored image has the same MD5 as the new file. When the hashes
        // differ, or no image is stored yet, the file is copied to the fixed name and path.
        try {
            val oldFile: File? = getLaunchImageFile()
            if (oldFile != null && oldFile.exists()) {
                val newFileMd5: String = Md5Utils.getFileMd5(resourceFile)
                val oldFileMd5: String = Md5Utils.getFileMd5(oldFile)
                MLog.e("PWalker", "md5 $newFileMd5\n$oldFileMd5")
                if (newFileMd5 != oldFileMd5) {
                    FileUtils.saveFileByFileData(
                        resourceFile,
                        AD_LAUNCH_IMG_NAME,
                        AD_LAUNCH_IMG_PATH
                    )
                }
            } else {
                FileUtils.saveFileByFileData(
                    resourceFile,
                    AD_LAUNCH_IMG_NAME,
                    AD_LAUNCH_IMG_PATH
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            MLog.e("PWalker", e.toString())
        }

    }

    interface OnDrawableListener {
        fun onDrawableReady(drawable: Drawable)
    }

    /**
     * Keeps the input order. A null list gives null, and a list with no ad of this type gives an
     * empty list.
     */
    fun getAdvertingByType(type: Int, adsList: List<AdBean.Advertising>?): List<AdBean.Advertising>? {
        if (adsList == null) {
            return null
        } else {
            val advertisings: MutableList<AdBean.Advertising> = ArrayList()
            for (index in adsList) {
                if (index.type == type) {
                    advertisings.add(index)
                }
            }
            return advertisings
        }
    }

    /**
     * onSubscribe hands over the Disposable so the caller can cancel the request. onFail carries a
     * message and a numeric code.
     */
    interface AdConfigListener<T> {
        fun onSubscribe(d: Disposable)

        fun onSuccess(bean: T?)

        fun onFail(message: String, code: Int)
    }

    /**
     * Fixes the result type for each kind of config: a list of ads, a list of products, or one
     * Customized object.
     */
    interface AdvertisingListener : AdConfigListener<List<AdBean.Advertising>>

    interface ProductListener : AdConfigListener<List<AdBean.Product>>

    interface CustomizedListener : AdConfigListener<AdBean.Customized>
}
