/*
 * Wraps AddressClient so that callers pass and receive AddressBean objects instead of raw form
 * fields.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.cnlaunch.data.beans.AddressBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.source.newRemote.AddressClient

class AddressRepository : BaseRepository() {

    /**
     * lazy builds the Retrofit proxy on the first request and reuses it for this repository
     * instance.
     */
    private val addressClient by lazy {
        HttpClientModule.getRetrofit().create(AddressClient::class.java)
    }

    suspend fun getAddressList(): BaseResult<List<AddressBean>> = addressClient.getAddressList()

    /**
     * AddressSelectViewModel calls this only after checking that none of the five fields is blank.
     */
    suspend fun addAddress(bean: AddressBean): BaseResult<AddressBean> =
        addressClient.addAddress(bean.name, bean.phone, bean.country, bean.city, bean.address)
}
