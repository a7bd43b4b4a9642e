/*
 * Activity-scoped selection state: target type and id, starting at 0 and empty.
 */
package com.lorralix.meribee.rootview.energyview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EnergyViewModel  : ViewModel() {

    val type = MutableLiveData<Int>(0)
    val id = MutableLiveData<String>("")

}
