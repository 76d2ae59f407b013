package com.vellerio.app.ui.base;

/**
 * ViewMode模板勇于继承不同ViewModule所需业务逻辑都放于子类
 */
public interface IViewModel {
}
