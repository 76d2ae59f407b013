package com.vellerio.app.ui.base;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel基类，持有子类提供的数据源
 *
 * @param <R> 数据源类型
 */
public abstract class BaseViewModel<R extends BaseRepository> extends ViewModel implements IViewModel {

    /**
     * Set in the constructor, before the subclass's field initializers and constructor body run,
     * so their switchMap lambdas can read it.
     */
    protected R repository;

    public BaseViewModel() {
        repository = initRepository();
    }

    /**
     * 子类创建自己的数据源
     */
    protected abstract R initRepository();
}
