/*
 * Base of models; onDestroy is an empty hook subclasses may override.
 */
package com.galravex.gamesdk.base.mvp

open class BaseModel {

    open fun onDestroy() {}
}
