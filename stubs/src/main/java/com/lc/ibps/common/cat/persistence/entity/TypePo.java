package com.lc.ibps.common.cat.persistence.entity;

/**
 * Stand-in for the category server's type (table CAT_TYPE).
 */
public class TypePo {

	protected String id;
	protected String name;
	protected String typeKey;
	protected String categoryKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}
}
