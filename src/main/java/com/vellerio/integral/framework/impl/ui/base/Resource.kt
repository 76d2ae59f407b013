/*
 * Tags optional data with a load state; only Error sets message, and only Success requires data.
 */
package com.vellerio.integral.framework.impl.ui.base

sealed class Resource<T>(val data: T? = null, val message: String? = null) {

    class Success<T>(data: T) : Resource<T>(data)

    class Loading<T>(data: T? = null) : Resource<T>(data)

    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
