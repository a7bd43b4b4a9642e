/*
 * A ViewModel that holds the activity it was created for.
 */
package com.lorralix.meribee

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseViewModel(open val activity: AppCompatActivity) : ViewModel() {

    class BaseViewModelFactory(
        private val activity: AppCompatActivity
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds a plain BaseViewModel, so asking the factory for a subclass fails the
            // cast.
            return BaseViewModel(activity) as T
        }
    }


}
