/*
 * Extends BaseResponse with a list of GetCityListData, one per province, each holding its cities.
 * The list is null until set.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class GetCityListResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    List<GetCityListData> data;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<GetCityListData> getData() {
        return data;
    }

    public void setData(List<GetCityListData> data) {
        this.data = data;
    }

}
