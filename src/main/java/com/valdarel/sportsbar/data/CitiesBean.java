/*
 * Stores one city's id, name, longitude and latitude as strings, its list of RegionsBean, and two
 * boolean flags. Both flags start false and change only through their setters.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class CitiesBean implements Serializable{
    /**
     * The fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 2680124689424700309L;
    private String city_id;
    private String city_name;
    /**
     * Coordinates are kept as strings, so any numeric use needs parsing by the caller.
     */
    private String longitude;
    private String latitude;
    /**
     * Neither flag is transient, so both are written along with the other fields when the object
     * is serialized.
     */
    private boolean isSelect;
    private List<RegionsBean> regions;
    private boolean isLoadNet;
    
    

    public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<RegionsBean> getRegions() {
        return regions;
    }
    
    /**
     * Boolean accessors take the is-prefix form, giving the pairs isLoadNet/setLoadNet and
     * isSelect/setSelect.
     */
    public boolean isLoadNet() {
        return isLoadNet;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    
    public void setLoadNet(boolean loadNet) {
        isLoadNet = loadNet;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    
    
}
