/*
 * Singleton ViewModel factory that ignores creation extras and hands every requested class to
 * c_2.n as a Java class.
 */
package app.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.cache2.c_2
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T = c_2.n(modelClass.java)
}
