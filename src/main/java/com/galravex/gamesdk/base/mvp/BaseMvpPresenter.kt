package com.galravex.gamesdk.base.mvp

/**
 * Base of the screens' presenters; the screen sets view before calling initBeforeView and initAfterView.
 */
abstract class BaseMvpPresenter<V : Any> {

    lateinit var view: V

    open fun initBeforeView() {}

    open fun initAfterView() {}
}
