/*
 * Adapts a Retrofit `Call` into a `LiveData` that starts the request the first time it gains an
 * active observer and posts one result. A successful body is posted as is; otherwise an
 * `ApiResponse` carries a code: "-1" for a transport failure, "-3" for HTTP 502 or an unparseable
 * error body, the HTTP code for an empty body without an error body. Otherwise the error body
 * parsed from JSON is posted.
 */
package com.lorralix.hcz.citronble.net

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.lorralix.meribee.net.apiResponse.ApiResponse
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

internal class LiveDataCallAdapter<T>(private val responseType: Type) :
    CallAdapter<T, LiveData<T>> {

    override fun adapt(call: Call<T>): LiveData<T> {
        return object : LiveData<T>() {
            /**
             * Guards against enqueuing twice when observers leave and return, since a Retrofit
             * call cannot be enqueued a second time.
             */
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<T> {
                        override fun onFailure(call: Call<T>, t: Throwable) {
                            println("Adapter  onFailure =" + t.message + "     " + call.request().toString())
                            // The unchecked cast relies on `T` being `ApiResponse`-compatible;
                            // nothing checks it here.
                            postValue( ApiResponse( null,"-1", t.message ?: "") as T)
                        }

                        override fun onResponse(call: Call<T>, response: Response<T>) {
                            println("Adapter  response =" + response)
                            // The 502 test comes first, so that status yields "-3" whatever the
                            // body holds.
                            if (response.code() ==  502){
                                postValue(ApiResponse( null,"-3","null") as T)
                            }
                            else if (response.body() == null) {
                                if (response.errorBody() == null) {
                                    println("errorBody =null ")
                                    postValue(ApiResponse( null,response.code().toString(),response.message()) as T)
                                } else {
                                    // `bytes()` consumes the error body, so it can be read only
                                    // once.
                                    val errorString = response.errorBody()?.bytes()!!.toString(Charsets.UTF_8)
                                    println("errorBody =${errorString} ")
                                    try {
                                        // Gson returns null for an empty string; the elvis turns
                                        // that into an exception, so both it and malformed JSON
                                        // end up posting "-3".
                                        postValue((Gson().fromJson(errorString, ApiResponse::class.java) ?: throw IllegalStateException("empty error body"))  as T)
                                    }catch (e:Exception){
                                        postValue(ApiResponse(null,"-3","null") as T)
                                    }


                                }
                            }
                            else {
                                println("success ->" + Gson().toJson(response.body()))
                                // `postValue` works from whichever thread delivers the callback.
                                postValue(response.body())
                            }
                        }

                    })
                }
            }
        }
    }

    /**
     * Retrofit uses this type to pick the converter for the response body.
     */
    override fun responseType() = responseType
}
