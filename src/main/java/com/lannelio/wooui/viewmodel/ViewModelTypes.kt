package com.lannelio.wooui.viewmodel

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * The view model class a screen declares as the first type argument of its generic base
 * (e.g. MainActivity : WooActivity<MainViewModel, ...>), or null when it gives none.
 */
@Suppress("UNCHECKED_CAST")
fun viewModelClassOf(screenClass: Class<*>): Class<out ViewModel>? {
    var type: Class<*>? = screenClass
    while (type != null) {
        val superType = type.genericSuperclass
        if (superType is ParameterizedType) {
            val arg = superType.actualTypeArguments[0]
            if (arg is Class<*> && ViewModel::class.java.isAssignableFrom(arg)) {
                return arg as Class<out ViewModel>
            }
        }
        type = type.superclass
    }
    return null
}
