/*
 * A ViewModel with mutable fields for a type, an add flag and a pending SceneAddModel, plus a
 * LiveData scene that observers can watch.
 */
package com.lorralix.meribee.rootview.smartview

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.bean.mqttsub.Scene

/**
 * Holds the smart-editing state. It does not keep the activity, which a rotation replaces.
 */
class SmartViewModel(activity: AppCompatActivity) : ViewModel()  {

    var type = 0;
    var isAdd = false
    var sceneAddModel : SceneAddModel? = null

    val scene = MutableLiveData<Scene>()
    /**
     * The factory is needed because the constructor takes an activity; create ignores modelClass
     * and always builds a SmartViewModel.
     */
    class ModelFactory(private val activity: AppCompatActivity) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SmartViewModel(activity) as T
        }
    }
}
