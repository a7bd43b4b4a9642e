package com.lorralix.hcz.citronble.net

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Hands service methods returning LiveData<ApiResponse<T>> to LiveDataCallAdapter; any other
 * return type (e.g. Call<ResponseBody>) is left to Retrofit's own adapter.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, returnType as ParameterizedType))
    }
}
