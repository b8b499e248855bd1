/*
 * Response type carrying a splash image string plus a category list and a sort-type list.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class SplashAdBean extends BaseResponse{
    private String AdvImg;
    /**
     * Uses the SplashAdsCategories and SplashAdSortType element types, not the CategoriesBean and
     * SortBean lists carried by GetIndexResponse.
     */
    private List<SplashAdsCategories> Categories;
    private List<SplashAdSortType> Sorttype;
    public String getAdvImg() {
        return AdvImg;
    }

    public void setAdvImg(String advImg) {
        AdvImg = advImg;
    }

    public List<SplashAdsCategories> getCategories() {
        return Categories;
    }

    public void setCategories(List<SplashAdsCategories> categories) {
        Categories = categories;
    }

    public List<SplashAdSortType> getSorttype() {
        return Sorttype;
    }

    public void setSorttype(List<SplashAdSortType> sorttype) {
        Sorttype = sorttype;
    }

}
