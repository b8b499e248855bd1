/*
 * Serializable sort option holding a type name and a type id string.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class SortBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String Type;
	private String TypeID;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Accessor names differ from the fields: the TypeId pair reads and writes TypeID, and the
	 * TypeName pair reads and writes Type.
	 */
	public void setTypeId(String typeId){
		this.TypeID=typeId;
	}
	
	public String getTypeId(){
		return this.TypeID;
	}
	
	public void setTypeName(String typeName){
		this.Type=typeName;
	}
	
	public String getTypeName(){
		return this.Type;
	}
	
}
