/*
 * Runs a fault-code search screen. A typed key is turned into a search URL, which opens in
 * CustomWEBActivity. New keys go to the front of a history list of at most 10 entries. That list
 * is stored as JSON in DiagCache under "queryList" and shown in a RecyclerView. inflateId loads
 * the stored history before handing it to the adapter, so earlier keys appear on first display.
 * Tapping a history row searches that key again.
 */
package com.evratix.thinksnsplus.modules.home.home

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.lang.LangManager
import com.evratix.baseproject.model.widget.PreferencesManager
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity

import app.diag.cache.DiagCache

class FaultCodeQueryActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_fault_code_query) {

    lateinit var tvQuery: TextView
    lateinit var etText: EditText
    lateinit var recyclerView: RecyclerView
    /**
     * Search history, newest first. It stays empty unless stored JSON is found, and the trim step
     * swaps it for a subList view.
     */
    var list: MutableList<String> = ArrayList()

    private val adapter by lazy { FaultCodeAdapter() }

    private fun runSearch(key: String) {
        CustomWEBActivity.start(this, getSearchUrl(key), getString(com.launch.core.R.string.fault_code_query))
    }

    override fun setTitle(): String {
        return getString(com.launch.core.R.string.fault_code_query)
    }

    override fun init() {
    }

    override fun inflateId() {
        super.inflateId()
        tvQuery = findViewById<TextView>(R.id.tv_query)!!
        etText = findViewById<EditText>(R.id.et_text)!!
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!

        // A missing or empty cache string skips parsing and keeps the empty list.
        val content = DiagCache.getInstance(this).getString("queryList")
        if (!TextUtils.isEmpty(content)) {
            val gson = Gson()
            list = gson.fromJson<MutableList<String>>(content, object : TypeToken<List<String>>() {

            }.type)
        }

        tvQuery.setOnClickListener {

            val key = etText.text.toString()
            // Only a truly empty field is ignored, so a key of just spaces is still searched.
            if (key.isEmpty()) {
                return@setOnClickListener
            }
            runSearch(key)
            // A repeated key is searched but not moved to the front, and the history is not saved
            // again.
            if (list.contains(key)) {
                return@setOnClickListener
            }
            //显示在界面
            list.add(0, key)
            // For example, with 10 stored keys a new one makes 11, and subList(0, 10) drops the
            // oldest.
            if (list.size > 10) {
                list = list.subList(0, 10)
            }

            // subList may have replaced list with a new object, so the adapter is handed the
            // current list again.
            adapter.setList(list)


            //保存到本地
            val gson = Gson()

            //将对象转化为json字符串
            val jsonString = gson.toJson(list)


            // Saving after every new key lets the next launch restore the same order.
            DiagCache.getInstance(this).putString("queryList", jsonString)

        }
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        adapter.setList(list)
        // The position indexes the same list last given to the adapter, so the tapped row matches
        // the searched key.
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->

            runSearch(list[position])

        })

    }

    private val googleSearchUrl =
        "https://www.google.com/search?hl=%s&ie=UTF-8&source=android-browser&q=%s#hl=%s&newwindow=1&q=%s&safe=strict"
    private val googleSearchHkUrl =
        "https://www.google.com.hk/search?hl=zh-HK&ie=UTF-8&source=android-browser&q=%s#hl=zh-HK&newwindow=1&q=%s&safe=strict"

    /**
     * Each '&' becomes a space so the key cannot start a new query parameter. The country comes
     * from the "current_country" preference, falling back to LangManager.getCountry().
     */
    fun getSearchUrl(key: String): String {
        val searchKey: String = key.replace('&', ' ')
        val publicValue = PreferencesManager.getInstance(this)["current_country", LangManager.getCountry()]
        val url: String
        // USA projects always use Google, even for a CN country. TW or HK (any case) picks the
        // google.com.hk template, which has zh-HK fixed.
        if (isUsaProject(this)) {
            val language = LangManager.getLanguage()
            url =
                if (!publicValue.equals("TW", true) && !publicValue.equals("HK", true)) String.format(
                    googleSearchUrl,
                    language,
                    searchKey,
                    language,
                    searchKey
                ) else String.format(googleSearchHkUrl, searchKey, searchKey)
            return url
        }
        val language = LangManager.getLanguage()
        // For example, country "cn" with language "zh" and key P0300 gives a Baidu query of the
        // car_fault_code string followed by P0300. Any other language searches the bare key.
        if (publicValue.equals("CN", true) || publicValue.equals("ZH", true)) {
            var baiduKey = searchKey
            if (language.equals("CN", true) || language.equals("ZH", true)) {
                baiduKey = getString(com.launch.core.R.string.car_fault_code) + searchKey
            }
            url = String.format("https://www.baidu.com/s?wd=%s", baiduKey)
        } else {
            // Outside CN/ZH this makes the same Google choice as the USA branch.
            url = if (publicValue.equals("TW", true) || publicValue.equals(
                    "HK",
                    true
                )
            ) String.format(googleSearchHkUrl, searchKey, searchKey) else String.format(
                googleSearchUrl,
                language,
                searchKey,
                language,
                searchKey
            )
        }
        return url
    }

    /**
     * Reads the flag from preferences, defaulting to false.
     */
    fun isEurProject(mContext: Context?): Boolean {
        return PreferencesManager.getInstance(mContext)["is_eur_project", false]
    }

    fun isUsaProject(mContext: Context?): Boolean {
        return PreferencesManager.getInstance(mContext)["is_usa_project", false]
    }

}
