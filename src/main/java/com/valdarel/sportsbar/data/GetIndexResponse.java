/*
 * Response type that adds a category list and a sort-type list to the fields inherited from
 * BaseResponse.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class GetIndexResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;

	List<CategoriesBean> Categories;
	
	/**
	 * Read and written through getSortList and setSortList, whose names differ from this field's
	 * name.
	 */
	List<SortBean> Sorttype;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<CategoriesBean> getCategories() {
		return Categories;
	}

	public void setCategories(List<CategoriesBean> categories) {
		Categories = categories;
	}

	public List<SortBean> getSortList() {
		return Sorttype;
	}

	public void setSortList(List<SortBean> sortList) {
		this.Sorttype = sortList;
	}
	
}
