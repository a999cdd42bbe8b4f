/*
 * Lists the user's saved addresses in a vertical RecyclerView fed by the view model's LiveData,
 * and requests the list again on every resume. The add button compares the current count with the
 * view model's maximum, then either shows a limit dialog or opens the add screen. The suppression
 * lets the observer assign the adapter's data property directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.evratix.thinksnsplus.modules.address

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cnlaunch.data.beans.AddressBean
import com.launch.core.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.widget.dialog.NormalFixedBottomDialog

class AddressListActivity : BaseToolBarActivity<AddressSelectViewModel>(
    com.us.evtavo.R.layout.activity_address_list
) {

    private lateinit var rvAddress: RecyclerView
    private lateinit var tvAdd: TextView

    private val addressAdapter by lazy {
        AddressAdapter()
    }

    override fun inflateId() {
        super.inflateId()
        rvAddress = findViewById(com.us.evtavo.R.id.rv_address)
        tvAdd = findViewById(com.us.evtavo.R.id.tv_add_address)
    }

    override fun init() {
        rvAddress.layoutManager = LinearLayoutManager(this)
        rvAddress.adapter = addressAdapter

        // The adapter shows this layout whenever its data list is empty, which the null-or-empty
        // branch below relies on.
        addressAdapter.setEmptyView(R.layout.list_empty_view)
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first, so the list reloads after returning from
        // the add screen.
        mViewModel.requestAddressList(true)
    }

    override fun setObserver() {
        super.setObserver()

        tvAdd.setOnClickListener {
            // Example: with a maximum of 5 and 5 saved addresses, 5 >= 5 shows the limit dialog
            // instead of opening the add screen.
            if (mViewModel.getCurrentAddresses().size >= AddressSelectViewModel.getMaxAddressCount()) {
                NormalFixedBottomDialog(getString(R.string.tip_add_addresses), AddressLimitSureListener())
                    .show(supportFragmentManager, "address_limit")
            } else {
                startActivity(Intent(this, AddAddressActivity::class.java))
            }
        }

        // BaseQuickAdapter.data has an internal setter
        mViewModel.getAddressListLiveData().observe(this, Observer<List<AddressBean>?> {
            // A null or empty result replaces the data with a fresh empty list, so the adapter's
            // empty view appears.
            if (it.isNullOrEmpty()) {
                addressAdapter.data = arrayListOf()
                addressAdapter.notifyDataSetChanged()
            } else {
                setEmptyViewVisiable(false)
                addressAdapter.data = it as MutableList<AddressBean>
                addressAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun setTitle(): String {
        return getString(R.string.my_add)
    }
}
