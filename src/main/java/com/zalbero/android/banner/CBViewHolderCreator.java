/*
 * Supplies holder objects of type Holder through createHolder.
 */
package com.zalbero.android.banner;

/**
 * holder构建接口
 */
public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
