package com.vellerio.app.ui.base;

/**
 * 用户数据源基类
 */
public interface IRepository {
}
