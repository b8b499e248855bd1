/*
 * Serializable holder pairing a list of category entries with a list of sort-type entries; both
 * lists stay null until set.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class GetIndexData implements Serializable {
	private static final long serialVersionUID = 1L;
	List<CategoriesBean> categories;
	/**
	 * Exposed as the sortBeanList property, since the getter and setter drop the field's m prefix.
	 */
	List<SortBean> mSortBeanList;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<CategoriesBean> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoriesBean> categories) {
		this.categories = categories;
	}

	public List<SortBean> getSortBeanList() {
		return mSortBeanList;
	}

	public void setSortBeanList(List<SortBean> mSortBeanList) {
		this.mSortBeanList = mSortBeanList;
	}

}
