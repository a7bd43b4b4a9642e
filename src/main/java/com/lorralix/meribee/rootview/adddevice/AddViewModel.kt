/*
 * Holds the selected gateway id for fragments sharing the activity's ViewModel.
 */
package com.lorralix.meribee.rootview.adddevice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AddViewModel:ViewModel(){
    val currentGwId = MutableLiveData<String>("")

}
