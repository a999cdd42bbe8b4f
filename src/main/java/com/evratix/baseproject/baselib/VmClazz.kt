package com.evratix.baseproject.baselib

import java.lang.reflect.ParameterizedType

/**
 * The view model class that [obj]'s class names as the first type argument of its generic base.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type: Class<*>? = obj.javaClass
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            return generic.actualTypeArguments[0] as VM
        }
        type = type.superclass
    }
    throw IllegalStateException("${obj.javaClass.name} names no view model")
}
